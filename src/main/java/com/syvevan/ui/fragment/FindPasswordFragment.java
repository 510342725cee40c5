/*
 * Drives a password reset by phone. checkPhone asks the server whether the number is free; a
 * registered number starts the 60-second resend countdown and requests a code. voiceCode does the
 * same without that check and asks for a voice call. A successful code request stores the captcha
 * key, which reset sends with the phone, new password and typed code once checkReset passes. The
 * countdown runs as mHandler messages, and mTicket, set from outside via setTicket, goes with the
 * next code request and is then cleared.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.ui.activity.UserActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class FindPasswordFragment extends BaseEditFragment {

    /**
     * Seconds left on the resend button; case 2 decrements it and case 3 puts it back to 60.
     */
    private int countdown = 60;
    /**
     * Set only when a code request succeeds without image_captcha_required; checkReset refuses to
     * reset while it is empty.
     */
    private String mCaptchaKey = "";
    private String mTicket = "";

    EditText mPhoneNumber;
    EditText mPassword;
    CheckBox mShowPwd;
    EditText mCode;
    TextView mSendCode;
    View mVoiceCode;

    /**
     * When true, the next code request adds type voice. It is cleared on a request error and when
     * the countdown ends.
     */
    public boolean isVoiceCode = false;
    // 1: start the countdown, 2: one tick per second, 3: countdown finished
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mSendCode.setEnabled(false);
                    mSendCode.setText("60s");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_grey));
                    mVoiceCode.setEnabled(false);
                    mHandler.sendEmptyMessage(2);
                    break;
                case 2:
                    // Pre-decrement: the first tick, sent at once from case 1, shows 59s. Ticks
                    // follow every 1000 ms until countdown reaches 0 and 0s is shown, about 59
                    // seconds in, and case 3 then fires immediately.
                    mSendCode.setText(String.format(Locale.getDefault(), "%ds", --countdown));
                    if (countdown > 0) {
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // Resetting to 60 here lets the next case 1 start a full countdown; the voice
                    // option is shown again and voice mode is turned off.
                    countdown = 60;
                    mSendCode.setText("重新发送");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
                    mSendCode.setEnabled(true);
                    mVoiceCode.setEnabled(true);
                    isVoiceCode = false;
                    mVoiceCode.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    });

    public static FindPasswordFragment newInstance() {
        Bundle args = new Bundle();

        FindPasswordFragment fragment = new FindPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_find_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        mShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Changing the input type moves the cursor to the start, so each branch puts
                    // it back at the end of the text.
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * The view argument is re-enabled when the number turns out unregistered or the request fails.
     * On the registered path it is left as is, and the countdown takes over mSendCode.
     */
    public void checkPhone(final TextView view) {
        String phone = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号输入有误");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> postRequest = OkGo.<String>post(NetworkPort.POST_CHECK_PHONE)
                .tag(this)
                .upJson(jsonObject);
        postRequest.execute(new MessageCallback(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    JsonElement jsonElement = new JsonParser().parse(response.body());
                    if (jsonElement.isJsonNull()) {
                        ToastUtils.showShort("服务器返回数据错误");
                        return;
                    }
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    // available true means no account uses this number, so there is nothing to
                    // reset.
                    if (jsonObject.get("available").getAsBoolean()) {
                        ToastUtils.showShort("该手机号尚未注册");
                        view.setEnabled(true);
                    } else {
                        mHandler.sendEmptyMessage(1);
                        getValidateCode();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.setEnabled(true);
            }
        });
    }

    public void getValidateCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mPhoneNumber.getText().toString());
        params.put("action", "reset-password");
        params.put("ticket", mTicket);
        // type is added only in voice mode, which voiceCode sets before calling here.
        if (isVoiceCode) {
            params.put("type", "voice");
        }
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> postRequest = OkGo.<String>post(NetworkPort.POST_GET_SMS)
                .tag(this)
                .upJson(jsonObject);
        postRequest.execute(new MessageCallback(mContext) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mProgressDialog.setMessage("正在请求验证码...");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    // The success toast is shown before the body is checked, so it appears even
                    // when no key is stored below.
                    ToastUtils.showShort("验证码请求成功");
                    JsonElement jsonElement = new JsonParser().parse(response.body());
                    if (jsonElement.isJsonNull()) {
                        ToastUtils.showShort("服务器返回数据错误");
                        return;
                    }
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    // If the server asks for an image captcha, no key is kept and checkReset keeps
                    // blocking the reset.
                    if (!jsonObject.get("image_captcha_required").getAsBoolean()) {
                        if (isVoiceCode) {
                            new MaterialDialog.Builder(mContext)
                                    .title("语音验证")
                                    .content("请注意接听电话，我们将通过电话告知您语音验证码")
                                    .positiveText("确定")
                                    .show();
                        }
                        mCaptchaKey = jsonObject.get("key").getAsString();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Dropping voice mode means a retry from checkPhone asks for a normal code.
                isVoiceCode = false;
            }

            @Override
            public void onFinish() {
                // The ticket is spent after one request, whatever the outcome; setTicket must be
                // called again before another one is sent.
                mTicket = "";
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * The key from the last code request goes with the typed code. On success the host is cast to
     * UserActivity to switch to login, so this fragment must sit in that activity.
     */
    public void reset() {
        if (!checkReset()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mPhoneNumber.getText().toString());
        params.put("password", mPassword.getText().toString());
        params.put("captcha_key", mCaptchaKey);
        params.put("captcha_code", mCode.getText().toString());
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> postRequest = OkGo.<String>post(NetworkPort.POST_RESET_PASSWORD)
                .tag(this)
                .upJson(jsonObject);
        postRequest.execute(new MessageCallback(mContext) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mProgressDialog.setMessage("正在重置密码...");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    JsonElement jsonElement = new JsonParser().parse(response.body());
                    if (jsonElement.isJsonNull()) {
                        ToastUtils.showShort("服务器返回数据错误");
                        return;
                    }
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    if (jsonObject.get("success").getAsBoolean()) {
                        ToastUtils.showShort("密码重置成功");
                        ((UserActivity) mContext).showLogin();
                    } else {
                        ToastUtils.showShort("密码重置失败");
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Unlike checkPhone, this skips the registration check. Voice mode is set before the request
     * so that its type parameter is included.
     */
    public void voiceCode() {
        String phone = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号输入有误");
            return;
        }
        isVoiceCode = true;
        mHandler.sendEmptyMessage(1);
        getValidateCode();
    }

    /**
     * Checks run in order, and only the first failure is toasted.
     */
    private boolean checkReset() {
        String phone = mPhoneNumber.getText().toString();
        String password = mPassword.getText().toString();
        String code = mCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号格式有误");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return false;
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showShort("密码必须大于6位且小于16位");
            return false;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return false;
        } else if (TextUtils.isEmpty(mCaptchaKey)) {
            ToastUtils.showShort("未获取验证码信息");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The ticket is sent with the next code request only.
     */
    public void setTicket(String ticket) {
        this.mTicket = ticket;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending ticks stops the countdown from touching views after they are gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
