/*
 * Parses the success body into a ThirdServiceResult and passes it to the callback. Failures
 * forward data and message to onError.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ThirdServiceResult;

import app.net.http.RequestCallback;

public class ThirdServiceResultHandler extends RequestCallback {
    public final ResultCallBack callback;

    public ThirdServiceResultHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        // A null throwable marks success, and data then holds the JSON body.
        if (throwable == null) {
            // Nothing here catches a JsonSyntaxException, so malformed data propagates out of
            // handleError, while a null or empty body delivers null to onSuccess.
            ThirdServiceResult thirdInfo = new Gson().fromJson(data, ThirdServiceResult.class);
            callback.onSuccess(thirdInfo);
        } else {
            callback.onError(data, message);
        }
    }
}
