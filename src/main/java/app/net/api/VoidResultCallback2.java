/*
 * Reports onSuccess with null for any call without a Throwable, without reading the reply body.
 * Otherwise it forwards the response and message to onError. The callback is dereferenced directly
 * and must not be null.
 */
package app.net.api;

import app.net.http.RequestCallback;
import com.dradafen.sdk.common.ResultCallBack;

public class VoidResultCallback2 extends RequestCallback {
    public final ResultCallBack callBack;

    public VoidResultCallback2(HttpManager httpManager, ResultCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            callBack.onSuccess(null);
        } else {
            callBack.onError(response, message);
        }
    }
}
