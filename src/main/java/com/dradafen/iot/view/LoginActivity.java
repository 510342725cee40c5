/*
 * Runs the login screen. It restores a saved account, and its password when remembered, lets the
 * user sign in only after the consent box is ticked, and posts the credentials encrypted to the
 * REST login endpoint. A good REST reply stores the session in ZkApp, sets the push alias and
 * posts LoginEvent, then signs the same account into the IoT SDK through loginSdk. Only that SDK
 * success saves the account, remember flag and password, and opens MainActivity. The isRemember
 * field is shared by the restore code and the password listener, and EventBus messages can close
 * the screen or change the country.
 */
package com.dradafen.iot.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.manridy.applib.utils.InputUtils;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.MMKVUtils;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.CountrySelectedActivity;
import com.dradafen.iot.view.my.FindPwdActivity;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.syvevan.ZkApp;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.User;
import com.syvevan.event.LoginEvent;
import com.syvevan.ui.activity.BrowserActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are filled by ButterKnife.bind in initView through
 * LoginActivity_ViewBinding, so nothing may read them before initView has run.
 */
public class LoginActivity extends BaseActionActivity {

    @BindView(R.id.set_account)
    SuperEditText setAccount;
    @BindView(R.id.set_pwd)
    SuperEditText setPwd;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.rl_country)
    View rlCountry;

    @BindView(R.id.cb_rememb)
    CheckBox cbRememb;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_privacy_clause)
    TextView tvPrivacyClause;
    @BindView(R.id.cb_privacy_clause)
    CheckBox cbPrivacyClause;

    /**
     * Is true while the password box holds a password restored from storage. The password listener
     * checks it so that the first edit or visibility toggle empties the box instead of changing
     * the restored text.
     */
    boolean isRemember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBlackStatusBar();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_iot);
        ButterKnife.bind(this);
        // Shows the app version name with a "v " prefix, for example "v 2.3.1".
        tvVersion.setText("v " + AppUtils.getAppVersionName());
        registerEventBus();
        initBlackStatusBar();
        // The Nvc variant hides the country row and the remember checkbox, but doLogin still reads
        // the hidden checkbox's checked state. Both branches apply the same setInputFilter(32) to
        // the account box.
        if (AppHelper.isNvcApp()) {
            rlCountry.setVisibility(View.GONE);
            cbRememb.setVisibility(View.GONE);
            setAccount.setInputFilter(32);
        } else {
            setAccount.setInputFilter(32);
        }
    }

    @Override
    protected void initVariables() {
        if (BrandType.SYKJ.getName().equals("SYKJ")) {
            AppHelper.initCountry(tvCountry);
        }
        // Builds the consent line with two clickable spans that open the bundled user agreement
        // and privacy policy HTML assets in BrowserActivity. Both links are drawn in a fixed blue
        // with no underline.
        SpanUtils.with(tvPrivacyClause)
                .append("请阅读并同意")
                .append("用户协议")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mContext, BrowserActivity.class);
                        intent.putExtra("title", "用户协议");
                        intent.putExtra("url", "file:///android_asset/京造智能_files/用户协议.html");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#5797ff"));
                        ds.setUnderlineText(false);
                    }
                })
                .append("和")
                .append("隐私政策")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mContext, BrowserActivity.class);
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("url", "file:///android_asset/京造智能_files/隐私政策.html");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#5797ff"));
                        ds.setUnderlineText(false);
                    }
                })
                .create();
        // Without LinkMovementMethod the ClickableSpans would get no taps, and the transparent
        // highlight removes the tint on press.
        tvPrivacyClause.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyClause.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Runs after the spans are built, so the saved account is filled in last.
        initAccount();
    }


    /**
     * Restores the last account that loginSdk stored, then restores its password only if that
     * account's remember flag is true and the stored password is not empty. It is also run again
     * for event 22027 after the country changes.
     */
    private void initAccount() {
        String account = (String) SPUtil.get(App.getApp(), CacheKeys.getUserAccountCacheKey(), "");
        LogUtil.d(TAG, "initAccount() called account=" + account + " CacheKeys.getUserAccountCacheKey()=" + CacheKeys.getUserAccountCacheKey());
        if (account != null && !account.isEmpty()) {
            setAccount.setEditText(account);
            // The password is read from the MMKV store named "secret_mmkv_key" and the remember
            // flag from SPUtil, both keyed per account. An account saved with remember false has
            // an empty password there, so the box is emptied.
            String pwd = (String) MMKVUtils.getValue("secret_mmkv_key",CacheKeys.getLoginSecretCacheKey(account),"");
            isRemember = (boolean) SPUtil.get(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), false);
            if (!TextUtils.isEmpty(pwd) && isRemember) {
                setPwd.setEditText(pwd);
            } else {
                setPwd.setEditText("");
            }
            isRemember = (boolean) SPUtil.get(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), false);
        } else {
            // With no saved account, both boxes are emptied.
            setAccount.setEditText("");
            setPwd.setEditText("");
        }
        setAccount.setSelection();
        setAccount.setInputFilter(32);
        // The Nvc variant puts the email-address input type on the password box, and the others
        // put it on the account box.
        if (AppHelper.isNvcApp()) {
            setPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            setAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }

    @Override
    protected void initListener() {
        setAccount.setOnTextEditListener(getAccountOnTextEditListener());
        setPwd.setOnTextEditListener(getPasswordOnTextEditListener());

        btLogin.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                // This is the consent gate: while the box is unticked, no request is sent and only
                // a toast is shown.
                if (!cbPrivacyClause.isChecked()) {
                    ToastUtils.showShort("登录前请阅读并同意隐私政策和用户协议");
                    return;
                }
                doLogin(v);
            }
        });


        tvForget.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                startActivity(FindPwdActivity.class);
            }
        });
        btRegister.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                startActivity(RegisterActivity.class);
            }
        });

        // A tap on the root layout hides the soft keyboard.
        findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(LoginActivity.this);
            }
        });

        /**
         * 选择国家
         */
        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current region code under "select" so the chooser can mark it.
                Intent intent = new Intent(LoginActivity.this, CountrySelectedActivity.class);
                intent.putExtra("select", AppHelper.getCurrentRegionCode());
                startActivity(intent);
            }
        });
    }

    /**
     * Each time the account text settles, looks up that account's stored password and remember
     * flag under the same rules as initAccount. A match fills the password box, and any other
     * result empties it.
     */
    private SuperEditText.OnTextEditListener getAccountOnTextEditListener() {
        return new SuperEditText.OnTextEditListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String account = s.toString();
                if (!TextUtils.isEmpty(account)) {
                    String pwd = (String) MMKVUtils.getValue("secret_mmkv_key",CacheKeys.getLoginSecretCacheKey(account),"");
                    if (!TextUtils.isEmpty(pwd) && (boolean) SPUtil.get(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), false)) {
                        if (setPwd.isLook())
                            setPwd.setPasswordVisible();
                        setPwd.setEditText(pwd);
                        // Set after the box is filled, so the password listener will treat this
                        // text as restored and clear it on the first edit.
                        isRemember = (boolean) SPUtil.get(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), false);
                    } else {
                        setPwd.setEditText("");
                    }
                } else {
                    // An empty account also empties the password, so no password is left without
                    // its account.
                    setPwd.setEditText("");
                    setAccount.setSelection();
                }
            }

            @Override
            public void onTextVisibleChanged(boolean visible) {

            }
        };
    }

    /**
     * Clears a restored password as soon as the user starts typing or toggles visibility while
     * isRemember is true. In beforeTextChanged the flag is dropped before setEditText, so a text
     * change caused by that call does not enter the branch again.
     */
    private SuperEditText.OnTextEditListener getPasswordOnTextEditListener() {
        return new SuperEditText.OnTextEditListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (isRemember) {
                    isRemember = false;
                    setPwd.setEditText("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextVisibleChanged(boolean visible) {
                LogUtil.d(TAG, "getPasswordOnTextEditListener onTextVisibleChanged() called with: visible = [" + visible + "]" + "isRemember=[" + isRemember + "]");
                if (isRemember) {
                    setPwd.setEditText("");
                    isRemember = false;
                }
            }
        };
    }


    /**
     * Sends the login request. The account and password go into a JSON object, which is padded to
     * a multiple of 16 bytes, encrypted with AES and sent as Base64 text under "body" to
     * POST_LOGIN.
     */
    private void doLogin(View view) {
        // The account is trimmed but the password is not, so spaces typed in a password are kept.
        String account = setAccount.getEditText().trim();
        String password = setPwd.getEditText();

        // A true result from checkPasswordFormat stops the login before the progress dialog
        // appears.
        if (checkPasswordFormat(password)) return;
        showProgress(getString(R.string.global_tip_login_now));

        // LinkedHashMap iterates in insertion order, so "phone" is put before "password".
        Map<String, String> map = new LinkedHashMap<>();
        map.put("phone", account);
        map.put("password", password);

        JSONObject body = new JSONObject();
        JSONObject params = new JSONObject(map);

        // PKCS#7-style padding, since the cipher below runs without padding
        StringBuilder sb = new StringBuilder(params.toString());
        // The size is worked out from the byte length and not the char count. For example, a
        // 37-byte JSON gives 37 % 16 = 5, so 11 chars of value 11 are added, making 48 bytes.
        // Values 1 to 16 are ASCII, so each one adds one byte under UTF-8.
        int paddingSize = (16 - (ConvertUtils.string2Bytes(sb.toString()).length % 16));
        if (paddingSize == 0) {
            paddingSize = 16;
        }
        for (int i = 0; i < paddingSize; i++) {
            sb.append((char) paddingSize);
        }
        // NoPadding needs input whose length is a multiple of 16, which the loop above ensures.
        // ECB uses no IV, which is why null is passed.
        byte[] bytes = EncryptUtils.encryptAES2Base64(ConvertUtils.string2Bytes(sb.toString()), ConvertUtils.string2Bytes("REPLACE_WITH_32_BYTE_AES_KEY_XXX"), "AES/ECB/NoPadding", null);
        String data = ConvertUtils.bytes2String(bytes);
        try {
            body.put("body", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Saves the account under "account" in the default SPUtils store before the request,
        // whatever the result. This is apart from the per-account keys that loginSdk writes.
        SPUtils.getInstance().put("account", account);
        // Tagging the request with this activity lets OkGo cancel it by that tag.
        OkGo.<String>post(NetworkPort.POST_LOGIN)
                .tag(this)
                .upJson(body)
                .execute(new MessageCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 goes on to parse the reply, and any other code leaves the
                        // screen as it is.
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            // The reply must hold profile, token, expires_in and superuser_token,
                            // because each is read with a chained get and no check for absence.
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            JsonObject profileObject = jsonObject.get("profile").getAsJsonObject();
                            String token = jsonObject.get("token").getAsString();
                            long expiresTime = jsonObject.get("expires_in").getAsLong();
                            String superuserToken = jsonObject.get("superuser_token").getAsString();
                            User user = new Gson().fromJson(profileObject, User.class);
                            // expires_in is read as hours. For example, 720 gives now + 720 ×
                            // 3,600,000 ms, which is about 30 days from now.
                            ZkApp.updateAccountInfo(user, token, superuserToken, System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(expiresTime, TimeConstants.HOUR));
                            // The push alias is set to the user id with sequence 0, and loginSdk's
                            // onError deletes it again.
                            JPushInterface.setAlias(LoginActivity.this, 0, user.getId());
                            EventBus.getDefault().post(new LoginEvent());
                            // The REST session is committed before the SDK login, and loginSdk
                            // rolls it back on failure. The screen closes only when the SDK login
                            // succeeds.
                            loginSdk(account, password, cbRememb.isChecked(), () -> {
                                startActivity(new Intent(mContext, MainActivity.class));
                                finish();
                            });
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after success or failure, so the progress dialog is
                        // always dismissed.
                        dismissProgress();
                    }
                });
    }


    /**
     * The homes and devices live in the IoT cloud: the same account signs in there too, then the
     * next step (the main screen) runs. The login flag and account are kept as RegisterActivity keeps
     * them. The REST sign-ins of com.syvevan.ui join here too; a WeChat sign-in (no password) signs
     * in with the SDK's third-party sign-in, the REST session vouching for the account.
     */
    public static void loginSdk(String account, String password, boolean remember, Runnable then) {
        // On success it writes, in this order, the login flag, the account, the per-account
        // remember flag and the password, then runs the continuation.
        ResultCallBack<UserModel> callBack = new ResultCallBack<UserModel>() {
            @Override
            public void onSuccess(UserModel userModel) {
                SPUtil.put(App.getApp(), CacheKeys.getLoginSuccessKey(), true);
                SPUtil.put(App.getApp(), CacheKeys.getUserAccountCacheKey(), account);
                SPUtil.put(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), remember);
                if (remember) {
                    // Storing "" when remember is off overwrites any password saved earlier, so
                    // initAccount and the account listener find nothing to restore.
                    MMKVUtils.putWithKeyValue("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account), password);
                } else {
                    MMKVUtils.putWithKeyValue("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account), "");
                }
                // The continuation runs only on success, so after an error the caller stays on its
                // current screen.
                then.run();
            }

            @Override
            public void onError(String errorCode, String error) {
                // the REST session and the push alias of the sign-in go too: no half signed-in start
                ZkApp.clearAccountInfo();
                JPushInterface.deleteAlias(App.getApp(), 0);
                AppHelper.processNetworkError(errorCode, error);
            }
        };
        // A null password selects the third-party path, which reads the token and user name held
        // in ZkApp, so the REST session must already be stored.
        if (password == null) {
            SYSdk.getUserInstance().ThirdPartyLogin(account, ZkApp.sAccountToken, ZkApp.sUserName, callBack);
        } else {
            // A password login also passes the SDK resource manager's current country code.
            SYSdk.getUserInstance().login(account, password, SYSdk.getResourceManager().getCurrentCountryCode(), callBack);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the login screen
        // stays under it.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called");

    }

    /**
     * Receives EventBus messages on the main thread; the subscription is registered in initView.
     * Code 123456 closes the screen and 22026 passes the event to AppHelper.initCountryWithEvent.
     * Code 22027 shows event.msg as the country and reloads the saved account and password.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventMsgObject event) {
        switch (event.what) {
            case 123456:
                finish();
                break;
            case 22026:
                AppHelper.initCountryWithEvent(tvCountry, event);
                break;
            case 22027:
                tvCountry.setText(event.msg);
                initAccount();
                break;
        }
    }


}
