/*
 * Shows the log of the lock named by LOCK_ID in a LockLogFragment, and its "加载更多" button asks the
 * fragment for more entries. The connection state comes first from the CONNECT_DEVICE_FLAG extra
 * and then from ConnectAllInLockEvent messages, which show or hide a "not connected" banner.
 * GetListener exposes that state to fragments.
 */
package com.syvevan.mvp.lock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.event.ConnectAllInLockEvent;
import com.syvevan.mvp.lock.Constant;
import com.syvevan.mvp.lock.fragment.listener.GetListener;
import com.syvevan.mvp.lock.fragment.log.LockLogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockLogActivity extends BaseTitleActivity implements
        GetListener {

    private View topSettingView;

    private String lockId;
    private boolean connectDeviceFlag;
    private Device mDevice;

    private LockLogFragment mLogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("日志");
        setTextRightButton("加载更多", ColorUtils.getColor(R.color.theme_color), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLogFragment.loadMore();
            }
        });

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        lockId = getIntent().getStringExtra("LOCK_ID");
        mDevice = getIntent().getParcelableExtra("DEVICE");
        connectDeviceFlag = getIntent().getBooleanExtra("CONNECT_DEVICE_FLAG",
                false);

        LinearLayout rootView = (LinearLayout) findViewById(R.id.ll_base_layout);
        topSettingView = getLayoutInflater().inflate(
                R.layout.view_new_lock_no_connect, rootView, false);
        rootView.addView(topSettingView, 1);
        // The banner stays visible unless the intent reports an existing connection.
        if (connectDeviceFlag)
            topSettingView.setVisibility(View.GONE);

        // On a fresh start a new fragment is added. After recreation, the fragment manager
        // restores the previous one, so it is looked up by container id instead of adding a second
        // copy.
        if (savedInstanceState == null) {
            mLogFragment = LockLogFragment.newInstance(lockId);
            FragmentTransaction fragmentTransaction = mFragmentManager
                    .beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, mLogFragment);
            fragmentTransaction.commit();
        } else {
            mLogFragment = (LockLogFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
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
