/*
 * Parses the success body into a SharedDeviceResult through a type token and passes it to the
 * callback. A null callback is tolerated on both paths.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDeviceResult;

import app.net.http.RequestCallback;

public class SharedDeviceResultHandler extends RequestCallback {
    public final ResultCallBack callback;

    public SharedDeviceResultHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        if (throwable == null) {
            // data holds the JSON body here. The token class keeps the generic type for Gson.
            SharedDeviceResult result = new Gson().fromJson(data, new SharedDeviceResultToken(this).getType());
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
