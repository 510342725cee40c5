/*
 * Parses the success body into a MessageResult through a type token and passes it to the callback.
 * A null callback is tolerated on both paths.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageResult;

import app.net.http.RequestCallback;

public class MessageResultHandler extends RequestCallback {
    public final ResultCallBack callback;

    public MessageResultHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        if (throwable == null) {
            // data holds the JSON body here. The token class keeps the type for Gson.
            MessageResult result = new Gson().fromJson(data, new MessageResultToken(this).getType());
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            if (callback != null) {
                callback.onError(data, message);
            }
        }
    }
}
