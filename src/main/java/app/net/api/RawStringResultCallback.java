package app.net.api;

import app.net.http.RequestCallback;

import com.dradafen.sdk.common.ResultCallBack;

public class RawStringResultCallback extends RequestCallback {

    public final ResultCallBack callback;

    public RawStringResultCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    /**
     * data is handed over unchanged on success, with no parsing and no null check.
     */
    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            callback.onSuccess(data);
        } else {
            callback.onError(data, msg);
        }
    }
}
