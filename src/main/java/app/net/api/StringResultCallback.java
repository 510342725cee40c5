package app.net.api;

import app.net.http.RequestCallback;

import com.dradafen.sdk.common.ResultCallBack;

public class StringResultCallback extends RequestCallback {

    public final ResultCallBack callback;

    public StringResultCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    /**
     * On success the raw hRA payload string is passed through without parsing.
     */
    @Override
    public void handleError(Throwable throwable, String hRA, String hRD) {
        if (throwable == null) {
            callback.onSuccess(hRA);
        } else {
            callback.onError(hRA, hRD);
        }
    }
}
