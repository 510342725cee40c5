/*
 * Changes a lock's admin password in two steps within one activity. A first SetPasswordFragment
 * collects the old password, and a second one pushed on the back stack collects the new password.
 * Both are then passed to EdenApi.changePassword. hasInputOldPassword chooses which fragment the
 * "下一步" button forwards to and which branch inputAdminPassword takes. The activity never connects
 * by itself: ConnectAllInLockEvent messages from EventBus toggle connectDeviceFlag, replace
 * mDevice and show or hide a "not connected" banner. A successful change goes through a Handler to
 * the completion fragment, after which back opens MainActivity.
 */
package com.syvevan.mvp.lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnChangePasswordCallback;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.event.ConnectAllInLockEvent;
import com.syvevan.mvp.lock.Constant;
import com.syvevan.mvp.lock.fragment.FirstCompleteFragment;
import com.syvevan.mvp.lock.fragment.SetPasswordFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockChangeAdminPasswordActivity extends BaseTitleActivity
        implements SetPasswordFragment.InteractionListener {

    private EdenApi mEdenApi;
    private Handler mHandler;

    /**
     * False while the old-password step is shown. It is set when the old password is submitted and
     * reset on every back press before completion.
     */
    private boolean hasInputOldPassword = false;
    private boolean isNowComplete = false;
    /**
     * Held in fields until changePassword runs; the callback reads newPassword at the time it
     * arrives.
     */
    private String oldPassword, newPassword;

    private Device mDevice;
    private SetPasswordFragment oldPasswordFragment, newPasswordFragment;
    private FirstCompleteFragment firstCompleteFragment;

    /**
     * Because this starts true, the change can be sent before any connection event has arrived.
     */
    private boolean connectDeviceFlag = true; // 是否连接上设备,默认是的
    private View topSettingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard stops EventBus from throwing when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mEdenApi = ((ZkApp)getApplicationContext()).getEdenApi();
        mDevice = getIntent().getParcelableExtra("DEVICE");
        initHandler();

        LinearLayout rootView = (LinearLayout) findViewById(R.id.ll_base_layout);
        // The banner is inflated without attaching and inserted at index 1 of the base layout. It
        // stays hidden until a CONNECT_FAIL_EVENT arrives.
        topSettingView = getLayoutInflater().inflate(
                R.layout.view_new_lock_no_connect, rootView, false);
        rootView.addView(topSettingView, 1);
        topSettingView.setVisibility(View.GONE);

        setTitle("验证原管理员密码");
        setToolbarRight();

        oldPasswordFragment = SetPasswordFragment.newInstance(false);
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, oldPasswordFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only the change-success message is handled; msg.obj holds the new password.
                if (msg.what == Constant.UPDATE_PASSWORD_SUCCESS) {
                    newPasswordFragment.hideKeyboard();
                    String pass = (String) msg.obj;
                    gotoCompleteView(pass);
                }
                return true;
            }
        });
    }

    private void setToolbarRight() {
        setTextRightButton("下一步", getResources().getColor(R.color.blue),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasInputOldPassword)
                            newPasswordFragment.gotoNext();
                        else
                            oldPasswordFragment.gotoNext();
                    }
                });
    }

    @Override
    public void inputAdminPassword(final String password) {
        // The old password is not checked against the lock here; only changePassword tests it
        // later. The new-password fragment instance is reused if the user went back and submitted
        // again.
        if (!hasInputOldPassword) {
            oldPassword = password;
            setTitle("修改原管理员密码");
            hasInputOldPassword = true;
            oldPasswordFragment.hideKeyboard();
            if (newPasswordFragment == null)
                newPasswordFragment = SetPasswordFragment.newInstance(false);
            FragmentTransaction fragmentTransaction = mFragmentManager
                    .beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.in_from_right,
                    R.anim.out_from_left, R.anim.in_from_left,
                    R.anim.out_from_right);
            fragmentTransaction.add(R.id.fragment_container,
                    newPasswordFragment);
            fragmentTransaction.addToBackStack("addSecond");
            fragmentTransaction.commit();
        } else {
            newPassword = password;
            // Without a connection, nothing is sent and the user is asked to wait for the device.
            if (connectDeviceFlag) {
                newPasswordFragment.showLoadingDialog("正在更新管理员密码……");
                // A status of 0 from the callback counts as success, and any other status is shown
                // as "status:message".
                mEdenApi.changePassword(mDevice, 0, oldPassword, newPassword,
                        new OnChangePasswordCallback() {
                            @Override
                            public void onChangePasswordCallback(int status,
                                                                 String message) {
                                newPasswordFragment.dismissDialog();
                                if (status == 0) {
                                    Message msg = new Message();
                                    msg.what = Constant.UPDATE_PASSWORD_SUCCESS;
                                    msg.obj = newPassword;
                                    if (mHandler != null) {
                                        mHandler.sendMessage(msg);
                                    }
                                } else {
                                    ToastUtils.showShort(status + ":" + message);
                                }
                            }
                        });
            } else {
                ToastUtils.showShort("请等待连接设备！");
            }
        }
    }

    private void gotoCompleteView(String adminPass) {
        // Clearing the right button stops a third "next". Unlike the second step, no back stack
        // entry is added, and back press after completion finishes the activity anyway.
        setTextRightButton("", 0, null);
        isNowComplete = true;
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        if (firstCompleteFragment == null) {
            firstCompleteFragment = FirstCompleteFragment.newInstance(adminPass,
                    true);
        }
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right,
                R.anim.out_from_left, R.anim.in_from_left, R.anim.out_from_right);
        fragmentTransaction.add(R.id.fragment_container, firstCompleteFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (isNowComplete) {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // Before completion, super pops the "addSecond" entry and returns to the old-password
            // step. On the first step nothing is on the back stack, so super ends the activity.
            hasInputOldPassword = false;
            setTitle("验证原管理员密码");
            super.onBackPressed();
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the banner can be changed directly; any
     * other state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewEvent(ConnectAllInLockEvent event) {
        if (event.getState() == Constant.CONNECT_SUCCESS_EVENT) {
            connectDeviceFlag = true;
            mDevice = event.getDevice();
            topSettingView.setVisibility(View.GONE);
        } else if (event.getState() == Constant.CONNECT_FAIL_EVENT) {
            connectDeviceFlag = false;
            topSettingView.setVisibility(View.VISIBLE);
        }
    }
}
