package app.oss;

import app.net.api.HttpManager;
import app.sdk.SdkCore;
import app.util.SpUtil;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.dradafen.smart.bean.result.OssInfo;
import com.dradafen.smart.common.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

/**
 * OSS 上传管理单例，负责 OSS 临时凭证的获取、缓存、刷新与客户端初始化。
 * <p>
 * 英文
 * OSS upload management singleton, responsible for obtaining, caching, refreshing,
 * and initializing OSS temporary credentials.
 */
public class OssManager {
    /**
     * Volatile for the double-checked lock in getInstance.
     */
    public static volatile OssManager INSTANCE;

    public OssInfo ossInfo;
    public OSS client;

    //请求网络 token
    public Call<String> tokenCall;
    /**
     * True while a token fetch is in flight. It is set before the call and cleared by the
     * callbacks, which keeps requestToken from starting duplicate fetches.
     */
    public AtomicBoolean requesting = new AtomicBoolean(false);

    public OssManager() {
        // 初始化时，首先尝试从本地缓存中读取 OSS 临时令牌信息。
        String json = (String) SpUtil.getValue(SpUtil.appContext, "DATA_USER_OSS_TOKEN", "");
        // 创建一个回调实例，用于重置请求标志。
        ResetRequestingCallback callback = new ResetRequestingCallback(this);
        // 如果本地缓存中有数据
        if (!TextUtils.isEmpty(json)) {
            // 将 JSON 字符串解析为 OssInfo 对象。
            OssInfo info = new Gson().fromJson(json, new OssInfoTypeToken(this).getType());
            // 判断缓存中的令牌是否未过期。
            if (info != null && info.getOvertime() > System.currentTimeMillis()) {
                // 如果令牌有效，则记录信息并使用该令牌初始化 OSS 客户端。
                LogUtil.i("OSSManager", "initOssFromCache overtime=[" + info.getOvertime() + "]");
                // A cached token is reused only while its overtime is later than
                // System.currentTimeMillis(). Expired entries are removed from storage.
                initOss(info);
                // Returning here leaves requesting false.
                return;
            } else {
                // 如果令牌无效或已过期，则从缓存中删除，准备重新获取。
                SpUtil.remove("DATA_USER_OSS_TOKEN");
            }
        }
        // 如果本地没有有效的缓存令牌，则标记为“正在请求”并发起新的请求来获取令牌。
        requesting.set(true);
        // This callback only clears requesting; it does not call initOss.
        HttpManager.getInstance().fetchStatus(callback);
    }

    /**
     * 使用临时凭证初始化 OSS 客户端。
     */
    public void initOss(OssInfo ossInfo) {
        // ossInfo is set before the client exists. requestToken can therefore report a valid token
        // while getClient() is still null.
        this.ossInfo = ossInfo;
        LogUtil.i("OSSManager", "开始初始化 initOss");
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossInfo.getAccessKeyId(),
                ossInfo.getSecretKeyId(),
                ossInfo.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 連接超時15秒
        conf.setSocketTimeout(15 * 1000); // SOCKET超時15秒
        conf.setMaxConcurrentRequest(5); // 最大並發請求數5個
        conf.setMaxErrorRetry(2); // 失敗後最大重試次數2次
        // Client creation runs on the thread pool, so initOss returns before the client is set.
        SdkCore.getInstance().threadPool.execute(new OssClientInitTask(this, ossInfo, credentialProvider));
    }

    /**
     * The first call may start a token fetch or a background client initialisation from the
     * constructor.
     */
    public static OssManager getInstance() {
        if (INSTANCE == null) {
            synchronized (OssManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OssManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 请求 OSS 临时令牌（Token）。
     * 如果当前已有有效的令牌缓存，直接返回成功。
     * 否则，发起请求来获取新的临时令牌。
     * 请求过程中，若已有请求在进行中，则不会重复发起请求。
     * <p>
     * 英文
     * Request OSS temporary token (Token).
     * If there is already a valid cached token, return success directly.
     * Otherwise, initiate a request to obtain a new temporary token.
     * During the request process, if a request is already in progress, a new request will not be initiated.
     *
     * @param callback 回调接口，用于处理请求结果
     */
    public void requestToken(TokenCallback callback) {
        String msg;
        // 判断当前是否已经有未过期的令牌
        if (ossInfo == null || ossInfo.getOvertime() < System.currentTimeMillis()) {
            // 如果令牌无效或已过期，判断是否需要重新请求
            LogUtil.i("OSSManager", "当前oss token失效，判断是否需要请求新的");
            // When a fetch is already in flight, the caller is not told of success, since no
            // valid token exists yet.
            if (!requesting.get()) {
                // 如果当前没有正在请求的令牌请求，则发起新的请求
                SpUtil.remove("DATA_USER_OSS_TOKEN");
                // The flag is set before the call, so a second caller arriving in the meantime
                // takes the else branch.
                requesting.set(true);
                // The caller's callback is invoked only from TokenRefreshCallback, on success or
                // error.
                tokenCall = HttpManager.getInstance().fetchStatus(new TokenRefreshCallback(this, callback));
                LogUtil.i("OSSManager", "当前未请求,开始请求oss数据");
                // Returning here keeps callback from also being called synchronously below.
                return;
            } else {
                msg = "当前已在请求中...,不请求oss token";
                LogUtil.i("OSSManager", msg);
                return;
            }
        } else {
            msg = "当前oss token还在有效期，直接回调成功";
        }

        LogUtil.i("OSSManager", msg);
        // Reached only when the token is still valid.
        callback.onSuccess();
    }

    public OSS getClient() {
        return client;
    }

    /**
     * Token 请求回调接口。
     * <p>
     * 英文
     * Token request callback interface.
     */
    public interface TokenCallback {
        /**
         * 令牌可用时回调
         */
        void onSuccess();

        /**
         * 令牌请求失败时回调
         */
        void onError(String code, String error);
    }
}
