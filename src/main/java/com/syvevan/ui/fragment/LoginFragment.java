/*
 * Runs the phone-and-password login screen and a WeChat login path, and both end in the same
 * account setup. login checks the inputs with checkLogin and posts them as JSON. On a 200 reply it
 * parses the token and profile, stores them through ZkApp, sets the push alias and posts a
 * LoginEvent before loginSdk opens MainActivity. wxLogin only sends an auth request to the WeChat
 * app, and wxLoginEvent later exchanges a code delivered by a WXLoginEvent on the EventBus, which
 * is why the fragment registers in onCreate and unregisters in onDestroy. As a TextWatcher on both
 * fields, it restyles the login button as the fields fill or empty.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.AppUtils;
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
import com.dradafen.iot.view.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.User;
import com.syvevan.event.LoginEvent;
import com.syvevan.event.WXLoginEvent;
import com.syvevan.ui.activity.UserActivity;
import com.syvevan.ui.activity.WXLoginBindingActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登录页面
 *
 */
public class LoginFragment extends BaseEditFragment implements TextWatcher {
    /**
     * These view fields are assigned by LoginFragment_ViewBinding and set back to null by its
     * unbind, so they are usable only between those two calls.
     */
    TextView mVersionName;

    EditText mPassword;
    EditText mPhone;
    Button mLogin;
    TextView mRegister;
    CheckBox mShowPwd;

