/*
 * Scans for mesh devices through the Telink MeshService and receives the results as events from
 * SigMeshManager. startScan checks that Bluetooth is supported and enabled, registers this object
 * for the LE_SCAN, SCAN_TIMEOUT and SCAN_FAIL events, resets the results and filters, and then
 * starts the scan. performed filters each found device by the cid mode, reports it through onFind,
 * and ends the scan with onFinish or onFail. The callback, device list, pid filter and cid are
 * instance state that startScan sets and each event reads.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.sdk.SdkCore;
import app.sdk.impl.SigMeshManager;

import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.LogUtil;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.ScanEvent;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ScanParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listeners are added and removed by reference to this instance, so the same object must be used
 * for both.
 */
public class MeshScan implements EventListener<String> {

    /**
     * 扫描回调函数，扫描成功后需要返回得到的mac与广播包
     */
    public MeshDeviceScanCallBack bleDeviceScanCallBack;
    /**
     * 扫描到设备列表
     */
    public List<SigMeshDevice> advertisingDevices = new ArrayList<>();


    /**
     * 扫描过滤条件
     */
    public String[] pidInclude = null;
    /**
     * Sets the filter mode. ALL accepts every device, CID_DEFAULT matches the 14-character pid
     * from parsePid, and CID_ALIBABA matches the decimal id from parseAliProductId. Any other
     * value drops every device through the default case.
     */
    public int cid;
    public static final String TAG = "BluetoothLeManager";

    @Override
    public void performed(Event<String> event) {
        // These type strings must match the ones passed in registerScanEvent, or the events will
        // not reach these branches.
        if (event.getType().equals("com.telink.sig.mesh.ScanEvent.LE_SCAN")) {
            LogUtil.d(TAG, "performed() called with: DEVICE_FOUND advertisingDevices size = " + advertisingDevices.size());
            AdvertisingDevice advertisingDevice = ((ScanEvent) event).advertisingDevice;
            LogUtil.d(TAG, "performed() called with: event = [" + advertisingDevice + "]");
            if (advertisingDevice != null) {
                LogUtil.d(TAG, "performed() called with: cid = [" + cid + "]");
                //  0 用此接口 无过滤功能

                SigMeshDevice sigMeshDevice;
                switch (cid) {
                    case ScanParameter.ALL:
                        // ALL skips parsing, and each LE_SCAN event adds a new entry because
                        // nothing here removes duplicates.
                        sigMeshDevice = new SigMeshDevice(advertisingDevice.device, advertisingDevice.rssi, advertisingDevice.scanRecord);
                        advertisingDevices.add(sigMeshDevice);
                        if (bleDeviceScanCallBack != null) {
                            bleDeviceScanCallBack.onFind(sigMeshDevice);
                            LogUtil.d(TAG, "performed() called with: onFind = [" + sigMeshDevice + "]");
                        }
                        LogUtil.d(TAG, "performed() called with: sigMeshDevice = [" + advertisingDevices.size() + "] " + sigMeshDevice);
                        break;


                    case ScanParameter.CID_DEFAULT:
                        String pid = MeshRecordParse.parsePid(advertisingDevice.scanRecord);
                        int did = MeshRecordParse.parseDid(advertisingDevice.scanRecord);
                        LogUtil.d(TAG, "AdvertisingDevice() called with: did = [" + did + "], pid = " + "[" + pid + "], mac = [" + advertisingDevice.device.getAddress() + "]");

                        // A null pidInclude disables filtering, but an empty array rejects every
                        // device because contains is then always false. Records that are not 62
                        // bytes give an empty pid, so they pass only when pidInclude is null.
                        if (null != pidInclude && !Arrays.asList(pidInclude).contains(pid)) {
                            LogUtil.d(TAG, "performed: pidInclude=" + Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + pid);
                            break;
                        }
                        sigMeshDevice = new SigMeshDevice(advertisingDevice.device, advertisingDevice.rssi, advertisingDevice.scanRecord);
                        advertisingDevices.add(sigMeshDevice);
                        if (bleDeviceScanCallBack == null) return;
                        bleDeviceScanCallBack.onFind(sigMeshDevice);
                        break;

                    case ScanParameter.CID_ALIBABA:
                int aliyunProducteId = MeshRecordParse.parseAliProductId(advertisingDevice.scanRecord);
                // The id is compared as a decimal string, so id 0x01A8 needs "424" in the filter.
                // Unlike CID_DEFAULT, an empty pidInclude here accepts every device.
                if (null != pidInclude && pidInclude.length != 0 && !Arrays.asList(pidInclude).contains(aliyunProducteId + "")) {
                    LogUtil.d(TAG, "performed: pidInclude=" + Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + aliyunProducteId);
                    break;
                }
                LogUtil.d(TAG, "AdvertisingDevice() called with: pid = [" + aliyunProducteId + "], mac = [" + advertisingDevice.device.getAddress() + "]");

                sigMeshDevice = new SigMeshDevice(advertisingDevice.device, advertisingDevice.rssi, advertisingDevice.scanRecord);
                advertisingDevices.add(sigMeshDevice);
                if (bleDeviceScanCallBack == null) return;
                bleDeviceScanCallBack.onFind(sigMeshDevice);
                        break;

                    default:
                        break;


                }
            }

        } else if (event.getType().equals("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT")
                || event.getType().equals("com.telink.sig.mesh.ScanEvent.SCAN_FAIL")) {
            LogUtil.d(TAG, "performed() called with: SCAN_TIMEOUT advertisingDevices size = " + advertisingDevices.size());
            if (bleDeviceScanCallBack != null) {
                // Listeners are removed on timeout or failure only when a callback is set. A failure
                // gets onFail; onFinish receives the live list itself.
                SigMeshManager.getInstance().removeEventListener2(MeshScan.this);
                if (event.getType().equals("com.telink.sig.mesh.ScanEvent.SCAN_FAIL")) {
                    bleDeviceScanCallBack.onFail(com.dradafen.sdk.common.Error.ERROR_107.getCode());
                } else {
                    bleDeviceScanCallBack.onFinish(advertisingDevices);
                }
                LogUtil.d(TAG, "performed() called with: bleDeviceScanCallBack = [" + bleDeviceScanCallBack + "]");
            } else {
                LogUtil.d(TAG, "bleDeviceScanCallBack = null");
            }
        }
    }

