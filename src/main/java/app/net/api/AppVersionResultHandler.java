package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;

public class AppVersionResultHandler extends app.net.http.RequestCallback {
    public final ResultCallBack callback;

    /**
     * A null throwable means success; str is then parsed as JSON, and malformed text throws
     * JsonSyntaxException from here.
     */
    @Override
    public void handleError(Throwable th, String str, String str2) {
        if (th == null) {
            callback.onSuccess((AppVersionInfo) new Gson().fromJson(str, new AppVersionInfoTypeToken(this).getType()));
        } else {
            callback.onError(str, str2);
        }
    }

    public AppVersionResultHandler(HttpManager httpManager, ResultCallBack callBack) {
        this.callback = callBack;
    }
}
