/*
 * Deserializes a JSON array body into a list of WisdomTimeInfo and delivers it to the callback.
 * Request failures are forwarded with their data and message.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.RequestCallback;

import java.lang.reflect.Type;
import java.util.List;

public class ListResultHandler extends RequestCallback {
    public final ResultCallBack callback;

    public ListResultHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        // A body that cannot be parsed is reported through onError. Callback exceptions are only
        // printed.
        try {
            if (throwable == null) {
                List result;
                try {
                    // The token subclass keeps the generic element type, which a plain List.class
                    // would lose. Without it, Gson would build generic maps instead of
                    // WisdomTimeInfo objects.
                    Type gsonToken = new WisdomTimeListToken(this).getType();
                    result = new Gson().fromJson(data, gsonToken);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(data, e.getMessage());
                    return;
                }
                // A null or empty body makes Gson return null without throwing, and that null is
                // passed to onSuccess as is.
                callback.onSuccess(result);
            } else {
                callback.onError(data, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
