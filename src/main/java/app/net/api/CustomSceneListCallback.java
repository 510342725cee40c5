/*
 * Collects the custom scene of each entry in a custom scene result into a plain list for the
 * listener. Gson parses data with the type from CustomSceneTypeToken, then each entry is unwrapped
 * in order. On error the code and message are forwarded as received.
 */
package app.net.api;

import app.net.http.RequestCallback;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.CustomSceneResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取所有自定义场景
 *
 */
public class CustomSceneListCallback extends RequestCallback {

    public final ResultCallBack callback;

    public CustomSceneListCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            Gson gson = new Gson();
            Type type = new CustomSceneTypeToken(this).getType();
            CustomSceneResult customSceneResult = gson.fromJson(data, type);
            // This is a raw List, so the listener gets the scenes as untyped objects in entry
            // order.
            List customSceneList = new ArrayList<>();
            // An empty entry list gives an empty list to onSuccess.
            for (CustomSceneResult.CustomModeDataListBean modeData : customSceneResult.getCustomModeDataList()) {
                customSceneList.add(modeData.getCustomScene());
            }
            callback.onSuccess(customSceneList);
        } else {
            callback.onError(data, msg);
        }
    }
}
