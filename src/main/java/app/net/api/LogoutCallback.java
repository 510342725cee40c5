/*
 * Ends the local SDK session once the server confirms logout, then reports success with no value.
 * On error the session is left as it was, and the code and message are forwarded.
 */
package app.net.api;

import app.net.http.RequestCallback;

import app.sdk.SdkCore;

import com.dradafen.sdk.common.ResultCallBack;

/**
 * 退出登录
 *
 */
public class LogoutCallback extends RequestCallback {

    public final ResultCallBack callback;

    public LogoutCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            SdkCore.getInstance().logout();
            callback.onSuccess(null);
        } else {
            callback.onError(data, msg);
        }
    }
}
