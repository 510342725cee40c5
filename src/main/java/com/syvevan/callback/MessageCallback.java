/*
 * OkGo string callback that signs each request before sending and turns error replies into user
 * feedback. A 401 with codes 101, 102 or 103 logs the user out once: it shows a dialog leading to
 * login, clears local account state and posts an ExitEvent. A shared flag suppresses repeats for
 * one second. Other error replies and transport failures become toasts unless the callback was
 * built with showError false.
 */
package com.syvevan.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.view.LoginActivity;
import com.syvevan.ZkApp;
import com.syvevan.entity.ErrorMessage;
import com.syvevan.event.ExitEvent;
import com.syvevan.utils.CRequest;
import com.syvevan.utils.LockExtraUtils;

import java.io.IOException;
import java.security.cert.CertificateException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class MessageCallback extends StringCallback {
    private Activity mContext;
    private boolean isShowError = true;

    public MessageCallback(Activity context) {
        mContext = context;
    }

    public MessageCallback(Activity context, boolean showError) {
        mContext = context;
        isShowError = showError;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // 计算请求签名并添加到请求头
        String signature = CRequest.getSignature(request);
        // This runs before the request is sent and adds the signature CRequest computes from it as
        // the X-Signature header.
        request.headers("X-Signature", signature);
    }

    @Override
    public void onSuccess(Response<String> response) {
        //获得返回数据
        if (response.code() != 200 && !TextUtils.isEmpty(response.body())) {
            Gson gson = new Gson();
            ErrorMessage errorMessage;
            try {
                errorMessage = gson.fromJson(response.body(), ErrorMessage.class);
            } catch (JsonSyntaxException e) {
                if (isShowError) {
                    ToastUtils.showShort("服务器返回数据错误");
                }
                return;
            }
            // A 401 with any other code, a null context, a logged-out account or the flag already
            // cleared is dropped silently.
            if (response.code() == 401) {
                // 退出登录错误
                if ((errorMessage.getCode() == 101 || errorMessage.getCode() == 102 || errorMessage.getCode() == 103)
                        && mContext != null && ZkApp.showLogout && ZkApp.isLogin()) {
                    // The flag is cleared first, so 401 replies in the next second skip the dialog
                    // and cleanup. Example: two rejected requests 200 ms apart give one dialog.
                    ZkApp.showLogout = false; // 防止弹出多个弹窗
                    if (!TextUtils.isEmpty(errorMessage.getMessage())) {
                        new MaterialDialog.Builder(mContext)
                                .content(errorMessage.getMessage())
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    }
                                })
                                .cancelable(false)
                                .show();
                    }
                    // Cleanup runs even when the message is empty and no dialog appeared. It
                    // covers the account, lock cache, the Authorization header shared by all OkGo
                    // requests and the push alias, then notifies subscribers.
                    ZkApp.clearAccountInfo();
                    // 清除缓存的数据
                    // 清除缓存
                    LockExtraUtils.getInstance(mContext).clear();
                    // 清除 OKGO 数据
                    OkGo.getInstance().getCommonHeaders().remove("Authorization");
                    // 清除别名
                    JPushInterface.deleteAlias(mContext, 0);
                    // 通知退出成功
                    EventBus.getDefault().post(new ExitEvent(errorMessage.getMessage()));
                    // 防止在连续请求时弹出多个弹窗
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ZkApp.showLogout = true;
                        }
                    }, 1000);
                }
            } else {
                // Other statuses show the server message after a fixed text replacement.
                if (isShowError && !TextUtils.isEmpty(errorMessage.getMessage())) {
                    ToastUtils.showShort(errorMessage.getMessage().replaceAll("乐开", "京造智能指纹锁"));
                }
            }
        }
    }

    @Override
    public void onError(final Response<String> response) {
        super.onError(response);
        if (isShowError) {
            // With no raw response, no HTTP reply arrived; a CertificateException cause gets its
            // own message.
            if (response.getRawResponse() == null) {
                if (response.getException().getCause() instanceof CertificateException) {
                    ToastUtils.showShort("证书异常，您可能连接了伪造的服务器，请更换网络后重试");
                } else {
                    ToastUtils.showShort("请检查网络连接是否正常");
                }
                return;
            }
            // Reading the body does I/O, so it runs on a new thread. A body that is not JSON is
            // shown as it is, and an empty one gets a generic failure message.
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    ResponseBody responseBody = response.getRawResponse().body();
                    String body = "";
                    if (responseBody != null) {
                        try {
                            body = responseBody.string();
                        } catch (IOException e) {
                            /* ignore */
                        }
                    }
                    if (!TextUtils.isEmpty(body)) {
                        Gson gson = new Gson();
                        try {
                            ErrorMessage errorMessage = gson.fromJson(body, ErrorMessage.class);
                            if (!TextUtils.isEmpty(errorMessage.getMessage())) {
                                ToastUtils.showShort(errorMessage.getMessage());
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(body);
                        }
                    } else {
                        ToastUtils.showShort("网络请求失败");
                    }
                }
            });
            thread.start();
        }
    }
}
