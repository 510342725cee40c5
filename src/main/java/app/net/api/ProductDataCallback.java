/*
 * Deserializes a successful reply into ProductData with a new Gson and passes it to onSuccess. A
 * non-null Throwable leads to onError with the response and message.
 */
package app.net.api;

import app.net.http.RequestCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ProductData;

public class ProductDataCallback extends RequestCallback {
    public final ResultCallBack callBack;

    public ProductDataCallback(HttpManager httpManager, ResultCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            Gson gson = new Gson();
            // Parse exceptions from fromJson are not caught in this method.
            ProductData data = gson.fromJson(response, ProductData.class);
            callBack.onSuccess(data);
        } else {
            callBack.onError(response, message);
        }
    }
}
