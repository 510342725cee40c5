/*
 * Screen for changing a router's password. The tb_menu button, bound in
 * RouterResetPasswordActivity_ViewBinding, calls onViewClicked. That method checks the three
 * inputs locally and then sends RouterCmd.updateRoutePwd for the current control model id. Success
 * closes the screen with a toast, and failure is passed to AppHelper.processNetworkError; both
 * results are posted to the UI thread before the progress dialog is touched. The online, offline,
 * countdown and login callbacks are left empty, while state and info notifications are passed on
 * to mIControlModel.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.ui.SuperPasswordEditText2;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

public class RouterResetPasswordActivity extends BaseRouterActivity {

    /**
     * Old, new and confirmation password fields, assigned by
     * RouterResetPasswordActivity_ViewBinding when ButterKnife.bind runs.
     */
    SuperPasswordEditText2 mEtPwdAffirm;
    SuperPasswordEditText2 mEtPwdNov;
    SuperPasswordEditText2 mEtPwdOld;
    TextView mTbMenu;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_reset_password);
        // Must follow setContentView, because the binding looks the fields up in the decor view
        // and throws if a required id is absent.
        ButterKnife.bind(this);
        setTitleBar();
        setTitleAndMenu(getString(R.string.user_info_change_pwd), getString(R.string.common_btn_save));
        initBlackStatusBar();

        // Clears two flags inherited from BaseRouterActivity for this screen.
        isNeedToRefreshCountDown = false;
        showOfflineDialog = false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Reads the fields bound in initView, so ButterKnife.bind must have run first. All three
        // fields get the same CustomInputFilter(32).
        mEtPwdOld.setInputFilter(new CustomInputFilter(32));
        mEtPwdNov.setInputFilter(new CustomInputFilter(32));
        mEtPwdAffirm.setInputFilter(new CustomInputFilter(32));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel change) {

    }

    @Override
    protected void notifyDeviceState() {
        // Any exception from processing the state inform is caught and printed, so it does not
        // reach the caller.
        try {
            mIControlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        mIControlModel.getControlModel();
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();
    }

    public void onViewClicked() {
        String oldPsw = mEtPwdOld.getEditText();
        String newPsw = mEtPwdNov.getEditText();
        String confirmPsw = mEtPwdAffirm.getEditText();
        // The checks run in this order and stop at the first failure, each with its own toast: old
        // empty, new empty, confirmation empty, confirmation differing from new, then new equal to
        // old. For example, old "abc" with new and confirmation both "abc" passes the match check
        // and is rejected only by the last one.
        if (oldPsw.isEmpty())
        {
            ToastUtils.show(getString(R.string.safe_page_old_pwd_not_null));
            return;
        }
        if (newPsw.isEmpty())
        {
            ToastUtils.show(getString(R.string.safe_page_new_pwd_not_null));
            return;
        }
        if (confirmPsw.isEmpty())
        {
            ToastUtils.show(getString(R.string.safe_page_confirm_pwd_null));
            return;
        }
        if(!confirmPsw.equals(newPsw))
        {
            ToastUtils.show(getString(R.string.safe_page_pwd_not_match));
            return;
        }
        if(oldPsw.equals(newPsw))
        {
            ToastUtils.show(R.string.safe_page_oldpwd_eqal_newpwd);
            return;
        }
        // Shown before the request is sent, and dismissed on both the success and the error path.
        showProgress(getString(R.string.global_tip_sending));
        RouterCmd.updateRoutePwd(mIControlModel.getControlModelId(), oldPsw, newPsw,
                new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // This code does not fix which thread the callback runs on, so the dialog
                        // and toast work is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                ToastUtils.show(getString(R.string.global_tip_modify_success));
                                // The screen closes only on success, so after an error the typed
                                // passwords stay in place.
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                AppHelper.processNetworkError(code, error);
                            }
                        });
                    }
                });
    }
}
