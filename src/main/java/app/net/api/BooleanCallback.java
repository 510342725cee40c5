/*
 * Reports a bare true to onSuccess when no Throwable is given, without reading the reply body.
 * Otherwise it passes the response and message to onError.
 */
package app.net.api;

import app.net.http.RequestCallback;
import com.dradafen.sdk.common.ResultCallBack;

public class BooleanCallback extends RequestCallback {
    public final ResultCallBack callBack;

    public BooleanCallback(HttpManager httpManager, ResultCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            callBack.onSuccess(true);
        } else {
            callBack.onError(response, message);
        }
    }
}
