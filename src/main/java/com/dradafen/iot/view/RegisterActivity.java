/*
 * Runs the account sign-up screen. It binds the form views, sets input types and filters that
 * differ between the NVC app and other builds, builds the tappable agreement and privacy text, and
 * sends code and register requests through SYSdk. A successful code request starts a one-second
 * countdown on codeHandler that disables the code button until it ends. codeRun keeps a second
 * countdown from starting, and onDestroy drops any pending ticks. Register runs the form checks in
 * a fixed order and calls SYSdk only if all pass. The country label is updated from the SDK
 * callback and from EventBus events.
 */
package com.dradafen.iot.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manridy.applib.base.BaseHandler;
import com.manridy.applib.utils.InputUtils;
import com.manridy.applib.utils.LanguageUtils;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.CountrySelectedActivity;
import com.dradafen.iot.view.my.WebviewActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.UserModel;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

public class RegisterActivity extends BaseActionActivity {

    /**
     * These view fields are filled by RegisterActivity_ViewBinding when ButterKnife.bind runs.
     * They stay null before that call and after unbind, so every method that uses them relies on
     * initView having bound them first.
     */
    SuperEditText setAccount;
    SuperEditText setCode;
    SuperEditText setPwd;
    SuperEditText setPwdAffirm;
    Button btRegister;
    TextView tvProtocol;
    CheckBox mCbAgree;
    TextView mTvCantGetCode;
    TextView tvCountry;
    View rlCountry;

    /**
     * True while a countdown chain is queued on codeHandler. It is set right after the first
     * message is sent and cleared by the handler when the count reaches zero.
     */
    private boolean codeRun;



    /**
     * The %s is filled in onViewClicked with the value of LanguageUtils.getLanguage2, so one page
     * is chosen per language.
     */
    public static final String SYKJ_CODE_CN = "http://vendor-iot.example/code_%s.html";
    public static final String SYKJ_FREQUENCY_CN = "http://vendor-iot.example/judgment_wifi_frequency_%s.html";
    public static final String SYKJ_USER_AGREEMENT_CN = "http://vendor-iot.example/mesh_smart_user_agreement.html";
    public static final String SYKJ_PRIVACY_CN = "http://vendor-iot.example/mesh_smart_privacy.html";
    public static final String NVC_USER_AGREEMENT_CN = "http://partner-iot.example/partner_user_agreement.html";
    public static final String NVC_PRIVACY_CN = "http://partner-iot.example/partner_privacy.html";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding looks the views up
        // in the window's decor view. registerEventBus is what lets onEventMainThread receive
        // country events.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.reg_page_hint_register));
        initBlackStatusBar();
        registerEventBus();
        setRightMenuGone();

        // For the NVC app the country row is hidden and the register button starts with the
        // disabled background. editTextChange later switches it to the enabled background.
        if (AppHelper.isNvcApp()) {
            rlCountry.setVisibility(View.GONE);
            btRegister.setBackgroundResource(R.mipmap.sign_btn_in_dis);
        }

