/*
 * Reports only whether a command succeeded. errCode -1 gives onSuccess(null) and discards the
 * reply text. errCode 0 gives ERROR_103, and any other code gives its formatted code string with
 * the hint looked up for it. A null callback makes every reply a no-op.
 */
package app.sdk.impl;

import app.util.StringUtil;
import app.device.command2.ParseManager.CmdCallback;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * 简单的成功/失败回调处理器
 */
public class SimpleResultHandler extends CmdCallback {

    public final ResultCallBack callback;

    public SimpleResultHandler(DeviceImpl device, ResultCallBack callback) {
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
