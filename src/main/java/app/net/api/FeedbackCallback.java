package app.net.api;

import app.net.http.RequestCallback;
import app.util.GsonHolder;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackInfo;

/**
 * 解析反馈信息
 */
public class FeedbackCallback extends RequestCallback {

    public final ResultCallBack callback;

    public FeedbackCallback(HttpManager httpManager, final ResultCallBack callback) {
        this.callback = callback;
    }

    /**
     * A null throwable means success, with the JSON payload in data. A payload that cannot be parsed
     * is reported through onError. Any other exception, including one from the callback, is printed
     * and swallowed.
     */
    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        try {
            if (throwable == null) {
                FeedbackInfo o;
                try {
                    o = GsonHolder.gson.fromJson(data, FeedbackInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(data, e.getMessage());
                    return;
                }
                callback.onSuccess(o);
            } else {
                callback.onError(data, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
