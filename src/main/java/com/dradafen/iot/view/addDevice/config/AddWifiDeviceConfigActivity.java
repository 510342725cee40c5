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
 * opens the device page or adds another; failure offers a retry or the AP mode.
 */
public class AddWifiDeviceConfigActivity extends BaseAddDeviceActivity implements IActivateListener {
    ImageView ivCircleProgress;
    RelativeLayout mRlPic;
    ImageView mIvCircleSuccess;
    TextView mTvCircleSuccess;
    TextView tvProgress;
    TextView tvTimeLeft;
    RelativeLayout rlConfigIng;
    TextView tvFailReason;
    Button btRetry;
    Button btApMode;
    RelativeLayout rlConfigFail;
    Button btFun1;
    Button btFun2;
    DeviceConfigStateView mConfigStateView1;
    DeviceConfigStateView mConfigStateView2;
    DeviceConfigStateView mConfigStateView3;

    /** The SDK timeout and the base of the time left. */
    public long MILLIS_IN_FUTURE = 100 * 1000;
    private boolean isConfigSuccess;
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

    private void startConfig() {
        isConfigSuccess = false;
        rlConfigIng.setVisibility(View.VISIBLE);
        rlConfigFail.setVisibility(View.GONE);
        mIvCircleSuccess.setVisibility(View.INVISIBLE);
        mTvCircleSuccess.setVisibility(View.INVISIBLE);
        btFun1.setVisibility(View.GONE);
        btFun2.setVisibility(View.GONE);
        tvProgress.setText("0");
        mConfigStateView1.setConfigState(1);
        mConfigStateView2.setConfigState(0);
        mConfigStateView3.setConfigState(0);
        int type = mAddDeviceParams.getAddDeviceType();
        ActivateParameters parameters = new ActivateParameters()
                .setActivateType(type == AddDeviceParams.ADD_DEVICE_TYPE_SCAN ? ActivateParameters.TYPE_SCAN
                        : type == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE ? ActivateParameters.TYPE_QR_CODE : ActivateParameters.TYPE_MANUAL)
                .setActivateWifiSsid(mAddDeviceParams.getRouterSSID())
                .setActivateWifiPwd(mAddDeviceParams.getRouterPassword())
                .setActivateESPTouchEnable(true)
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                .setActivateProductList(mAddDeviceParams.getPidList())
                .setActivateTimeOut(MILLIS_IN_FUTURE);
        if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE && mAddDeviceParams.getQRInfo() != null) {
            parameters.setActivateQrInfo(mAddDeviceParams.getQRInfo());
        }
        if (mAddDeviceParams.getGtScanResult() != null && mAddDeviceParams.getGtScanResult().macAddress != null) {
            parameters.setActivateDeviceMac(mAddDeviceParams.getGtScanResult().macAddress);
        }
        SYSdk.getDeviceActivatorInstance().createActivator(parameters, this);
        SYSdk.getDeviceActivatorInstance().startActivate();
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(5000);
        rotate.setRepeatCount(-1);
        ivCircleProgress.setVisibility(View.VISIBLE);
        ivCircleProgress.startAnimation(rotate);
    }

    @Override
    public void onProgress(final int progress) {
        final int seconds = (int) (MILLIS_IN_FUTURE - ((MILLIS_IN_FUTURE * progress) / 100d)) / 1000;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
                if (step == 1) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                } else if (step == 2) {
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                    if (deviceModel != null) mDeviceModel = deviceModel;
                } else if (step == 3) {
                    if (deviceModel != null) mDeviceModel = deviceModel;
                    mConfigStateView3.setConfigState(3);
                    onConfigSuccess();
                }
            }
        });
    }

    private void onConfigSuccess() {
        if (isConfigSuccess || mDeviceModel == null) return;
        isConfigSuccess = true;
        SYSdk.getDeviceActivatorInstance().stopActivate();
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
                if (isConfigSuccess) return;
                SYSdk.getDeviceActivatorInstance().stopActivate();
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
                btFun1.setEnabled(false);
                goToControlActivity(mDeviceModel);
                sendBroadcast(new Intent(ACTION_SUCCESS));
                break;
            case R.id.bt_fun2:
                sendBroadcast(new Intent(ACTION_SUCCESS));
                startActivity(AddDeviceNewActivity.class);
                break;
            case R.id.bt_retry:
                startConfig();
                break;
            case R.id.bt_ap_mode:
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

    @Override
    public void onBackPressed() {
        if (isConfigSuccess) {
            sendBroadcast(new Intent(ACTION_SUCCESS));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SYSdk.getDeviceActivatorInstance().stopActivate();
        ivCircleProgress.clearAnimation();
    }
}
