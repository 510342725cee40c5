/*
 * Receives the product-list response for ProductDataManager, parses it, updates the manager and
 * the preference cache, and reports the outcome to the caller's ResultCallBack.
 */
package app.cmd.product;

import app.net.http.RequestCallback;
import app.sdk.SdkCore;
import app.util.SpUtil;

import android.content.Context;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductResultBean;

public class ProductListCallback extends RequestCallback {

    public final ResultCallBack callBack;
    public final ProductDataManager manager;

    public ProductListCallback(ProductDataManager manager, ResultCallBack callBack) {
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void handleError(Throwable t, String body, String errorMsg) {
        // A null errorMsg is taken as a received response. Any non-null message is forwarded
        // straight to onError together with the body.
        if (errorMsg == null) {
            // The raw body is cached only after Gson parses it, so it is stored and reloaded at
            // the next start. A parse failure calls onError.
            Context context = SdkCore.getApplication();
            try {
                Gson gson = new Gson();
                ProductResultBean result = gson.fromJson(body, ProductResultBean.class);
                // Gson returns null for an empty body, which is turned into an error here so
                // onError receives it.
                if (result == null) {
                    throw new IllegalStateException("empty product list");
                }
                manager.productResult = result;
                manager.productStr = body;
                SpUtil.putValue(context, "data_product_list", body);
            } catch (Exception e) {
                e.printStackTrace();
                if(callBack != null) {
                    callBack.onError(body, e.toString());
                }
                return;
            }

            // Called outside the try, so an exception from the caller's onSuccess is not reported
            // back as onError.
            if(callBack != null) {
                callBack.onSuccess(manager.productResult.getDataList());
            }
        } else {
            if(callBack != null) {
                callBack.onError(body, errorMsg);
            }
        }
    }
}
