/*
 * Adds Bluetooth devices in a loop through a selected gateway: it repeatedly starts the SDK
 * gateway activation with fixed ActivateParameters and acts as the listener for that activation.
 * Each start is posted to the handler, stops any running activation first and is skipped once
 * onDestroy has run. restartScan clears the destroyed state and starts with the black-list flag
 * set to 1, while later rounds pass 0. A step 0x06 success reports the device and starts the next
 * round. Error -5 reports a timeout, -4 reports a busy gateway, and any other error starts another
 * round.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.os.Handler;
import android.text.TextUtils;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class BatchGatewayAddBleDevice implements IGatewayActivateListener {


    List<String> mFailedDevices = new ArrayList<>();
    private static final String TAG = "BatchGatewayAddBleDevice";

    private AddDeviceParams mAddDeviceParams;
    private Handler mHandler;
    private ActivateParameters activateParameters;
    /**
     * Becomes true after the first reported device, is never reset, and is passed to
     * onScanTimeout.
     */
    private boolean success;
    /**
     * Written by onDestroy and restartScan and read inside runnables posted to the handler;
     * volatile makes the write visible to whichever thread the handler runs on.
     */
    private volatile boolean destroyed;
    private OnBatchAddDeviceListener onBatchAddDeviceListener;

    public BatchGatewayAddBleDevice.OnBatchAddDeviceListener getOnBatchAddDeviceListener() {
        return onBatchAddDeviceListener;
    }

    public void setOnBatchAddDeviceListener(BatchGatewayAddBleDevice.OnBatchAddDeviceListener onBatchAddDeviceListener) {
        this.onBatchAddDeviceListener = onBatchAddDeviceListener;
    }

    public BatchGatewayAddBleDevice(AddDeviceParams addDeviceParams, Handler mHandler) {
        mAddDeviceParams = addDeviceParams;
        this.mHandler = mHandler;

        int gatewayId = mAddDeviceParams.getSelectGatewayId();
        // Covers the vendor brand codes and the pid list, times out after 60 000 ms, scans for 30
        // 000 ms with local-device activation disabled, and targets the selected gateway id.
        activateParameters = new ActivateParameters()
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                .setActivateProductList(mAddDeviceParams.getPidList())
                .setActivateTimeOut(60 * 1000L)
                .setActivateScanBleTime(30*1000)
                .setActivateLocalDeviceEnable(false)
                .setActivateGatewayId(gatewayId);
        if (mAddDeviceParams != null && mAddDeviceParams.getGtScanResult() != null) {

            TextUtils.isEmpty(mAddDeviceParams.getGtScanResult().macAddress);
        }


    }

    @Override
    public void onProgress(int progress) {
        //不用管
    }

    @Override
    public void onSuccess(int step, DeviceModel deviceModel) {
        LogUtil.d(TAG, "onSuccess() called with: step = [" + step + "], deviceModel = [" + deviceModel + "]");
        // Only step 0x06 with a non-null model counts as a finished device; every other step is
        // only logged.
        if (step == 0x06) {
            if (deviceModel == null) {
                return;
            }
            //激活成功
            success = true;
            onBatchAddDeviceListener.onAddDeviceSuccess(deviceModel);
            // Passes 0 as the black-list flag, unlike restartScan, which passes 1.
            startActivate(0);
        }
    }


    @Override
    public void onFailed(int errorCode, String errorMsg, Object data) {
        LogUtil.d(TAG, "onFailed() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
        // -5 ends the loop with a timeout report; no new round is started.
        if (errorCode == -5) {
            onBatchAddDeviceListener.onScanTimeout(success);
            return;
        }
        if (errorCode == -4) {
            //网关忙碌中
            onBatchAddDeviceListener.onGatewayBusy();
            return;
        }
        // Any other error starts a new round with the flag set to 0.
        startActivate(0);
    }

    public void restartScan() {
        LogUtil.d(TAG, "restartScan() called");
        // The destroyed flag is cleared first so the posted start is not skipped after an earlier
        // onDestroy.
        destroyed = false;
        mFailedDevices.clear();
        SYSdk.getSigGatewayInstance().stopActivate();

        startActivate(1);
    }

    /**
     * Runs on the handler's thread. Any activation already running is stopped before
     * startActivateV3, and exceptions are caught and printed rather than thrown out of the
     * handler.
     */
    public void startActivate(int clearBlackList) {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    try {
                        SYSdk.getSigGatewayInstance().stopActivate();
                        activateParameters.setActivateClearBlack(clearBlackList);
                        SYSdk.getSigGatewayInstance().startActivateV3(activateParameters, BatchGatewayAddBleDevice.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Setting destroyed makes any start already posted to the handler return without activating.
     */
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy() called");
        destroyed = true;
        mFailedDevices.clear();
        SYSdk.getSigGatewayInstance().stopActivate();
    }


    private boolean isConfigFailedDevice() {
        return false;
    }

    public interface OnBatchAddDeviceListener {


        void onScanTimeout(boolean success);

        void onAddDeviceSuccess(DeviceModel deviceBean);

        /**
         * 返回码-4 网关忙
         */
        void onGatewayBusy();
    }
}
