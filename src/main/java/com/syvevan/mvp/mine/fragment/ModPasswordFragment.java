/*
 * Lets the user change an existing password, or set a first one, depending on ZkApp.sIsSetPwd as
 * read in initData. initViews hides the old-password row when no password exists yet.
 * resetPassword validates the inputs and then calls modifyPassword or setPassword on
 * AccountSafetyPresenter. The presenter reports back through the progress and success callbacks,
 * which show a toast and finish the host activity.
 */
package com.syvevan.mvp.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.event.RefreshEvent;
import com.syvevan.mvp.mine.MineContract;
import com.syvevan.mvp.mine.presenter.AccountSafetyPresenter;

import org.greenrobot.eventbus.EventBus;

public class ModPasswordFragment extends BaseFragment implements MineContract.ModPasswordView {

    EditText mOldPassword;
    EditText mNewPassword;
    EditText mSurePassword;
    View mOldPwdLayout;
    View mLine;
    /**
     * Copied from ZkApp.sIsSetPwd in initData and read by initViews, checkValid and resetPassword,
     * so all three agree on which mode is active.
     */
    private boolean hasOldPwd;

    private AccountSafetyPresenter mPresenter;

    public static ModPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ModPasswordFragment fragment = new ModPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        hasOldPwd = ZkApp.sIsSetPwd;
        mPresenter = new AccountSafetyPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_mod_password;
    }

    @Override
    protected void initViews() {
        // Relies on initData having already set hasOldPwd. With no old password, both the input
        // row and its divider line are hidden.
        if (!hasOldPwd) {
            mOldPwdLayout.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * When checkValid rejects the input, its toast is the only effect and nothing reaches the
     * presenter.
     */
    public void resetPassword() {
        if (!checkValid()) {
            return;
        }
        if (hasOldPwd) {
            mPresenter.modifyPassword(mOldPassword.getText().toString(), mNewPassword.getText().toString());
        } else {
            mPresenter.setPassword(mNewPassword.getText().toString());
        }
    }


    /**
     * Checks run in this order and stop at the first failure with a toast: empty old password
     * (only when one exists), empty new password, empty confirmation, mismatch, then a minimum
     * length of 6. For example, 'abc12' typed twice passes the match check but fails the length
     * check at 5 characters.
     */
    private boolean checkValid() {
        String oldPassword = mOldPassword.getText().toString();
        String newPassword = mNewPassword.getText().toString();
        String surePassword = mSurePassword.getText().toString();
        if (hasOldPwd && TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showShort("旧密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort("新密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(surePassword)) {
            ToastUtils.showShort("确认密码不能为空");
            return false;
        }
        if (!newPassword.equals(surePassword)) {
            ToastUtils.showShort("前后输入密码不一致");
            return false;
        }
        if (hasOldPwd) {
            if (oldPassword.length() < 6 || newPassword.length() < 6 || surePassword.length() < 6) {
                ToastUtils.showShort("密码长度不能小于6位");
                return false;
            }
        } else {
            if (newPassword.length() < 6 || surePassword.length() < 6) {
                ToastUtils.showShort("密码长度不能小于6位");
                return false;
            }
        }
        return true;
    }

    @Override
    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void modPasswordSuccess() {
        ToastUtils.showShort("密码修改成功");
        mContext.finish();
    }

    @Override
    public void setPasswordSuccess() {
        ToastUtils.showShort("密码设置成功");
        // RefreshEvent is posted before finishing so that subscribers learn a password now exists.
        EventBus.getDefault().post(new RefreshEvent());
        mContext.finish();
    }
}
