package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.RequestCallback;

public class StringResultHandler extends RequestCallback {
    public final ResultCallBack callback;

    public StringResultHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String errorCode, String message) {
        // Exceptions thrown by the callback are printed and swallowed.
        try {
            if (throwable == null) {
                // On success errorCode is the raw response body, passed on unparsed.
                callback.onSuccess(errorCode);
            } else {
                callback.onError(errorCode, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
