/*
 * Converts the reply to a countdown query into a CountDownModel for the caller's callback. A
 * result of -1 is handled as success: the response is parsed, its "body" object is turned into the
 * model, and onSuccess receives it. ERROR_102 is reported with that error's code string and hint,
 * and any other result is reported as its number with an empty message.
 */
package app.sdk.impl;

import app.device.command2.ParseManager.CmdCallback;
import app.net.body.RequestBodyUtil;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import org.json.JSONObject;

public class CountDownQueryCallback extends CmdCallback {
    public final ResultCallBack callback;

    /**
     * Only the caller's callback is kept; the impl argument is not stored.
     */
    public CountDownQueryCallback(CountDownImpl impl, ResultCallBack back) {
        this.callback = back;
    }

    @Override
    public void onResult(String response, int result) {
        boolean parsed = false;
        try {
            if (result == -1) {
                JSONObject responseObj = RequestBodyUtil.parseJsonObject(response);
                JSONObject body = RequestBodyUtil.getJsonObject("body", responseObj);
                CountDownModel countDownModel = RequestBodyUtil.parseCountDownModel(body);
                // Records that parsing finished before onSuccess runs, so an exception thrown from
                // inside onSuccess is not reported again as an error.
                parsed = true;
                callback.onSuccess(countDownModel);
            } else if (result == Error.ERROR_102.getCode()) {
                if (callback == null) {
                } else {
                    callback.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
                }
            } else {
                if (callback == null) {
                } else {
                    callback.onError(result + "", "");
                }
            }
        } catch (Exception e) {
            // Parse errors are reported to the callback; exceptions thrown by the callback are only printed.
            e.printStackTrace();
            if (result == -1 && !parsed && callback != null) {
                callback.onError(result + "", e.toString());
            }
        }
    }
}
