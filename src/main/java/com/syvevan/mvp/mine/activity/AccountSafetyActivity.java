/*
 * A title and one of three fragments are picked from the type extra, with a missing or unknown
 * value falling back to the overview, and the choice is kept in mFragment. After recreation the
 * reference is taken from the container instead, so captcha results reach the fragment actually on
 * screen.
 */
package com.syvevan.mvp.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.AccountSafetyFragment;
import com.syvevan.mvp.mine.fragment.ModPasswordFragment;
import com.syvevan.mvp.mine.fragment.ModPhoneFragment;

/**
 * Account safety. The extra "type" picks the page: 0 the overview, 1 change password, 2 change
 * phone. The captcha result (request code 2003) goes on to the change-phone page.
 */
public class AccountSafetyActivity extends BaseTitleActivity {
    public static final int TYPE_SAFETY = 0;
    public static final int TYPE_PASSWORD = 1;
    public static final int TYPE_PHONE = 2;

    /**
     * The fragment currently in the container; onActivityResult checks its type before forwarding
     * anything.
     */
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntExtra falls back to TYPE_SAFETY, so any value other than 1 or 2 lands in default.
        switch (getIntent().getIntExtra("type", TYPE_SAFETY)) {
            case TYPE_PASSWORD:
                // ZkApp.sIsSetPwd is read once here to choose between two titles; the title is not
                // updated if the flag changes while the page is open.
                setTitle(ZkApp.sIsSetPwd ? "修改密码" : "设置密码");
                mFragment = ModPasswordFragment.newInstance();
                break;
            case TYPE_PHONE:
                setTitle("更换手机号");
                mFragment = ModPhoneFragment.newInstance();
                break;
            default:
                setTitle("账号与安全");
                mFragment = AccountSafetyFragment.newInstance();
                break;
        }
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, mFragment);
            transaction.commit();
        } else {
            // The instance the switch just made is dropped here; without this lookup mFragment
            // would point to a fragment never attached, and the captcha result would be lost.
            mFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On the other two pages the instanceof check fails and the result is dropped.
        if (requestCode == 2003 && mFragment instanceof ModPhoneFragment) {
            if (resultCode == RESULT_OK) {
                ((ModPhoneFragment) mFragment).requestCode(data.getStringExtra("ticket"),
                        data.getStringExtra("rand_str"));
            } else {
                // Any result other than RESULT_OK, including the user backing out, only shows a
                // toast and leaves the phone form unchanged.
                ToastUtils.showShort("未验证成功");
            }
        }
    }
}
