/*
 * Parses a feedback response with the shared GsonHolder instance into a FeedResult and passes its
 * feedback list to the callback. Request failures are forwarded unchanged.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedResult;

import app.net.http.RequestCallback;
import app.util.GsonHolder;

import java.util.List;

public class FeedbackListHandler extends RequestCallback {
    public final ResultCallBack callback;

    public FeedbackListHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        // A body that cannot be read is reported through onError. Callback exceptions are only
        // printed.
        try {
            if (throwable == null) {
                List list;
                try {
                    FeedResult result = GsonHolder.gson.fromJson(data, FeedResult.class);
                    // When data is null or empty, Gson returns a null FeedResult, so this call
                    // throws. The case is then reported through onError with the raw data rather
                    // than reaching onSuccess.
                    list = result.getFeedbackDataList();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(data, e.getMessage());
                    return;
                }
                callback.onSuccess(list);
            } else {
                callback.onError(data, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
