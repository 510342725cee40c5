/*
 * Parses a successful reply into a ResourceResult, using the Type from ResourceResultType, and
 * hands it to onSuccess. A non-null Throwable goes to onError with the response and message.
 */
package app.net.api;

import app.net.http.RequestCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceResult;

import java.lang.reflect.Type;

public class ResourceResultCallback extends RequestCallback {
    public final ResultCallBack callBack;

    public ResourceResultCallback(HttpManager httpManager, ResultCallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            Gson gson = new Gson();
            Type type = new ResourceResultType(this).getType();
            // Parse exceptions from fromJson are not caught in this method.
            ResourceResult result = gson.fromJson(response, type);
            callBack.onSuccess(result);
        } else {
            callBack.onError(response, message);
        }
    }
}
