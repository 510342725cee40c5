package app.net.api;

import app.net.http.RequestCallback;

import com.dradafen.sdk.common.ResultCallBack;

public class RawStringResultCallback extends RequestCallback {

    public final ResultCallBack callback;

    public RawStringResultCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    /**
     * hRA is handed over unchanged on success, with no parsing and no null check.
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
