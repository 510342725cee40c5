/*
 * Parses a successful reply into a SmartScreenHistory, using the Type from SmartScreenHistoryType,
 * and passes it to onSuccess. A non-null Throwable goes to onError with the response and message.
 */
package app.net.api;

import app.net.http.RequestCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SmartScreenHistory;

import java.lang.reflect.Type;

public class SmartScreenHistoryCallback extends RequestCallback {
    public final ResultCallBack callback;

    public SmartScreenHistoryCallback(HttpManager httpManager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            Type type = new SmartScreenHistoryType(this).getType();
            // Parse exceptions from fromJson are not caught in this method.
            SmartScreenHistory data = new Gson().fromJson(response, type);
            callback.onSuccess(data);
        } else {
            callback.onError(response, message);
        }
    }
}
