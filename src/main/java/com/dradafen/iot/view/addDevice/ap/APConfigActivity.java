package com.dradafen.iot.view.addDevice.ap;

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
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

/**
 * AP mode: the phone is on the device's hotspot (deviceAPSSID); the router's SSID and password
 * go to the device, the phone goes back to the router and the device is bound. The steps: 0 the
 * router is sent to the device, 1 the phone is back on the router, 2 the device is added.
 */
public class APConfigActivity extends BaseAddDeviceActivity implements IApActivateListener {
    ImageView ivCircleProgress;
    RelativeLayout mRlPic;
    ImageView mIvCircleSuccess;
    TextView mTvCircleSuccess;
    TextView tvProgress;
    TextView tvTimeLeft;
    Button btFun1;
    Button btFun2;
    RelativeLayout rlConfigIng;
    TextView tvFailReason;
    Button btRetry;
    Button btCancel;
    RelativeLayout rlConfigFail;
    DeviceConfigStateView mConfigStateView0;
    DeviceConfigStateView mConfigStateView1;
    DeviceConfigStateView mConfigStateView2;

    public long MILLIS_IN_FUTURE = 100 * 1000;
    private boolean isConfigSuccess;
    private DeviceModel mDeviceModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ap_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title));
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
        mConfigStateView0.setConfigState(1);
        mConfigStateView1.setConfigState(0);
        mConfigStateView2.setConfigState(0);
        ActivateParameters parameters = new ActivateParameters()
                .setActivateDeviceSsid(mAddDeviceParams.getDeviceAPSSID())
                .setActivateWifiSsid(mAddDeviceParams.getRouterSSID())
                .setActivateWifiPwd(mAddDeviceParams.getRouterPassword())
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                .setActivateProductList(mAddDeviceParams.getPidList())
                .setActivateTimeOut(MILLIS_IN_FUTURE);
        SYSdk.getApActivatorInstance().createActivator(parameters, this);
        SYSdk.getApActivatorInstance().startActivate();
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
                    mConfigStateView0.setConfigState(3);
                    mConfigStateView1.setConfigState(1);
                } else if (step == 2) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                } else if (step == 3 && deviceModel != null) {
                    mConfigStateView2.setConfigState(3);
                    mDeviceModel = deviceModel;
                    onConfigSuccess();
                }
            }
        });
    }

    private void onConfigSuccess() {
        if (isConfigSuccess) return;
        isConfigSuccess = true;
        SYSdk.getApActivatorInstance().stopActivate();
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
    public void onConnectWifiFailure(final String ssid) {
        onFailed(0, getString(R.string.ap_config_page_connect_failure, ssid));
    }

    @Override
    public void onFailed(int errorCode, final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isConfigSuccess) return;
                SYSdk.getApActivatorInstance().stopActivate();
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
                // The phone has to be on the device's hotspot again first.
                Intent intent = new Intent(mContext, ConnectDeviceAPActivity.class);
                intent.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_cancel:
                sendBroadcast(new Intent(ACTION_SUCCESS));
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
        SYSdk.getApActivatorInstance().stopActivate();
        ivCircleProgress.clearAnimation();
    }
}
