/*
 * On success, logs the user out of the local SDK session and reports success with no value. Errors
 * forward the code and message untouched, the same flow as LogoutCallback.
 */
package app.net.api;

import app.net.http.RequestCallback;

import app.sdk.SdkCore;

import com.dradafen.sdk.common.ResultCallBack;

public class SessionResetCallback extends RequestCallback {

    public final ResultCallBack callback;

    public SessionResetCallback(HttpManager httpManager, final ResultCallBack callback) {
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
