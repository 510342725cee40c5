/*
 * Drives one activation run at a time. startConfig resets the three step views and the panels,
 * hands the router credentials, brand codes, pid list and timeout to activate, and spins the
 * progress circle. The SDK then calls onProgress, onSuccess and onFailed, each of which posts its
 * work with runOnUiThread. isConfigSuccess is set once, in onConfigSuccess; it turns later
 * progress and failure callbacks into no-ops and changes what back does. A subclass replaces
 * stateViews, activate, stopActivate and retry, and startConfig reaches the step views only
 * through stateViews.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

/**
 * Sends the router's SSID and password to a Wi-Fi device in pairing mode (smart config) and
 * follows the activation: 1 the device answered, 2 it joined the cloud, 3 it is saved. Success
 * opens the device page or adds another; failure offers a retry or the AP mode. The AP mode's
 * page (APConfigActivity) is this page with the SDK's AP activator (the fields are public for its
 * binding).
 */
public class AddWifiDeviceConfigActivity extends BaseAddDeviceActivity implements IActivateListener {
    public ImageView ivCircleProgress;
    public RelativeLayout mRlPic;
    public ImageView mIvCircleSuccess;
    public TextView mTvCircleSuccess;
    public TextView tvProgress;
    public TextView tvTimeLeft;
    public RelativeLayout rlConfigIng;
    public TextView tvFailReason;
    public Button btRetry;
    Button btApMode;
    public RelativeLayout rlConfigFail;
    public Button btFun1;
    public Button btFun2;
    public DeviceConfigStateView mConfigStateView1;
    public DeviceConfigStateView mConfigStateView2;
    DeviceConfigStateView mConfigStateView3;

