/*
 * Parses a list response into WisdomImplement objects for the listener.
 * WisdomImplementListTypeToken lets Gson keep the element type of the generic List, and failures
 * skip parsing and forward the code and message.
 */
package app.net.api;

import app.net.http.RequestCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomImplement;

import java.lang.reflect.Type;
import java.util.List;

public class WisdomImplementListCallback extends RequestCallback {

    public final ResultCallBack callback;

    public WisdomImplementListCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        // data must be a JSON array of WisdomImplement; the parsed list is passed on unchanged,
        // even when empty.
        if (throwable == null) {
            Gson gson = new Gson();
            // With only a raw List type, Gson would build maps instead of WisdomImplement objects.
            Type type = new WisdomImplementListTypeToken(this).getType();
            List<WisdomImplement> wisdomModelList = gson.fromJson(data, type);
            callback.onSuccess(wisdomModelList);
        } else {
            callback.onError(data, msg);
        }
    }
}
