package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LoggerResult;

import app.net.http.RequestCallback;

import java.lang.reflect.Type;

/**
 * Delivers a successful response to the caller as a LoggerResult. The manager argument is not
 * kept.
 */
public class LoggerResultHandler extends RequestCallback {
    public final ResultCallBack callback;

    public LoggerResultHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        try {
            // A null throwable marks success, and data then holds the JSON body. A body
            // that fails to parse is reported through onError; callback exceptions are only printed.
            if (throwable == null) {
                Type gsonToken = new LoggerResultType(this).getType();
                LoggerResult result;
                try {
                    result = new Gson().fromJson(data, gsonToken);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(data, e.getMessage());
                    return;
                }
                callback.onSuccess(result);
            } else {
                callback.onError(data, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
