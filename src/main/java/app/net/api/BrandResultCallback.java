package app.net.api;

import app.net.http.RequestCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.BrandResult;

public class BrandResultCallback extends RequestCallback {

    public final ResultCallBack callback;

    public BrandResultCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    /**
     * On success data is parsed as a BrandResult with a fresh Gson. Parse exceptions are not caught
     * in this method.
     */
    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            BrandResult brandResult = new Gson().fromJson(data, BrandResult.class);
            callback.onSuccess(brandResult);
        } else {
            callback.onError(data, msg);
        }
    }
}
