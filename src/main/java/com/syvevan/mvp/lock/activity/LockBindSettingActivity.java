/*
 * Guides setup of a lock, or only shows a hint. When the INITIALIZATION extra is true, the
 * activity shows a password fragment, scans for and connects to the DEVICE from the intent through
 * EdenApi, and writes an admin password to the lock. Otherwise it only shows a hint fragment. The
 * scan, connect and add-password callbacks report into one Handler created on the UI thread in
 * onCreate, and that Handler updates the connection flags and moves the UI on. The "下一步" button
 * either continues at once or starts a scan and connect, and inputAdminPassword, the
 * SetPasswordFragment.InteractionListener entry, writes the password.
 */
package com.syvevan.mvp.lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAddLockPasswordCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.event.FoundDeviceEvent;
import com.syvevan.mvp.lock.Constant;
import com.syvevan.mvp.lock.fragment.BindHintFragment;
import com.syvevan.mvp.lock.fragment.FirstCompleteFragment;
import com.syvevan.mvp.lock.fragment.SetPasswordFragment;

import org.greenrobot.eventbus.EventBus;

public class LockBindSettingActivity extends BaseTitleActivity implements
        SetPasswordFragment.InteractionListener {

    private EdenApi mEdenApi;
    private Handler mHandler;

    /**
     * True when the intent asks for a first admin password. Only this mode creates the handler and
     * sets the toolbar button, and it also blocks back navigation.
     */
    private boolean initialization;
    /**
     * Set once the completion fragment is shown; back press then opens MainActivity instead of
     * going back.
     */
    private boolean isNowComplete = false;
    private Device mDevice;
    private SetPasswordFragment setPasswordFragment;
    private FirstCompleteFragment firstCompleteFragment;

    /**
     * Becomes true only when the handler processes CONNECT_SUCCESS_WHAT. It is cleared on
     * disconnect or connect failure, and it decides whether "next" reuses the link or starts a new
     * scan.
     */
    private boolean connectDeviceFlag = false;
    /**
     * Stops repeated scan reports of the same lock from starting more than one connectDevice1. It
     * is reset on failure or disconnect so that the next report can connect again.
     */
    private boolean hasFindDevice = false;
    /**
     * Remembers that "next" was tapped before a link existed, so that a later connect success
     * calls gotoNext by itself. It is cleared after each success.
     */
    private boolean gotoInitPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialization = getIntent().getBooleanExtra("INITIALIZATION", false);

        if (initialization) {
            setTitle("设置管理员密码");
            setToolbarRight();
            mDevice = getIntent().getParcelableExtra("DEVICE");
            initHandler();
            setPasswordFragment = SetPasswordFragment.newInstance(true);
            FragmentTransaction fragmentTransaction = mFragmentManager
                    .beginTransaction();
            fragmentTransaction.add(R.id.fragment_container,
                    setPasswordFragment);
            fragmentTransaction.commit();
        } else {
            setTitle("进入设置模式");
            BindHintFragment bindHintFragment = BindHintFragment.newInstance();
            FragmentTransaction fragmentTransaction = mFragmentManager
                    .beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, bindHintFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        // mHandler exists only in initialization mode. Clearing its queue stops a pending 8000 ms
        // timeout from opening a dialog after the activity is gone, and only this mode posts the
        // FoundDeviceEvent.
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            EventBus.getDefault().post(new FoundDeviceEvent());
        }
        super.onDestroy();
    }

    /**
     * Runs on every "next" tap while not connected. It drops any link to mDevice, restarts
     * scanning and registers new listener objects. The disconnect callback only resets the flags;
     * it does not rescan.
     */
    private void initEdenApi() {
        mEdenApi = ((ZkApp)getApplicationContext()).getEdenApi();
        mEdenApi.disConnect(mDevice);
        mEdenApi.startScanDevice();
        mEdenApi.setOnFoundDeviceListener(new FoundDeviceListener());
        mEdenApi.setOnDisconnectCallback(new OnDisconnectCallback() {
            @Override
            public void disconnect(final Device device, int status, int deviceStatus) {
                connectDeviceFlag = false;
                hasFindDevice = false;
            }
        });
    }

    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case Constant.CONNECT_SUCCESS_WHAT: // 连接成功
                        // The link is up, so the pending timeout is cancelled before the loading
                        // dialog is dismissed.
                        mHandler.removeMessages(Constant.ADD_PASSWORD_TIMEOUT);
                        setPasswordFragment.dismissDialog();
                        connectDeviceFlag = true;
                        if (gotoInitPassword)
                            setPasswordFragment.gotoNext();
                        gotoInitPassword = false;
                        break;
                    case Constant.CONNECT_FAIL_WHAT: // 连接失败
                        // Clearing hasFindDevice lets the next scan report of the same MAC start a
                        // new connect, and the scan is restarted for that.
                        connectDeviceFlag = false;
                        hasFindDevice = false;
                        mEdenApi.startScanDevice();
                        break;
                    case Constant.ADD_PASSWORD_SUCCESS:
                        setPasswordFragment.hideKeyboard();
                        // Carries the password that inputAdminPassword put into msg.obj.
                        String adminPassword = (String) msg.obj;
                        gotoCompleteView(adminPassword);
                        break;
                    // Sent 8000 ms after the "next" tap. It is cancelled when the connection
                    // succeeds or the add-password callback arrives.
                    case Constant.ADD_PASSWORD_TIMEOUT: // 连接和操作超时
                        setPasswordFragment.dismissDialog();
                        new AlertDialog.Builder(LockBindSettingActivity.this).setMessage("连接失败,请在操作时点亮门锁")
                                .setPositiveButton("确定", null).create().show();
                        break;
                }

                return true;
            }
        });
    }

    private void setToolbarRight() {
        // When connected, the tap goes straight to gotoNext. Otherwise each tap queues another
        // ADD_PASSWORD_TIMEOUT message and calls initEdenApi again. For example, a tap at 0 s
        // followed by a connect success at 3 s removes the timeout message, so no dialog appears.
        setTextRightButton("下一步", getResources().getColor(R.color.blue),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (setPasswordFragment != null) {
                            if (connectDeviceFlag) {
                                setPasswordFragment.gotoNext();
                            } else {
                                if (mHandler != null){
                                    mHandler.sendEmptyMessageDelayed(Constant.ADD_PASSWORD_TIMEOUT, 8000);
                                }
                                gotoInitPassword = true;
                                setPasswordFragment.showLoadingDialog("正在连接设备……");
                                initEdenApi();
                            }
                        }
                    }
                });
    }

    /**
     * mEdenApi is assigned only in initEdenApi, so this relies on a "next" tap having started a
     * connection first. The callback always dismisses the dialog and cancels the timeout. Status 0
     * hands the password to the handler; any other status shows "status:message" as a toast, for
     * example "3:busy".
     */
    @Override
    public void inputAdminPassword(final String password) {

        setPasswordFragment.showLoadingDialog("正在设置管理员密码……");
        mEdenApi.addLockPassword(mDevice, true, true, false, password,
                new OnAddLockPasswordCallback() {
                    @Override
                    public void onAddLockPasswordCallback(int status,
                                                          String message, int keyId) {
                        setPasswordFragment.dismissDialog();
                        if (mHandler != null) {
                            mHandler.removeMessages(Constant.ADD_PASSWORD_TIMEOUT);
                        }
                        if (status == 0) {
                            Message msg = new Message();
                            msg.what = Constant.ADD_PASSWORD_SUCCESS;
                            msg.obj = password;
                            if (mHandler != null){
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            ToastUtils.showShort(status + ":" + message);
                        }
                    }
                });
    }

    private void gotoCompleteView(String adminPass) {
        // Clearing the right button stops "next" from firing again. The fragment is added on top
        // with a back stack entry, and commitAllowingStateLoss does not throw if the state has
        // already been saved.
        setTextRightButton("", 0, null);
        isNowComplete = true;

        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        if (firstCompleteFragment == null)
            firstCompleteFragment = FirstCompleteFragment.newInstance(adminPass);
        fragmentTransaction.setCustomAnimations(R.anim.in_from_right,
                R.anim.out_from_left, R.anim.in_from_left, R.anim.out_from_right);
        fragmentTransaction.add(R.id.fragment_container, firstCompleteFragment);
        fragmentTransaction.addToBackStack("addSecond");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Once complete, back leaves for MainActivity. In initialization mode, back is blocked
        // with a dialog, so only the hint screen uses the default behaviour.
        if (isNowComplete) {
            finish();
            startActivity(new Intent(this, MainActivity.class));
            return;
        }

        if (initialization) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("请设置管理员密码，否则新锁无法正常使用")
                    .setPositiveButton("确定", null).create().show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Ignores every device whose lock MAC differs from mDevice. For a match, hasFindDevice limits
     * connectDevice1, called with 8000 and a new ConnectCallback, to one call per scan round.
     */
    private class FoundDeviceListener implements OnFoundDeviceListener {
        @Override
        public void foundDevice(Device device) {
            if (mDevice != null)
                if (mDevice.getLockMac().equals(device.getLockMac())) {
                    if (hasFindDevice) {
                        return;
                    }
                    hasFindDevice = true;
                    mEdenApi.connectDevice1(device, 8000,
                            new ConnectCallback());

                }
        }
    }

    /**
     * 连接后回调
     */
    private class ConnectCallback implements OnConnectCallback {
        @Override
        public void connectSuccess(Device device) {
            // Only posts a message; the handler sets the flag and moves the UI.
            if (mHandler != null)
                mHandler.sendEmptyMessage(Constant.CONNECT_SUCCESS_WHAT);
        }

        @Override
        public void connectError(int status, String message) {
            // Dismisses the dialog and shows a toast here, then lets the handler restart scanning.
            // A queued ADD_PASSWORD_TIMEOUT is not removed on this path, so the timeout dialog can
            // still appear later.
            setPasswordFragment.dismissDialog();
            ToastUtils.showShort(status + ":" + message);
            if (mHandler != null)
                mHandler.sendEmptyMessage(Constant.CONNECT_FAIL_WHAT); // 2 连接失败
        }
    }
}
