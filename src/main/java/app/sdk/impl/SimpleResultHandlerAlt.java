/*
 * Maps a command result to success or failure without reading the reply. It sends onSuccess(null)
 * for errCode -1 and ERROR_103 for 0. For any other code it sends the code string from
 * StringUtil.formatWithDefault and the hint from Error.getError. Nothing is sent when callback is
 * null.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

import app.util.StringUtil;
import app.device.command2.ParseManager.CmdCallback;

public class SimpleResultHandlerAlt extends CmdCallback {

    public final ResultCallBack callback;

    public SimpleResultHandlerAlt(DeviceImpl device, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String json, int errCode) {
        if (callback == null) {
            return;
        }
        if (errCode == -1) {
            callback.onSuccess(null);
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
