/*
 * Hosts a device upgrade screen and hands the upgrade work to an IUpgrade object. That object is a
 * GatewayBleUpgrade when the device has a main device, otherwise a BleUpgrade. It is initialised
 * with the BLE layout, the cached device, its manifest and a shared Handler, and it is given a
 * WifiUpgrade. Upgrade info is then fetched, and only the first entry is passed to the upgrader on
 * the UI thread. Back navigation reads the upgrader's running and OTA flags and asks for
 * confirmation through a dialog. onDestroy clears the handler, closes the mesh if an OTA started
 * and did not succeed, and for gateway devices switches back to the stored mesh.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.util.List;

public class BleDeviceUpdateActivity2 extends BaseActionActivity {

    @BindView(R.id.ll_mcu)
    LinearLayout mLlMcu;
    @BindView(R.id.ll_ble)
    LinearLayout mLlBle;
    @BindView(R.id.ll_wifi)
    LinearLayout mLlWifi;

    int curDeviceId;

    Handler mHandler;
    boolean isGatewayOTA, isHaveMcu;
    BaseDeviceManifest baseDeviceManifest;

    DeviceModel curDevice;
    McuUpgrade mcuUpgrade;
    IUpgrade bleUpgrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The device is resolved before super.onCreate. When it is missing, super.onCreate is
        // still called before finish, as Android requires for every activity.
        curDeviceId = getStartType();
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        if(curDevice==null){
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_update2);
        ButterKnife.bind(this);
        setTitleBar2(getString(R.string.device_setting_update));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        if (curDevice == null) {
            return;
        }
        curDeviceId = getStartType();
        mHandler = new Handler();
        // A non-zero main device id means the device sits under another device, so the gateway
        // upgrader is used.
        isGatewayOTA = curDevice.getMainDeviceId() != 0;
        baseDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());

        if (baseDeviceManifest != null) {
            // With no manifest, isHaveMcu keeps its default of false.
            isHaveMcu = baseDeviceManifest.getDeviceConfig().isHaveMcu;
        }

        // The MCU and Wi-Fi sections are hidden; only the BLE section is driven by the upgrader.
        mLlMcu.setVisibility(View.GONE);
        mLlWifi.setVisibility(View.GONE);
        if(isGatewayOTA){
            bleUpgrade = new GatewayBleUpgrade();
        }else {
            bleUpgrade = new BleUpgrade();
        }
        bleUpgrade.init(mLlBle, curDevice, baseDeviceManifest, mHandler);
        bleUpgrade.setWifiUpgrade(new WifiUpgrade());

        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "onClick() called with: isRunning = [" + bleUpgrade.getIsRunning() + "]");
                    onBackButtonClicked();
                }
            });
        }
        // The info request runs after bleUpgrade exists, so the callback always has an upgrader to
        // set up.
        initDeviceUpdateInfo();
    }

    private void onBackButtonClicked() {
        // The screen closes directly only when the upgrader reports neither a running upgrade nor
        // an OTA in progress. Otherwise a dialog asks first, and its button closes the screen.
        if (!bleUpgrade.getIsRunning().get() && !bleUpgrade.getIsUpdateOta().get()){
            finish();
        } else {
            new AlertMsgCenterDialog(BleDeviceUpdateActivity2.this, getString(R.string.x0027), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BleDeviceUpdateActivity2.this.finish();
                }
            }).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (!bleUpgrade.getIsRunning().get() && !bleUpgrade.getIsUpdateOta().get()){
            super.onBackPressed();
        } else {
            new AlertMsgCenterDialog(BleDeviceUpdateActivity2.this,getString(R.string.x0027), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BleDeviceUpdateActivity2.this.finish();
                }
            }).show();
        }
    }


    private void initDeviceUpdateInfo() {
        showProgress(R.string.loading);
        SYSdk.getDeviceInstance().getDeviceUpgradeInfoNew(curDeviceId,new ResultCallBack<List<UpdateInfoBean>>(){
            @Override
            public void onSuccess(List<UpdateInfoBean> updateInfoBeans) {
                dismissProgress();
                // An empty list leaves the upgrader never set up, and later entries in a longer
                // list are ignored.
                if (updateInfoBeans.isEmpty()) {
                    return;
                }

                // Moved to the UI thread because setupWithUpgradeInfo works with views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bleUpgrade.setupWithUpgradeInfo(updateInfoBeans.get(0));
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "ble onDestroy");
        // bleUpgrade stays null when initVariables returned early for a missing device; without
        // this check, the handler cleanup below would fail.
        if (bleUpgrade == null) {
            return;
        }
        // Passing null clears every callback and message posted to the shared handler, including
        // those the upgrader posted.
        mHandler.removeCallbacksAndMessages(null);
        // The mesh is closed and auto-connect disabled only for an OTA that started and has not
        // been marked successful.
        if (bleUpgrade.getIsUpdateOta().get() && !bleUpgrade.getIsUpgradeSuccess().get()){
            SYSdk.getSigMeshInstance().close();
            SYSdk.getSigMeshInstance().autoConnect(false);
        }
        // For gateway devices, the stored mesh is fetched and made current again; a failure to
        // fetch it is ignored.
        if (isGatewayOTA){
            SYSdk.getSigMeshInstance().getMesh(new ResultCallBack<MeshStorage>() {
                @Override
                public void onSuccess(MeshStorage mesh) {
                    SYSdk.getSigMeshInstance().switchMesh(mesh);
                }

                @Override
                public void onError(String code, String message) {

                }
            });
        }
    }

    @Override
    protected void initListener() {

    }
}
