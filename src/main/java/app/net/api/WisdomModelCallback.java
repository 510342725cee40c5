package app.net.api;

import app.net.http.RequestCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomModel;

public class WisdomModelCallback extends RequestCallback {

    public final ResultCallBack callback;

    public WisdomModelCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    /**
     * On success data is parsed as a WisdomModel with a fresh Gson. A parse error is not caught in
     * this method.
     */
    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            WisdomModel o = new Gson().fromJson(data, WisdomModel.class);
            callback.onSuccess(o);
        } else {
            callback.onError(data, msg);
        }
    }
}