    /**
     * 注册事件监听
     */
    private void registerScanEvent() {
        SigMeshManager.getInstance().addEventListener2("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT", MeshScan.this);
        SigMeshManager.getInstance().addEventListener2("com.telink.sig.mesh.ScanEvent.SCAN_FAIL", MeshScan.this);
        SigMeshManager.getInstance().addEventListener2("com.telink.sig.mesh.ScanEvent.LE_SCAN", MeshScan.this);

    }

    /**
     * 移除事件监听
     */
    private void unregisterScanEvent() {
        SigMeshManager.getInstance().removeEventListener2(MeshScan.this);
    }

    /**
     * 开始扫描
     */
    public void startScan(final ScanParameter scanParameter, final MeshDeviceScanCallBack bleDeviceScanCallBack) {
        // The unsupported and disabled cases report 1000 and 1001 through onFail and return before
        // any listener or state changes, so bleDeviceScanCallBack must be non-null here.
        if (!LeBluetooth.getInstance().isSupport(SdkCore.getApplication())) {
            bleDeviceScanCallBack.onFail(1000);
            return;
        }

        if (!LeBluetooth.getInstance().isEnabled()) {
            bleDeviceScanCallBack.onFail(1001);
            return;
        }
        LogUtil.d(TAG, "performed() called with: bleDeviceScanCallBack = [" + bleDeviceScanCallBack + "]");
        // The listeners, callback and filters are all set up before MeshService.startScan, so
        // events raised by the scan find them ready.
        registerScanEvent();
        this.bleDeviceScanCallBack = bleDeviceScanCallBack;
        advertisingDevices.clear();
        pidInclude = scanParameter.getScanIncludePid();
        cid = scanParameter.getScanIncludeCid();
        // Builds the Telink settings from the provision and single flags, then adds the timeout
        // and MAC list. MAC filtering is left to the Telink layer rather than done in performed.
        ScanParameters parameters = ScanParameters.getDefault(scanParameter.getScanProvision(), scanParameter.getScanSingle());
        LogUtil.d(TAG, "startScan() called with: scanParameter = [" + scanParameter + "], scanParameter.getScanTime() = [" + scanParameter.getScanTime() + "] pidInclude=" + "[" + Arrays.toString(pidInclude) + "]" + "  cid=" + "[" + cid + "]");
        parameters.setScanTimeout(scanParameter.getScanTime());
        parameters.setIncludeMacs(scanParameter.getScanIncludeMac());
        MeshService.getInstance().startScan(parameters);
    }

    /**
     * Only the underlying scan is stopped, and any exception is printed and swallowed. The event
     * listeners stay registered until performed removes them on timeout or failure.
     */
    public void stopScan() {
        LogUtil.d(TAG, "meshService.idle() called with: stop scan");
        try {
            MeshService.getInstance().stopScan();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
