/*
 * Reports a payload-free outcome: null goes to onSuccess on success, and data and message go to
 * onError otherwise. Exceptions from either callback method, including those caused by a null
 * callback, are caught and printed.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.RequestCallback;

public class VoidResultHandler extends RequestCallback {
    public final ResultCallBack callback;

    public VoidResultHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        try {
            if (throwable == null) {
                callback.onSuccess(null);
            } else {
                callback.onError(data, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
