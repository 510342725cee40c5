/*
 * Delivers the response body as a plain string without parsing, and forwards data and message on
 * failure. Exceptions thrown by the callback are caught and printed so they do not escape
 * handleError.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.RequestCallback;

public class StringResultHandler extends RequestCallback {
    public final ResultCallBack callback;

    public StringResultHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        try {
            if (throwable == null) {
                // On success data is the raw response body, passed on unparsed.
                callback.onSuccess(data);
            } else {
                callback.onError(data, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
