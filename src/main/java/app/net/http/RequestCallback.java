/*
 * Base Retrofit callback that turns each request outcome into handleError calls. A transport
 * failure goes to a new thread running FailureHandler, which reports ERROR_100 or ERROR_105. A
 * response is read from body() on code 200 and from errorBody() otherwise. A 404 or 405 reply, or
 * empty content, reports ERROR_105, and JSON content is routed by its hRA code; codes 10100 and
 * 10184 also log the user out and notify ListenerRegistry. Any exception thrown before a callback
 * has been delivered falls back to ERROR_100.
 */
package app.net.http;

import app.device.command.ListenerRegistry;
import app.sdk.SdkCore;

import android.text.TextUtils;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Http请求回调
 */
public abstract class RequestCallback implements Callback<String> {

    /**
     * 处理请求结果，成功时 throwable 为 null
     *
     * @param throwable throwable
     * @param code      业务异常码/请求异常码
     * @param msg       异常提示
     */
    public abstract void handleError(Throwable throwable, String code, String msg);

    @Override  //继承自Callback
    public void onFailure(Call<String> call, Throwable t) {
        LogUtil.d("RequestCallbcak", "onFailure() called with: t = [" + t.toString() + "] ");
        // The handler checks server availability and may evict pooled connections, so it runs on
        // its own thread instead of the Retrofit callback thread.
        new Thread(new FailureHandler(this, t)).start();
    }


    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        LogUtil.d("RequestCallbcak", "onResponse() called with : response = [" + response.body() + "] code = " + response.code());
        // Records whether handleError has already run, so that when handleError or a later step
        // throws, the catch block does not report a second error.
        AtomicBoolean hasCallback = new AtomicBoolean(false);
        try {
            String content;
            // Only code 200 reads body(); any other code reads errorBody() when one is present,
            // and otherwise content stays null, which leads to ERROR_105 below.
            if (response.code() == 200) {
                content = response.body();
            } else if (response.errorBody() != null) {
                content = response.errorBody().string();
            } else {
                content = null;
            }
            // 404 and 405 are reported as ERROR_105 before any content is parsed, so an error body
            // with those codes is never read as JSON.
            if (response.code() == HttpURLConnection.HTTP_NOT_FOUND || response.code() == HttpURLConnection.HTTP_BAD_METHOD) {
                hasCallback.set(true);
                handleError(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
            } else if (TextUtils.isEmpty(content)) {
                hasCallback.set(true);
                handleError(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
            } else {
                // Parsing throws if content is not a JSON object or lacks hRA or hRD; the catch
                // then reports ERROR_100, because no callback has run yet.
                JSONObject jsonObject = new JSONObject(content);
                String errorCode = jsonObject.getString("hRA");
                String errorInfo = jsonObject.getString("hRD");
                // Code "1" means success: the throwable is null, and the value of hRC is passed in
                // the code argument with a null message.
                if (errorCode.equals("1")) {
                    String errorMessage = jsonObject.getString("hRC");
                    hasCallback.set(true);
                    handleError(null, errorMessage, null);
                } else if (errorCode.equals("10100")) {//用户在不同地点登录，下线
                    // Logout happens before handleError, and the registry is notified after it; if
                    // handleError throws, onUserDiffLogin is skipped and the catch adds no second
                    // error.
                    SdkCore.getInstance().logout();
                    hasCallback.set(true);
                    handleError(new Throwable(), errorCode, errorInfo);
                    ListenerRegistry.getInstance().onUserDiffLogin();
                } else if (errorCode.equals("10184")) {//用户token登录过期，需要重新登录
                    SdkCore.getInstance().logout();
                    hasCallback.set(true);
                    handleError(new Throwable(), errorCode, errorInfo);
                    ListenerRegistry.getInstance().onUserOverdue();
                } else {
                    hasCallback.set(true);
                    handleError(new Throwable(), errorCode, errorInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback fires only when the failure came before any handleError call, for
            // example malformed JSON or an unreadable error body.
            if (!hasCallback.get()) {
                handleError(new Throwable(), Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
            }
        }
    }

}
