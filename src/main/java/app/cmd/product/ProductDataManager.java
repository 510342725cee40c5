/*
 * Keeps the product catalogue as a tree of ProductItemBean and finds entries by pid. The
 * constructor restores the last cached catalogue JSON from shared preferences. requestProductList
 * fetches a fresh catalogue; ProductListCallback parses the response, stores it into productResult
 * and productStr, and caches it again. findProductByPid reads whatever productResult holds at call
 * time, so it returns null until one of those paths has filled it.
 */
package app.cmd.product;

import app.net.api.UserApiService;
import app.net.body.RequestBodyUtil;
import app.net.http.ApiClient;
import app.sdk.SdkCore;
import app.util.SpUtil;
import app.util.StringUtil;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.ProductResultBean;
import com.dradafen.smart.common.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDataManager {

    public static volatile ProductDataManager instance;
    public String productStr;
    public String defaultProductStr = "";
    public ProductResultBean productResult;

    public ProductDataManager() {
        Context context = SdkCore.getApplication();
        // The empty default means nothing is parsed when no list has been cached, and
        // productResult stays null.
        productStr = (String) SpUtil.getValue(context, "data_product_list", defaultProductStr);
        LogUtil.d("ProductDataManager", StringUtil.newStringBuilder("initLocalData() called curProductStr=").append(productStr).toString());
        if (!TextUtils.isEmpty(productStr)) {
            try {
                Gson gson = new Gson();
                productResult = gson.fromJson(productStr, ProductResultBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the user token and a fixed brand_id. The callback both updates this manager and
     * forwards the list to callBack.
     */
    public void requestProductList(ResultCallBack<List<com.dradafen.smart.bean.ProductItemBean>> callBack) {
        SdkCore sdk = SdkCore.getInstance();
        String token = sdk.getUserToken();

        UserApiService api = ApiClient.getInstance().getApi();

        RequestBody body = null;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("brand_id", "0001");
            body = RequestBodyUtil.buildSdkRequestBody(token, requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // enqueue runs the call asynchronously, so productResult is not yet updated when this
        // method returns.
        api.getSimpleProductList(body).enqueue(new ProductListCallback(this, callBack));
    }

    /**
     * Walks three fixed levels (top, middle, leaf) and compares only leaves. The whole tree is
     * searched for an exact pid before the partial pass starts, so an exact match anywhere beats a
     * partial one.
     */
    public com.dradafen.smart.bean.ProductItemBean findProductByPid(String pid) {
        if (productResult != null && productResult.getDataList() != null && !productResult.getDataList().isEmpty()) {
            // 第一轮搜索：精确匹配
            for (com.dradafen.smart.bean.ProductItemBean bigType : productResult.getDataList()) {
                for (com.dradafen.smart.bean.ProductItemBean medType : bigType.getSubList()) {
                    for (com.dradafen.smart.bean.ProductItemBean smallType : medType.getSubList()) {
                        if (smallType.getPid() != null && smallType.getPid().equals(pid)) {
                            return smallType;
                        }
                    }
                }
            }
            // 第二轮搜索：比较 pid 的 substring(4, 12)
            for (com.dradafen.smart.bean.ProductItemBean bigType : productResult.getDataList()) {
                for (com.dradafen.smart.bean.ProductItemBean medType : bigType.getSubList()) {
                    for (com.dradafen.smart.bean.ProductItemBean smallType : medType.getSubList()) {
                        String smallPid = smallType.getPid();
                        boolean matches = false;
                        // The partial match skips the first four characters. For example,
                        // "AAAA0102030405" and "BBBB0102030499" both give "01020304" and match.
                        // Both pids must be longer than 12 characters.
                        if (smallPid != null && smallPid.length() > 12 && pid != null && pid.length() > 12) {
                            try {
                                String smallSubcode = smallPid.substring(4, 12);
                                String targetSubcode = pid.substring(4, 12);
                                matches = smallSubcode.equals(targetSubcode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (matches) {
                            return smallType;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Double-checked locking on the volatile field; the first call runs the constructor, which
     * reads shared preferences.
     */
    public static ProductDataManager getInstance() {
        if (instance == null) {
            synchronized (ProductDataManager.class) {
                if (instance == null) {
                    instance = new ProductDataManager();
                }
            }
        }
        return instance;
    }
}
