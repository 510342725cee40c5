/*
 * Maps a null throwable to onSuccess(null) and any throwable to onError(data, msg) on the stored
 * ResultCallBack. It does no parsing and changes no local state.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.RequestCallback;

public class EmptyResultCallback2 extends RequestCallback {

    public final ResultCallBack callback;

    public EmptyResultCallback2(HttpManager httpManager, ResultCallBack resultCallBack) {
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            this.callback.onSuccess(null);
        } else {
            this.callback.onError(data, msg);
        }
    }
}
