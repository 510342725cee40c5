/*
 * Adapts a request with no useful result to the result listener. Success becomes onSuccess(null),
 * and failure forwards the error code and message unchanged.
 */
package app.net.api;

import app.net.http.RequestCallback;

import com.dradafen.sdk.common.ResultCallBack;

public class NullResultCallback extends RequestCallback {

    public final ResultCallBack callback;

    public NullResultCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    /**
     * Success carries no value; data is discarded and the listener receives null.
     */
    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            callback.onSuccess(null);
        } else {
            callback.onError(data, msg);
        }
    }
}
