/*
 * Shows and edits the settings of one smart lock through a Bluetooth link held by the app-wide
 * EdenApi. On start it installs scan and disconnect listeners; a matching scan result leads to a
 * connect, then a clock update, then a lock-state query. The results flow back as messages on
 * mHandler, which set the status switches and shared flags. Switch toggles, renaming and gateway
 * settings call EdenApi or a LockManagerPresenter. The presenter's detail load lands in
 * getLockGatewaySuccess, which can call the rename or gateway step again once the details exist.
 * ConnectAllInLockEvent broadcasts connect success and failure over EventBus.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnChangeAntiLockAlarmCallback;
import com.brarolia.library.api.OnChangeElectronicLockCallback;
import com.brarolia.library.api.OnChangeNormalOpenCallback;
import com.brarolia.library.api.OnChangeOpenToneCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetLockStateCallback;
import com.brarolia.library.api.OnUpdateTimeCallback;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.Lock;
import com.syvevan.event.BackgroundEvent;
import com.syvevan.event.ConnectAllInLockEvent;
import com.syvevan.event.FoundDeviceEvent;
import com.syvevan.event.GatewayBindEvent;
import com.syvevan.event.UnbindGatewayEvent;
import com.syvevan.listener.ActivityLifecycleListener;
import com.syvevan.mvp.gateway.activity.GatewayListActivity;
import com.syvevan.mvp.gateway.activity.GatewayManagerActivity;
import com.syvevan.mvp.lock.Constant;
import com.syvevan.mvp.lock.LockContract;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.mvp.lock.activity.LockKeyManagerActivity;
import com.syvevan.mvp.lock.activity.LockLogActivity;
import com.syvevan.mvp.lock.activity.LockRestoreActivity;
import com.syvevan.mvp.lock.presenter.LockManagerPresenter;
import com.syvevan.utils.LockTypeUtil;
import com.syvevan.widget.KinshipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockManagerFragment extends BaseFragment implements LockContract.LockManagerView {
    /**
     * Views that drive commands: each switch has already flipped when its update method runs, so
     * every failure path flips it back to keep it in step with the lock.
     */
    TextView mDeviceName;
    TextView mGatewayStatus;
    TextView mRemindTime;
    SwitchCompat sElectronicLock;
    SwitchCompat sOpenAlways;
    SwitchCompat sTamperAlarm;
    View topSettingView;
    SwitchCompat sVoiceHint;
    RelativeLayout mKinshipRemind;
    RelativeLayout mGatewaySettings;

    private Device mDevice;
    /**
     * True from a handled connect success until connectFail; gates log viewing and restore, and is
     * passed to the screens they open.
     */
    private boolean connectDeviceFlag = false;
    /**
     * Set only after a registered lock reported its state bits, so the switches show real values;
     * the update methods refuse to send any change before then.
     */
    private boolean getLockStateFlag = false;
    /**
     * Stops FoundDeviceListener from reacting to repeat scan results once the lock was matched;
     * connectFail clears it so a new scan can match again.
     */
    private boolean hasFindDevice = false;
    /**
     * Doubles as a liveness flag: it is nulled on background, teardown and gateway-list launch,
     * and every library callback checks it before posting, so late results are dropped.
     */
    private Handler mHandler;
    private Key mKey;
    /**
     * Server-side details of the lock, null until the presenter's first load succeeds; rename and
     * gateway settings load them first when missing.
     */
    private Lock mLockGateway;
    private LockManagerPresenter mPresenter;
    private EdenApi mEdenApi;
    private boolean isGatewayLock = false;
    /**
     * Tells getLockGatewaySuccess whether a load it requested for navigation should continue into
     * renaming (true) or gateway settings (false).
     */
    private boolean pendingRename = false;

    public static LockManagerFragment newInstance(Key key) {
        LockManagerFragment fragment = new LockManagerFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_lock_manager;
    }

    @Override
    protected void initData() {
        // The Key comes from the "KEY" argument set by newInstance; mEdenApi comes from onAttach.
        // If either is missing the presenter is never created and the host activity is closed.
        if (getArguments() != null) {
            mKey = getArguments().getParcelable("KEY");
        }
        if (mKey != null && mEdenApi != null) {
            mPresenter = new LockManagerPresenter(this);
        } else {
            ToastUtils.showShort(R.string.data_error);
            mContext.finish();
        }
    }

    private void initHandler() {
        // Created with no Looper argument, so it uses the looper of the thread that runs onStart,
        // the main thread; library callbacks post here so their view updates run on that thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.CONNECT_SUCCESS_WHAT:
                        connectDeviceFlag = true;
                        // Connected: hide the prompt view that connectFail shows, and switch the
                        // progress text for the clock update and state query that follow.
                        topSettingView.setVisibility(View.GONE);
                        mProgressDialog.setMessage("操作中……");
                        EventBus.getDefault().post(new ConnectAllInLockEvent(Constant.CONNECT_SUCCESS_EVENT, mDevice));
                        break;
                    case Constant.CONNECT_FAIL_WHAT:
                        // Any failure or disconnect resets all three connection flags; scanning
                        // restarts only while the app is in the foreground, and after a background
                        // event the nulled handler means this case is not reached.
                        connectFail();
                        if (ActivityLifecycleListener.isAppForeground()) {
                            mEdenApi.startScanDevice();
                        }
                        break;
                    case Constant.FIND_DEVICE_WHAT:
                        mProgressDialog.setMessage("正在连接设备……");
                        mProgressDialog.show();
                        // Connect to the matched device with an 8 * 1000 ms timeout;
                        // ConnectCallback reports back through this handler.
                        mEdenApi.connectDevice1(mDevice, 8 * 1000, new ConnectCallback());
                        break;
                    case Constant.GET_LOCK_INFO_WHAT:
                        getLockStateFlag = true;
                        // arg1 carries the lock-state bits; bits 1, 2 and 3 map to electronic
                        // lock, always-open and tamper alarm. For example 0x0A (binary 1010) gives
                        // by = {0,1,0,1,...}: electronic lock on, always-open off, tamper alarm
                        // on.
                        byte[] by = getByteArray(msg.arg1);
                        sElectronicLock.setChecked(by[1] == 1);
                        sOpenAlways.setChecked(by[2] == 1);
                        sTamperAlarm.setChecked(by[3] == 1);
                        // arg2 holds the open tone; any positive value turns the voice hint switch
                        // on.
                        sVoiceHint.setChecked(msg.arg2 > 0);
                        break;
                    case Constant.GET_LOCK_STATUS_ENGINEERING_WHAT:
                        // The lock reported an unregistered state; the dialog asks for an admin
                        // password and closes the screen when dismissed.
                        showSetAdminPasswordDialog();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected void initViews() {
        // Guarded because initViews can run again on a new view while the fragment is still
        // registered; registering twice would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Gateway-capable models also show the gateway and reminder rows; mKey.getLock() is used
        // here before the null check below, so a Key without a lock fails at this point.
        if (LockTypeUtil.isGatewayLock(mKey.getLock().getModel())) {
            isGatewayLock = true;
            mGatewaySettings.setVisibility(View.VISIBLE);
            mKinshipRemind.setVisibility(View.VISIBLE);
        }
        if (mKey.getLock() != null) {
            mDeviceName.setText(mKey.getLock().getName());
        }
    }

    @Override
    protected void loadData() {
        mPresenter.loadLockDetails(mKey.getLock().getId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mEdenApi = ((ZkApp) context.getApplicationContext()).getEdenApi();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A non-null handler means a live session: stop pending messages, drop the link and post
        // FoundDeviceEvent. After a background event or a gateway-list launch the handler is
        // already null, so this block is skipped.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mEdenApi.disConnect(mDevice);
            EventBus.getDefault().post(new FoundDeviceEvent());
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on first start and again after a background event or the gateway list nulled the
        // handler; an existing handler means the session is still live and nothing is reinstalled.
        if (mHandler == null) {
            initHandler();
            // Drop any stale link before the new listeners are installed, so old callbacks do not
            // fire into fresh state.
            mEdenApi.disConnect(mDevice);
            mEdenApi.setOnDisconnectCallback(new DisconnectCallback());
            mEdenApi.setOnFoundDeviceListener(new FoundDeviceListener());
            // If a previous session had found or connected the lock, route through the fail path
            // so the flags reset and scanning restarts in the foreground.
            if (connectDeviceFlag || hasFindDevice) {
                mHandler.sendEmptyMessage(Constant.CONNECT_FAIL_WHAT);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(BackgroundEvent backgroundEvent) {
        if (backgroundEvent.isBackground()) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            mEdenApi.disConnect(mDevice);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindGatewayEvent(GatewayBindEvent gatewayBindEvent) {
        mPresenter.loadLockDetails(mKey.getLock().getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unbindGatewayEvent(UnbindGatewayEvent unbindGatewayEvent) {
        mPresenter.loadLockDetails(mKey.getLock().getId());
    }

    public void modDeviceName() {
        // Details are missing: mark the request as a rename and load with the navigation flag;
        // getLockGatewaySuccess calls this method again once mLockGateway is set.
        if (mLockGateway == null) {
            pendingRename = true;
            mPresenter.loadLockDetails(mKey.getLock().getId(), true);
            return;
        }
        // Only the binding user may rename; when no binder is recorded the check is skipped and
        // anyone may rename.
        if (mLockGateway.getBindBy() != null) {
            if (!ZkApp.sUserId.equals(mLockGateway.getBindBy().getId())) {
                ToastUtils.showShort("锁的主人才能修改设备名称");
                return;
            }
        }
        new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_edit_device_name, false)
                .title("修改设备名称")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        EditText editText = (EditText) dialog.findViewById(R.id.et_new_name);
                        // An empty name is rejected locally; a valid one goes to the presenter,
                        // which reports back through modDeviceNameSuccess.
                        if (!TextUtils.isEmpty(editText.getText().toString())) {
                            mPresenter.modDeviceName(mKey.getLock().getId(), editText.getText().toString());
                        } else {
                            ToastUtils.showShort("设备名称不能为空");
                        }
                    }
                })
                .negativeText("取消")
                .show();
    }

    /**
     * Opens key management with the current device and connection state; IS_BIND_GATEWAY is added
     * only once lock details have loaded, so the receiver may not get it.
     */
    public void gotoLockManager() {
        Intent intent = new Intent(mContext, LockKeyManagerActivity.class);
        intent.putExtra("DEVICE", mDevice);
        intent.putExtra("CONNECT_DEVICE_FLAG", connectDeviceFlag);
        intent.putExtra("IS_GATEWAY_LOCK", isGatewayLock);
        if (mLockGateway != null) {
            intent.putExtra("IS_BIND_GATEWAY", mLockGateway.isBindGateway());
        }
        if (mKey != null && mKey.getLock() != null) {
            intent.putExtra("LOCK_ID", mKey.getLock().getId());
        }
        startActivity(intent);
    }

    public void restoreLock() {
        // Restore needs a live connection, since the Device and the connected flag are handed to
        // the restore screen.
        if (connectDeviceFlag) {
            Intent intent = new Intent(mContext, LockRestoreActivity.class);
            intent.putExtra("DEVICE", mDevice);
            intent.putExtra("CONNECT_DEVICE_FLAG", connectDeviceFlag);
            if (mKey != null) {
                intent.putExtra("KET_ID", mKey.getId());
            }
            startActivity(intent);
        } else {
            ToastUtils.showShort("请先连接门锁");
        }
    }

    public void updateVoiceHint() {
        // Before a state query succeeds the switch value is not known to match the lock, so the
        // toggle is undone instead of sent.
        if (getLockStateFlag) {
            mProgressDialog.setMessage("正在设置……");
            mProgressDialog.show();
            mEdenApi.changeOpenTone(mDevice, sVoiceHint.isChecked(), new OnChangeOpenToneCallback() {
                @Override
                public void onChangeOpenToneCallback(int errorCode, String errorMsg) {
                    mProgressDialog.dismiss();
                    // Non-zero errorCode means the lock rejected the change; show the code and
                    // message and flip the switch back to its previous state.
                    if (0 != errorCode) {
                        ToastUtils.showShort(errorCode + ":" + errorMsg);
                        sVoiceHint.setChecked(!sVoiceHint.isChecked());
                    }
                }
            });
        } else {
            sVoiceHint.setChecked(!sVoiceHint.isChecked());
            ToastUtils.showShort("请先查询锁状态！");
        }
    }

    public void updateOpenAlways() {
        if (getLockStateFlag) {
            // Turning always-open on needs confirmation; cancelling flips the switch back. Turning
            // it off is sent directly.
            if (sOpenAlways.isChecked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("通道场景")
                        .setMessage("切换通道场景，进行指纹/密码/卡/手机验证后，通道开启，每次下压把手即可开门；在门锁键盘上输入2次#号键，即可关闭通道。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setOpenAlways();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sOpenAlways.setChecked(!sOpenAlways.isChecked());
                    }
                }).create().show();
            } else {
                setOpenAlways();
            }
        } else {
            sOpenAlways.setChecked(!sOpenAlways.isChecked());
            ToastUtils.showShort("请先查询锁状态！");
        }
    }

    /**
     * Sends the switch's current value as the new always-open setting; on error the switch is
     * flipped back.
     */
    private void setOpenAlways() {
        mProgressDialog.setMessage("正在设置……");
        mProgressDialog.show();
        mEdenApi.changeNormalOpen(mDevice, sOpenAlways.isChecked(), new OnChangeNormalOpenCallback() {
            @Override
            public void onChangeNormalOpenCallback(int errorCode, String errorMsg) {
                mProgressDialog.dismiss();
                if (0 != errorCode) {
                    ToastUtils.showShort(errorCode + ":" + errorMsg);
                    sOpenAlways.setChecked(!sOpenAlways.isChecked());
                }
            }
        });
    }

    public void updateElectronicLock() {
        if (getLockStateFlag) {
            // Enabling the electronic lock needs confirmation and cancelling restores the switch;
            // disabling is sent at once.
            if (sElectronicLock.isChecked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("电子锁定")
                        .setMessage("电子锁定后，指纹/密码/卡/手机将无法开锁，请谨慎开启！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setElectronicLock();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sElectronicLock.setChecked(!sElectronicLock.isChecked());
                    }
                }).create().show();
            } else {
                setElectronicLock();
            }
        } else {
            sElectronicLock.setChecked(!sElectronicLock.isChecked());
            ToastUtils.showShort("请先查询锁状态！");
        }
    }

    private void setElectronicLock() {
        mProgressDialog.setMessage("正在设置……");
        mProgressDialog.show();
        mEdenApi.changeElectronicLock(mDevice, sElectronicLock.isChecked(), new OnChangeElectronicLockCallback() {
            @Override
            public void onChangeElectronicLockCallback(int errorCode, String errorMsg) {
                mProgressDialog.dismiss();
                if (0 != errorCode) {
                    ToastUtils.showShort(errorCode + ":" + errorMsg);
                    sElectronicLock.setChecked(!sElectronicLock.isChecked());
                }
            }
        });
    }

    public void updateTamperAlarm() {
        if (getLockStateFlag) {
            // Unlike the other switches, confirmation is asked when the tamper alarm is turned
            // off, and turning it on is sent directly.
            if (!sTamperAlarm.isChecked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("防撬告警")
                        .setMessage("取消防撬告警后，当门锁被拆下时将不会进行告警，请谨慎操作！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setTamperAlarm();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sTamperAlarm.setChecked(!sTamperAlarm.isChecked());
                    }
                }).create().show();
            } else {
                setTamperAlarm();
            }
        } else {
            sTamperAlarm.setChecked(!sTamperAlarm.isChecked());
            ToastUtils.showShort("请先查询锁状态！");
        }
    }

    public void gatewaySettings() {
        // Details are missing: clear pendingRename so the load's navigation flag leads back here
        // rather than into renaming.
        if (mLockGateway == null) {
            pendingRename = false;
            mPresenter.loadLockDetails(mKey.getLock().getId(), true);
            return;
        }
        // Only the binding user may change gateway settings; with no recorded binder the check is
        // skipped.
        if (mLockGateway.getBindBy() != null) {
            if (!ZkApp.sUserId.equals(mLockGateway.getBindBy().getId())) {
                ToastUtils.showShort("锁的主人才能进行设置");
                return;
            }
        }
        // A bound lock opens gateway management with its gateway; an unbound one opens the gateway
        // list to bind.
        if (mLockGateway.isBindGateway()) {
            Intent intent = new Intent(mContext, GatewayManagerActivity.class);
            intent.putExtra("device_id", mKey.getLock().getId());
            intent.putExtra("gateway", mLockGateway.getGateway());
            mContext.startActivity(intent);
        } else {
            // Before the gateway list opens, the session is ended as on background: handler
            // dropped and link closed, so onStart rebuilds both when this fragment starts again.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            mEdenApi.disConnect(mDevice);
            Intent intent = new Intent(mContext, GatewayListActivity.class);
            intent.putExtra("lock_id", mKey.getLock().getId());
            intent.putExtra("lock_mac", mKey.getLock().getMacAddress());
            mContext.startActivity(intent);
        }
    }

    public void remoteStatus() {
        KinshipDialog kinshipDialog = new KinshipDialog(mContext, mKey.getLock().getId(), new KinshipDialog.OnChangedRemindTimeListener() {
            @Override
            public void onChangedRemindTime(long remindTime) {
                // remindTime is in seconds and is cut to whole days: 259200 gives 3, while
                // anything under 86400 gives 0 and shows the no-reminder text.
                int day = (int) (remindTime / (24 * 60 * 60));
                if (day > 0) {
                    mRemindTime.setText(day + "天");
                } else {
                    mRemindTime.setText("不提醒");
                }
            }
        });
        kinshipDialog.show();
    }

    public void reviewLog() {
        // Logs are read from the connected lock, so a live connection is required first.
        if (connectDeviceFlag) {
            Intent intent = new Intent(mContext, LockLogActivity.class);
            intent.putExtra("DEVICE", mDevice);
            intent.putExtra("CONNECT_DEVICE_FLAG", connectDeviceFlag);
            if (mKey != null && mKey.getLock() != null) {
                intent.putExtra("LOCK_ID", mKey.getLock().getId());
            }
            startActivity(intent);
        } else {
            ToastUtils.showShort("请先连接门锁");
        }
    }

    private void setTamperAlarm() {
        mProgressDialog.setMessage("正在设置……");
        mProgressDialog.show();
        mEdenApi.changeAntiLockAlarm(mDevice, sTamperAlarm.isChecked(), new OnChangeAntiLockAlarmCallback() {
            @Override
            public void onChangeAntiLockAlarmCallback(int errorCode, String errorMsg) {
                mProgressDialog.dismiss();
                if (0 != errorCode) {
                    ToastUtils.showShort(errorCode + ":" + errorMsg);
                    sTamperAlarm.setChecked(!sTamperAlarm.isChecked());
                }
            }
        });
    }

    // Splits the low byte into its bits, least significant first
    private byte[] getByteArray(int value) {
        // Only the low 8 bits of value are kept. Sign extension from the shift fills bits above
        // the eight that are read, so negative bytes still split correctly: 0x85 gives
        // {1,0,1,0,0,0,0,1}.
        byte b = (byte) value;
        byte[] buf = new byte[8];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return buf;
    }

    private void showSetAdminPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示")
                .setMessage("当前锁未注册，请设置管理员密码！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, LockBindSettingActivity.class);
                        intent.putExtra("INITIALIZATION", true);
                        intent.putExtra("DEVICE", mDevice);
                        startActivity(intent);
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mContext.finish();
            }
        }).create().show();
    }

    @Override
    public void getLockGatewaySuccess(Lock lock, boolean gotoSettings) {
        // Presenter callback for a detail load; it fills the name, gateway status and reminder
        // rows and may continue a pending navigation.
        mLockGateway = lock;
        mDeviceName.setText(mLockGateway.getName());
        if (mLockGateway.getGateway() != null) {
            // Gateway status 1 is shown as online and any other value as offline; a lock without a
            // gateway is shown as unbound.
            mGatewayStatus.setText(mLockGateway.getGateway().getStatus() == 1 ? "在线" : "离线");
        } else {
            mGatewayStatus.setText("未绑定");
        }
        // lockBoltTimeout is in seconds and uses the same whole-day conversion as remoteStatus,
        // e.g. 172800 shows 2 days.
        int day = mLockGateway.getLockBoltTimeout() / (24 * 60 * 60);
        if (day > 0) {
            mRemindTime.setText(day + "天");
        } else {
            mRemindTime.setText("不提醒");
        }
        // The flag is true only for loads requested by modDeviceName or gatewaySettings;
        // pendingRename is cleared before the call so a second load does not rename again.
        if (gotoSettings) {
            if (pendingRename) {
                pendingRename = false;
                modDeviceName();
            } else {
                gatewaySettings();
            }
        }
    }

    @Override
    public void modDeviceNameSuccess(String deviceName) {
        mDeviceName.setText(deviceName);
        ToastUtils.showShort("设备名称修改成功");
    }

    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    private class FoundDeviceListener implements OnFoundDeviceListener {
        @Override
        public void foundDevice(Device device) {
            Log.i("LockManagerFragment", "foundDevice");
            // The scanner keeps reporting devices; once the lock was matched, later results are
            // ignored until connectFail clears the flag.
            if (hasFindDevice) return;
            if (mKey != null) {
                try {
                    // Stored MACs have no colons, so the scanned one is stripped before comparing:
                    // "AA:BB:CC:DD:EE:FF" matches "AABBCCDDEEFF". A null lock or MAC throws, and
                    // the catch treats that as no match.
                    boolean find = mKey.getLock().getMacAddress().equals(device.getLockMac().replace(":", ""));
                    if (find) {
                        hasFindDevice = true;
                        mDevice = device;
                        // The Device is saved before posting, because the FIND_DEVICE case
                        // connects to mDevice.
                        if (mHandler != null) mHandler.sendEmptyMessage(Constant.FIND_DEVICE_WHAT);
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }

    private class ConnectCallback implements OnConnectCallback {
        @Override
        public void connectSuccess(Device device) {
            // The time update and state query below are still sent when the handler is gone; only
            // the view updates depend on it.
            if (mHandler != null) mHandler.sendEmptyMessage(Constant.CONNECT_SUCCESS_WHAT);
            mEdenApi.updateTime(mDevice, 60, new OnUpdateTimeCallback() {
                @Override
                public void onUpdateTimeCallback(int errorCode, String errorMsg) {
                    if (0 != errorCode) ToastUtils.showShort(errorCode + ":" + errorMsg);
                    // The state query is chained inside the time callback so the two commands run
                    // one after the other, and it runs even when the time update failed.
                    mEdenApi.getLockState(mDevice, new GetLockStateCallback());
                }
            });
        }

        @Override
        public void connectError(int errorCode, String errorMsg) {
            ToastUtils.showShort(errorCode + ":" + errorMsg);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(Constant.CONNECT_FAIL_WHAT);
                // The progress dialog is dismissed only while a session is live; otherwise it is
                // left as is.
                mProgressDialog.dismiss();
            }
        }
    }

    private class DisconnectCallback implements OnDisconnectCallback {
        @Override
        public void disconnect(Device device, int status, int deviceStatus) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(Constant.CONNECT_FAIL_WHAT);
            }
        }
    }

    private class GetLockStateCallback implements OnGetLockStateCallback {
        @Override
        public void onGetLockStateCallback(int code, String message, int batteryPower, int lockStateBits, int openTone, int registerStatus) {
            // This is the last step of the connect chain, so the progress dialog shown for
            // connecting is dismissed here whatever the result.
            mProgressDialog.dismiss();
            if (code == 0) {
                // An unregistered lock does not report usable settings; getLockStateFlag stays
                // false and the admin-password dialog is shown instead.
                if (registerStatus != Constant.LOCK_STATUS_REGISTERED) {
                    if (mHandler != null) mHandler.sendEmptyMessage(Constant.GET_LOCK_STATUS_ENGINEERING_WHAT);
                    return;
                }
                Message msg = new Message();
                msg.what = Constant.GET_LOCK_INFO_WHAT;
                msg.arg1 = lockStateBits;
                msg.arg2 = openTone;
                msg.obj = "电量：" + batteryPower + "音量：" + openTone + " 注册状态：" + registerStatus;
                if (mHandler != null) mHandler.sendMessage(msg);
            } else {
                ToastUtils.showShort(code + ":" + message);
            }
        }
    }

    private void connectFail() {
        // All connection state is cleared together so later scans, connects and switch toggles
        // start from a blank session; the event carries a null device.
        connectDeviceFlag = false;
        hasFindDevice = false;
        getLockStateFlag = false;
        topSettingView.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new ConnectAllInLockEvent(Constant.CONNECT_FAIL_EVENT, null));
    }
}
