package app.net.api;

import app.net.http.RequestCallback;

import com.dradafen.sdk.common.ResultCallBack;

public class EmptyResultCallback extends RequestCallback {

    public final ResultCallBack callback;

    public EmptyResultCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    /**
     * On success any payload in data is dropped; the listener only learns that the call succeeded.
     */
    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            callback.onSuccess(null);
        } else {
            callback.onError(data, msg);
        }
    }
}
