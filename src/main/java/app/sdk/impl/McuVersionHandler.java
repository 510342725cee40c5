/*
 * Reads the MCU version string from a successful command reply. For errCode -1 it parses the
 * message and its "body" object with RequestBodyUtil, then passes whatever getStringOrNull returns
 * for "mcuVersion" to onSuccess. Codes 0 and others are reported as errors, as in the other
 * handlers.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

import org.json.JSONObject;

import app.util.StringUtil;
import app.device.command2.ParseManager.CmdCallback;
import app.net.body.RequestBodyUtil;

public class McuVersionHandler extends CmdCallback {

    /**
     * If null, onResult returns at once and the reply is ignored.
     */
    public final ResultCallBack callback;

    public McuVersionHandler(DeviceImpl device, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String message, int errCode) {
        if (callback == null) {
            return;
        }
        if (errCode == -1) {
            JSONObject jsonObject = RequestBodyUtil.parseJsonObject(message);
            JSONObject body = RequestBodyUtil.getJsonObject("body", jsonObject);
            String version = RequestBodyUtil.getStringOrNull("mcuVersion", body);
            callback.onSuccess(version);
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
