package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedResult;

import app.net.http.RequestCallback;
import app.util.GsonHolder;

/**
 * Delivers only the feedback list from a FeedResult body, parsed with the shared GsonHolder
 * instance.
 */
public class FeedbackListHandler extends RequestCallback {
    public final ResultCallBack callback;

    public FeedbackListHandler(HttpManager manager, ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable throwable, String errorCode, String message) {
        // Exceptions are printed and swallowed, leaving the caller without a callback.
        try {
            if (throwable == null) {
                FeedResult result = GsonHolder.gson.fromJson(errorCode, FeedResult.class);
                callback.onSuccess(result.getFeedbackDataList());
            } else {
                callback.onError(errorCode, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
