/*
 * Deserializes the success body into a MeshStorage object and delivers it to the callback. Parse
 * errors and request errors both end in onError.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import app.net.http.RequestCallback;

public class MeshStorageHandler extends RequestCallback {
    public final ResultCallBack callback;

    public MeshStorageHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        if (throwable == null) {
            // A parse failure is printed and reported through onError. Request errors
            // still reach onError.
            MeshStorage storage;
            try {
                storage = new Gson().fromJson(data, MeshStorage.class);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(data, e.getMessage());
                return;
            }
            // A null or empty body parses to null without throwing, so onSuccess can receive null.
            callback.onSuccess(storage);

        } else {
            callback.onError(data, message);
        }
    }
}
