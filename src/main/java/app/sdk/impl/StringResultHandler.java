/*
 * Passes the raw reply text through unchanged when errCode is -1, so callers get the whole message
 * rather than an extracted body object. errCode 0 becomes ERROR_103, any other code becomes its
 * formatted code and hint, and a null callback makes the handler do nothing.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

import app.util.StringUtil;
import app.device.command2.ParseManager.CmdCallback;

/**
 * 字符串结果处理器，成功时返回原始字符串
 */
public class StringResultHandler extends CmdCallback {

    public final ResultCallBack callback;

    public StringResultHandler(DeviceImpl device, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String message, int errCode) {
        if (callback == null) {
            return;
        }
        if (errCode == -1) {
            callback.onSuccess(message);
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
