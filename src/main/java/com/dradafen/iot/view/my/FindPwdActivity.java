/*
 * Resets a forgotten password in two steps: a verification code is requested for the account, then
 * account, code and new password are sent together. AppHelper.isNvcApp splits the screen into two
 * variants. One has a numeric account, a live button look from editTextChange and no region row.
 * The other has an email-style account, a region picker and a 16-character password filter.
 * codeHandler drives a 60-second resend countdown shown on the account field, with codeRun keeping
 * a second countdown from starting. Region changes arrive over the event bus, which initView
 * registers for.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.manridy.applib.base.BaseHandler;
import com.manridy.applib.utils.InputUtils;
import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.SuperPasswordEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindPwdActivity extends BaseActionActivity {

    @BindView(R.id.iv_region)
    View rlCountry;
    @BindView(R.id.tv_region)
    TextView tvCountry;
    @BindView(R.id.set_account)
    SuperEditText setAccount;
    @BindView(R.id.set_code)
    SuperEditText setCode;
    @BindView(R.id.set_pwd)
    SuperEditText setPwd;
    @BindView(R.id.set_pwd2)
    SuperPasswordEditText set_pwd2;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.iv_parent)
    View parent;

    /**
     * True from the first successful code request until the countdown reaches zero.
     */
    private boolean codeRun;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.find_pwd_page_title));
        initBlackStatusBar();
        setRightMenuGone();
        // Needed for onEventMainThread to receive region updates.
        registerEventBus();
        // Both branches show the second password field; only the region row differs.
        if (AppHelper.isNvcApp()) {
            rlCountry.setVisibility(View.GONE);
            set_pwd2.setVisibility(View.VISIBLE);
        } else {
            rlCountry.setVisibility(View.VISIBLE);
            set_pwd2.setVisibility(View.VISIBLE);
        }
        // Once the server's country list is in, the region label is set again; a failure is
        // ignored.
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> result) {
                AppHelper.initCountry(tvCountry);
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }

    @Override
    protected void initVariables() {
        // Both password fields take plain text with the email variation rather than a password
        // input type.
        set_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (AppHelper.isNvcApp()) {
            // The length cap and numeric keypad apply only to the NVC variant, whose button starts
            // in the disabled look.
            setAccount.setInputFilter(32);
            setAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
            btOk.setBackgroundResource(R.mipmap.sign_btn_in_dis);
            editTextChange(setAccount);
            editTextChange(setCode);
            editTextChange(setPwd);
            editTextChange(set_pwd2);
        } else {
            setAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            // Multi-line input lets a long email wrap instead of scrolling.
            setAccount.getEdContent().setSingleLine(false);
            AppHelper.initCountry(tvCountry);
            setPwd.setInputFilter(new CustomInputFilter(16));
            set_pwd2.setInputFilter(new CustomInputFilter(16));
        }
    }


    /**
     * Each message's what holds the seconds left. The post-decrement compares the old value: 60
     * shows 59s and schedules 59 one second later, 1 shows 0s and schedules 0, and 0 ends the
     * countdown. Ending re-enables the field and restores the get-code text, so a run lasts about
     * 60 seconds.
     */
    Handler codeHandler = new BaseHandler<FindPwdActivity>(this) {
        @Override
        public void handleMessage(Message msg, FindPwdActivity activity) {
            // Stops ticking once the activity is gone or closing.
            if (activity == null || activity.isFinishing()) return;
            if (msg.what-- > 0) {
                setAccount.setTvCode(msg.what + "s", false);
                setAccount.setEnable(false);
                codeHandler.sendEmptyMessageDelayed(msg.what, 1000);
            } else {
                codeRun = false;
                setAccount.setEnable(true);
                setAccount.setTvCode(getString(R.string.reg_page_hint_get_code), true);
            }
            // Logs the already decremented value.
            LogUtil.e(TAG, "handleMessage() called with: msg = [" + msg.what + "]");
        }
    };

    /**
     * Used only in the NVC variant. When the edited field is empty the button gets the disabled
     * image; otherwise the enabled image appears once all four fields are non-empty. Only the
     * background changes; the click handler does its own checks.
     */
    public void editTextChange(SuperEditText se) {
        se.setOnTextEditListener(new SuperEditText.OnTextEditListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String et = se.getEditText().toString().trim();
                if (s.length() == 0 || TextUtils.isEmpty(et)) {
                    btOk.setBackgroundResource(R.mipmap.sign_btn_in_dis);
                } else {
                    String account = setAccount.getEditText().trim();
                    String password = setPwd.getEditText().trim();
                    String code = setCode.getEditText().trim();
                    String password2 = set_pwd2.getEditText().trim();
                    if (!(TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password2))) {
                        btOk.setBackgroundResource(R.mipmap.sign_btn_in);
                    }
                }
            }

            @Override
            public void onTextVisibleChanged(boolean isVisible) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    @Override
    protected void initListener() {
        // Validates the account with the rule for the current variant, then asks for a code of
        // type CHECK_FORGET.
        setAccount.setOnCodeClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View view) {
                String account = setAccount.getEditText().trim();
                if (AppHelper.isNvcApp()) {
                    if (checkAccountFormatNVC(account)) return;
                } else {
                    if (checkAccountFormat(account)) return;
                }
                showProgress(getString(R.string.global_tip_sending));
                SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_FORGET, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        ToastUtils.show(getString(R.string.global_tip_send_success));
                        // A repeat request during a countdown shows the success toast but leaves
                        // the running countdown alone.
                        if (!codeRun) {
                            // 60 is the first tick's seconds count; see codeHandler.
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

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is read as typed, while account and passwords are trimmed.
                final String account = setAccount.getEditText().trim();
                String password = setPwd.getEditText().trim();
                String code = setCode.getEditText();
                final String password2 = set_pwd2.getEditText().trim();
                final String countryName = tvCountry.getText().toString();

                // Checks stop at the first failure, in this order: network, region (non-NVC only),
                // account, code, each password, then the pair. A true result from a check means
                // stop.
                if (!checkNetConnect(FindPwdActivity.this)) return;
                if (AppHelper.isNvcApp()) {
                    if (checkAccountFormatNVC(account)) return;
                } else {
                    if (checkCountrySelected(countryName)) return;
                    if (checkAccountFormat(account)) return;
                }
                if (checkCodeFormat(code)) return;
                if (checkPasswordFormat(password)) return;
                if (checkPasswordFormat(password2)) return;
                if (checkPasswordFormat(password, password2)) return;
                showProgress(getString(R.string.global_tip_sending));
                SYSdk.getResourceManager().getCurrentCountryCode();
                String countryCodeString;
                // If the NVC brand name is "SYKJ", the code 86 is sent; otherwise the current
                // country code comes from the resource manager.
                if (BrandType.NVC.getName().equals("SYKJ")) {
                    countryCodeString = "86";
                } else {
                    countryCodeString = SYSdk.getResourceManager().getCurrentCountryCode();
                }
                SYSdk.getUserInstance().resetPassword(account, password, code, countryCodeString, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_modify_success);
                        // The code used for the reset is stored as the selected country before the
                        // screen closes.
                        SYSdk.getResourceManager().setSelectCountry(countryCodeString);
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        dismissProgress();
                        // Unlike the code request, errors here show the server message directly
                        // instead of going through AppHelper.processNetworkError.
                        ToastUtils.show(error);
                    }
                });
            }
        });

        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindPwdActivity.this, CountrySelectedActivity.class);
                intent.putExtra("select", AppHelper.getCurrentRegionCode());
                startActivity(intent);
            }
        });

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(FindPwdActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none run after the activity is destroyed.
        codeHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        // Event 22026 passes the event to AppHelper.initCountryWithEvent, 22027 puts its msg text
        // straight into the region label, and any other value is ignored.
        switch (eventMsgObject.what) {
            case 22026:
                AppHelper.initCountryWithEvent(tvCountry, eventMsgObject);
                break;
            case 22027:
                tvCountry.setText(eventMsgObject.msg);
                break;
        }
    }

}
