/*
 * Bridges a request whose result is plain text. On success the listener gets data as it arrived,
 * and on failure it gets the code and message.
 */
package app.net.api;

import app.net.http.RequestCallback;

import com.dradafen.sdk.common.ResultCallBack;

public class StringResultCallback extends RequestCallback {

    public final ResultCallBack callback;

    public StringResultCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    /**
     * On success the raw data payload string is passed through without parsing.
     */
    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            callback.onSuccess(data);
        } else {
            // Failure forwards data and msg to onError in the order they were received.
            callback.onError(data, msg);
        }
    }
}
