/*
 * Relays a request outcome that carries no payload: a null throwable calls onSuccess(null),
 * anything else forwards the code and message to onError, and the callback must be non-null.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

public class EmptyResultRelay extends app.net.http.RequestCallback {
    public final ResultCallBack callback;

    public EmptyResultRelay(HttpManager httpManager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String errCode, String errMsg) {
        if (throwable == null) {
            callback.onSuccess(null);
        } else {
            callback.onError(errCode, errMsg);
        }
    }
}
