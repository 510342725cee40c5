/*
 * Entry screen that shows the app version name and two buttons. Both buttons open UserActivity,
 * passing "tab" 0 for login or 1 for register, and then finish, so back does not return here.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_app_version) TextView mAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAppVersion.setText("版本号" + AppUtils.getAppVersionName());
    }

    @OnClick(R.id.tv_register)
    public void enterRegister() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("tab", 1);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_login)
    public void enterLogin() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("tab", 0);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // With false, the task is moved to the background only when this activity is the root of
        // its task. Otherwise nothing happens, and the screen is never closed by back.
        moveTaskToBack(false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }
}
