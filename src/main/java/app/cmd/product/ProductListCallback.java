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

    /**
     * Called on success too: a null errorMsg means the request succeeded and body holds the
     * product list JSON.
     */
    @Override
    public void handleError(Throwable t, String body, String errorMsg) {
        if (errorMsg == null) {
            manager.productStr = body;

            // The raw body is cached before parsing, so it is stored and reloaded at the next
            // start even if Gson cannot parse it. A parse failure calls neither onSuccess nor
            // onError.
            Context context = SdkCore.getApplication();
            SpUtil.putValue(context, "data_product_list", body);
            try {
                Gson gson = new Gson();
                manager.productResult = gson.fromJson(body, ProductResultBean.class);

                if(callBack != null) {
                    callBack.onSuccess(manager.productResult.getDataList());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if(callBack != null) {
                callBack.onError(body, errorMsg);
            }
        }
    }
}
