/*
 * Maps a request outcome to a payload-free result: null goes to onSuccess when the throwable is
 * null, otherwise data and message go to onError. The callback must be non-null.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.RequestCallback;

public class NoContentHandler extends RequestCallback {
    public final ResultCallBack callback;

    public NoContentHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        if (throwable == null) {
            callback.onSuccess(null);
        } else {
            callback.onError(data, message);
        }
    }
}
