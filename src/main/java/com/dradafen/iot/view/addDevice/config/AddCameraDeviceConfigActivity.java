/*
 * Configures a camera onto a Wi-Fi router in wave mode through EZOpenSDK, while a 180-second
 * countdown shows percent progress and fails the attempt on expiry. SDK statuses drive three
 * steps: Wi-Fi connected, platform registered, and a final step reached once a background thread
 * has added the device to the EZ account and SYSdk has returned a DeviceModel. onConfigSuccess and
 * onFailed can be called from SDK or worker threads, so each posts its UI changes to the main
 * thread. stop() cancels both the timer and the SDK configuration, and it is called on success, on
 * failure and in onDestroy. After the run ends, the buttons lead to the device page, the home
 * screen, a retry or adding another device.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ezviz.sdk.configwifi.EZWiFiConfigManager;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;

import java.util.Locale;

public class AddCameraDeviceConfigActivity extends BaseAddDeviceActivity {

    public static int TYPE_SCAN = 1;
    public static int TYPE_MANUAL = 2;
    public static int TYPE_QR_CODE = 3;
    /**
     * Reason code passed to onFailed for a timeout, an SDK exception and an SYSdk error alike.
     */
    public static final int ERRORCODE = -1;
    /**
     * Total countdown length in milliseconds, 180 s; it matches millis_in_future, which is in
     * seconds.
     */
    public static int MILLIS_IN_FUTURE = 180 * 1000;

    TextView tvProgress;
    TextView tvTimeLeft;
    DeviceConfigStateView mConfigStateView1;
    DeviceConfigStateView mConfigStateView2;
    DeviceConfigStateView mConfigStateView3;
    RelativeLayout mRlPic;

    /**
     * Set only when step 3 completes; it decides whether back navigation goes to the main screen
     * or just closes.
     */
    private boolean isConfigSuccess = false;
    ImageView mImgSoundWave;
    RelativeLayout rlConfigFail;
    RelativeLayout rlConfigIng;
    TextView tvFailReason;
    Button btFun1, btFun2;
    Button btRetry, btApMode;

    ImageView ivCircleProgress, mIvCircleSuccess;
    TextView mTvCircleSuccess;

    private DeviceModel mDeviceModel;
    private CountDownTimer countDownTimer;

    /**
     * Seconds used as the denominator when converting the remaining time into a percentage.
     */
    public int millis_in_future = 180;
    private Boolean showSuccessView = false;
    private boolean isRouter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_add_camera_config);
        ButterKnife.bind(this);
        setTitleAndMenuNoBack(getString(R.string.add_device_input_wifi_title),"");
        initBlackStatusBar();
        btApMode.setText(R.string.ap_config_page_config_back_home);
    }

    @Override
    protected void initVariables() {

        try {
            // Compares characters 6 to 11 of the pid; a pid shorter than 12 characters throws, the
            // exception is caught, and isRouter stays false.
            if ("0F0001".equalsIgnoreCase(mAddDeviceParams.getPid().substring(6, 12))) {
                isRouter = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ticks once per second and ends in onFinish if stop() has not cancelled it first.
        countDownTimer = new EspCountDownTimer(MILLIS_IN_FUTURE, 1000);
        countDownTimer.start();
    }

    @Override
    protected void initListener() {

        if (mAddDeviceParams.getGtScanResult() != null) {
            mAddDeviceParams.setDeviceAPSSID(mAddDeviceParams.getGtScanResult().ssid);
        }

        // With no router SSID there is nothing to configure, so the screen closes; onDestroy then
        // calls stop, which cancels the timer already running.
        if (TextUtils.isEmpty(mAddDeviceParams.getRouterSSID())) {
            ToastUtils.show(R.string.x0143);
            finish();
            return;
        }
        // Fills a missing pid list from the first 12 characters of the pid; a shorter pid throws,
        // is caught, and leaves the list empty.
        if (TextUtils.isEmpty(mAddDeviceParams.getPidList()) && !TextUtils.isEmpty(mAddDeviceParams.getPid())) {
            try {
                mAddDeviceParams.setPidList(mAddDeviceParams.getPid().substring(0, 12));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        startAnimation();
        start();
    }


    private void startAnimation() {
        // Spins the progress ring about its own centre, one turn per 5 s at constant speed, until
        // showSuccessView clears it.
        final RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setInterpolator(new LinearInterpolator());

        ra.setDuration(5000);
        // repeat forever
        ra.setRepeatCount(-1);
        ra.setFillAfter(true);
        ivCircleProgress.setAnimation(ra);
    }

    /**
     * Each step sets its own state view to 3 and the next step's view to 1. Step 2 stores the
     * model it is given, which is null from the SDK callback. Only step 3 marks success and
     * records the device.
     */
    public void onConfigSuccess(final int step, final DeviceModel model) {
        LogUtil.i(TAG, "configue onSuccess");
        runOnUiThread(new Runnable() {
            public void run() {
                if (step == 1) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                } else if (step == 2) {
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                    mDeviceModel = model;
                } else if (step == 3) {
                    mConfigStateView3.setConfigState(3);
                    isConfigSuccess = true;

                    mDeviceModel = model;
                    // Keyed by device id, so step 3 needs a non-null model from SYSdk.
                    SPUtil.put(App.getApp(), "data_device_need_show_loading_flag" + mDeviceModel.getDeviceId(), true);

                    showSuccessView();
                    App.getApp().updateDeviceList();
                    DeviceState.clearCacheStatus(mDeviceModel.getDeviceId());
                    ScanDeviceDataManager.getInstance().addSuccessDevice(AppHelper.getUniqueFlagOfDeviceModel(mDeviceModel));
                    // Cancelling the timer here stops onFinish from reporting a timeout after
                    // success.
                    stop();
                }
            }
        });
    }

    /**
     * Swaps the in-progress layout for the failure layout. The reason text is set only when
     * isNvcApp is true: reason 100 shows network-error text; any other reason shows msg when it is
     * non-empty, or a fallback string.
     */
    public void onFailed(final int reason, final String msg) {
        LogUtil.d(TAG, "onFailed() called with: reason = [" + reason + "], msg = [" + msg + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stop();
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
                mImgSoundWave.setVisibility(View.GONE);
                if (AppHelper.isNvcApp()) {
                    if (reason == 200) {
                        tvFailReason.setText(getString(R.string.device_config_error8));
                    }
                    if (reason == 100) {
                        tvFailReason.setText(getString(R.string.global_tip_network_error));
                    } else if (!TextUtils.isEmpty(msg)) {
                        tvFailReason.setText(msg);
                    } else {
                        tvFailReason.setText(R.string.camera_0080);
                    }
                }
            }
        });
    }


    /**
     * Sets the progress to 100, stops the spin, and replaces the ring with the success icon, its
     * label and the two follow-up buttons.
     */
    private void showSuccessView() {
        showSuccessView = true;
        tvProgress.setText("100");
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.clearAnimation();
        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);

        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);

        mRlPic.setVisibility(View.INVISIBLE);
        mImgSoundWave.setVisibility(View.GONE);
    }

    public void onViewClicked(View view) {
        // Created on every click but only broadcast from the bt_fun1 branch.
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.tb_back:
                if (ButtonFastUtil.isFastDoubleClick(R.id.tb_back)) {
                    return;
                }
                LogUtil.i(TAG, "tb_back onClinck");
                configBack(isConfigSuccess);
                break;
            case R.id.bt_ap_mode:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ap_mode)) {
                    return;
                }
                startActivity(new Intent(this, MainActivity.class));
                finish();
                finish();
                break;
            case R.id.bt_retry:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_retry)) {
                    return;
                }
                // Retry restarts from the router-input screen, and this screen closes.
                startActivity(new Intent(this, AddWifiDeviceRouterActivity.class));
                finish();
                break;
            case R.id.bt_fun1:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun1)) {
                    return;
                }
                // Disabled so a second tap cannot open the device page twice.
                btFun1.setEnabled(false);

                // mDeviceModel is null until step 2 and holds the SYSdk model after step 3; when
                // it is null, the main screen is opened instead.
                if (mDeviceModel != null ) {
                    goToControlActivity(mDeviceModel);
                } else {
                    startActivity(MainActivity.class);
                }
                sendBroadcast(intent);
                break;
            case R.id.bt_fun2:
                if (ButtonFastUtil.isFastDoubleClick(R.id.bt_fun2)) {
                    return;
                }
                btFun2.setEnabled(false);
                startActivity(AddDeviceNewActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ensures neither the countdown nor the SDK configuration outlives the activity.
        stop();
        ivCircleProgress.clearAnimation();
    }

    @Override
    public void onBackPressed() {
        configBack(isConfigSuccess);
    }

    /**
     * After success the main screen is started explicitly before closing; otherwise the screen
     * simply closes back to the previous one.
     */
    private void configBack(boolean isSuccess) {
        if (isSuccess) {
            stop();
            LogUtil.i(TAG, "configBack MainActivity");
            startActivity(MainActivity.class);
            finish();
        } else {
            finish();
        }
    }

    // Updates the progress and remaining time; fails the configuration on timeout
    class EspCountDownTimer extends CountDownTimer {
        public EspCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Whole seconds left, which feed the time-left text.
            final int second = (int) (millisUntilFinished / 1000);

            runOnUiThread(new Runnable() {
                public void run() {
                    // Percent done from seconds elapsed; for example, 135000 ms left gives 135 s,
                    // and (180 - 135) * 100 / 180 = 25, so "25" is shown.
                    tvProgress.setText((int) ((millis_in_future - (int) (millisUntilFinished / 1000)) * 100.0 / millis_in_future) + "");
                    tvTimeLeft.setText(AppHelper.
                            format(Locale.ENGLISH, App.getApp().getString(R.string.add_device_need_time), second));
                }
            });
        }

        @Override
        public void onFinish() {
            // Expiry is reported as a failure with ERRORCODE, which runs stop() and shows the
            // failure layout.
            onFailed(ERRORCODE, "\u8d85\u65f6");
        }
    }

    EZOpenSDKListener.EZStartConfigWifiCallback ezStartConfigWifiCallback = new EZOpenSDKListener.EZStartConfigWifiCallback() {
        @Override
        public void onStartConfigWifiCallback(String device, EZConstants.EZWifiConfigStatus status) {
            // DEVICE_WIFI_CONNECTING is only logged; CONNECTED completes step 1, and
            // PLATFORM_REGISTED completes step 2 and starts the account add.
            if (status == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING) {
                LogUtil.d(TAG, "Received DEVICE_WIFI_CONNECTING " + mAddDeviceParams.getSerialNoStr());
            } else if (status == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                LogUtil.d(TAG, "Received WIFI on device connection   DEVICE_WIFI_CONNECTED" + mAddDeviceParams.getSerialNoStr());
                onConfigSuccess(1, null);
            } else if (status == EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED) {
                LogUtil.d(TAG, "Received PLAT information on device connection DEVICE_PLATFORM_REGISTED " + mAddDeviceParams.getSerialNoStr());
                // Wave configuration is stopped once the device has reached the platform, before
                // the add begins.
                EZOpenSDK.getInstance().stopConfigWiFi();
                onConfigSuccess(2, null);
                // adding the device is a network call, so it runs off the UI thread
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // addDevice throws BaseException on failure, so the list refresh and
                            // SYSdk registration run only when it succeeds.
                            EZOpenSDK.getInstance().addDevice(mAddDeviceParams.getSerialNoStr(), mAddDeviceParams.getSerialVeryCodeStr());
                            DeviceCameraManager.getInstance().getEZDeviceList();
                            registerDeviceToSYPlatform();
                        } catch (BaseException e) {
                            // Error code 120017 still proceeds to platform registration. Any other
                            // BaseException is printed and reported as a failure.
                            if (e.getErrorCode() == 120017) {
                                // Error code 120017 is handled like success, so registration still
                                // runs and can reach step 3.
                                registerDeviceToSYPlatform();
                                return;
                            }
                            e.printStackTrace();
                            onFailed(ERRORCODE, e.getMessage());
                        }
                    }
                }.start();

            }
        }
    };


    private void start() {
        // Turns off the Wi-Fi config log, then starts wave-mode configuration with the camera
        // serial and the router SSID and password; progress arrives through
        // ezStartConfigWifiCallback.
        EZWiFiConfigManager.showLog(false);
        EZOpenSDK.getInstance().startConfigWifi(this,
                mAddDeviceParams.getSerialNoStr(),
                mAddDeviceParams.getRouterSSID(),
                mAddDeviceParams.getRouterPassword(),
                EZConstants.EZWiFiConfigMode.EZWiFiConfigWave, ezStartConfigWifiCallback);
    }

    private void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // stopConfigWiFi may run after configuration already stopped, for example once in the
        // callback and again on success; any exception is printed and swallowed.
        try {
            EZOpenSDK.getInstance().stopConfigWiFi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void registerDeviceToSYPlatform() {
        // Registers the camera by serial and verify code; success finishes step 3 with the
        // returned model, and an error fails with the SDK's message.
        SYSdk.getAuthDeviceInstance().addCamera(mAddDeviceParams.getSerialNoStr(), mAddDeviceParams.getSerialVeryCodeStr(), new ResultCallBack<DeviceModel>() {
            @Override
            public void onSuccess(DeviceModel deviceModel) {
                onConfigSuccess(3, deviceModel);
            }

            @Override
            public void onError(String code, String error) {
                onFailed(ERRORCODE, error);
            }
        });
    }
}
