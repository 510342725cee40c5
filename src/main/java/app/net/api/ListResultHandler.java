package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.RequestCallback;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Delivers a list of WisdomTimeInfo parsed from the success body.
 */
public class ListResultHandler extends RequestCallback {
    public final ResultCallBack callback;

    public ListResultHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String errorCode, String message) {
        // Parse or callback exceptions are only printed. The caller then gets neither onSuccess
        // nor onError.
        try {
            if (throwable == null) {
                Type gsonToken = new WisdomTimeListToken(this).getType();
                List result = new Gson().fromJson(errorCode, gsonToken);
                callback.onSuccess(result);
            } else {
                callback.onError(errorCode, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
