/*
 * Guards account disabling with two steps. The button is enabled only while the agree checkbox is
 * checked, and a press still needs the dialog's confirmation before disable runs. disable shows a
 * progress dialog, asks the SDK to disable the account and, on success, ends the session the same
 * way MySettingActivity does on logout.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.manridy.applib.common.AppManager;
import com.manridy.applib.utils.SPUtil;

/**
 * Closes the account for good: the consequences are shown, the user confirms twice, then the
 * cloud disables the account and the app goes back to the login page.
 */
public class DisableAccountActivity extends BaseActionActivity {
    private CheckBox mCbAgree;
    private Button mBtDisable;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_disable_account);
        mCbAgree = findViewById(R.id.cb_agree);
        mBtDisable = findViewById(R.id.bt_disable);
        initBlackStatusBar();
        setTitleBar(getString(R.string.disable_account_page_title));
    }

    @Override
    protected void initListener() {
        // Starts disabled; the listener below then keeps it in step with every checkbox change.
        mBtDisable.setEnabled(false);
        mCbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtDisable.setEnabled(isChecked);
            }
        });
        mBtDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertMsgDialog(mContext, R.string.disable_account_page_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disable();
                    }
                }).show();
            }
        });
    }

    private void disable() {
        showProgress(R.string.global_tip_submit_ing);
        SYSdk.getUserInstance().accountDisable(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The progress dialog is dismissed on both paths, so it never stays up after the
                // call returns.
                dismissProgress();
                // The stored login marker is removed, every activity is finished and AutoManager
                // is stopped before LoginActivity starts, so login is left as the only page.
                SPUtil.remove(getApplicationContext(), CacheKeys.getLoginSuccessKey());
                AppManager.getInstance().finishAllActivity();
                AutoManager.getInstance().onDestroy();
                startActivity(LoginActivity.class);
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                // On failure the page stays open, so the user can try again.
                AppHelper.processNetworkError(code, msg);
            }
        });
    }
}
