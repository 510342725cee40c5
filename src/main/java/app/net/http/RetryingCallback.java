/*
 * Adds retries and response decoding on top of RequestCallback. onResponse stops any pending
 * retry, reads the body, and turns the JSON envelope into one handleError call. hRA "1" means
 * success with the payload in hRC, while other hRA values are errors with hRD as the message, and
 * two of them also log out and notify ListenerRegistry. onFailure reschedules the same call on a
 * Timer up to remainingRetries times before falling back to the parent's failure handling.
 */
package app.net.http;

import app.device.command.ListenerRegistry;
import app.sdk.SdkCore;
import app.util.StringUtil;

import android.text.TextUtils;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class RetryingCallback extends RequestCallback {

    public int remainingRetries = 3; // 剩余重试次数

    public Timer retryTimer = new Timer();
    public int retryDelayMs = 3000;

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Timer.cancel discards any retry still queued, and a cancelled Timer accepts no new
        // tasks.
        retryTimer.cancel();
        LogUtil.d("RequestCallbcak", StringUtil.builder("onResponse() called with : response = [").append(response.body()).append("] code = ").append(response.code()).toString());
        // isOver records that handleError already ran, so a later exception does not report a
        // second error.
        AtomicBoolean isOver = new AtomicBoolean(false);
        try {
            String json;
            if (response.code() == 200) {
                json = response.body();
            }else {
                // For non-200 replies, the error body, if present, is decoded the same way as a
                // normal body.
                json = response.errorBody()!=null?response.errorBody().string():null;
            }
            // 404 and 405 are reported as ERROR_105 before the body is looked at.
            if (response.code() == 404 || response.code() == 405) {
                isOver.set(true);
                handleError(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
                return;
            }
            // An empty or null body becomes ERROR_105. A body that is not JSON, or lacks hRA, hRD
            // or, on success, hRC, throws and becomes ERROR_100 in the catch.
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                String hRA = jsonObject.getString("hRA");
                String hRD = jsonObject.getString("hRD");
                // hRA为1表示成功，数据在hRC中
                if (hRA.equals("1")) {
                    String hRC = jsonObject.getString("hRC");
                    isOver.set(true);
                    handleError(null, hRC, null);
                    return;
                } else if (hRA.equals("10100")) {
                    // 远程登录
                    SdkCore.getInstance().logout();
                    isOver.set(true);
                    // Logout runs before handleError, so the callback already sees a logged-out
                    // state.
                    handleError(new Throwable(), hRA, hRD);
                    ListenerRegistry.getInstance().onUserDiffLogin();
                    return;
                } else if (hRA.equals("10184")) {
                    // 用户过期
                    SdkCore.getInstance().logout();
                    isOver.set(true);
                    handleError(new Throwable(), hRA, hRD);
                    ListenerRegistry.getInstance().onUserOverdue();
                    return;
                } else {
                    isOver.set(true);
                    // Any other code, for example hRA "10178", gives handleError(throwable,
                    // "10178", hRD).
                    handleError(new Throwable(), hRA, hRD);
                }
            } else {
                // 响应内容为空，按ERROR_105处理
                isOver.set(true);
                handleError(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If handleError itself threw after isOver was set, no ERROR_100 follows.
            if (!isOver.get()) {
                handleError(new Throwable(), Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        LogUtil.d("RequestRetryCallback", StringUtil.builder("Request retry count").append(remainingRetries).toString());
        // remaining -1; if remaining left > 0 retry else task won't run again
        if (remainingRetries-- > 0) {
            // Each retry runs after retryDelayMs, which is 3000 ms, on the shared timer.
            retryTimer.schedule(new CallRetryTask(this, call), retryDelayMs);
        } else {
            retryTimer.cancel();
            super.onFailure(call, t);
        }
    }
}
