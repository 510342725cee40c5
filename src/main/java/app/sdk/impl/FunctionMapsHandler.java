/*
 * Takes the "functionMaps" object out of a successful command reply and delivers it to the
 * callback as a JSON string. On errCode -1 the reply is parsed and its "body" is taken through
 * RequestBodyUtil; any exception raised there becomes ERROR_103. An errCode of 0 is also
 * ERROR_103, and any other code is reported with its formatted code and hint.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

import org.json.JSONObject;

import app.util.StringUtil;
import app.device.command2.ParseManager.CmdCallback;
import app.net.body.RequestBodyUtil;

/**
 * functionMaps 查询结果处理器
 */
public class FunctionMapsHandler extends CmdCallback {

    public final ResultCallBack callback;

    public FunctionMapsHandler(DeviceImpl device, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String json, int errCode) {
        if (callback == null) {
            return;
        }
        if (errCode == -1) {
            String result;
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObj);
                // Throws if body has no functionMaps object. The catch below then reports an error
                // to the callback.
                JSONObject functionMaps = body.getJSONObject("functionMaps");
                // Serialised back to text: a body of {"functionMaps":{"a":1}} sends the string
                // {"a":1} to onSuccess.
                result = functionMaps.toString();
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                // Returning here stops onSuccess from firing after onError, and it leaves result
                // assigned only on the path with no exception.
                return;
            }
            callback.onSuccess(result);
        } else {
            if (errCode == 0) {
                callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
            } else {
                callback.onError(StringUtil.formatWithDefault(errCode, ""),
                        Error.getError(errCode).getHint());
            }
        }
    }
}
