/*
 * Reports onSuccess with null when no Throwable is given, or onError with the response and message
 * otherwise, and never reads the body. A null ResultCallBack is allowed; then neither outcome is
 * delivered.
 */
package app.net.api;

import app.net.http.RequestCallback;
import com.dradafen.sdk.common.ResultCallBack;

public class NullableVoidCallback extends RequestCallback {
    public final ResultCallBack callBack;

    public NullableVoidCallback(HttpManager httpManager, ResultCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            if (callBack != null) {
                callBack.onSuccess(null);
            }
        } else {
            if (callBack != null) {
                callBack.onError(response, message);
            }
        }
    }
}
