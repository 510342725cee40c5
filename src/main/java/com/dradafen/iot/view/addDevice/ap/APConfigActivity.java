package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceConfigActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * AP mode: the phone is on the device's hotspot (deviceAPSSID); the router's SSID and password
 * go to the device, the phone goes back to the router and the device is bound. The steps: 0 the
 * router is sent to the device, 1 the phone is back on the router, 2 the device is added.
 */
public class APConfigActivity extends AddWifiDeviceConfigActivity implements IApActivateListener {
    Button btCancel;
    DeviceConfigStateView mConfigStateView0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ap_config);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title));
        initBlackStatusBar();
    }

    @Override
    protected DeviceConfigStateView[] stateViews() {
        return new DeviceConfigStateView[]{mConfigStateView0, mConfigStateView1, mConfigStateView2};
    }

    @Override
    protected void activate(ActivateParameters parameters) {
        SYSdk.getApActivatorInstance().createActivator(parameters.setActivateDeviceSsid(mAddDeviceParams.getDeviceAPSSID()), this);
        SYSdk.getApActivatorInstance().startActivate();
    }

    @Override
    protected void stopActivate() {
        SYSdk.getApActivatorInstance().stopActivate();
    }

    @Override
    public void onSuccess(int step, DeviceModel deviceModel) {
        // the device is added only with its model
        if (step != 3 || deviceModel != null) super.onSuccess(step, deviceModel);
    }

    @Override
    public void onConnectWifiFailure(final String ssid) {
        onFailed(0, getString(R.string.ap_config_page_connect_failure, ssid));
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() != R.id.bt_cancel) {
            super.onViewClicked(view);
        } else if (!ButtonFastUtil.isFastDoubleClick(view.getId())) {
            sendBroadcast(new Intent(ACTION_SUCCESS));
        }
    }

    @Override
    protected void retry() {
        // The phone has to be on the device's hotspot again first.
        Intent intent = new Intent(mContext, ConnectDeviceAPActivity.class);
        intent.putExtra("AddDeviceParams", mAddDeviceParams);
        startActivity(intent);
        finish();
    }
}
