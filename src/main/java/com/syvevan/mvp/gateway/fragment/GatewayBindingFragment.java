/*
 * Drives a three-step flow that links a lock to a chosen gateway, showing each step through the
 * mBindingIcon image levels and mBindingError texts. Step one scans over Bluetooth for the lock
 * whose MAC matches the argument, under a 20-second shared countdown, then connects and calls
 * enableAddGateway on it. Step two asks GatewayPresenter to bind the gateway, which answers
 * through bindingSuccess or bindingFail. Step three waits up to 20 seconds for an EventBus event
 * carrying the returned request id. isBinding marks that the lock was found, after which further
 * scan results and the scan timeout do nothing, and every failure calls stopBinding so the retry
 * button can run rebinding.
 */
package com.syvevan.mvp.gateway.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnEnableAddGatewayCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.module.Device;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Gateway;
import com.syvevan.event.GatewayBindEvent;
import com.syvevan.event.GatewayBindFailEvent;
import com.syvevan.event.GatewayOnlineEvent;
import com.syvevan.mvp.gateway.GatewayContract;
import com.syvevan.mvp.gateway.activity.GatewayManagerActivity;
import com.syvevan.mvp.gateway.presenter.GatewayPresenter;
import com.syvevan.utils.CountDownTimerUtils;
import com.syvevan.widget.GatewayBindingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewayBindingFragment extends BaseFragment implements GatewayContract.GatewayBindingView {

    GatewayBindingView mBindingView;
    Button mRebinding;
    /**
     * Three entries indexed 0 to 2, one per step; the code sets level 1 on reset, 2 when a step
     * starts, 3 on success and 4 on failure.
     */
    ImageView[] mBindingIcon;
    TextView[] mBindingError;

    private EdenApi mEdenApi;
    private GatewayPresenter mPresenter;

    private final String            TAG                        = getClass().getSimpleName();
    private final        int        SCAN_COUNTDOWN_SECOND      = 20;

    /**
     * Set true once the target lock is found and connecting starts; while true, onStart neither
     * re-registers nor rescans, onStop leaves the shared timer alone, and scan results and the
     * scan timeout are ignored. Only startBinding clears it.
     */
    private boolean isBinding = false;
    /**
     * Drops by one per timer tick, about 20 times per run; foundDevice treats 0 or less as a scan
     * timeout. Reset to 20 by the timer's cancel and finish delegates.
     */
    private int               mScanCountDown             = SCAN_COUNTDOWN_SECOND;
    private Handler           mHandler;
    /**
     * Step-three timeout, created in bindingSuccess; null until a bind request succeeds.
     */
    private CountDownTimer    mCountDownTimer;

    private String        mLockId;
    private String        mLockMac;
    private Gateway mGateway;
    private Device        mDevice;
    /**
     * Request id returned by step two; the EventBus handlers act only on events whose requestId
     * equals it. It is 0 until bindingSuccess runs.
     */
    private long          mRequestId;

    public static GatewayBindingFragment newInstance(String lockId, String lockMac, Gateway gateway) {
        Bundle bundle = new Bundle();
        bundle.putString("lock_id", lockId);
        bundle.putString("lock_mac", lockMac);
        bundle.putParcelable("gateway", gateway);
        GatewayBindingFragment fragment = new GatewayBindingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The application object must be ZkApp, or this cast throws ClassCastException.
        mEdenApi = ((ZkApp) context.getApplicationContext()).getEdenApi();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gateway_binding;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mLockId = getArguments().getString("lock_id");
            mLockMac = getArguments().getString("lock_mac");
            mGateway = getArguments().getParcelable("gateway");
        }

        mPresenter = new GatewayPresenter(this);
        // Used only to delay the switch to the gateway manager after success; onDestroyView
        // removes anything still pending.
        mHandler = new Handler();

        // Scan timeout: step one fails when the countdown finishes before a lock is chosen
        CountDownTimerUtils.getInstance().setMillisInFuture(SCAN_COUNTDOWN_SECOND * 1000)
                .setCountDownInterval(1000)
                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // With 20000 ms and 1000 ms ticks this nears 0 as the countdown ends.
                        mScanCountDown--;
                    }
                })
                .setCancelDelegate(new CountDownTimerUtils.CancelDelegate() {
                    @Override
                    public void onCancel() {
                        mScanCountDown = SCAN_COUNTDOWN_SECOND;
                    }
                })
                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        mScanCountDown = SCAN_COUNTDOWN_SECOND;
                        // The shared timer keeps this delegate after the view is gone.
                        if (!isBinding && getView() != null) {
                            mEdenApi.stopScanDevice();
                            mBindingIcon[0].setImageLevel(4);
                            // The not-found text is shown only when no matching lock was ever
                            // seen.
                            if (mDevice == null) {
                                mBindingError[0].setText("没有找到锁设备,请触摸门锁面板重试");
                            }
                            stopBinding();
                        }
                    }
                })
                .create();

        // EventBus throws if the same object registers twice, so the check keeps a repeated
        // initData harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initViews() {
        // With Bluetooth off step one fails at once and the retry button shows; scanning itself is
        // started in onStart, not here.
        if (!mEdenApi.isBleEnable()) {
            mBindingIcon[0].setImageLevel(4);
            mBindingError[0].setText("手机蓝牙未开启，请打开蓝牙后重试");
            stopBinding();
        } else {
            mBindingView.startBinding();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Returning from the background while a lock is connecting must not restart the scan or
        // the countdown.
        if (isBinding) {
            return;
        }

        mEdenApi.setOnFoundDeviceListener(new OnFoundDeviceListener() {
            @Override
            public void foundDevice(Device device) {
                Log.i(TAG, "发现设备");

                if (isBinding) {
                    return;
                }

                // A device reported after the countdown has run out also ends the scan. The timer's
                // finish callback covers the case where nothing is advertising.
                if (mScanCountDown <= 0) {
                    mEdenApi.stopScanDevice();
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBindingIcon[0].setImageLevel(4);
                            if (mDevice == null) {
                                mBindingError[0].setText("没有找到锁设备,请触摸门锁面板重试");
                            }
                            stopBinding();
                        }
                    });
                    return;
                }

                // Example: a reported "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", the colon-free
                // form that is compared with mLockMac.
                String lockMac = device.getLockMac().replaceAll(":", "");
                // Keeps the first match; later reports of the same lock do not replace mDevice.
                if (mLockMac.equals(lockMac) && mDevice == null) {
                    mDevice = device;
                }

                // mDevice survives a retry, so once it is set any reported device leads to
                // connecting to it again.
                if (mDevice != null) {
                    // Set before connecting so scan callbacks still queued return early; the scan
                    // is then stopped and the scan timeout cancelled.
                    isBinding = true;
                    connectLock(mDevice);
                    mEdenApi.stopScanDevice();
                    CountDownTimerUtils.getInstance().cancel();
                }
            }
        });

        // Registered with an empty body, so a dropped connection changes nothing on screen.
        mEdenApi.setOnDisconnectCallback(new OnDisconnectCallback() {
            @Override
            public void disconnect(Device device, int status, int deviceStatus) {

            }
        });

        // Without Bluetooth nothing starts; initViews has already shown the error.
        if (mEdenApi.isBleEnable()) {
            mEdenApi.startScanDevice();
            CountDownTimerUtils.getInstance().start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // While connecting, the timer was already cancelled when the lock was found; otherwise it
        // is cancelled so the timeout cannot fire while stopped.
        if (!isBinding) {
            CountDownTimerUtils.getInstance().cancel();
        }
    }

    /**
     * Step one: passes 8000 to connectDevice1; success continues to enableAddGateway, an error
     * puts the library's message under step one and stops.
     */
    private void connectLock(final Device device) {
        Log.i(TAG, "准备连接锁");

        mBindingIcon[0].setImageLevel(2);

        mEdenApi.connectDevice1(device, 8000, new OnConnectCallback() {
            @Override
            public void connectSuccess(Device device) {
                Log.i(TAG, "锁连接成功");

                enableAddGateway(device);
            }

            @Override
            public void connectError(final int errorCode, final String errorMsg) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBindingIcon[0].setImageLevel(4);
                        mBindingError[0].setText(errorMsg);
                        stopBinding();
                    }
                });
            }
        });
    }

    private void enableAddGateway(final Device device) {
        // Passes 6 to enableAddGateway; status 0 counts as success, any other status shows the
        // description under step one.
        mEdenApi.enableAddGateway(device, 6, new OnEnableAddGatewayCallback() {
            @Override
            public void onEnableAddGatewatCallback(final int status, final String description) {
                Log.i(TAG, "改变锁状态：" + description);

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 0) {
                            mBindingIcon[0].setImageLevel(3);
                            mBindingIcon[1].setImageLevel(2);
                            mBindingError[0].setText("");

                            // The lock is released once it accepts the change; step two then goes
                            // through the presenter using the gateway id from the arguments.
                            mEdenApi.disConnect(device);
                            mPresenter.bindGateway(mGateway.getId());
                        } else {
                            mBindingIcon[0].setImageLevel(4);
                            mBindingError[0].setText(description);
                            stopBinding();
                        }
                    }
                });
            }
        });
    }

    /**
     * Step two done: keeps requestId for matching the EventBus results and starts step three with
     * a 20000 ms timeout that fails the step if no matching event arrives.
     */
    @Override
    public void bindingSuccess(long requestId) {
        mBindingIcon[1].setImageLevel(3);
        mBindingError[1].setText("");
        mBindingIcon[2].setImageLevel(2);

        mRequestId = requestId;

        mCountDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mBindingIcon[2].setImageLevel(4);
                mBindingError[2]
                        .setText("等待网关消息超时, 请重新操作");
                stopBinding();
            }
        };

        mCountDownTimer.start();
    }

    @Override
    public void bindingFail() {
        mBindingIcon[1].setImageLevel(4);
        mBindingError[1].setText("网关设备操作失败");
        stopBinding();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayOnlineEvent(GatewayOnlineEvent event) {
        // Each matching handler also cancels the step-three timer so its timeout cannot overwrite
        // the result shown.
        if (mRequestId == event.requestId) {
            mBindingIcon[2].setImageLevel(4);
            mBindingError[2].setText("网关入网失败");
            stopBinding();
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSuccessEvent(GatewayBindEvent event) {
        if (mRequestId == event.requestId) {
            mBindingIcon[2].setImageLevel(3);
            mBindingError[2].setText("");

            // Shows the finished state, then after 1000 ms opens the gateway manager for this lock
            // and gateway and closes the host activity.
            mBindingView.finishBinding();

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, GatewayManagerActivity.class);
                    intent.putExtra("device_id", mLockId);
                    intent.putExtra("gateway", mGateway);
                    mContext.startActivity(intent);
                    mContext.finish();
                }
            }, 1000);

            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindFailEvent(GatewayBindFailEvent event) {
        if (mRequestId == event.requestId) {
            mBindingIcon[2].setImageLevel(4);
            mBindingError[2].setText("网关绑定设备失败");
            stopBinding();
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        }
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

    /**
     * Retry button handler: resets all three steps to level 1 and clears their messages, then
     * restarts scanning and the shared countdown if Bluetooth is on; otherwise step one fails
     * again at once.
     */
    public void rebinding() {
        for (ImageView imageView : mBindingIcon) {
            imageView.setImageLevel(1);
        }
        for (TextView textView : mBindingError) {
            textView.setText("");
        }
        if (mEdenApi.isBleEnable()) {
            mEdenApi.disConnect(mDevice);

            startBinding();

            CountDownTimerUtils.getInstance().start();
        } else {
            mBindingIcon[0].setImageLevel(4);
            mBindingError[0].setText("手机蓝牙未开启，请打开蓝牙后重试");
        }
    }

    /**
     * Clears isBinding so new scan results are accepted again.
     */
    private void startBinding() {
        mEdenApi.startScanDevice();
        mRebinding.setVisibility(View.GONE);
        mBindingView.startBinding();

        isBinding = false;
    }

    /**
     * Only switches the UI to its stopped state; stopping the scan and timers is left to the
     * callers.
     */
    private void stopBinding() {
        mRebinding.setVisibility(View.VISIBLE);
        mBindingView.stopBinding();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared scan timer is not cancelled here, which is why its finish delegate checks
        // getView().
        mEdenApi.stopScanDevice();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        // Pairs with the registration in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