        // The country label is refreshed only when the resource list loads. Errors are ignored, so
        // the label keeps whatever value it already had.
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> countryResList) {
                AppHelper.initCountry(tvCountry);
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }

    @Override
    protected void initVariables() {
        // Both password fields get the same email-address text input type as each other, so they
        // accept the same characters.
        setPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setPwdAffirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        initProtocol();

        if (AppHelper.isNvcApp()) {
            // NVC accounts are numeric: the account field gets filter value 32 and a number
            // keyboard. All four fields get the listener that updates the register button
            // background.
            setAccount.setInputFilter(32);
            setAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
            editTextChange(setAccount);
            editTextChange(setCode);
            editTextChange(setPwd);
            editTextChange(setPwdAffirm);
        } else {
            // Other builds take a text account. setSingleLine(false) lets long input wrap instead
            // of scrolling on one line.
            setAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            setAccount.getEdContent().setSingleLine(false);

            if (BrandType.SYKJ.getName().equals("SYKJ")) {
                AppHelper.initCountry(tvCountry);
            }
        }
        setPwd.setInputFilter(new CustomInputFilter(16));
        setPwdAffirm.setInputFilter(new CustomInputFilter(16));

    }
    /**
     * onTextChanged shows the enabled background only when the edited field is non-empty and all
     * four trimmed fields are non-empty. It shows the disabled background whenever the edited
     * field becomes empty. If the edited field is non-empty but another field is still empty, the
     * background is left as it was.
     */
    public void editTextChange(SuperEditText editText){
        editText.setOnTextEditListener(new SuperEditText.OnTextEditListener() {
            @Override
            public void onTextVisibleChanged(boolean visible) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content=editText.getEditText().toString().trim();
                if(s.length()!=0&&!TextUtils.isEmpty(content)){
                    String account=setAccount.getEditText().trim();
                    String pwd=setPwd.getEditText().trim();
                    String code=setCode.getEditText().trim();
                    String affirm=setPwdAffirm.getEditText().trim();
                   if(!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(code)&&!TextUtils.isEmpty(affirm)){
                       btRegister.setBackgroundResource(R.mipmap.sign_btn_in);
                   }
                }else{
                    btRegister.setBackgroundResource(R.mipmap.sign_btn_in_dis);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    protected void initProtocol() {

        // Each clickable link covers its whole string, set with SPAN_EXCLUSIVE_EXCLUSIVE. That
        // way, the plain text appended later next to it does not take on the span.
        SpannableString agreementLink = new SpannableString(getString(R.string.text_protocol2));
        ClickableSpan agreementClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 用户协议
                if (!checkNetConnect(RegisterActivity.this)) {
                    return;
                }
                Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent.putExtra("title", getString(R.string.text_protocol_title));
                if ("SYKJ".equals(BrandType.NVC.getName())) {
                    intent.putExtra("url", NVC_USER_AGREEMENT_CN);
                } else {
                    intent.putExtra("url", SYKJ_USER_AGREEMENT_CN);
                    LogUtil.d(TAG, "onViewClicked() called with: url = [" + SYKJ_USER_AGREEMENT_CN + "]");
                }
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        };
        agreementLink.setSpan(agreementClick, 0, agreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyLink = new SpannableString(getString(R.string.text_protocol4));
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 隐私条款
                if (!checkNetConnect(RegisterActivity.this)) {
                    return;
                }
                Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent.putExtra("title", getString(R.string.text_private_title));
                if ("SYKJ".equals(BrandType.NVC.getName())) {
                    intent.putExtra("url", NVC_PRIVACY_CN);
                } else {
                    intent.putExtra("url", SYKJ_PRIVACY_CN);
                    LogUtil.d(TAG, "onViewClicked() called with: url = [" + SYKJ_PRIVACY_CN + "]");
                }
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        };
        privacyLink.setSpan(privacyClick, 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The final text reads: protocol1, space, agreement link, space, protocol3, space, privacy
        // link. LinkMovementMethod is required for the spans to receive taps, and the transparent
        // highlight hides the tap flash.
        tvProtocol.setText(R.string.text_protocol1);
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(agreementLink);
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(getString(R.string.text_protocol3));
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(privacyLink);
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void initListener() {
        // Code request flow. First the account is checked with the validator for the current
        // brand; a true result aborts. Then a country must be chosen, and only then is the request
        // sent.
        setAccount.setOnCodeClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                String account = setAccount.getEditText().trim();
                if (AppHelper.isNvcApp()) {
                    if (checkAccountFormatNVC(account)) return;
                } else {
                    if (checkAccountFormat(account)) return;
                }

                // The label still holds the "select region" prompt, compared ignoring case, so no
                // country has been picked yet.
                if (tvCountry.getText().toString().equalsIgnoreCase(App.getApp().getString(R.string.login_page_select_region))) {
                    ToastUtils.show(R.string.login_page_select_region);
                    return;
                }

                showProgress(getString(R.string.global_tip_sending));
                SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        ToastUtils.show(getString(R.string.global_tip_send_success));
                        // Only the first success starts a countdown. A later success while one is
                        // still running only shows the toast.
                        if (!codeRun) {
                            // The message's what field is the number of seconds left. Starting at
                            // 60 shows 59s immediately, then counts down once per second.
                            codeHandler.sendEmptyMessage(60);
                            codeRun = true;
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        });
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed. The password, its confirmation and the code are
                // checked exactly as typed, so spaces count in the match check.
                String account = setAccount.getEditText().trim();
                String pwd = setPwd.getEditText();
                String pwdAff = setPwdAffirm.getEditText();
                String code = setCode.getEditText();
                String country= tvCountry.getText().toString();
                // Checks run in this order: network, country, account, code, password,
                // confirmation not empty, passwords match, agreement checkbox. The first failing
                // check aborts and shows its own toast, if it has one.
                if (!checkNetConnect(RegisterActivity.this)) {
                    return;
                }
                if(checkCountrySelected(country)){
                    return;
                }
                if (AppHelper.isNvcApp()) {
                    if (checkAccountFormatNVC(account)) return;
                } else {
                    if (checkAccountFormat(account)) return;
                }

                if (checkCodeFormat(code)) return;
                if (checkPasswordFormat(pwd)) return;
                if (pwdAff.isEmpty()) {
                    ToastUtils.show(getString(R.string.global_tip_confirm_pwd_not_null));
                    return;
                }
                if (!pwd.equals(pwdAff)) {
                    ToastUtils.show(getString(R.string.global_tip_pwd_not_match));
                    return;
                }

                if (!mCbAgree.isChecked()) {
                    ToastUtils.show(R.string.global_tip_agr_protocol);
                    return;
                }

                // This first value is always replaced by one of the two branches below. The branch
                // taken depends on whether the NVC brand name equals "SYKJ": if so, "86" is used;
                // otherwise the SDK's current country code is read again.
                String countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
                if (BrandType.NVC.getName().equals("SYKJ")) {
                    //中国
                    countryCode = "86";
                } else {
                    countryCode = SYSdk.getResourceManager().getCurrentCountryCode();
                }
                // The callback needs a final copy, because countryCode is reassigned above and so
                // cannot be captured directly.
                final String finalCountryCode = countryCode;
                showProgress(getString(R.string.global_tip_reg_ing));
                SYSdk.getUserInstance().register(account, pwd, code, countryCode, LanguageUtils.getTimezoneID(), new ResultCallBack<UserModel>() {
                    @Override
                    public void onSuccess(UserModel o) {
                        dismissProgress();
                        // A result with a login token counts as signed in. The login flag, the
                        // account and a remember flag are saved, the chosen country is stored, and
                        // MainActivity opens. Any other result sends the user to LoginActivity
                        // instead.
                        if (o!=null&&o.getLoginToken() != null) {
                            SPUtil.put(App.getApp(), CacheKeys.getLoginSuccessKey(), true);
                            SPUtil.put(App.getApp(), CacheKeys.getUserAccountCacheKey(), account);
                            SPUtil.put(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), true);
                            SYSdk.getResourceManager().setSelectCountry(finalCountryCode);
                            ToastUtils.show(getString(R.string.global_tip_login_success));
                            startActivity(new Intent(mContext, MainActivity.class));
                            finish();
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        dismissProgress();
                        ToastUtils.show(error);
                        // For error code "10111", the entered code is also cleared so the user
                        // must type it again.
                        if ("10111".equalsIgnoreCase(errorCode)) {
                            setCode.setEditText("");
                        }
                    }
                });
            }
        });

        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, CountrySelectedActivity.class);
                // The current region code is passed as "select" so the picker can mark it. The
                // choice comes back through onEventMainThread, not as an activity result.
                intent.putExtra("select", AppHelper.getCurrentRegionCode());
                RegisterActivity.this.startActivity(intent);
            }
        });

        // Tapping the empty area of the layout hides the soft keyboard.
        findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputUtils.hideInput(RegisterActivity.this);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending countdown message, so no tick can touch the views
        // after destruction.
        codeHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        // Event 22026 re-initialises the country label from the event. Event 22027 writes the
        // event text straight into the label. Any other event is ignored.
        switch (msg.what) {
            case 22026:
                AppHelper.initCountryWithEvent(tvCountry, msg);
                break;
            case 22027:
                tvCountry.setText(msg.msg);
                break;
        }
    }


    // Verification code resend countdown: msg.what holds the remaining seconds
    Handler codeHandler = new BaseHandler<RegisterActivity>(this) {
        @Override
        public void handleMessage(Message msg, RegisterActivity activity) {
            // Skips the tick if the activity is gone or finishing, which also ends the chain
            // because nothing is reposted.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The what field is decremented after the comparison. For example, what=1 passes the
            // check, becomes 0, shows "0s" and posts 0. Then what=0 fails the check, and the
            // button is reset. So the count shows 59s down to 0s and resets about 60 seconds after
            // starting.
            if (msg.what-- > 0) {
                setAccount.setTvCode(msg.what + "s", false);
                setAccount.setEnable(false);
                codeHandler.sendEmptyMessageDelayed(msg.what, 1000);
            } else {
                codeRun = false;
                setAccount.setEnable(true);
                setAccount.setTvCode(getString(R.string.reg_page_hint_get_code), true);
            }
            LogUtil.e(TAG, "handleMessage() called with: msg = [" + msg.what + "]");
        }
    };

    /**
     * This is called through the binding when the cannot-get-code view is tapped. The page title
     * is the label text with ASCII and full-width question marks removed.
     */
    public void onViewClicked() {
        Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        intent.putExtra("title", getString(R.string.reg_page_cant_get_code).replace("?", "").replace("？", ""));
        String language2 = LanguageUtils.getLanguage2(App.getApp());
        // Locale.ENGLISH keeps the formatting of the URL the same whatever the device locale.
        String httpUrl = AppHelper.format(Locale.ENGLISH, SYKJ_CODE_CN, language2);
        intent.putExtra("url", httpUrl);
        LogUtil.d(TAG, "onViewClicked() called with: url = [" + httpUrl + "]");
        startActivity(intent);
    }

}
