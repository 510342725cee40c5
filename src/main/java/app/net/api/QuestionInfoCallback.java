/*
 * Parses a successful body into QuestionInfo using QuestionInfoTypeToken and a new Gson, then
 * passes the object to onSuccess. When a throwable is present, data and msg go to onError. The
 * callback is required on both paths.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionInfo;

import java.lang.reflect.Type;

import app.net.http.RequestCallback;

public class QuestionInfoCallback extends RequestCallback {

    public final ResultCallBack callback;

    public QuestionInfoCallback(HttpManager httpManager, ResultCallBack resultCallBack) {
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            Gson gson = new Gson();
            Type type = new QuestionInfoTypeToken(this).getType();
            this.callback.onSuccess((QuestionInfo) gson.fromJson(data, type));
            return;
        }
        this.callback.onError(data, msg);
    }
}
