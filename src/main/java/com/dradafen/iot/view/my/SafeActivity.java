/*
 * Lets the user change their password. The three password fields get CustomInputFilter(16) and a
 * masked text input type; pressing OK checks the entries in a fixed order, shows a toast for the
 * first rule broken and stops there, and only when all checks pass sends the old and new password
 * to the user service. A progress dialog covers the request and is dismissed in both callbacks;
 * only success closes the screen.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

public class SafeActivity extends BaseActionActivity {

    @BindView(R.id.et_pwd_old)
    EditText etPwdOld;
    @BindView(R.id.et_pwd_nov)
    EditText etPwdNov;
    @BindView(R.id.et_pwd_affirm)
    EditText etPwdAffirm;
    @BindView(R.id.bt_ok)
    Button btOk;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_safe);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.safe_page_title));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The 16 passed to each filter matches the upper length bound that the OK handler checks.
        etPwdAffirm.setFilters(new InputFilter[]{new CustomInputFilter(16)});
        etPwdOld.setFilters(new InputFilter[]{new CustomInputFilter(16)});
        etPwdNov.setFilters(new InputFilter[]{new CustomInputFilter(16)});
        // For each field setInputType runs after setSingleLine, so the masked password type is the
        // input type left in place.
        etPwdAffirm.setSingleLine(false);
        etPwdAffirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPwdOld.setSingleLine(false);
        etPwdOld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPwdNov.setSingleLine(false);
        etPwdNov.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void initListener() {
        btOk.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                String old = etPwdOld.getText().toString();
                String nov = etPwdNov.getText().toString();
                String affirm = etPwdAffirm.getText().toString();
                // Checks stop at the first failure, in this order: old empty, old length outside 6
                // to 16, new empty, new length outside 6 to 16, confirmation empty, confirmation
                // different from new, new equal to old. For example old "abc12" stops at the
                // second check (length 5), while old "abc123" with new and confirmation "abc1234"
                // passes all of them.
                if (old.isEmpty()) {
                    ToastUtils.show(getString(R.string.safe_page_old_pwd_not_null));
                    return;
                }
                if (old.length() < 6 || old.length() > 16) {
                    ToastUtils.show(getString(R.string.safe_page_old_pwd_less_6));
                    return;
                }
                if (nov.isEmpty()) {
                    ToastUtils.show(getString(R.string.safe_page_new_pwd_not_null));
                    return;
                }
                if (nov.length() < 6 || nov.length() > 16) {
                    ToastUtils.show(getString(R.string.global_tip_pwd_cannot_less_six));
                    return;
                }
                if (affirm.isEmpty()) {
                    ToastUtils.show(getString(R.string.safe_page_confirm_pwd_null));
                    return;
                }
                // The comparison is exact and case-sensitive, so "Abc123" and "abc123" do not
                // match.
                if (!affirm.equals(nov)) {
                    ToastUtils.show(getString(R.string.safe_page_pwd_not_match));
                    return;
                }
                // Reached only after new and confirmation agree, so this rejects keeping the same
                // password.
                if (old.equals(nov)) {
                    ToastUtils.show(R.string.safe_page_oldpwd_eqal_newpwd);
                    return;
                }
                // The dialog stays up until one of the two callbacks below dismisses it.
                showProgress(getString(R.string.global_tip_sending));
                SYSdk.getUserInstance().updateUserPassword(old, nov, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        ToastUtils.show(getString(R.string.global_tip_modify_success));
                        // The screen closes only on success; on error the entries stay so the user
                        // can try again.
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        // Errors are passed to the shared network error handler after the dialog
                        // is dismissed.
                        AppHelper.processNetworkError(code, msg);
                    }
                });
            }
        });
    }
}
