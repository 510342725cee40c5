/*
 * Turns a message-info response into a MessageInfoResult with Gson and hands it to the caller's
 * callback, or forwards the error data and message when the request failed.
 */
package app.net.api;

import app.net.http.RequestCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageInfoResult;

public class MessageInfoCallback extends RequestCallback {
    public final ResultCallBack callback;

    public MessageInfoCallback(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable t, String data, String errorMsg) {
        // 无异常时 data 为返回的数据
        if (t == null) {
            // The TypeToken gives Gson the target type. Malformed JSON makes Gson throw before the
            // callback is reached.
            MessageInfoResult result = new Gson().fromJson(data, new TypeToken<MessageInfoResult>() {}.getType());
            // A null callback is allowed; the parsed result is then dropped.
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            if (callback != null) {
                callback.onError(data, errorMsg);
            }
        }
    }

}
