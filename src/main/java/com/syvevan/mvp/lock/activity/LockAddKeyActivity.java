/*
 * Runs the first step of adding a key to one lock. LockAddKeyFragment asks whether to add a
 * password, fingerprint or card, and reports the choice through NextListener. That choice stacks a
 * family-member chooser fragment for the type on top of it. The lock id and Device come from the
 * launching Intent. ConnectAllInLockEvent posts on EventBus then keep the Device and the
 * connection flag current, and fragments read both back through GetListener. An "ADD_KEY_SUCCESS"
 * string event closes the whole screen.
 */
package com.syvevan.mvp.lock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.event.ConnectAllInLockEvent;
import com.syvevan.mvp.lock.Constant;
import com.syvevan.mvp.lock.fragment.LockAddKeyFamilyMemberManagerFragment;
import com.syvevan.mvp.lock.fragment.LockAddKeyFragment;
import com.syvevan.mvp.lock.fragment.listener.GetListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des: 添加钥匙
 */
public class LockAddKeyActivity extends BaseTitleActivity implements
        LockAddKeyFragment.NextListener, GetListener {

    private String lockId;

    private Device mDevice;

    /**
     * Starts true, so a key type can be chosen until a CONNECT_FAIL_EVENT arrives. Only a later
     * CONNECT_SUCCESS_EVENT sets it back to true.
     */
    private boolean connectDeviceFlag = true;
    /**
     * Disconnected banner, inserted at index 1 of ll_base_layout in onCreate and hidden until a
     * connection failure is reported.
     */
    private View topSettingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加钥匙");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LinearLayout linearLayout = findViewById(R.id.ll_base_layout);
        // Inflated against linearLayout without attaching, so it gets that parent's layout params
        // while addView chooses its position.
        topSettingView = getLayoutInflater().inflate(R.layout.view_new_lock_no_connect, linearLayout, false);
        linearLayout.addView(topSettingView, 1);
        topSettingView.setVisibility(View.GONE);
        lockId = getIntent().getStringExtra("LOCK_ID");
        mDevice = getIntent().getParcelableExtra("DEVICE");
        // Only on first creation: after a restore the fragment manager re-adds the saved fragment,
        // and adding here too would stack a second copy.
        if (savedInstanceState == null) {
            LockAddKeyFragment fragment = LockAddKeyFragment.newInstance();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void gotoAddPasswordView() {
        showChooseFamilyMemberView(Constant.PASSWORD);
    }

    @Override
    public void gotoAddFingerprintView() {
        showChooseFamilyMemberView(Constant.FINGERPRINT);
    }

    @Override
    public void gotoAddCardView() {
        showChooseFamilyMemberView(Constant.CARD);
    }

    /**
     * addType: 0 密码, 1 指纹, 2 卡片
     */
    private void showChooseFamilyMemberView(int addType) {
        // While disconnected, only a toast is shown; the title and the fragments stay as they
        // were.
        if (!connectDeviceFlag) {
            ToastUtils.showShort("请先连接门锁");
            return;
        }
        switch (addType) {
            case Constant.PASSWORD:
                setTitle("添加密码钥匙");
                break;
            case Constant.FINGERPRINT:
                setTitle("添加指纹钥匙");
                break;
            case Constant.CARD:
                setTitle("添加卡片钥匙");
                break;
            default:
                setTitle("");
                break;
        }
        // The chooser is added over LockAddKeyFragment, not in place of it, and goes on the back
        // stack so Back pops it and shows the type list again.
        LockAddKeyFamilyMemberManagerFragment fragment = LockAddKeyFamilyMemberManagerFragment.newInstance(addType, lockId, mDevice);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.addToBackStack("chooseFamilyMemberView");
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The title is reset on every Back, because popping the chooser does not restore the
        // previous title. With no chooser stacked, Back also closes the screen.
        setTitle("添加钥匙");
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(String event) {
        // Any other string event is ignored.
        if ("ADD_KEY_SUCCESS".equals(event)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewEvent(ConnectAllInLockEvent event) {
        // Other states change nothing. On success, the reported Device replaces the Intent's one,
        // so choosers opened afterwards get the reconnected device.
        if (event.getState() == Constant.CONNECT_SUCCESS_EVENT) {
            connectDeviceFlag = true;
            mDevice = event.getDevice();
            topSettingView.setVisibility(View.GONE);
        } else if (event.getState() == Constant.CONNECT_FAIL_EVENT) {
            connectDeviceFlag = false;
            topSettingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean getConnectDeviceFlag() {
        return connectDeviceFlag;
    }

    @Override
    public Device getDevice() {
        return mDevice;
    }
}
