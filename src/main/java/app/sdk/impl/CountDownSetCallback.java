/*
 * Builds the result of a countdown set command from values captured when the command was sent; the
 * device's response text is not read. On result -1, the model gets the device id, a target time of
 * now plus the delay, and the target map serialized to JSON by the shared Gson. ERROR_102 and
 * other codes become onError calls, and nothing is reported when the callback is null.
 */
package app.sdk.impl;

import app.device.command2.ParseManager.CmdCallback;
import app.util.GsonHolder;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.LinkedHashMap;

public class CountDownSetCallback extends CmdCallback {
    public final int deviceId;
    public final int delayMinutes;
    public final LinkedHashMap targetMap;
    public final ResultCallBack callback;

    public CountDownSetCallback(CountDownImpl impl, int deviceId, int delayMinutes, LinkedHashMap targetMap, ResultCallBack back) {
        this.deviceId = deviceId;
        this.delayMinutes = delayMinutes;
        this.targetMap = targetMap;
        this.callback = back;
    }

    @Override
    public void onResult(String response, int result) {
        if (result == -1) {
            CountDownModel countDownModel = new CountDownModel();
            countDownModel.setDeviceId(deviceId);
            // Milliseconds are computed in int arithmetic from the minutes; for example, 90
            // minutes adds 5,400,000 ms to the current time.
            countDownModel.setTargetTime(System.currentTimeMillis() + delayMinutes * 60 * 1000);
            // The LinkedHashMap keeps insertion order, so the JSON keys appear in the order the
            // caller put them.
            countDownModel.setTarget(GsonHolder.gson.toJson(targetMap));
            if (callback != null) {
                callback.onSuccess(countDownModel);
            }
        } else if (result == Error.ERROR_102.getCode()) {
            if (callback != null) {
                callback.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
            }
        } else {
            if (callback != null) {
                callback.onError(result + "", "");
            }
        }
    }
}
