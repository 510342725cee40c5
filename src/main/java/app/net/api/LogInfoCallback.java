/*
 * Converts a successful body into a LogInfo through Gson and hands it to onSuccess. On the error
 * path, data and msg go to onError unchanged.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LogInfo;

import app.net.http.RequestCallback;

public class LogInfoCallback extends RequestCallback {

    public final ResultCallBack callback;

    public LogInfoCallback(HttpManager httpManager, ResultCallBack resultCallBack) {
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            this.callback.onSuccess(new Gson().fromJson(data, LogInfo.class));
            return;
        }
        this.callback.onError(data, msg);
    }
}
