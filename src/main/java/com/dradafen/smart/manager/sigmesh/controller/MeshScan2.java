/*
 * Scans for mesh devices directly with Android's BluetoothAdapter.startLeScan, limited to one
 * service UUID. startScan resets the results and filters, picks the UUID, stops any running scan
 * and arms a timeout on a main-looper handler. onLeScan removes duplicates by MAC, applies the
 * MAC, brand and pid filters for the cid mode, and reports each match through onFind. The scan
 * ends when the timeout fires or stopScan is called. The filter fields, device list and seen-MAC
 * set are shared between startScan and the scan callback.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.cmd.product.DeviceIdParser;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.LogUtil;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.util.Arrays;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeshScan2 implements BluetoothAdapter.LeScanCallback {
    public static final String TAG = MeshScan2.class.getSimpleName();
    
    public BluetoothAdapter mBluetoothAdapter;
    public Context mContext;
    /**
     * Set true only after startLeScan succeeds, and set false by the timeout and by stopScan.
     * startScan reads it to stop a running scan before starting another.
     */
    public AtomicBoolean isScaning = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread. removeHandlerMsg
     * clears every pending message on this handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public int timeOutMillis;
    public MeshDeviceScanCallBack callback;
    public List<SigMeshDevice> deviceList = new ArrayList<>();
    public String[] pidInclude = null;
    public int cid;
    public String[] macInclude;
    public List<String> brandList;
    /**
     * A MAC is added here before the cid filters run, so a device a filter rejects is not examined
     * again until the next startScan clears the set.
     */
    public Set<String> macList = new HashSet<>();
    /**
     * These are the Mesh Proxy (0x1828) and Mesh Provisioning (0x1827) service UUIDs in Bluetooth
     * base UUID form, and one of them is passed to startLeScan as the scan filter.
     */
    public static final UUID PROXY_SERVICE_UUID = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    public static final UUID PROVISION_SERVICE_UUID = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");

    public MeshScan2(Context context) {
        this.mContext = context.getApplicationContext();
        mBluetoothAdapter = LeBluetooth.getInstance().getAdapter(context);
    }

    public boolean IsScaning() {
        return isScaning.get();
    }

    public void notifyScanStated() {
         // A zero or negative timeout arms nothing, so the scan then runs until stopScan. Pending
         // messages are cleared first so a restart leaves one timeout, which stops the scan and
         // hands the live deviceList to onFinish.
         if (timeOutMillis > 0) {
            removeHandlerMsg();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isScaning.set(false);
                    mBluetoothAdapter.stopLeScan(MeshScan2.this);
                    callback.onFinish(deviceList);
                }
            }, timeOutMillis);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        //debug record
        TelinkLog.w("scan:" + device.getName() + " --mac: " + device.getAddress() + " --record: " + Arrays.bytesToHexString(scanRecord, ":"));

        // A MAC already seen in this scan is dropped. Otherwise a null macInclude accepts any
        // address, and a non-null one requires an exact string match with device.getAddress().
        if (macList.contains(device.getAddress())) {
            return;
        } else if (macInclude == null) {

        } else if (java.util.Arrays.asList(macInclude).contains(device.getAddress())) {

        } else {
            return;
        }
        macList.add(device.getAddress());
        // sigmesh 设备
        SigMeshDevice sigMeshDevice = new SigMeshDevice(device, rssi, scanRecord);
        // ALL accepts every new device, and an unknown cid drops it.
        switch (cid) {
            case ScanParameter.ALL:
                deviceList.add(sigMeshDevice);
                if (callback == null) return;
                callback.onFind(sigMeshDevice);
                break;

            case ScanParameter.CID_DEFAULT:
                String pid = MeshRecordParse.parsePid(scanRecord);
                int did = MeshRecordParse.parseDid(scanRecord);
                LogUtil.d(TAG, "SigMeshDevice() called with: did = [" + did + "], pid = " + "[" + pid + "], mac = [" + device.getAddress() + "]");
                // With a brand list, a device passes only if its brand code, taken from its pid by
                // DeviceIdParser, equals a listed brand and its subcode equals the subcode of some
                // pidInclude entry. An empty brand list matches nothing. Matches break out of the
                // switch, and rejected devices fall through to the log below.
                if (brandList != null){
                    String brandId = DeviceIdParser.getInstance().parseBrandCode(pid);
                    boolean isBrandCompliance = false;
                    for (String brand : brandList) {
                        if (brand.equals(brandId)) {
                            isBrandCompliance = true;
                            break;
                        }
                    }
                    String subcode = DeviceIdParser.getInstance().getSubcode(pid);
                    // 未设置pid过滤时视为符合
                    boolean isPidCompliance = true;
                    if (pidInclude != null){
                        isPidCompliance = false;
                        for (String includedPid : pidInclude) {
                            String includedSubcode = DeviceIdParser.getInstance().getSubcode(includedPid);
                            if (includedSubcode.equals(subcode)){
                                isPidCompliance = true;
                                break;
                            }
                        }
                    }
                    if (isBrandCompliance && isPidCompliance){
                        deviceList.add(sigMeshDevice);
                        if (callback != null) {
                            callback.onFind(sigMeshDevice);
                        }
                        break;
                    }
                }else {
                    // Without a brand list, the full pid string must be listed in pidInclude, and
                    // a null pidInclude accepts every device.
                    if (null != pidInclude && !java.util.Arrays.asList(pidInclude).contains(pid)) {
                        LogUtil.d(TAG, "performed: pidInclude=" + java.util.Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + pid);
                        break;
                    }
                    deviceList.add(sigMeshDevice);
                    if (callback != null) {
                        callback.onFind(sigMeshDevice);
                    }
                    break;
                }

                LogUtil.d(TAG, "performed: pidInclude=" + java.util.Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + pid);
                break;

            case ScanParameter.CID_ALIBABA:
                int aliyunProducteId = MeshRecordParse.parseAliProductId(scanRecord);
                // The id is compared as a decimal string, and a null or empty pidInclude accepts
                // every device.
                if (null != pidInclude && pidInclude.length != 0 && !java.util.Arrays.asList(pidInclude).contains(aliyunProducteId + "")) {
                    LogUtil.d(TAG, "performed: pidInclude=" + java.util.Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + aliyunProducteId);
                    break;
                }
                LogUtil.d(TAG, "SigMeshDevice() called with: pid = [" + aliyunProducteId + "], mac = [" + device.getAddress() + "]");
                deviceList.add(sigMeshDevice);
                if (callback == null) return;
                callback.onFind(sigMeshDevice);
                break;

            default:
                break;
        }
    }

    public void removeHandlerMsg() {
        handler.removeCallbacksAndMessages(null);
    }

    public synchronized boolean startScan(ScanParameter scanParameter,
                                   MeshDeviceScanCallBack callback) {
        deviceList.clear();
        macList.clear();
        this.callback = callback;
        this.timeOutMillis = (int) scanParameter.getScanTime();
        this.cid = scanParameter.getScanIncludeCid();
        this.pidInclude = scanParameter.getScanIncludePid();
        this.macInclude = scanParameter.getScanIncludeMac();
        this.brandList = scanParameter.getScanBrandList();
        scanParameter.getScanIncludeMac();

        // A true provision flag selects the proxy service, and false selects the provisioning
        // service.
        UUID serviceUUID = PROVISION_SERVICE_UUID;
        if (scanParameter.getScanProvision()) {
            serviceUUID = PROXY_SERVICE_UUID;
        }
        // A running scan is stopped before the adapter is started again with the same callback
        // object.
        if (isScaning.get()) {
            mBluetoothAdapter.stopLeScan(this);
        }
        boolean scanResult = mBluetoothAdapter.startLeScan(new UUID[]{serviceUUID}, this);
        // On success the flag is set and the timeout armed. On failure onFail receives ERROR_107
        // and any pending timeout is cancelled.
        if (scanResult) {
            isScaning.set(true);
            notifyScanStated();
        } else {
            callback.onFail(com.dradafen.sdk.common.Error.ERROR_107.getCode());
            removeHandlerMsg();
        }
        return scanResult;

    }

    public synchronized void stopScan() {
        // The pending timeout is cancelled first, so a manual stop never delivers onFinish.
        removeHandlerMsg();
        mBluetoothAdapter.stopLeScan(this);
        isScaning.set(false);
    }

}
