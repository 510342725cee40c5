/*
 * Runs a two-step flow in one fragment container. It starts with a phone-binding fragment built
 * from the "user" extra. Once showSetPassword is called, a set-password fragment replaces it.
 * hasBinding records which step is showing and decides what back does. onActivityResult passes the
 * outcome of request 2001 to the phone-binding fragment.
 */
package com.syvevan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.view.LoginActivity;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.User;
import com.syvevan.ui.fragment.WXBindingPhoneFragment;
import com.syvevan.ui.fragment.WXSetPasswordFragment;

public class WXLoginBindingActivity extends BaseTitleActivity {

    private WXBindingPhoneFragment mBindingPhoneFragment;
    private WXSetPasswordFragment mSetPasswordFragment;
    public boolean hasBinding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarColor(R.color.white, true);

        User user = getIntent().getParcelableExtra("user");
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        mBindingPhoneFragment = WXBindingPhoneFragment.newInstance(user);
        ft.replace(R.id.fragment_container, mBindingPhoneFragment);
        ft.commit();
    }

    /**
     * hasBinding is set and the back control hidden before the swap, so from this point back no
     * longer leads to the login screen.
     */
    public void showSetPassword() {
        hasBinding = true;
        setBackVisibility(View.GONE);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        mSetPasswordFragment = WXSetPasswordFragment.newInstance();
        ft.replace(R.id.fragment_container, mSetPasswordFragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        if (hasBinding) {
            // hasBinding becomes true in showSetPassword, the same method that assigns
            // mSetPasswordFragment, and at this step the fragment decides what back does.
            mSetPasswordFragment.noSet();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                mBindingPhoneFragment.setTicket(data.getStringExtra("ticket"));
                mBindingPhoneFragment.getValidateCode();
            } else {
                ToastUtils.showShort("未验证成功");
                mBindingPhoneFragment.isVoiceCode = false;
            }
        }
    }

}
