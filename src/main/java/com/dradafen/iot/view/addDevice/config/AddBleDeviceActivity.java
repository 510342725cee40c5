/*
 * Offers two ways to add a Bluetooth device and routes each tap to the matching next screen. The
 * direct option is hidden when the device manifest marks the product as low power. A direct tap
 * opens a scan screen when no advertising device is stored yet, and the config screen otherwise. A
 * gateway tap opens a "no gateway" screen when the gateway list is empty, and a gateway picker
 * otherwise. Each forwarded screen receives the shared parameters under the "AddDeviceParams"
 * extra.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.NotGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

public class AddBleDeviceActivity extends BaseAddDeviceActivity {

    SettingItem mSiDirect;
    SettingItem mSiGateway;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ble);
        // Binding fills mSiDirect and mSiGateway from the inflated layout and wires their clicks
        // to onViewClicked, so it must follow setContentView.
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.add_device_page_title));
        //低功耗设备移除直接配网
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(mAddDeviceParams.getPid());
        if (deviceManifest != null) {
            if (deviceManifest.getDeviceConfig().isLowPowerDevice){
                mSiDirect.setVisibility(View.GONE);
            }
        }
        mSiGateway.setBackgroundResouce(R.mipmap.ic_item_white_bg);
        mSiDirect.setBackgroundResouce(R.mipmap.ic_item_white_bg);
        mSiDirect.setIconWidth(38);
        mSiGateway.setIconWidth(38);
        mSiDirect.setMaxWidthOfTitle(200);
        mSiGateway.setMaxWidthOfTitle(200);
    }

    @Override
    protected void initListener() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.si_direct:
                // The double-click guard is keyed by view id, so a quick repeat tap on the same
                // row is dropped before a second screen can be started.
                if (ButtonFastUtil.isFastDoubleClick(R.id.si_direct)) {
                    return;
                }

                // The choice rests only on whether an advertising device is already stored in the
                // parameters.
                if (mAddDeviceParams.getAdvertisingDevice() == null) {
                    //先扫描设备
                    Intent intent = AppHelper.getAddDeviceIntent(this,ScanMeshDeviceActivity.class);
                    intent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(intent);

                } else {
                    //直接配网
                    Intent intent = AppHelper.getAddDeviceIntent(this,AddMeshBleConfigActivity.class);
                    intent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(intent);
                }

                break;
            case R.id.si_gateway:
                if (ButtonFastUtil.isFastDoubleClick(R.id.si_gateway)) {
                    return;
                }
                // Only the size of the gateway list is checked; the no-gateway screen is started
                // without the parameters extra.
                if (AppHelper.getGatewayDevices().size() == 0){//没有可用网关
                    startActivity(NotGatewayDeviceActivity.class);
                }else {
                    Intent intent = AppHelper.getAddDeviceIntent(this,SelectGatewayDeviceActivity.class);
                    intent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(intent);
                }
                break;
        }
    }
}
