package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import app.net.http.RequestCallback;

/**
 * Parses the success body into MeshStorage for the caller.
 */
public class MeshStorageHandler extends RequestCallback {
    public final ResultCallBack callback;

    public MeshStorageHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String errorCode, String message) {
        if (throwable == null) {
            // A parse failure is only printed, so the caller gets no callback. Request errors
            // still reach onError.
            try {
                MeshStorage storage = new Gson().fromJson(errorCode, MeshStorage.class);
                callback.onSuccess(storage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            callback.onError(errorCode, message);
        }
    }
}
