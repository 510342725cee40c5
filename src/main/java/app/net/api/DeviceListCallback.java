/*
 * Removes devices from the DeviceDataManager cache once the server confirms. With a body, the body
 * is parsed as a JSON array of integer ids and all of them are removed together. With no body,
 * only the deviceId given at construction is removed. Either way the ResultCallBack then gets
 * onSuccess(null). A throwable sends data and msg to onError.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.cmd.packet.DeviceDataManager;
import app.net.http.RequestCallback;

public class DeviceListCallback extends RequestCallback {

    public final int deviceId;
    public final ResultCallBack callback;

    public DeviceListCallback(HttpManager httpManager, int deviceId, ResultCallBack resultCallBack) {
        this.deviceId = deviceId;
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            if (data != null) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    List<Integer> deviceIds = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // For example, a body of [4,9] yields ids 4 and 9, removed together after
                        // the loop.
                        deviceIds.add(Integer.valueOf(jsonArray.getInt(i)));
                    }
                    DeviceDataManager.getInstance().removeDevices(deviceIds);
                    deviceIds.size();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                DeviceDataManager.getInstance().removeDevice(this.deviceId);
            }
            this.callback.onSuccess(null);
            return;
        }
        this.callback.onError(data, msg);
    }
}
