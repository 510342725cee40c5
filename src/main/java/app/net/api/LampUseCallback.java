/*
 * Parses a successful body into LampUseModel with a fresh Gson instance and passes it to
 * onSuccess. Gson returns null for a null body. A throwable forwards data and msg to onError.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LampUseModel;

import app.net.http.RequestCallback;

public class LampUseCallback extends RequestCallback {

    public final ResultCallBack callback;

    public LampUseCallback(HttpManager httpManager, ResultCallBack resultCallBack) {
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            this.callback.onSuccess(new Gson().fromJson(data, LampUseModel.class));
            return;
        }
        this.callback.onError(data, msg);
    }
}
