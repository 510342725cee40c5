/*
 * Drives a repeated scan-and-activate cycle for mesh devices through the SYSdk sig-mesh instance
 * and reports the results to an OnBatchAddDeviceListener. The constructor fixes the scan filter
 * once. startScan picks the first found device that has a known product and is not on the failed
 * list, stops the scan, and 200 ms later on the handler calls startActivate. The activation
 * callbacks stop activation and schedule the next startScan. The listener is called without a null
 * check, so it must be set before startScan.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.os.Handler;
import android.text.TextUtils;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adds mesh devices one at a time in a loop: scan, stop at the first matching device, activate it,
 * then scan again. The loop ends when a scan fails or finds no device to activate.
 */
public class BatchAddMeshDevice {

    /**
     * Addresses of devices whose activation failed or ended in a bind state other than 3. onFind skips them
     * until restartScan clears the list.
     */
    List<String> mFailedDevices = new ArrayList<>();
    private static final String TAG = "BatchAddMeshDevice";

    private AddDeviceParams mAddDeviceParams;
    private ScanParameter scanParameter;
    private Handler mHandler;
    /**
     * Set when any activation ends in bind state 3 and never reset, so every onScanTimeout call
     * tells whether any device was added since construction.
     */
    private boolean success;
    private BatchAddMeshDevice.OnBatchAddDeviceListener onBatchAddDeviceListener;

    public BatchAddMeshDevice.OnBatchAddDeviceListener getOnBatchAddDeviceListener() {
        return onBatchAddDeviceListener;
    }

    public void setOnBatchAddDeviceListener(BatchAddMeshDevice.OnBatchAddDeviceListener onBatchAddDeviceListener) {
        this.onBatchAddDeviceListener = onBatchAddDeviceListener;
    }

    /**
     * With an Ali pid list present, the scan filters on company id 424 with those pids; otherwise
     * it filters on 353 with the pid list, or with the single pid when that list is empty.
     */
    public BatchAddMeshDevice(AddDeviceParams addDeviceParams, Handler mHandler) {
        mAddDeviceParams = addDeviceParams;
        this.mHandler = mHandler;
        scanParameter = new ScanParameter();
        scanParameter.setScanBrandList(VendorManager.getInstance().getBrandCodes());
        if (!TextUtils.isEmpty(mAddDeviceParams.getAliPidList())) {
            scanParameter.setScanIncludeCid(424);
            scanParameter.setScanIncludePid(mAddDeviceParams.getAliPidList().split(","));
        } else {
            //0x161
            scanParameter.setScanIncludeCid(353);
            if (!TextUtils.isEmpty(mAddDeviceParams.getPidList())) {
                String[] split = mAddDeviceParams.getPidList().split(",");
                //兼容12位pid特殊处理
                for (int i = 0; i < split.length; i++) {
                    // A 12-character pid gets "01" appended, e.g. "A1B2C3D4E5F6" becomes
                    // "A1B2C3D4E5F601"; pids of any other length pass through unchanged.
                    if (split[i].length() == 12) {
                        split[i] = split[i] + "01";
                    }
                }
                scanParameter.setScanIncludePid(split);
            } else {
                scanParameter.setScanIncludePid(new String[]{mAddDeviceParams.getPid()});
            }
        }
        LogUtil.d(TAG, "startScan() called 过滤的pids= " + Arrays.toString(scanParameter.getScanIncludePid()));
        // Each scan round is limited to 30 000 ms.
        scanParameter.setScanTime(30 * 1000L);
    }

    /**
     * Clearing the failed list first lets devices that failed in earlier rounds be tried again.
     */
    public void restartScan() {
        LogUtil.d(TAG, "restartScan() called");
        mFailedDevices.clear();
        startScan();
    }

    public void startScan() {
        LogUtil.d(TAG, "startScan() called aliPid=" + mAddDeviceParams.getAliPidList());
        // One-element array so the anonymous callback can set the flag; a fresh array on each call
        // keeps the rounds separate.
        final boolean[] picked = {false};
        SYSdk.getSigMeshInstance().startScan(scanParameter, new MeshDeviceScanCallBack() {
            @Override
            public void onFail(int errorCode) {
                LogUtil.d(TAG, "onFail() called with: errorCode = [" + errorCode + "]");
                // Nothing here schedules another scan, so a failed scan ends the loop.
                onBatchAddDeviceListener.onScanTimeout(success);
            }

            @Override
            public void onFind(SigMeshDevice sigMeshDevice) {
                LogUtil.d(TAG, "onFind() called with: sigMeshDevice = [" + sigMeshDevice + "]");
                try {
                    // A device whose pid maps to no product is skipped and the scan keeps running.
                    // A non-numeric Ali pid throws inside the lookup and is caught below, so that
                    // device is skipped as well.
                    ProductItemBean productItemBean = getProductItemBeanByAliPid(sigMeshDevice);
                    if (productItemBean == null) {
                        return;
                    }
                    if (isConfigFailedDevice(sigMeshDevice)) {
                        return;
                    }

                    // Setting the flag before stopping means that, if onFinish arrives for this
                    // round, it does not report a timeout.
                    picked[0] = true;
                    SYSdk.getSigMeshInstance().stopScan();
                    // Activation starts 200 ms after stopScan on the handler's thread, not inside
                    // the scan callback.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivate(sigMeshDevice);
                        }
                    }, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(List<SigMeshDevice> list) {
                LogUtil.d(TAG, "onFinish() called with: list = [" + list + "]");
                // A scan that picked a device for activation does not notify the listener. A round
                // with no device picked is reported as a timeout.
                if (list == null || list.isEmpty() || !picked[0]) {
                    onBatchAddDeviceListener.onScanTimeout(success);
                }
            }
        });
    }


