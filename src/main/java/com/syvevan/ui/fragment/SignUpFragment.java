/*
 * Runs a phone sign-up form: it checks that the number is free, requests an SMS or voice
 * verification code, counts down before another code may be requested, and submits phone, password
 * and code to create the account. checkPhoneAvailable or voiceCode starts the countdown through
 * mHandler and then calls getValidateCode. That call's response stores the captcha key in mKey,
 * and signUp refuses to send until mKey is set. After a successful sign-up the returned profile
 * and tokens are stored app-wide and a push alias is set. LoginActivity.loginSdk then runs with
 * the same credentials, and its callback shows UserActivity's complete-info step.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.User;
import com.syvevan.ui.activity.BrowserActivity;
import com.syvevan.ui.activity.UserActivity;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SignUpFragment extends BaseEditFragment {

    /**
     * Set by SignUpFragment_ViewBinding and cleared by its unbind.
     */
    EditText mPhoneNumber;
    EditText mPassword;
    EditText mCode;
    TextView mSendCode;
    TextView mClause;
    CheckBox mShowPwd;
    View mVoiceCode;

    /**
     * Seconds left before another code may be requested; message 2 decrements it and message 3
     * resets it to 60.
     */
    private int countdown = 60;

    /**
     * mKey is the captcha key from the last successful code request; checkSignUp requires it and
     * signUp sends it as captcha_key.
     */
    private String mKey = "";
    /**
     * Set from outside through setTicket, sent with the next code request, and cleared when that
     * request finishes either way.
     */
    private String mTicket = "";

    /**
     * When true, the code request asks for a voice call; voiceCode sets it, and it is cleared when
     * the countdown ends or the request fails.
     */
    public boolean isVoiceCode = false;

    /**
     * Drives the resend countdown on the main thread: message 1 locks both code buttons, 2 ticks
     * once a second, and 3 restores them. Example: message 1 shows 60s and posts 2 at once, which
     * shows 59s. Each later 2 shows one less a second apart, until 0s, when 3 resets countdown to
     * 60 and shows the resend text.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1: // 开始倒计时
                    mSendCode.setEnabled(false);
                    mSendCode.setText("60s");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_grey));
                    mVoiceCode.setEnabled(false);
                    mHandler.sendEmptyMessage(2);
                    break;
                case 2: // 倒计时
                    mSendCode.setText(String.format(Locale.getDefault(), "%ds", --countdown));
                    if (countdown > 0) {
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                    break;
                case 3: // 倒计时结束
                    countdown = 60;
                    mSendCode.setText("重新发送");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext,
                        R.color.text_color_blue));
                    mSendCode.setEnabled(true);

                    // The voice option is re-enabled and shown again with isVoiceCode reset, so
                    // the next plain resend asks for SMS.
                    mVoiceCode.setEnabled(true);
                    isVoiceCode = false;
                    mVoiceCode.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected int getContentView() {
        return R.layout.fragment_signup;
    }

    @Override
    protected void initViews() {
        // The span runs from index 9 to the end, covering the four characters after the space, so
        // only the clause name is colored.
        SpannableString spanString = new SpannableString("点击注册表示同意 隐私条款");
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#5797ff")), 9,
            spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mClause.setText(spanString);

        // Switches between two input types for shown and hidden password; the selection is then
        // set to the text length so the cursor stays after the text.
        mShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPassword.setInputType(0x00000091);
                    mPassword.setSelection(mPassword.getText().length());
                } else {
                    mPassword.setInputType(0x00000081);
                    mPassword.setSelection(mPassword.getText().length());
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Validates the number locally, then asks the server whether it is free; only an available
     * number starts the countdown and requests a code. view is the clicked send-code view,
     * re-enabled when the number is taken or the call fails.
     */
    public void checkPhoneAvailable(final TextView view) {
        final String phone = mPhoneNumber.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }

        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号输入有误");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        JSONObject object = new JSONObject(params);
        PostRequest<String> request = OkGo.<String>post(NetworkPort.POST_CHECK_PHONE)
            .tag(this);
        request.upJson(object).execute(new MessageCallback(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only a 200 response is parsed here; other codes leave the form unchanged in this
                // method.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(response.body());
                    // A body of JSON null is reported as a server data error instead of being
                    // read.
                    if (!element.isJsonNull()) {
                        JsonObject result = element.getAsJsonObject();
                        boolean available = result.get("available").getAsBoolean();
                        if (available) {
                            mHandler.sendEmptyMessage(1);
                            getValidateCode();
                        } else {
                            ToastUtils.showShort("该手机号已经注册");
                            view.setEnabled(true);
                        }
                    } else {
                        ToastUtils.showShort("服务器返回数据错误");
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

    /**
     * Builds the code request from the current phone text, the signup action, the pending ticket
     * (sent even when empty) and, for voice, a type field. The key in the reply is what signUp
     * later sends.
     */
    public void getValidateCode() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhoneNumber.getText().toString());
        params.put("action", "signup");
        params.put("ticket", mTicket);
        if (isVoiceCode) params.put("type", "voice");

        JSONObject object = new JSONObject(params);
        PostRequest<String> request = OkGo.<String>post(NetworkPort.POST_GET_SMS)
            .tag(this);
        request.upJson(object).execute(new MessageCallback(mContext) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mProgressDialog.setMessage("正在请求验证码...");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    ToastUtils.showShort("验证码请求成功");
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(response.body());
                    if (!element.isJsonNull()) {
                        JsonObject result = element.getAsJsonObject();
                        boolean imageCaptcha = result.get("image_captcha_required")
                            .getAsBoolean();
                        // When an image captcha is required, mKey is left unchanged, so
                        // checkSignUp still depends on a key from an earlier reply.
                        if (imageCaptcha) {
                            result.get("url").getAsString();
                        } else {
                            // For a voice request the user is told to expect a phone call carrying
                            // the code.
                            if (isVoiceCode) {
                                new MaterialDialog.Builder(mContext)
                                    .title("语音验证")
                                    .content("请注意接听电话，我们将通过电话告知您语音验证码")
                                    .positiveText("确定")
                                    .show();
                            }
                            // A later code request overwrites this key, so the code typed must
                            // match the most recent request.
                            mKey = result.get("key").getAsString();
                        }
                    } else {
                        ToastUtils.showShort("服务器返回数据错误");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Resets the voice flag so a failed voice request does not make the next request a
                // voice call.
                isVoiceCode = false;
            }

            @Override
            public void onFinish() {
                // The ticket is used for one request only, whatever its outcome.
                mTicket = "";
                mProgressDialog.dismiss();
            }
        });
    }

    public void setTicket(String ticket) {
        mTicket = ticket;
    }

    /**
     * Sends the sign-up only after checkSignUp passes; mKey must already come from an earlier code
     * request.
     */
    public void signUp() {
        if (!checkSignUp()) return;

        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhoneNumber.getText().toString());
        params.put("password", mPassword.getText().toString());
        params.put("captcha_key", mKey);
        params.put("captcha_code", mCode.getText().toString());

        JSONObject object = new JSONObject(params);
        PostRequest<String> request = OkGo.<String>post(NetworkPort.POST_SIGNUP)
            .tag(this);
        request.upJson(object).execute(new MessageCallback(mContext) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mProgressDialog.setMessage("注册中...");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(response.body());

                    if (!element.isJsonNull()) {
                        JsonObject result = element.getAsJsonObject();
                        JsonObject profileObject = result.get("profile").getAsJsonObject();
                        String token = result.get("token").getAsString();
                        // expires_in is multiplied by one hour in milliseconds and added to the
                        // current time to give an absolute expiry; e.g. 2 gives now plus 7,200,000
                        // ms.
                        long expiresIn = result.get("expires_in").getAsLong();
                        String superuserToken = result.get("superuser_token").getAsString();

                        Gson gson = new Gson();
                        User user = gson.fromJson(profileObject, User.class);

                        ZkApp.updateAccountInfo(user, token, superuserToken, System
                            .currentTimeMillis() + ConvertUtils.timeSpan2Millis(expiresIn, 1
                            * 60 * 60 * 1000));

                        // Registers the new user's id as the push alias, with sequence number 0.
                        JPushInterface.setAlias(mContext, 0, user.getId());

                        // Logs in with the same phone and password; the callback casts mContext to
                        // UserActivity, so this fragment must be hosted by that activity.
                        com.dradafen.iot.view.LoginActivity.loginSdk(mPhoneNumber.getText().toString(), mPassword.getText().toString(), false,
                                () -> ((UserActivity) mContext).showCompleteInfo());
                    } else {
                        ToastUtils.showShort("服务器返回数据错误");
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
     * Checks in order and stops at the first problem with one toast: phone present and
     * well-formed, password present and 6 to 16 characters, code present, and a captcha key
     * already received. Example: a 5-character password fails the length check before the code
     * field is looked at.
     */
    private boolean checkSignUp() {
        String phone = mPhoneNumber.getText().toString();
        String password = mPassword.getText().toString();
        String code = mCode.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        }

        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号格式有误");
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return false;
        }

        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showShort("密码必须大于6位且小于16位");
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return false;
        }

        if (TextUtils.isEmpty(mKey)) {
            ToastUtils.showShort("未获取验证码信息");
            return false;
        }

        return true;
    }

    public void viewAgreement() {
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.putExtra("title", "隐私条款");
        intent.putExtra("url", "http://app.example/privacy.html");
        startActivity(intent);
    }

    /**
     * Uses the same phone checks as checkPhoneAvailable but skips the availability call.
     */
    public void voiceCode() {
        String phone = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号输入有误");
            return;
        }
        // The flag must be set before getValidateCode, which reads it when building the request
        // and when deciding to show the call dialog.
        isVoiceCode = true;
        mHandler.sendEmptyMessage(1);
        getValidateCode();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending countdown messages are dropped so they cannot touch the views after the view is
        // destroyed; mHandler is then null.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static SignUpFragment newInstance() {

        Bundle args = new Bundle();
        SignUpFragment fragment = new SignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
