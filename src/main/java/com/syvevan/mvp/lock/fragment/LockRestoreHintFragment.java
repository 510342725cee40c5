/*
 * Shows the factory-restore screen for a lock Device. newInstance packs the device and a connected
 * flag into arguments, which initData reads back and initViews uses to hide the top setting view.
 * Restore and change-password both require the flag. Restore asks for confirmation, calls
 * restoreFactorySetting on the EdenApi held by ZkApp, and on error code 0 clears the local key,
 * disconnects and notifies the host through NextListener. ConnectAllInLockEvent messages, received
 * between onCreate and onDestroy, update the flag, the device and the top view's visibility.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnRestoreFactorySettingCallback;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.event.ConnectAllInLockEvent;
import com.syvevan.mvp.lock.Constant;
import com.syvevan.mvp.lock.activity.LockChangeAdminPasswordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockRestoreHintFragment extends BaseFragment {

    private static final String DEVICE = "DEVICE";
    private static final String CONNECT_DEVICE_FLAG = "CONNECT_DEVICE_FLAG";
    /**
     * Bound by LockRestoreHintFragment_ViewBinding; visible while no lock is connected and hidden
     * once one is.
     */
    View topSettingView;

    private boolean connectDeviceFlag;
    private Device mDevice;
    private NextListener nextListener;

    public static LockRestoreHintFragment newInstance(Device device, boolean connectDeviceFlag) {
        Bundle args = new Bundle();
        args.putParcelable(DEVICE, device);
        args.putBoolean(CONNECT_DEVICE_FLAG, connectDeviceFlag);
        LockRestoreHintFragment fragment = new LockRestoreHintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_restore_hint;
    }

    @Override
    protected void initData() {
        // Without arguments mDevice stays null and connectDeviceFlag stays false, so both actions
        // only show the connect-first toast until a connect event arrives.
        if (getArguments() != null) {
            mDevice = getArguments().getParcelable(DEVICE);
            connectDeviceFlag = getArguments().getBoolean(CONNECT_DEVICE_FLAG);
        }
    }

    @Override
    protected void initViews() {
        // Only hides the view; if the flag is false the layout's own visibility is kept.
        if (connectDeviceFlag) {
            topSettingView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof NextListener) {
            nextListener = (NextListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        nextListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check avoids EventBus's error on registering the same subscriber twice;
        // the registration is undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void restoreLock() {
        // Without a connected lock, a toast asks the user to connect the door lock first and
        // nothing is sent to the device.
        if (!connectDeviceFlag) {
            ToastUtils.showShort("请先连接门锁");
            return;
        }

        // Only the positive button starts the restore; the null negative listener just closes the
        // dialog.
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否恢复出厂设置？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restoreDevice();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * The progress dialog stays up until the callback arrives and is dismissed on both success and
     * failure.
     */
    private void restoreDevice() {
        mProgressDialog.setMessage("正在恢复出厂设置……");
        mProgressDialog.show();
        EdenApi mEdenApi;
        mEdenApi = ((ZkApp) mContext.getApplicationContext()).getEdenApi();
        mEdenApi.restoreFactorySetting(mDevice, new OnRestoreFactorySettingCallback() {
            @Override
            public void onRestoreFactorySettingCallback(int errorCode, String errorMessage) {
                mProgressDialog.dismiss();
                // Error code 0 means success. Any other code shows the code and message joined by
                // a colon, for example code 5 with message x gives "5:x", and the host is not
                // notified.
                if (errorCode == 0) {
                    // On success the locally held key is cleared and the connection to mDevice is
                    // dropped before the host is told.
                    mEdenApi.clearLocalKey();
                    mEdenApi.disConnect(mDevice);
                    // The host may not implement NextListener, or the fragment may have been
                    // detached while the call was running, so the listener can be null here.
                    if (nextListener != null) nextListener.restoreLockSuccess();
                } else {
                    ToastUtils.showShort(errorCode + ":" + errorMessage);
                }
            }
        });
    }

    public void updatePassword() {
        if (!connectDeviceFlag) {
            ToastUtils.showShort("请先连接门锁");
            return;
        }

        // Passes the current mDevice under the same DEVICE key that newInstance uses.
        Intent intent = new Intent(mContext, LockChangeAdminPasswordActivity.class);
        intent.putExtra(DEVICE, mDevice);
        startActivity(intent);
    }

    /**
     * Runs on the main thread, so it can change topSettingView directly. Only success and failure
     * states are handled, and any other state leaves everything unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewEvent(ConnectAllInLockEvent event) {
        if (event.getState() == Constant.CONNECT_SUCCESS_EVENT) {
            connectDeviceFlag = true;
            // The event's device replaces the one from the arguments, so later restore and
            // password changes use the newly connected lock.
            mDevice = event.getDevice();
            topSettingView.setVisibility(View.GONE);
        } else if (event.getState() == Constant.CONNECT_FAIL_EVENT) {
            connectDeviceFlag = false;
            topSettingView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The hosting context implements this to move on after a successful factory restore.
     */
    public interface NextListener {
        void restoreLockSuccess();
    }
}
