/*
 * Parses the success body into a ProductItemBean and passes it to the callback. Failures forward
 * data and message to onError.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;

import app.net.http.RequestCallback;

public class ProductItemHandler extends RequestCallback {
    public final ResultCallBack callback;

    public ProductItemHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        // A null throwable marks success, with the JSON body carried in data.
        if (throwable == null) {
            // Nothing here catches a JsonSyntaxException, so malformed data propagates out of
            // handleError, while a null or empty body delivers null to onSuccess.
            ProductItemBean bean = new Gson().fromJson(data, ProductItemBean.class);
            callback.onSuccess(bean);
        } else {
            callback.onError(data, message);
        }
    }
}
