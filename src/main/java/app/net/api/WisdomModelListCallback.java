package app.net.api;

import app.net.http.RequestCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.List;

public class WisdomModelListCallback extends RequestCallback {

    public final ResultCallBack callback;

    public WisdomModelListCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        // data must be a JSON array of WisdomModel. The parsed list goes to the listener, or null
        // if data is JSON null.
        if (throwable == null) {
            Gson gson = new Gson();
            Type type = new WisdomModelListTypeToken(this).getType();
            List<WisdomModel> wisdomModelList = gson.fromJson(data, type);
            callback.onSuccess(wisdomModelList);
        } else {
            callback.onError(data, msg);
        }
    }
}
