/*
 * Reports a request outcome with no payload: success passes null to onSuccess, and failure
 * forwards data and message to onError. A null callback is allowed, and the outcome is then
 * dropped without error.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.RequestCallback;

public class NullDataHandler extends RequestCallback {
    public final ResultCallBack callback;

    public NullDataHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        if (throwable == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            if (callback != null) {
                callback.onError(data, message);
            }
        }
    }
}
