/*
 * Turns a device's reply to a custom-scene request into the "parmMaps" JSON string for the caller,
 * and does nothing when no callback was given. Result -1 leads to parsing. Other results become
 * onError: 0 is reported as ERROR_103, and every other code is looked up through Error.getError
 * and paired with its own number as the code string.
 */
package app.sdk.impl;

import app.device.command2.ParseManager.CmdCallback;
import app.net.body.RequestBodyUtil;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;

import org.json.JSONObject;

import app.util.StringUtil;

public class CustomSceneCallback extends CmdCallback {
    public final ResultCallBack callback;

    public CustomSceneCallback(DeviceImpl impl, ResultCallBack back) {
        this.callback = back;
    }

    @Override
    public void onResult(String response, int result) {
        if(callback==null){
            return;
        }
        if (result == -1) {
            try {
                // On success (-1) the "parmMaps" object inside "body" is passed on as a JSON
                // string. If parsing fails, the exception is printed and onError is called.
                JSONObject responseObj = new JSONObject(response);
                JSONObject body = RequestBodyUtil.getJsonObject("body", responseObj);
                String json = body.getJSONObject("parmMaps").toString();
                LogUtil.i("DeviceImpl", "getCustomScene json=" + json);
                callback.onSuccess(json);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
            }
        } else {
            String errorCode;
            Error errorDesc;
            // Result 0 is reported as ERROR_103, the same error used for a parse failure, instead
            // of as the number 0.
            if (result == 0) {
                errorCode = Error.ERROR_103.getCodeStr();
                errorDesc = Error.ERROR_103;
            } else {
                // For example, result 102 gives the code string "102" and the hint of
                // Error.getError(102).
                errorCode = StringUtil.concat(result, "");
                errorDesc = Error.getError(result);
            }
            callback.onError(errorCode, errorDesc.getHint());
        }
    }
}