    /** The SDK timeout and the base of the time left. */
    public long MILLIS_IN_FUTURE = 100 * 1000;
    /**
     * Set only in onConfigSuccess and cleared by startConfig, so a retry starts with a fresh
     * outcome.
     */
    private boolean isConfigSuccess;
    /**
     * Last non-null model from step 2 or 3. Success is shown only once it is set, and the
     * open-device button uses it.
     */
    private DeviceModel mDeviceModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title2));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        startConfig();
    }

    /**
     * The three steps' views, in their order.
     */
    protected DeviceConfigStateView[] stateViews() {
        return new DeviceConfigStateView[]{mConfigStateView1, mConfigStateView2, mConfigStateView3};
    }

    /**
     * Resets the outcome before anything is shown, so callbacks of the new run are not ignored.
     * The first step view is set to 1 and the other two to 0, the values onSuccess then moves
     * forward.
     */
    private void startConfig() {
        isConfigSuccess = false;
        rlConfigIng.setVisibility(View.VISIBLE);
        rlConfigFail.setVisibility(View.GONE);
        mIvCircleSuccess.setVisibility(View.INVISIBLE);
        mTvCircleSuccess.setVisibility(View.INVISIBLE);
        btFun1.setVisibility(View.GONE);
        btFun2.setVisibility(View.GONE);
        tvProgress.setText("0");
        stateViews()[0].setConfigState(1);
        stateViews()[1].setConfigState(0);
        stateViews()[2].setConfigState(0);
        // The SSID, password and pid list come from the parameters as earlier pages set them; the
        // timeout is MILLIS_IN_FUTURE.
        activate(new ActivateParameters()
                .setActivateWifiSsid(mAddDeviceParams.getRouterSSID())
                .setActivateWifiPwd(mAddDeviceParams.getRouterPassword())
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                .setActivateProductList(mAddDeviceParams.getPidList())
                .setActivateTimeOut(MILLIS_IN_FUTURE));
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(5000);
        // A repeat count of -1 is Animation.INFINITE, so the circle turns once every 5 seconds
        // until it is cleared on success, failure or destroy.
        rotate.setRepeatCount(-1);
        ivCircleProgress.setVisibility(View.VISIBLE);
        ivCircleProgress.startAnimation(rotate);
    }

    /**
     * Starts the activator with the router's parameters and this way of adding's own.
     */
    protected void activate(ActivateParameters parameters) {
        // Scan maps to TYPE_SCAN and QR code to TYPE_QR_CODE. Every other type, including 1, 4 and
        // an unset 0, goes as TYPE_MANUAL.
        int type = mAddDeviceParams.getAddDeviceType();
        parameters.setActivateType(type == AddDeviceParams.ADD_DEVICE_TYPE_SCAN ? ActivateParameters.TYPE_SCAN
                        : type == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE ? ActivateParameters.TYPE_QR_CODE : ActivateParameters.TYPE_MANUAL)
                .setActivateESPTouchEnable(true);
        // QR data is passed only when the flow started from a QR code, even if qrInfo is set
        // otherwise.
        if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE && mAddDeviceParams.getQRInfo() != null) {
            parameters.setActivateQrInfo(mAddDeviceParams.getQRInfo());
        }
        // The MAC of a scan hit is added whenever one is known, whatever the add type.
        if (mAddDeviceParams.getGtScanResult() != null && mAddDeviceParams.getGtScanResult().macAddress != null) {
            parameters.setActivateDeviceMac(mAddDeviceParams.getGtScanResult().macAddress);
        }
        // The activator is created with this page as its listener before it starts, so the
        // callbacks below receive the run.
        SYSdk.getDeviceActivatorInstance().createActivator(parameters, this);
        SYSdk.getDeviceActivatorInstance().startActivate();
    }

    protected void stopActivate() {
        SYSdk.getDeviceActivatorInstance().stopActivate();
    }

    @Override
    public void onProgress(final int progress) {
        // Seconds left fall linearly with progress. At 40 %, 100000 - 40000 = 60000 ms, shown as
        // 60; at 100 % the value is 0.
        final int seconds = (int) (MILLIS_IN_FUTURE - ((MILLIS_IN_FUTURE * progress) / 100d)) / 1000;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress arriving after success would overwrite the final 100, so it is dropped.
                if (isConfigSuccess) return;
                tvProgress.setText(String.valueOf(progress));
                tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, getString(R.string.add_device_need_time), seconds));
            }
        });
    }

    @Override
    public void onSuccess(final int step, final DeviceModel deviceModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each step marks its own view with 3 and the next one with 1; step values other
                // than 1 to 3 change nothing.
                if (step == 1) {
                    stateViews()[0].setConfigState(3);
                    stateViews()[1].setConfigState(1);
                } else if (step == 2) {
                    stateViews()[1].setConfigState(3);
                    stateViews()[2].setConfigState(1);
                    // A null model never replaces one received earlier.
                    if (deviceModel != null) mDeviceModel = deviceModel;
                } else if (step == 3) {
                    if (deviceModel != null) mDeviceModel = deviceModel;
                    stateViews()[2].setConfigState(3);
                    // Step 3 ends the run only if a model is known. Otherwise all steps show as
                    // done but the success panel stays hidden.
                    onConfigSuccess();
                }
            }
        });
    }

    private void onConfigSuccess() {
        // Guarded so that a repeated step 3 runs this only once. With no model yet it does nothing
        // and can still run on a later step 3.
        if (isConfigSuccess || mDeviceModel == null) return;
        isConfigSuccess = true;
        // Stops the activator and drops any cached state for the new device id. It then records
        // the id as added and posts event 20000, with its source, to request the home list.
        stopActivate();
        DeviceState.clearCacheStatus(mDeviceModel.getDeviceId());
        ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(mDeviceModel.getDeviceId()));
        postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST " + TAG + "#success"));
        tvProgress.setText("100");
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.clearAnimation();
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed(final int errorCode, final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure after success is ignored, so the success panel stays.
                if (isConfigSuccess) return;
                // The activator stops and the spinner halts; the error text goes into the failure
                // panel, which replaces the progress one.
                stopActivate();
                ivCircleProgress.clearAnimation();
                tvFailReason.setText(errorMsg);
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.bt_fun1:
                // The button is disabled before navigating, so the device page opens once even if
                // taps slip past the fast-click check.
                btFun1.setEnabled(false);
                goToControlActivity(mDeviceModel);
                sendBroadcast(new Intent(ACTION_SUCCESS));
                break;
            case R.id.bt_fun2:
                sendBroadcast(new Intent(ACTION_SUCCESS));
                startActivity(AddDeviceNewActivity.class);
                break;
            case R.id.bt_retry:
                retry();
                break;
            case R.id.bt_ap_mode:
                // Switching to AP mode starts again from its reset guide with the same parameters
                // and closes this page.
                Intent intent = new Intent(mContext, AddApDeviceRecoveryActivity.class);
                intent.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent);
                finish();
                break;
            case R.id.tb_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Reruns the activation in place; a subclass may send the user elsewhere instead.
     */
    protected void retry() {
        startConfig();
    }

    @Override
    public void onBackPressed() {
        // After success, back sends ACTION_SUCCESS instead of finishing only this page. Before
        // success, finish lets onDestroy stop the activator.
        if (isConfigSuccess) {
            sendBroadcast(new Intent(ACTION_SUCCESS));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the activator however the page ends, so a run still going when the page closes is
        // stopped too.
        stopActivate();
        ivCircleProgress.clearAnimation();
    }
}
