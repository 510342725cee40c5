/*
 * Switches among login, sign-up, password recovery and profile-completion screens in one
 * container, keeping index in step with the screen shown so back presses and restored state know
 * where the user is. onCreate picks the first screen from the "tab" extra, which is overwritten by
 * the saved index after recreation. The show methods then swap screens, hiding a login fragment so
 * it can be shown again but removing the other three. onActivityResult forwards cropped avatars
 * and verification tickets to the current fragment.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.CompleteInfoFragment;
import com.syvevan.ui.fragment.FindPasswordFragment;
import com.syvevan.ui.fragment.LoginFragment;
import com.syvevan.ui.fragment.SignUpFragment;
import com.syvevan.utils.PicCrop;

public class UserActivity extends BaseTitleActivity {

    /**
     * Mirrors the four screen constants below and is saved in onSaveInstanceState; onBackPressed
     * decides by this value alone.
     */
    private int index = 0;

    private Fragment mCurrentFragment;
    private Fragment mLoginFragment;

    public static final int LOGIN_FRAGMENT = 0;
    public static final int REGISTER_FRAGMENT = 1;
    public static final int FIND_PASSWORD_FRAGMENT = 2;
    public static final int COMPLETE_INFO_FRAGMENT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarColor(R.color.white, true);
        // The saved index is written back into the intent's "tab" extra so the switch below
        // rebuilds the screen the user was on.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
            getIntent().putExtra("tab", index);
        }
        int tab = getIntent().getIntExtra("tab", 0);
        index = tab;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        switch (tab) {
            case LOGIN_FRAGMENT:
                setBackVisibility(View.VISIBLE);
                mCurrentFragment = LoginFragment.newInstance();
                break;
            case REGISTER_FRAGMENT:
                setBackVisibility(View.VISIBLE);
                mCurrentFragment = SignUpFragment.newInstance();
                break;
            case FIND_PASSWORD_FRAGMENT:
                setBackVisibility(View.VISIBLE);
                mCurrentFragment = FindPasswordFragment.newInstance();
                break;
            case COMPLETE_INFO_FRAGMENT:
                // The back arrow is hidden because the profile must be completed before leaving
                // this screen.
                setBackVisibility(View.GONE);
                mCurrentFragment = CompleteInfoFragment.newInstance();
                break;
        }
        // replace swaps out any fragment the system restored into the container for the fresh
        // instance chosen above.
        ft.replace(R.id.fragment_container, mCurrentFragment);
        ft.commit();
        openAdUrl(getIntent());
    }

    /**
     * Reuses the login fragment kept by showSignUp or showFindPassword, so its state comes back.
     * If none was kept, as when the activity opened on another tab, a new one is added. The
     * animation slides in from the left as a return step.
     */
    public void showLogin() {
        index = 0;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
        hideFragments(ft);
        mCurrentFragment = mLoginFragment;
        if (mCurrentFragment == null) {
            mCurrentFragment = LoginFragment.newInstance();
            ft.add(R.id.fragment_container, mCurrentFragment);
        } else {
            ft.show(mCurrentFragment);
        }
        ft.commit();
    }

    public void showSignUp() {
        index = 1;
        // The login fragment is remembered before hideFragments runs, which only hides it, so
        // showLogin can later show the same instance again.
        if (mCurrentFragment instanceof LoginFragment) {
            mLoginFragment = mCurrentFragment;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        hideFragments(ft);
        mCurrentFragment = SignUpFragment.newInstance();
        ft.add(R.id.fragment_container, mCurrentFragment);
        ft.commit();
    }

    public void showFindPassword() {
        index = 2;
        if (mCurrentFragment instanceof LoginFragment) {
            mLoginFragment = mCurrentFragment;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        hideFragments(ft);
        mCurrentFragment = FindPasswordFragment.newInstance();
        ft.add(R.id.fragment_container, mCurrentFragment);
        ft.commit();
    }

    public void showCompleteInfo() {
        index = 3;
        setBackVisibility(View.GONE);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        hideFragments(ft);
        mCurrentFragment = CompleteInfoFragment.newInstance();
        ft.add(R.id.fragment_container, mCurrentFragment);
        ft.commit();
    }

    /**
     * Sign-up, password and profile fragments are removed and the reference cleared because
     * callers always replace them with new instances. Any other fragment, in practice the login
     * one, is only hidden so it can be shown again.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (mCurrentFragment != null) {
            if (mCurrentFragment instanceof SignUpFragment
                    || mCurrentFragment instanceof FindPasswordFragment
                    || mCurrentFragment instanceof CompleteInfoFragment) {
                ft.remove(mCurrentFragment);
                mCurrentFragment = null;
            } else {
                ft.hide(mCurrentFragment);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (index == 0) {
            super.onBackPressed();
        } else if (index == 1 || index == 2) {
            showLogin();
        } else {
            ToastUtils.showShort("请完善用户信息后完成注册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cropped image is used only while the profile-completion fragment is current and is
        // sent to it as the avatar; otherwise it is dropped.
        PicCrop.onActivityResult(requestCode, resultCode, data, this, new PicCrop.CropHandler() {
            @Override
            public void handleCropResult(Uri uri, int type) {
                if (mCurrentFragment instanceof CompleteInfoFragment) {
                    ((CompleteInfoFragment) mCurrentFragment).commitAvatar(uri);
                }
            }

            @Override
            public void handleCropError(Intent result) {
            }
        });

        // Results for 2001 go to SignUpFragment and 2002 to FindPasswordFragment, and only when
        // that fragment is current. On RESULT_OK the returned "ticket" is stored and a validation
        // code is requested; any other result shows a toast and resets isVoiceCode.
        switch (requestCode) {
            case 2001:
                if (resultCode == RESULT_OK) {
                    if (mCurrentFragment instanceof SignUpFragment) {
                        ((SignUpFragment) mCurrentFragment)
                                .setTicket(data.getStringExtra("ticket"));
                        ((SignUpFragment) mCurrentFragment).getValidateCode();
                    }
                } else {
                    ToastUtils.showShort("未验证成功");
                    if (mCurrentFragment instanceof SignUpFragment) {
                        ((SignUpFragment) mCurrentFragment).isVoiceCode = false;
                    }
                }
                break;
            case 2002:
                if (resultCode == RESULT_OK) {
                    if (mCurrentFragment instanceof FindPasswordFragment) {
                        ((FindPasswordFragment) mCurrentFragment).setTicket(
                                data.getStringExtra("ticket"));
                        ((FindPasswordFragment) mCurrentFragment).getValidateCode();
                    }
                } else {
                    ToastUtils.showShort("未验证成功");
                    if (mCurrentFragment instanceof FindPasswordFragment) {
                        ((FindPasswordFragment) mCurrentFragment).isVoiceCode = false;
                    }
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to rebuild the same screen after recreation.
        outState.putInt("index", index);
    }

}
