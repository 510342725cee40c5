/*
 * Hosts the key list of the lock named by LOCK_ID. The toolbar button switches between a list
 * fragment ("管理") and an edit fragment ("完成"). The connection state starts from intent extras and
 * then follows ConnectAllInLockEvent messages from EventBus. Fragments read that state through
 * GetListener's getDevice and getConnectDeviceFlag. The edit fragment is built from the family
 * members held by the current list fragment.
 */
package com.syvevan.mvp.lock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.event.ConnectAllInLockEvent;
import com.syvevan.mvp.lock.Constant;
import com.syvevan.mvp.lock.fragment.LockKeyEditManagerFragment;
import com.syvevan.mvp.lock.fragment.LockKeyManagerFragment;
import com.syvevan.mvp.lock.fragment.listener.GetListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockKeyManagerActivity extends BaseTitleActivity implements GetListener {

    private String lockId;
    private Device mDevice;
    private boolean connectDeviceFlag = false; // 是否连接上设备
    /**
     * A "not connected" banner inserted below index 0 of the base layout. It is visible unless the
     * device is connected.
     */
    private View topSettingView;

    private boolean isGatewayLock = false; // 是否是含有网关的锁
    private boolean isBindGateway = false; // 该锁是否绑定了网关

    private LockKeyManagerFragment lockKeyManagerFragment;
    private LockKeyEditManagerFragment mkeyEditManagerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("钥匙管理");

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        lockId = getIntent().getStringExtra("LOCK_ID");
        mDevice = getIntent().getParcelableExtra("DEVICE");
        connectDeviceFlag = getIntent().getBooleanExtra("CONNECT_DEVICE_FLAG",
                false);
        isGatewayLock = getIntent().getBooleanExtra("IS_GATEWAY_LOCK", false);
        isBindGateway = getIntent().getBooleanExtra("IS_BIND_GATEWAY", false);

        LinearLayout rootView = (LinearLayout) findViewById(R.id.ll_base_layout);
        topSettingView = getLayoutInflater().inflate(
                R.layout.view_new_lock_no_connect, rootView, false);
        rootView.addView(topSettingView, 1);
        // The banner starts visible and is hidden only when the intent reports an existing
        // connection.
        if (connectDeviceFlag)
            topSettingView.setVisibility(View.GONE);

        setShowView();

    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Every call, including "完成", builds a new list fragment that replaces whatever is already
     * in the container.
     */
    private void setShowView() {
        lockKeyManagerFragment = LockKeyManagerFragment.newInstance(lockId,
                mDevice, isGatewayLock, isBindGateway);

        android.support.v4.app.FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        fragmentTransaction
                .replace(R.id.fragment_container, lockKeyManagerFragment);
        fragmentTransaction.commit();
        // Each time the list is shown, the button goes back to "管理".
        setTextRightButton("管理", getResources().getColor(R.color.blue),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setEditView();
                    }
                });
    }

    private void setEditView() {
        // The edit fragment is added on top of the list rather than replacing it, so
        // lockKeyManagerFragment still exists when getFamilyMembers is read. No back stack entry
        // is made, so back press leaves the activity.
        setTextRightButton("完成", getResources().getColor(R.color.blue),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setShowView();
                    }
                });
        mkeyEditManagerFragment = LockKeyEditManagerFragment.newInstance(
                lockId, lockKeyManagerFragment.getFamilyMembers(),
                mDevice);
        android.support.v4.app.FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        fragmentTransaction.add(R.id.fragment_container,
                mkeyEditManagerFragment);
        fragmentTransaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewEvent(ConnectAllInLockEvent event) {
        if (event.getState() == Constant.CONNECT_SUCCESS_EVENT) {
            connectDeviceFlag = true;
            mDevice = event.getDevice();
            topSettingView.setVisibility(View.GONE);
        } else if (event.getState() == Constant.CONNECT_FAIL_EVENT) {
            connectDeviceFlag = false;
            topSettingView.setVisibility(View.VISIBLE);
            // The field still points to the edit fragment after "完成" has replaced it, so isAdded
            // makes sure only an attached fragment has its pending progress dialog dismissed.
            if (mkeyEditManagerFragment != null
                    && mkeyEditManagerFragment.isAdded()) {
                mkeyEditManagerFragment.dismissProgressDialog();
            }
        }
    }

    @Override
    public Device getDevice() {
        return mDevice;
    }

    @Override
    public boolean getConnectDeviceFlag() {
        return connectDeviceFlag;
    }
}
