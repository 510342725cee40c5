/*
 * Maps a null throwable to onSuccess(null) and a throwable to onError(data, msg). Each path first
 * checks that a ResultCallBack was supplied, so with a null callback the result is quietly
 * dropped.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.RequestCallback;

public class SimpleResultCallback extends RequestCallback {

    public final ResultCallBack callback;

    public SimpleResultCallback(HttpManager httpManager, ResultCallBack resultCallBack) {
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            ResultCallBack resultCallBack = this.callback;
            if (resultCallBack != null) {
                resultCallBack.onSuccess(null);
                return;
            }
            return;
        }
        ResultCallBack errorCallback = this.callback;
        if (errorCallback != null) {
            errorCallback.onError(data, msg);
        }
    }
}
