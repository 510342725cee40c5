package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;

public class AppVersionResultHandler extends app.net.http.RequestCallback {
    public final ResultCallBack callback;

    /**
     * A null throwable means success; data is then parsed as JSON, and malformed text throws
     * JsonSyntaxException from here.
     */
    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            callback.onSuccess((AppVersionInfo) new Gson().fromJson(data, new AppVersionInfoTypeToken(this).getType()));
        } else {
            callback.onError(data, msg);
        }
    }

    public AppVersionResultHandler(HttpManager httpManager, ResultCallBack callBack) {
        this.callback = callBack;
    }
}
