/*
 * Turns a successful response into one custom scene for the result listener.
 * CustomModeDataTypeToken gives Gson the target type, and failures forward the code and message
 * unchanged.
 */
package app.net.api;

import app.net.http.RequestCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.CustomSceneResult;

import java.lang.reflect.Type;

public class CustomSceneCallback extends RequestCallback {

    public final ResultCallBack callback;

    public CustomSceneCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        // data holds a single CustomModeDataListBean. Only its custom scene reaches the listener,
        // not the wrapper.
        if (throwable == null) {
            Gson gson = new Gson();
            // Gson reads the target type from the generic argument of the TypeToken subclass.
            Type type = new CustomModeDataTypeToken(this).getType();
            CustomSceneResult.CustomModeDataListBean dataListBean = gson.fromJson(data, type);
            // getCustomScene is called without a null check, so data must parse to an object.
            callback.onSuccess(dataListBean.getCustomScene());
        } else {
            callback.onError(data, msg);
        }
    }

}
