/*
 * Parses the success body into a MeshConfigInfo and passes it to the callback. Failures forward
 * data and message to onError.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MeshConfigInfo;

import app.net.http.RequestCallback;

public class MeshConfigHandler extends RequestCallback {
    public final ResultCallBack callback;

    public MeshConfigHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        // A null throwable marks success, with the JSON body in data.
        if (throwable == null) {
            // Nothing here catches a JsonSyntaxException, so malformed data propagates out of
            // handleError and neither callback method runs.
            MeshConfigInfo result = new Gson().fromJson(data, MeshConfigInfo.class);
            callback.onSuccess(result);
        } else {
            callback.onError(data, message);
        }
    }
}