    /**
     * The arguments bundle stays empty, and nothing in this class reads it.
     */
    public static LoginFragment newInstance() {

        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check prevents a second
        // registration. Registration is what lets wxLoginEvent receive the WeChat code.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering WXLoginEvent to a destroyed fragment and
        // from keeping a reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void initViews() {
        SpannableString registerString = new SpannableString("还没有帐号？注册");
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#5797ff"));
        // The string has 8 characters, so the span runs from index 6 to 8 and colors only the last
        // two characters, 注册, blue.
        registerString.setSpan(greenSpan, 6, registerString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRegister.setText(registerString);
        // Both branches keep TYPE_CLASS_TEXT and only switch the variation between a visible and a
        // hidden password, then move the cursor to the end of the current text.
        mShowPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                mPassword.setSelection(mPassword.getText().length());
            } else {
                mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                mPassword.setSelection(mPassword.getText().length());
            }

        });
        // Both fields share this fragment as their watcher, so afterTextChanged re-checks both
        // whenever either one changes.
        mPhone.addTextChangedListener(this);
        mPassword.addTextChangedListener(this);
        String appVersionName = AppUtils.getAppVersionName();
        // The label is "v" followed by the version name, for example v1.2.0.
        mVersionName.setText("v" + appVersionName);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
    }

    public void signUp() {
        ((UserActivity) mContext).showSignUp();
    }

    public void findPassword() {
        ((UserActivity) mContext).showFindPassword();
    }

    public void login() {

        // checkLogin already shows a toast for the first failed check, so nothing more is reported
        // here.
        if (!checkLogin()) {
            return;
        }
        String phone = this.mPhone.getText().toString();
        String password = this.mPassword.getText().toString();
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("phone", phone);
        requestBody.put("password", password);
        // The map becomes a JSON object with the keys phone and password, which is sent as the
        // request body.
        org.json.JSONObject jsonObject = new org.json.JSONObject(requestBody);
        OkGo.<String>post(NetworkPort.POST_LOGIN)
                .tag(this)
                .upJson(jsonObject)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog is shown when the request starts and dismissed in onFinish,
                        // which runs after both success and failure.
                        mProgressDialog.setMessage("正在登录...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only status 200 is handled, and any other code leads to no further
                        // action in this method.
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            // Only a JSON null body is caught here, and the four fields read below
                            // are all expected to be present in the object.
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject content = jsonElement.getAsJsonObject();
                            JsonObject profile = content.get("profile").getAsJsonObject();
                            String token = content.get("token").getAsString();
                            long expiresIn = content.get("expires_in").getAsLong();
                            String superuserToken = content.get("superuser_token").getAsString();

                            User user = new Gson().fromJson(profile, User.class);
                            // expires_in is read as hours: a value of 24 becomes 24 × 3,600,000 =
                            // 86,400,000 ms, which is added to the current time to give the
                            // absolute expiry instant stored with the account.
                            long expiresInMillis = System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(expiresIn, TimeConstants.HOUR);
                            ZkApp.updateAccountInfo(user, token, superuserToken, expiresInMillis);
                            // The user id becomes the JPush alias, with 0 passed as the sequence
                            // number.
                            JPushInterface.setAlias(mContext, 0, user.getId());

                            // LoginEvent is posted before the SDK login, so subscribers hear of
                            // the login even though MainActivity opens only when loginSdk calls
                            // back.
                            EventBus.getDefault().post(new LoginEvent());
                            // loginSdk receives the same phone and password that were just sent,
                            // and its callback starts MainActivity and finishes the host activity.
                            com.dradafen.iot.view.LoginActivity.loginSdk(phone, password, false, () -> {
                                mContext.startActivity(new Intent(mContext, MainActivity.class));
                                mContext.finish();
                            });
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
     * Only sends the auth request, or shows a toast when WeChat is not installed. The login itself
     * continues in wxLoginEvent.
     */
    public void wxLogin() {
        IWXAPI wxApi = ZkApp.getInstance().getWXApi();
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for user-profile access, and state is a fixed marker that
            // WeChat returns with the response.
            req.scope = "snsapi_userinfo";
            req.state = "zerokey_social_login";
            wxApi.sendReq(req);
        } else {
            ToastUtils.showShort("未安装微信");
        }
    }

    /**
     * MAIN thread mode runs this handler on the UI thread, which it needs because it shows the
     * progress dialog and starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginEvent(WXLoginEvent event) {
        JsonObject body = new JsonObject();
        body.addProperty("grant_type", "weixin");
        // The code is sent with grant_type weixin, and the reply is parsed the same way as in
        // login.
        body.addProperty("code", event.code);
        OkGo.<String>post(NetworkPort.POST_SOCIAL_LOGIN)
                .tag(this)
                .upJson(body.toString())
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("微信登录中...");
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
                            JsonObject content = jsonElement.getAsJsonObject();
                            JsonObject profile = content.get("profile").getAsJsonObject();
                            String token = content.get("token").getAsString();
                            long expiresIn = content.get("expires_in").getAsLong();
                            String superuserToken = content.get("superuser_token").getAsString();

                            User user = new Gson().fromJson(profile, User.class);
                            long expiresInMillis = System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(expiresIn, TimeConstants.HOUR);
                            ZkApp.updateAccountInfo(user, token, superuserToken, expiresInMillis);
                            JPushInterface.setAlias(mContext, 0, user.getId());

                            // A user with a bound phone finishes the login through loginSdk, using
                            // the stored phone and a null password. Otherwise
                            // WXLoginBindingActivity opens with the User as an extra instead of
                            // the main screen.
                            if (user.isBindPhone()) {
                                EventBus.getDefault().post(new LoginEvent());
                                com.dradafen.iot.view.LoginActivity.loginSdk(user.getPhone(), null, false, () -> {
                                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                                    mContext.finish();
                                });
                            } else {
                                Intent intent = new Intent(mContext, WXLoginBindingActivity.class);
                                intent.putExtra("user", user);
                                mContext.startActivity(intent);
                                mContext.finish();
                            }


                        }
                    }

                    @Override
                    public void onFinish() {
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Runs four checks in order and stops at the first failure with a single toast: empty phone,
     * empty password, phone format, then length. Lengths from 6 to 16 inclusive pass, so a 6- or
     * 16-character password is accepted while 5 or 17 characters are rejected.
     */
    private boolean checkLogin() {
        String phone = this.mPhone.getText().toString();
        String password = this.mPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return false;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号格式有误");
            return false;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showShort("密码必须大于6位且小于16位");
            return false;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields non-empty gives the blue active style, and anything else gives grey. The
        // current text colour serves as the state flag, so the background and colour are set only
        // when the state actually changes.
        if (!TextUtils.isEmpty(mPhone.getText().toString()) && !TextUtils.isEmpty(mPassword.getText().toString())) {
            if (mLogin.getCurrentTextColor() != Color.parseColor("#ffffff")) {
                mLogin.setBackgroundResource(R.drawable.btn_blue_bg);
                mLogin.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            if (mLogin.getCurrentTextColor() != Color.parseColor("#666666")) {
                mLogin.setBackgroundResource(R.drawable.btn_grey_bg);
                mLogin.setTextColor(Color.parseColor("#666666"));
            }

        }
    }


    /**
     * 获取布局文件
     */
    @Override
    protected int getContentView() {
        return R.layout.fragment_login;
    }

}
