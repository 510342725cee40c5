/*
 * Shows the completion screen after an admin password is set or changed. A factory puts the
 * password, and optionally an update flag, into the arguments. initData reads them back, and
 * initViews writes the password into a text view; for an update it also swaps the title and
 * description for the changed-password wording. The home button forwards a back press to the host
 * activity.
 */
package com.syvevan.mvp.lock.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;

public class FirstCompleteFragment extends BaseFragment {

    private static final String PASSWORD = "PASSWORD";
    private static final String UPDATE = "UPDATE";
    TextView tvPassword;
    TextView tvHintTitle;
    TextView tvDesc;

    private String password;
    private boolean updatePassword;


    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_bind_complete;
    }

    /**
     * This form leaves UPDATE unset, so getBoolean later returns false and the layout's default
     * title and description stay.
     */
    public static FirstCompleteFragment newInstance(String password) {
        Bundle bundle = new Bundle();
        bundle.putString(PASSWORD, password);
        FirstCompleteFragment homeFragment = new FirstCompleteFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    public static FirstCompleteFragment newInstance(String password, boolean update) {
        Bundle bundle = new Bundle();
        bundle.putString(PASSWORD, password);
        bundle.putBoolean(UPDATE, update);
        FirstCompleteFragment homeFragment = new FirstCompleteFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    protected void initData() {
        // Without arguments, password stays null and updatePassword stays false.
        if (getArguments() != null) {
            password = getArguments().getString(PASSWORD);
            updatePassword = getArguments().getBoolean(UPDATE);
        }
    }

    @Override
    protected void initViews() {
        // password is null here when no arguments were supplied.
        tvPassword.setText(password);
        if (updatePassword) {
            tvHintTitle.setText("修改管理员密码完成！");
            tvDesc.setText("您已修改管理员密码，请牢记新密码");
        }
    }

    @Override
    protected void loadData() {
    }

    public void backHome() {
        mContext.onBackPressed();
    }
}
