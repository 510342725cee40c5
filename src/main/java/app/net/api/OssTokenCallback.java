/*
 * Handles an OssInfo response. The body is parsed into OssInfo; when parsing yields an object, the
 * raw JSON is stored in preferences under DATA_USER_OSS_TOKEN and OssManager is initialised with
 * it. The listener may be null and is checked on both paths: it gets onSuccess(true) or onError.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.smart.bean.result.OssInfo;

import java.lang.reflect.Type;

import app.net.http.RequestCallback;
import app.net.http.ResultCallback;
import app.oss.OssManager;
import app.util.SpUtil;

public class OssTokenCallback extends RequestCallback {

    public final ResultCallback listener;

    public OssTokenCallback(HttpManager httpManager, ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            Gson gson = new Gson();
            Type type = new OssInfoTypeToken(this).getType();
            OssInfo ossInfo = gson.fromJson(data, type);
            // A null parse result, as from an empty body, skips both saving and initialisation but
            // still reports success.
            if (ossInfo != null) {
                SpUtil.putValue(SpUtil.appContext, "DATA_USER_OSS_TOKEN", data);
                OssManager.getInstance().initOss(ossInfo);
            }
            ResultCallback resultCallback = this.listener;
            if (resultCallback != null) {
                resultCallback.onSuccess(true);
                return;
            }
            return;
        }
        ResultCallback errorCallback = this.listener;
        if (errorCallback != null) {
            errorCallback.onError(data, msg);
        }
    }
}
