/*
 * Parses a successful body into QuestionResult using QuestionResultTypeToken and a new Gson, then
 * hands it to onSuccess. When a throwable is present, data and msg go to onError. The callback is
 * used without a null check.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionResult;

import java.lang.reflect.Type;

import app.net.http.RequestCallback;

public class QuestionResultCallback extends RequestCallback {

    public final ResultCallBack callback;

    public QuestionResultCallback(HttpManager httpManager, ResultCallBack resultCallBack) {
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            Gson gson = new Gson();
            Type type = new QuestionResultTypeToken(this).getType();
            this.callback.onSuccess((QuestionResult) gson.fromJson(data, type));
            return;
        }
        this.callback.onError(data, msg);
    }
}