    /**
     * Returns false for a null entry or one with no Bluetooth device, so such entries are never
     * treated as failed.
     */
    private boolean isConfigFailedDevice(SigMeshDevice sigMeshDevice) {

        if (sigMeshDevice == null || sigMeshDevice.device == null) {
            return false;
        }
        return mFailedDevices.contains(sigMeshDevice.device.getAddress());
    }

    /**
     * Activates one device, passed as a one-element list. Cloud activation is on only when Ali
     * pids were configured, and the attempt times out after 60 000 ms.
     */
    public void startActivate(SigMeshDevice sigMeshDevice) {
        List<SigMeshDevice> sigMeshDeviceList = new ArrayList<>();
        sigMeshDeviceList.add(sigMeshDevice);
        MeshActivateParameter meshActivateParameter = new MeshActivateParameter();
        if (!TextUtils.isEmpty(mAddDeviceParams.getAliPidList())) {
            LogUtil.d(TAG, "initVariables() called setActivateCloudEnable(true)");
            meshActivateParameter.setActivateCloudEnable(true);
        } else {
            LogUtil.d(TAG, "initVariables() called setActivateCloudEnable(false)");
            meshActivateParameter.setActivateCloudEnable(false);
        }
        meshActivateParameter.setActivateTimeout(60 * 1000L);
        SYSdk.getSigMeshInstance().startMeshActivate(sigMeshDeviceList, meshActivateParameter, new MeshActivateCallBack() {
            @Override
            public void onProgress(int sum, int index, int state) {
                //不管
            }

            @Override
            public void onFail(int errorCode) {
                LogUtil.d(TAG, "onFail() called with: errorCode = [" + errorCode + "]");
                // After a failed activation the address is recorded, activation is stopped and a
                // new scan starts 200 ms later, which keeps the loop going.
                mFailedDevices.add(sigMeshDevice.device.getAddress());
                SYSdk.getSigMeshInstance().stopMeshActivate();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                    }
                }, 200);
            }

            @Override
            public void onFinish(List<SigMeshDevice> list) {
                // An empty result records nothing, but a new scan is still scheduled below.
                if (list.size() > 0) {
                    LogUtil.e(TAG, "onFinish() called with: list = [" + list.get(0) + "] 绑定状态:" + list.get(0).isBindState);
                    // Only bind state 3 counts as success: the device's cached status is cleared,
                    // its did is recorded with ScanDeviceDataManager and the listener is told. Any
                    // other state adds the address to the failed list, so later scans skip it.
                    if (list.get(0).isBindState == 3) {
                        DeviceState.clearCacheStatus(list.get(0).did);
                        ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(list.get(0).did));
                        //激活成功
                        success = true;
                        onBatchAddDeviceListener.onAddDeviceSuccess(list.get(0));
                    } else {
                        //激活失败
                        mFailedDevices.add(list.get(0).device.getAddress());
                    }

                }
                // Whatever the outcome, activation is stopped and the next scan follows 200 ms
                // later, so the batch goes on until a scan round ends without picking a device.
                SYSdk.getSigMeshInstance().stopMeshActivate();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                    }
                }, 200);
            }
        });

    }

    /**
     * Stops both scanning and activation and forgets the failed addresses.
     */
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy() called");
        SYSdk.getSigMeshInstance().stopScan();
        SYSdk.getSigMeshInstance().stopMeshActivate();
        mFailedDevices.clear();
    }


    /**
     * Ali products carry a numeric pid, which is looked up with getProductModelByAliPid; other
     * products are looked up by the pid string. Returns null when no product matches.
     */
    private ProductItemBean getProductItemBeanByAliPid(SigMeshDevice sigMeshDevice) {
        ProductItemBean productItemBean;

        if (sigMeshDevice.isAliProduct) {
            int pid = Integer.parseInt(sigMeshDevice.pid);
            productItemBean = SYSdk.getResourceManager().getProductModelByAliPid(pid);
        } else {
            String pid = sigMeshDevice.pid;
            productItemBean = SYSdk.getResourceManager().getProductModel(pid);
        }
        if (productItemBean == null) {
            LogUtil.d(TAG, "扫描到的设备的pid找不到对应的产品: " + sigMeshDevice.device.getAddress() + " pid = " + sigMeshDevice.pid + " aliPid=" + sigMeshDevice.isAliProduct);
            return null;
        }
        return productItemBean;
    }

    /**
     * onScanTimeout marks a round after which startScan schedules no further scan;
     * onAddDeviceSuccess fires once for each device that reaches bind state 3.
     */
    public interface OnBatchAddDeviceListener {


        void onScanTimeout(boolean success);

        void onAddDeviceSuccess(SigMeshDevice deviceBean);
    }
}
