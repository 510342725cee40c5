/*
 * Android bound service that runs the Bluetooth LE side of the library: it scans for lock devices,
 * keeps one GATT connection at a time, forwards lock commands to a LockProduct picked for each
 * device, and sends advertisements for lift controllers and lift callers. connectDevice must run
 * before any command method, because it is where mLock, mDevice and mBluetoothGatt are set. The
 * GATT callback then drives service discovery, the notification subscriptions and the
 * connect-success report, and passes written and received characteristics back to the lock object.
 * Three flags, isConnecting, isConnectionFinish and isConnectSuccess, are shared by connectDevice,
 * disConnect, the timeout runnable and the GATT callback, and they decide which of these reports
 * an error or a disconnect. Scanning repeats on a private HandlerThread, while connect timeouts
 * and the advertising auto-stop run on a Handler created in onCreate.
 */
package com.brarolia.library.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.Toast;

import com.brarolia.library.Adam.AdamLock;
import com.brarolia.library.Adam.AdamParkLock;
import com.brarolia.library.LockFactory;
import com.brarolia.library.Sun.SunAESUtils;
import com.brarolia.library.Sun.SunLock;
import com.brarolia.library.Sun.SunParkLock;
import com.brarolia.library.Zeus.ZeusLock;
import com.brarolia.library.api.OnStartAdvertisingCallback;
import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerAddAdminCallback;
import com.brarolia.library.middle.InnerAddCardCallback;
import com.brarolia.library.middle.InnerAddCardNotifyCallback;
import com.brarolia.library.middle.InnerAddFingerprintNotifyCallback;
import com.brarolia.library.middle.InnerAddGatewayLogCallback;
import com.brarolia.library.middle.InnerAddLockPasswordCallback;
import com.brarolia.library.middle.InnerAdminOperateParkLockCallback;
import com.brarolia.library.middle.InnerAdminUnlockCallback;
import com.brarolia.library.middle.InnerBlacklistCallback;
import com.brarolia.library.middle.InnerBluetoothStateCallback;
import com.brarolia.library.middle.InnerCalibrateTimeCallback;
import com.brarolia.library.middle.InnerCardStatusCallback;
import com.brarolia.library.middle.InnerChangeAddCardModeCallback;
import com.brarolia.library.middle.InnerChangeAddFingerprintManagementCallback;
import com.brarolia.library.middle.InnerChangeAntiLockAlarmCallback;
import com.brarolia.library.middle.InnerChangeElectronicLockCallback;
import com.brarolia.library.middle.InnerChangeLockUseStateCallback;
import com.brarolia.library.middle.InnerChangeNormalOpenCallback;
import com.brarolia.library.middle.InnerChangeOpenToneCallback;
import com.brarolia.library.middle.InnerChangePasswordCallback;
import com.brarolia.library.middle.InnerClearCardCallback;
import com.brarolia.library.middle.InnerClearCardEncryptCallback;
import com.brarolia.library.middle.InnerDeleteKeyCallback;
import com.brarolia.library.middle.InnerDeviceGroupIdCallback;
import com.brarolia.library.middle.InnerDeviceScanFailedCallback;
import com.brarolia.library.middle.InnerDirectFloorTestCallback;
import com.brarolia.library.middle.InnerDirectSuccessDurationCallback;
import com.brarolia.library.middle.InnerDisconnectCallback;
import com.brarolia.library.middle.InnerDisconnectLiftCallerRssiThresholdCallback;
import com.brarolia.library.middle.InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.middle.InnerDisconnectRemoteControlRssiThresholdCallback;
import com.brarolia.library.middle.InnerDiscoverLiftCallerRssiThresholdCallback;
import com.brarolia.library.middle.InnerDiscoverRemoteControlRssiThresholdCallback;
import com.brarolia.library.middle.InnerEnableAddGatewayCallback;
import com.brarolia.library.middle.InnerEnableGatewaySearchCallback;
import com.brarolia.library.middle.InnerFirmwareVersionCallback;
import com.brarolia.library.middle.InnerFirstSectorNumberCallback;
import com.brarolia.library.middle.InnerFoundDeviceCallback;
import com.brarolia.library.middle.InnerGetBatteryCallback;
import com.brarolia.library.middle.InnerGetKeyCountCallback;
import com.brarolia.library.middle.InnerGetKeyInfoCallback;
import com.brarolia.library.middle.InnerGetLiftControllerIdCallback;
import com.brarolia.library.middle.InnerGetLiftControllerStatusCallback;
import com.brarolia.library.middle.InnerGetLockInfoCallback;
import com.brarolia.library.middle.InnerGetLockLogCallback;
import com.brarolia.library.middle.InnerGetLockLogOverviewCallback;
import com.brarolia.library.middle.InnerGetLockStateCallback;
import com.brarolia.library.middle.InnerGroupIdCallback;
import com.brarolia.library.middle.InnerInitCardCallback;
import com.brarolia.library.middle.InnerLiftControllerExecutionModeCallback;
import com.brarolia.library.middle.InnerLiftControllerRSSIThresholdCallback;
import com.brarolia.library.middle.InnerLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.middle.InnerLiftControllerSetIdCallback;
import com.brarolia.library.middle.InnerLocationCodeCallback;
import com.brarolia.library.middle.InnerMessageConfirmCallback;
import com.brarolia.library.middle.InnerOnConnectCallback;
import com.brarolia.library.middle.InnerOnLiftControllerFloorsCallback;
import com.brarolia.library.middle.InnerOpenFloorDurationCallback;
import com.brarolia.library.middle.InnerOpenLockDurationTimeCallback;
import com.brarolia.library.middle.InnerReadCardCallback;
import com.brarolia.library.middle.InnerReadDeviceGroupCallback;
import com.brarolia.library.middle.InnerReadGroupIdCallback;
import com.brarolia.library.middle.InnerReadLiftControllerTimeCallback;
import com.brarolia.library.middle.InnerReadRemoteControlEntranceKeysCallback;
import com.brarolia.library.middle.InnerReadRemoteControlLiftKeysCallback;
import com.brarolia.library.middle.InnerReadRemoteControlUseridCallback;
import com.brarolia.library.middle.InnerRequestEntryCardReaderModeCallback;
import com.brarolia.library.middle.InnerResetCallback;
import com.brarolia.library.middle.InnerRespondEntryReaderModeCardCallback;
import com.brarolia.library.middle.InnerRestoreFactorySettingCallback;
import com.brarolia.library.middle.InnerSetRemoteControlEntranceKeysCallback;
import com.brarolia.library.middle.InnerSetRemoteControlLiftKeysCallback;
import com.brarolia.library.middle.InnerSetRemoteControlUseridCallback;
import com.brarolia.library.middle.InnerStartLiftControllerCallback;
import com.brarolia.library.middle.InnerStopLiftControllerCallback;
import com.brarolia.library.middle.InnerUpdateTimeCallback;
import com.brarolia.library.middle.InnerUserOperateParkLockCallback;
import com.brarolia.library.middle.InnerUserUnlockCallback;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RmeoteControlLiftKeyBean;
import com.brarolia.library.utils.GetErrorStringUtils;
import com.brarolia.library.utils.LCUtils;
import com.brarolia.library.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Clients get this instance through LocalBinder and register listeners for found devices, scan
 * failures, disconnects and adapter on/off changes. Every command result comes back through the
 * callback object passed in, never as a return value.
 */
public class BleService extends Service {

    /**
     * Base value subtracted from the key start and end times in startLCAdvertising before they are
     * divided by 21600. A start time below it gives a start field of 0, and an end time at or
     * below it gives a duration field of 0.
     */
    public static final long DEVICE_INITIAL_DATE = 1483200000L;

    /**
     * This and ADAM_UUID_SERVICE are the two scan filters built in initScanCallback. An
     * advertisement that carries either service UUID reaches onScanResult.
     */
    public static final String UUID_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";

    public static final String ADAM_UUID_SERVICE = "00001910-0000-1000-8000-00805f9b34fb";

    private static final boolean DBG = true;

    private static final String TAG = "BleService";

    /**
     * Milliseconds. It is used as the advertiser's own timeout in mAdvertiseSettings and as the
     * delay after which mStopAdvertisingRunnable clears isAdvertising.
     */
    public static final int ADVERTISE_TIME_OUT = 10000; //10秒超时

    /**
     * Stays null if the device has no BLE feature, because initializesBle returns before reading
     * it; disConnect and isBleEnable check for that.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Protocol object for the current device, picked by LockFactory in connectDevice. It is null
     * until the first connectDevice call, so every command method below needs a connect first, and
     * it is not cleared when the link drops.
     */
    private LockProduct mLock;
    /**
     * Current GATT client. It is set in connectDevice and closed and set to null on disconnect or
     * in onDestroy, so null means no connection attempt is live and disConnect does nothing.
     */
    private BluetoothGatt mBluetoothGatt;

    private BluetoothDevice mBluetoothDevice;

    /**
     * True from connectDevice until a disconnect is handled. While it is set, startScanDevice and
     * connectDevice do nothing and the scan loop stops re-posting itself.
     */
    private boolean isConnecting;

    /**
     * Set once notification subscription finishes in onDescriptorWrite, which is also where
     * connectSuccess is reported. A later disconnect with this set counts as normal and gets no
     * connectError.
     */
    private boolean isConnectSuccess;

    /**
     * True between the GATT STATE_CONNECTED and STATE_DISCONNECTED callbacks. disConnect uses it
     * to choose between asking the link to close and tearing down an attempt that never came up.
     */
    private boolean isConnectionFinish;

    /**
     * Keeps startScanDevice from queuing a second scan loop; only stopScanDevice clears it.
     */
    private boolean isScanning;

    private HandlerThread mHandlerThread;
    /**
     * mThreadHandler runs the repeating scan on the worker thread. mHandler is created in
     * onCreate, which Android runs on the main thread, so the connect timeout and the advertising
     * auto-stop run on the main looper.
     */
    private Handler mThreadHandler;
    private Handler mHandler;

    /**
     * Device passed to the last connectDevice call; the timeout disconnects it and disconnect
     * listeners receive it.
     */
    private Device mDevice;

    private BleBroadcast mBleBroadcast;

    private InnerOnConnectCallback mInnerOnConnectCallback;
    private InnerFoundDeviceCallback mInnerFoundDeviceCallback;
    private InnerDeviceScanFailedCallback mInnerDeviceScanFailedCallback;
    private InnerDisconnectCallback mInnerDisconnectCallback;
    private InnerBluetoothStateCallback mInnerBluetoothStateCallback;

    /**
     * Set as soon as startAdvertising is requested, not when it succeeds. It is cleared by
     * stopAdvertising or by any start failure other than code 3, so it can be true while a start
     * is still pending.
     */
    private boolean isAdvertising = false;//判断是否在发广播
    private LCAdvertiseCallback mLCAdvertiseCallback;
    /**
     * Shared by both advertising methods: low latency, high power, not connectable, and the
     * advertiser stops on its own after ADVERTISE_TIME_OUT.
     */
    private AdvertiseSettings mAdvertiseSettings = new AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
            .setTimeout(ADVERTISE_TIME_OUT)
            .setConnectable(false)
            .build();
    private OnStartAdvertisingCallback mOnStartAdvertisingCallback;
    private byte[] mDeviceRandom; //记录当前的设备随机数
    private byte[] mLCFloors;//记录当前的楼层
    /**
     * Command of the last startCallLift call. Together with mLiftCallerMac it lets a repeat call
     * with the same device and command return early while advertising; the -1 start value matches
     * no command that has been sent yet.
     */
    private int mLiftCallerCommand = -1;
    /**
     * Posted by LCAdvertiseCallback.onStartSuccess, so isAdvertising and the advertiser are reset
     * once the advertising timeout has passed. stopAdvertising removes any pending copy.
     */
    private final Runnable mStopAdvertisingRunnable = new Runnable() {
        @Override
        public void run() {
            stopAdvertising();
        }
    };

    /**
     * Counts descriptor writes during a connect to an Adam or Sun lock. It is set to zero in
     * connectDevice and again after the second write; see onDescriptorWrite.
     */
    public int mNotifyCount = -1;

    /**
     * Builds the worker thread and both handlers before anything posts to them. initData must run
     * before initializesBle, because initializesBle registers mBleBroadcast, which initData
     * creates.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mHandlerThread = new HandlerThread("handler_thread");
        mHandlerThread.start();
        mThreadHandler = new Handler(mHandlerThread.getLooper());
        mHandler = new Handler();
        initData();
        initializesBle();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Puts the connection and scan flags into their idle state and creates the adapter-state
        // receiver.
        mNotifyCount = 0;
        isConnecting = false;
        isConnectSuccess = false;
        isConnectionFinish = false;
        isScanning = false;
        mBleBroadcast = new BleBroadcast();
    }

    /**
     * 初始化蓝牙
     */
    private void initializesBle() {
        Log.i(DBG?TAG:null,"initializesBle: 蓝牙初始化");
        // Without the BLE feature, the method returns before the adapter, the receiver and the
        // advertise callback are set up. stopAdvertising then skips the advertiser because
        // mLCAdvertiseCallback stays null.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "Ble is not supported", Toast.LENGTH_SHORT).show();
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        initScanCallback();

        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not supported", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only adapter state changes are listened for; BleBroadcast forwards just STATE_OFF and
        // STATE_ON to the registered state callback.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBleBroadcast,intentFilter);

        // A single instance is used by both advertising methods and by stopAdvertising, so
        // stopAdvertising stops whichever advertisement was started last.
        mLCAdvertiseCallback = new LCAdvertiseCallback();
    }

    /**
     * Starts the repeating scan loop (mRunnable) on the worker thread at once. The call is ignored
     * while a loop is already queued or a connection is in progress.
     */
    public void startScanDevice() {
        if (!isScanning && !isConnecting) {
            mThreadHandler.postDelayed(mRunnable, 0);
            isScanning = true;
        }
    }

    public void stopScanDevice() {
        // The flag is cleared first so startScanDevice can run again. The scanner is only called
        // while Bluetooth is on, and its handle is fetched again if it was null at init, for
        // example because Bluetooth was off then.
        isScanning = false;
        if(isBleEnable()){
            if(mBluetoothLeScanner == null) {
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

                Log.i(DBG?TAG:null,"停止扫描时mBluetoothLeScanner为空，重新创建");
            }
            mBluetoothLeScanner.stopScan(mScanCallback);
        }
        // Removes the next queued cycle, so the loop does not restart the scan six seconds later.
        mThreadHandler.removeCallbacks(mRunnable);
    }

    /**
     * Opens a GATT connection to the device's MAC and can arm a timeout. A call while isConnecting
     * is set is ignored, with no callback. Scanning is stopped first, the notify counter is reset
     * and the lock protocol object is chosen; success or failure later reaches onConnectCallback
     * from the GATT callback, from disConnect or through the timeout.
     */
    public void connectDevice(Device device, final long timeout, InnerOnConnectCallback onConnectCallback) {
        if (isConnecting) {
            return;
        }
        stopScanDevice();
        mNotifyCount = 0;
        isConnecting = true;
        isConnectionFinish = false;
        mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(device.getLockMac());
        mDevice = device;
        mLock = LockFactory.getInstance(device);
        mInnerOnConnectCallback = onConnectCallback;
        // autoConnect is false, so this is a direct attempt. The returned client is the one the
        // GATT callback and disConnect close.
        mBluetoothGatt = mBluetoothDevice.connectGatt(this, false, mBluetoothGattCallback);
        Log.i(DBG?TAG:null,"connectDevice: 正在连接....");

        // A timeout of 0 means no timeout. Otherwise mConnTimeoutRunnable calls disConnect after
        // timeout milliseconds, unless onDescriptorWrite or the disconnect branch removes it
        // first.
        if(timeout == 0){
            return;
        }
        // The timeout is posted from a runnable queued on mHandler, so it is armed on the main
        // looper, and the delay counts from when that outer runnable runs, not from this call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run () {
                mHandler.postDelayed(mConnTimeoutRunnable,timeout);
            }
        },0);
    }

    /**
     * Filters, settings and callback are built once in initScanCallback and reused by every scan
     * cycle.
     */
    private List<ScanFilter> bleScanFilters;
    private ScanSettings mScanSettings;
    private ScanCallback mScanCallback;

    /**
     * Can be null when Bluetooth was off at init; the scan loop and stopScanDevice fetch it again
     * before use.
     */
    private BluetoothLeScanner mBluetoothLeScanner;

    /**
     * Builds the two filters, the low-latency settings and one ScanCallback. Reusing the same
     * callback instance is what lets stopScan in the loop and in stopScanDevice stop the scan
     * started earlier.
     */
    private void initScanCallback () {
        Log.i(DBG?TAG:null,"initScanCallback:mBluetoothAdapter.isEnabled " + mBluetoothAdapter.isEnabled());
        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        Log.i(DBG?TAG:null,"initScanCallback:mBluetoothLeScanner " + mBluetoothLeScanner);
        bleScanFilters = new ArrayList<>();
        // The scanner reports a result that matches any filter in the list, so devices with either
        // service UUID are delivered.
        bleScanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(UUID_SERVICE)).build());
        bleScanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(ADAM_UUID_SERVICE)).build());
        mScanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                // Each result becomes a Device. Only lock brands "2" and "0" reach the
                // found-device listener; others are dropped. With these settings every matching
                // advertisement is passed on, so a listener can see the same device many times.
                Device device = Device.newInstance(result);
                if(mInnerFoundDeviceCallback != null && (device.getLockBrand().equals("2") || device.getLockBrand().equals("0"))){
                    mInnerFoundDeviceCallback.foundDevice(device);
                }
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                // The error code is forwarded unchanged, and the scan loop keeps running, so the
                // next cycle tries again.
                Log.e(DBG?TAG:null,"onScanFailed: " + errorCode);
                if(mInnerDeviceScanFailedCallback != null){
                    mInnerDeviceScanFailedCallback.deviceScanFailed(errorCode);
                }
            }
        };
    }

    /**
     * One scan cycle: stop any scan on the shared callback, start it again with the filters, then
     * re-post itself 6000 ms later. Once isConnecting is true, a run does nothing and does not
     * re-post, which ends the loop; connectDevice also calls stopScanDevice.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isConnecting) {
                Log.i(DBG?TAG:null,"mBluetoothLeScanner:" + mBluetoothLeScanner);
                // When Bluetooth is off, the cycle skips the scanner but still re-posts, so
                // scanning resumes within six seconds of the adapter coming back on.
                if(isBleEnable()){
                    if(mBluetoothLeScanner == null) {
                        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

                        Log.i(DBG?TAG:null,"开始扫描时mBluetoothLeScanner为空，重新创建");
                    }
                    mBluetoothLeScanner.stopScan(mScanCallback);
                    mBluetoothLeScanner.startScan(bleScanFilters, mScanSettings, mScanCallback);
                }
                mThreadHandler.postDelayed(this, 6000);
            }
        }
    };

    /**
     * Fires after connectDevice's timeout. disConnect either tears down a pending attempt itself
     * or asks a connected link to close, and it does nothing once mBluetoothGatt is null.
     */
    private final Runnable mConnTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(DBG?TAG:null,"连接设备超时");
            disConnect(mDevice);
        }
    };

    /**
     * Drives the connect sequence: connected, then service discovery, then lock-specific
     * descriptor writes, then connectSuccess. It also feeds write completions and notifications to
     * mLock.
     */
    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i(DBG?TAG:null,"onConnectionStateChange: status  "+status);
            boolean noError = false;
            // After the link comes up, service discovery starts and onServicesDiscovered continues
            // from there. isConnectionFinish marks that the link is up even though the
            // subscriptions are not done yet.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                //连接成功的回调
                Log.i(DBG?TAG:null,"onConnectionStateChange: 连接成功");
                mBluetoothGatt.discoverServices();
                isConnectionFinish = true;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                //断开连接的回调
                Log.i(DBG?TAG:null,"onConnectionStateChange: 断开连接");
                mLock.disconnect();
                isConnectionFinish = false;
                // noError is true only for a disconnect after a completed connect. A drop while
                // still connecting, or any disconnect while isConnecting is false, reports
                // connectError(-87) below.
                if (isConnecting) {
                    if(!isConnectSuccess){
                        Log.i(DBG?TAG:null,"未完成所有连接操作，连接失败或超时");
                    } else {
                        noError = true;
                    }
                }else {
                    Log.i(DBG?TAG:null,"错误的isConnecting状态");
                }
                // Both flags are cleared before any listener runs, so a listener can call
                // connectDevice again from its callback.
                isConnecting = false;
                isConnectSuccess = false;
                if(!noError && mInnerOnConnectCallback != null){
                    mInnerOnConnectCallback.connectError(-87,GetErrorStringUtils.getErrorMsg(-87));
                }

                // Cancels the pending timeout, so it does not later call disConnect for a link
                // that is already gone.
                if(mConnTimeoutRunnable != null){
                    mHandler.removeCallbacks(mConnTimeoutRunnable);
                }

                if(mInnerDisconnectCallback != null){
                    // This path passes the raw GATT status and new state; disConnect's local
                    // teardown passes 0 and 0 instead.
                    mInnerDisconnectCallback.disconnect(mDevice,status,newState);
                }

                // The stored client is closed and cleared. If disConnect already cleared it, the
                // client handed to this callback is closed instead.
                if(mBluetoothGatt != null) {
                    mBluetoothGatt.disconnect();
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                }else {

                    Log.i(DBG?TAG:null,"mBluetoothGatt为空");
                    gatt.disconnect();
                    gatt.close();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Log.i(DBG?TAG:null,"onServicesDiscovered: 发现服务");
            // Connect success is only reported from onDescriptorWrite. Whatever the lock does with
            // the discovered services has to lead to a descriptor write before the timeout, or the
            // connect fails.
            mLock.getService(gatt);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Every descriptor write is followed by a read of its characteristic, for all lock
            // types and whatever the write status.
            gatt.readCharacteristic(descriptor.getCharacteristic());
            // For Zeus locks the first descriptor write completes the connect. The timeout is
            // cancelled and isConnectSuccess is set only when a connect callback is registered.
            if(mLock instanceof ZeusLock) {
                if(!isConnectSuccess) {
                    if (mInnerOnConnectCallback != null) {
                        if(mConnTimeoutRunnable != null){
                            mHandler.removeCallbacks(mConnTimeoutRunnable);
                        }
                        mInnerOnConnectCallback.connectSuccess(mBluetoothDevice);
                        Log.i(DBG?TAG:null,"onDescriptorWrite: onDescriptorWrite .... CONNECT FINISH");
                        isConnectSuccess = true;
                    }
                }
            }
            // Adam locks need two subscriptions. Trace: first write, count 1, setNotify subscribes
            // again; second write, count 2, timeout cancelled, connectSuccess once, count back to
            // 0. isConnectSuccess is set even with no callback registered.
            if(mLock instanceof AdamLock){
                mNotifyCount ++;

                if(mNotifyCount == 1) {
                    ((AdamLock) mLock).setNotify(gatt);
                }
                if(mNotifyCount == 2){
                    Log.i(DBG?TAG:null,"第二次订阅成功");
                    if (mInnerOnConnectCallback!= null && !isConnectSuccess) {
                        Log.i(DBG?TAG:null,"onDescriptorWrite: onDescriptorWrite .... CONNECT FINISH");
                        if(mConnTimeoutRunnable != null){
                            mHandler.removeCallbacks(mConnTimeoutRunnable);
                        }
                        mInnerOnConnectCallback.connectSuccess(mBluetoothDevice);
                    }
                    isConnectSuccess = true;
                    mNotifyCount = 0;
                }
            }
            // Sun locks follow the same two-write sequence as Adam locks: the first write triggers
            // setNotify, and the second reports success and resets the count.
            if(mLock instanceof SunLock){
                mNotifyCount ++;

                if(mNotifyCount == 1) {
                    ((SunLock) mLock).setNotify(gatt);
                }
                if(mNotifyCount == 2){
                    Log.i(DBG?TAG:null,"第二次订阅成功");
                    if (mInnerOnConnectCallback!= null && !isConnectSuccess) {
                        if(mConnTimeoutRunnable != null){
                            mHandler.removeCallbacks(mConnTimeoutRunnable);
                        }
                        Log.i(DBG?TAG:null,"onDescriptorWrite: onDescriptorWrite .... CONNECT FINISH");
                        mInnerOnConnectCallback.connectSuccess(mBluetoothDevice);
                    }
                    isConnectSuccess = true;
                    mNotifyCount = 0;
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.i(DBG?TAG:null,"onCharacteristicWrite: BLE 写入结果" + status);
            // Each completed write tells the lock to continue sending; the status is only logged,
            // so a failed write still calls appendSendData. Only Zeus locks receive the
            // characteristic.
            if (mLock instanceof ZeusLock) {
                ((ZeusLock) mLock).appendSendData(characteristic);
            } else if (mLock instanceof AdamLock) {
                ((AdamLock) mLock).appendSendData();
            } else if (mLock instanceof SunLock) {
                ((SunLock) mLock).appendSendData();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // The notification payload and its characteristic go to the current lock's parser.
            byte[] responseValue = characteristic.getValue();
            mLock.parseResponse(characteristic, responseValue);
        }
    };

    /**
     * From here on, command methods forward to mLock, so they need a connectDevice first. The
     * callback is handed to the lock object, which is what reports the result.
     */
    public void addAdmin(boolean isFactory, String password, byte[] aesKey, InnerAddAdminCallback callback) {
        mLock.addLockAdmin(isFactory,password,aesKey, callback);
    }

    public void adminUnlock(String password,String openLockTimeOut,int OperateType,byte[] aesKey, InnerAdminUnlockCallback callback){
        mLock.adminUnlock(password,openLockTimeOut,OperateType,aesKey,callback);
    }

    /**
     * Only AdamParkLock and SunParkLock handle park operations; for any other lock type there is
     * no call and no callback. The same holds for the other park methods.
     */
    public void adminParkUnlock(String password,String openLockTimeOut,int timeZoneNumber,byte[] aesKey,InnerAdminOperateParkLockCallback callback){
        if (mLock instanceof AdamParkLock){
            ((AdamParkLock) mLock).adminParkUnlock(password,openLockTimeOut,timeZoneNumber,aesKey,callback);
        } else if (mLock instanceof SunParkLock) {
            ((SunParkLock) mLock).adminParkUnlock(password,openLockTimeOut,timeZoneNumber,aesKey,callback);
        }
    }

    public void adminParkLock(String password,String openLockTimeOut,int timeZoneNumber,byte[] aesKey,InnerAdminOperateParkLockCallback callback){
        if (mLock instanceof AdamParkLock){
            ((AdamParkLock) mLock).adminParkLock(password,openLockTimeOut,timeZoneNumber,aesKey,callback);
        } else if (mLock instanceof SunParkLock) {
            ((SunParkLock) mLock).adminParkLock(password,openLockTimeOut,timeZoneNumber,aesKey,callback);
        }
    }

    public void userUnlock(String password,long openLockTimeOut,long number,int OperateType,byte[] aesKey,InnerUserUnlockCallback callback){
        mLock.userUnlock(password,openLockTimeOut,number,OperateType,aesKey,callback);
    }

    public void userParkUnlock(String password,long openLockTimeOut,long number,int parkSpaceNumber,byte[] aesKey,InnerUserOperateParkLockCallback callback){
        if (mLock instanceof  AdamParkLock){
            ((AdamParkLock) mLock).userParkUnLock(password,openLockTimeOut,number,parkSpaceNumber,aesKey,callback);
        } else if (mLock instanceof SunParkLock) {
            ((SunParkLock) mLock).userParkUnLock(password,openLockTimeOut,number,parkSpaceNumber,aesKey,callback);
        }
    }

    /**
     * Only Sun locks read the battery. Every other lock type gets the callback at once, with -1 as
     * the code and as the last argument, and nothing is sent.
     */
    public void getBattery (byte[] aesKey,InnerGetBatteryCallback callback) {
       if (mLock instanceof SunLock){
           ((SunLock) mLock).getBattery(aesKey,callback);
       }else {
           callback.getBattery(-1,GetErrorStringUtils.getErrorMsg(-1),-1);
       }
    }

    public void userParkLock(String password,long openLockTimeOut,long number,int parkSpaceNumber,byte[] aesKey,InnerUserOperateParkLockCallback callback){
        if (mLock instanceof AdamParkLock){
            ((AdamParkLock) mLock).userParkLock(password,openLockTimeOut,number,parkSpaceNumber,aesKey,callback);
        } else if (mLock instanceof SunParkLock) {
            ((SunParkLock) mLock).userParkLock(password,openLockTimeOut,number,parkSpaceNumber,aesKey,callback);
        }

    }

    /**
     * Admin calibration with an admin password; factoryCalibrateTime below does the same with the
     * factory password.
     */
    public void calibrateTime(String adminPassword, int format, byte[] aesKey, InnerCalibrateTimeCallback callback) {
        mLock.calibrateTime(adminPassword, format, aesKey, callback);
    }

    public void factoryCalibrateTime(String factoryPassword, int format, byte[] aesKey, InnerCalibrateTimeCallback callback) {
        mLock.factoryCalibrateTime(factoryPassword, format, aesKey, callback);
    }

    public void userCalibrateTime(byte[] aesKey, InnerCalibrateTimeCallback callback) {
        // Adam locks calibrate without the AES key. Sun locks go through calibrateTime with an
        // empty password and format 0. Other lock types do nothing and get no callback.
        if(mLock instanceof AdamLock){
            ((AdamLock) mLock).userCalibrateTime(callback);
        }else if(mLock instanceof SunLock) {
            mLock.calibrateTime("", 0, aesKey, callback);
        }
    }

    /**
     * 断开蓝牙设备连接
     * @param device
     */
    public void disConnect(Device device) {
        // Returns quietly, with no callback, when there is no adapter or no GATT client. Nothing
        // happens either when neither a connect is in progress nor a connection is complete.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.i(DBG?TAG:null,"断开连接失败：BluetoothAdapter not initialized");
            return;
        }
        if (isConnecting || isConnectSuccess) {
            Log.i(DBG?TAG:null,"disConnect: 断开或取消蓝牙连接");
            // The link never came up, so the client is closed here and the code reports the
            // failure itself: connectError(-87) and a disconnect with status and state 0.
            if (!isConnectionFinish) {
                Log.i(DBG?TAG:null,"尚未连接上设备");
                isConnecting = false;
                isConnectSuccess = false;
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.disconnect();
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                }
                if(mInnerOnConnectCallback != null){
                    mInnerOnConnectCallback.connectError(-87,GetErrorStringUtils.getErrorMsg(-87));
                }

                if(mInnerDisconnectCallback != null){
                    mInnerDisconnectCallback.disconnect(device,0,0);
                }
            } else {
                // The link is up, so only a disconnect is requested; cleanup and listener calls
                // happen in the STATE_DISCONNECTED branch of the GATT callback.
                mBluetoothGatt.disconnect();
            }
        }
    }

    /**
     * A later call replaces the listener; passing null stops the reports, because every use checks
     * for null. The same holds for the two setters below.
     */
    public void setDisconnectListener(InnerDisconnectCallback callback) {
        mInnerDisconnectCallback = callback;
    }

    public void setOnFoundDeviceListener(InnerFoundDeviceCallback callback) {
        this.mInnerFoundDeviceCallback = callback;
    }

    public void setOnDeviceScanFailedListener(InnerDeviceScanFailedCallback callback) {
        this.mInnerDeviceScanFailedCallback = callback;
    }

    public void setOnRequestEntryCardReaderModeCallback(byte[] aesKey,InnerRequestEntryCardReaderModeCallback callback) {
        // The request is sent to the lock right away; the callback is not kept for later events.
        mLock.requestEntryCardReaderMode(aesKey, callback);
    }
    public void setOnRespondEntryCardReaderModeCallback(byte[] aesKey,InnerRespondEntryReaderModeCardCallback callback) {
        mLock.respondEntryCardReaderMode(aesKey, callback);
    }

    public void updateTime10S(byte[] aesKey, InnerUpdateTimeCallback callback) {
        // updateTime10S and updateTime240S below call fixed-period variants; updateTime further
        // down passes any number of seconds.
        mLock.updateTime10S(aesKey, callback);
    }

    public void updateTime240S(byte[] aesKey, InnerUpdateTimeCallback callback) {
        mLock.updateTime240S(aesKey, callback);
    }

    public void initCard(int flag, byte[] aesKey, InnerInitCardCallback callback) {
        mLock.initCard(flag, aesKey, callback);
    }

    public void initCardPartly(int addCard, int addFingerprint, byte[] aesKey, InnerInitCardCallback callback) {
        mLock.initCardPartly(addCard, addFingerprint, aesKey, callback);
    }

    public void addCard(byte[] cardData, byte[] aesKey, InnerAddCardCallback callback) {
        mLock.addCard(cardData, aesKey, callback);
    }

    public void clearCard(byte[] aesKey, InnerClearCardCallback callback) {
        mLock.clearCard(aesKey, callback);
    }

    public void cardStatus(byte[] aesKey, InnerCardStatusCallback callback) {
        mLock.cardStatus(aesKey, callback);
    }

    /**
     * Example: 30 is a multiple of 10, so openLockDuration1S gets 3; 25 is not, so
     * openLockDuration100MS gets 25. A value of 0 takes the seconds branch with 0.
     */
    public void openLockDurationTime(long lockDurationTime, byte[] aesKey, InnerOpenLockDurationTimeCallback callback) {
        //10的倍数按秒设置，否则按100毫秒设置
       if(lockDurationTime % 10 ==0){
           mLock.openLockDuration1S(lockDurationTime / 10, aesKey, callback);
       }else{
           mLock.openLockDuration100MS(lockDurationTime, aesKey, callback);
       }
    }

    public void locationCode(int locationCode, byte[] aesKey, InnerLocationCodeCallback callback) {
        mLock.locationCode(locationCode, aesKey, callback);
    }

    public void deviceReset(byte[] aesKey, InnerResetCallback callback) {
        mLock.reset(aesKey, callback);
    }

    public void getLockInfo(byte[] aesKey, InnerGetLockInfoCallback callback) {
        mLock.getLockInfo(aesKey, callback);
    }

    public void getLockLogOverview(byte[] aesKey, InnerGetLockLogOverviewCallback callback) {
        mLock.getLockLogOverview(aesKey, callback);
    }

    public void getLockLog(long startIndex, byte[] aesKey, InnerGetLockLogCallback callback) {
        // startIndex is passed through unchanged, so the caller pages through the log.
        mLock.getLockLog(startIndex, aesKey, callback);
    }

    public void getLockState(byte[] aesKey, InnerGetLockStateCallback callback) {
        mLock.getLockState(aesKey, callback);
    }

    public void changeNormalOpen(boolean enable, byte[] aesKey, InnerChangeNormalOpenCallback callback) {
       mLock.changeNormalOpen(enable, aesKey, callback);
    }

    public void changeElectronicLock(boolean enable, byte[] aesKey, InnerChangeElectronicLockCallback callback) {
        mLock.changeElectronicLock(enable, aesKey, callback);
    }

    public void changeOpenTone(boolean enable, byte[] aesKey, InnerChangeOpenToneCallback callback) {
        mLock.changeOpenTone(enable, aesKey, callback);
    }

    public void changeAntiLockAlarm(boolean enable, byte[] aesKey, InnerChangeAntiLockAlarmCallback callback) {
        mLock.changeAntiLockAlarm(enable, aesKey, callback);
    }

    public void changeLockUseState(int state, byte[] aesKey, InnerChangeLockUseStateCallback callback) {
        mLock.changeLockUseState(state, aesKey, callback);
    }

    public void addLockPassword(boolean is6Code, boolean isLoop, boolean isLifelong, String timestamp, byte[] aesKey, InnerAddLockPasswordCallback callback) {
        mLock.addLockPassword(is6Code, isLoop,isLifelong, timestamp, aesKey, callback);
    }

    public void changeAddCardMode(boolean cardOneLine, boolean cardLoop,boolean cardLifelong, boolean cardLawless, byte[] aesKey, InnerChangeAddCardModeCallback callback) {
        mLock.changeAddCardMode(cardOneLine, cardLoop,cardLifelong,cardLawless,  aesKey, callback);
    }

    public void deleteKey(int keyType, int keyIndex, byte[] aesKey, InnerDeleteKeyCallback callback) {
        // keyType and keyIndex are passed through unchanged; the same pair is used by getKeyInfo
        // and the blacklist methods.
        mLock.deleteKey(keyType, keyIndex, aesKey, callback);
    }

    public void getKeyCount(byte[] aesKey, InnerGetKeyCountCallback callback) {
        mLock.getKeyCount(aesKey, callback);
    }

    public void getKeyInfo(int keyType, int keyIndex, int length, byte[] aesKey, InnerGetKeyInfoCallback callback) {
        mLock.getKeyInfo(keyType, keyIndex, length, aesKey, callback);
    }

    public void restoreFactorySetting(byte[] aesKey, InnerRestoreFactorySettingCallback callback) {
        // Forwarded as is; no local state such as the connection or mLock is reset here.
        mLock.restoreFactorySetting(aesKey, callback);
    }

    public void changePassword(int flag,String oldPassword, String newPassword, byte[] aesKey, InnerChangePasswordCallback callback) {
        mLock.changePassword(flag,oldPassword, newPassword, aesKey, callback);
    }

    public void addFingerprintNotify(InnerAddFingerprintNotifyCallback callback) {
        mLock.addFingerprintNotify(callback);
    }

    public void addCardNotify(InnerAddCardNotifyCallback callback) {
        mLock.addCardNotify(callback);
    }

    public void messageConfirm(byte[] aesKey, InnerMessageConfirmCallback callback) {
        mLock.messageConfirm(aesKey, callback);
    }

    public void updateTime(int second, byte[] aesKey, InnerUpdateTimeCallback callback) {
        mLock.updateTime(second, aesKey, callback);
    }

    public void enableAddGateway(int enable, byte[] aesKey, InnerEnableAddGatewayCallback callback) {
        mLock.enableAddGateway(enable, aesKey, callback);
    }

    public void enableGatewaySearch(int second, byte[] aesKey, InnerEnableGatewaySearchCallback callback) {
        mLock.enableGatewaySearch(second, aesKey, callback);
    }

    public void addGatewayLog(InnerAddGatewayLogCallback callback) {
        mLock.addGatewayLog(callback);
    }

    public void getLiftControllerId(byte[] aesKey, InnerGetLiftControllerIdCallback callback) {
        mLock.getLiftControllerId(aesKey, callback);
    }

    public void startLiftController(byte[] aesKey, InnerStartLiftControllerCallback callback) {
        mLock.startLiftController(aesKey, callback);
    }

    public void stopLiftController(byte[] aesKey, InnerStopLiftControllerCallback callback) {
        mLock.stopLiftController(aesKey, callback);
    }

    public void getLiftControllerStatus(byte[] aesKey, InnerGetLiftControllerStatusCallback callback) {
        mLock.getLiftControllerStatus(aesKey, callback);
    }

    public void directLiftControllerTest(int elevatorDirection, String floor, byte[] aesKey, InnerDirectFloorTestCallback callback) {
        // Forwards to the lock's directFloorTest with the floor as a string.
        mLock.directFloorTest(elevatorDirection, floor, aesKey, callback);
    }

    public void readLiftControllerRSSIThreshold(byte[] aesKey, InnerLiftControllerRSSIThresholdCallback callback) {
        mLock.readLiftControllerRSSIThreshold(aesKey, callback);
    }
    public void setLiftControllerRSSIThreshold(int rssi, byte[] aesKey, InnerLiftControllerRSSIThresholdCallback callback) {
        mLock.setLiftControllerRSSIThreshold(rssi, aesKey, callback);
    }
    public void readLiftControllerOpenDuration(byte[] aesKey, InnerOpenFloorDurationCallback callback) {
        mLock.readLiftControllerOpenDuration(aesKey, callback);
    }
    public void setLiftControllerOpenDuration(int second, byte[] aesKey, InnerOpenFloorDurationCallback callback) {
        mLock.setLiftControllerOpenDuration(second, aesKey, callback);
    }
    public void readLiftControllerDirectSuccessDuration(byte[] aesKey, InnerDirectSuccessDurationCallback callback) {
        mLock.readLiftControllerDirectSuccessDuration(aesKey, callback);
    }
    public void setLiftControllerDirectSuccessDuration(int second, byte[] aesKey, InnerDirectSuccessDurationCallback callback) {
        mLock.setLiftControllerDirectSuccessDuration(second, aesKey, callback);
    }

    /**
     * type and executionMode are passed through unchanged.
     */
    public void operateLiftControllerExecutionMode(int type, int executionMode, byte[] aesKey, InnerLiftControllerExecutionModeCallback callback) {
        mLock.operateLiftControllerExecutionMode(type, executionMode, aesKey, callback);
    }

    public void readLiftControllerTime(int index, byte[] aesKey, InnerReadLiftControllerTimeCallback callback) {
        mLock.readLiftControllerTime(index, aesKey, callback);
    }

    public void getFirmwareVersion(byte[] aesKey, InnerFirmwareVersionCallback callback) {
        mLock.getFirmwareVersion(aesKey, callback);
    }

    public void changeAddFingerprintManagement(boolean isOverlay, boolean cardOneLine, boolean cardLoop, boolean cardLifelong, byte[] aesKey, InnerChangeAddFingerprintManagementCallback callback) {
        mLock.changeAddFingerprintManagement(isOverlay, cardOneLine, cardLoop, cardLifelong, aesKey, callback);
    }

    public void addBlacklist(int type, int index, byte[] aesKey, InnerBlacklistCallback callback) {
        mLock.addBlacklist(type, index, aesKey, callback);
    }
    public void deleteBlacklist(int type, int index, byte[] aesKey, InnerBlacklistCallback callback) {
        mLock.deleteBlacklist(type, index, aesKey, callback);
    }
    public void clearBlacklist(byte[] aesKey, InnerBlacklistCallback callback) {
        mLock.clearBlacklist(aesKey, callback);
    }

    public void setGroupId(int groupId, byte[] aesKey, InnerGroupIdCallback callback) {
        mLock.setGroupId(groupId, aesKey, callback);
    }

    public void readGroupId(byte[] aesKey, InnerReadGroupIdCallback callback) {
        mLock.readGroupId(aesKey, callback);
    }

    public void setDeviceGroupId(int groupId, byte[] aesKey, InnerDeviceGroupIdCallback callback) {
        mLock.setDeviceGroupId(groupId, aesKey, callback);
    }
    public void readDeviceGroupId(byte[] aesKey, InnerReadDeviceGroupCallback callback) {
        mLock.readDeviceGroupId(aesKey, callback);
    }
    public void setFirstSectorNumber(int sectorNumber, byte[] aesKey, InnerFirstSectorNumberCallback callback) {
        mLock.setFirstSectorNumber(sectorNumber, aesKey, callback);
    }
    public void readFirstSectorNumber(byte[] aesKey, InnerFirstSectorNumberCallback callback) {
        mLock.readFirstSectorNumber(aesKey, callback);
    }

    public void addCardV2(byte cardType, byte[] cardData, byte[] aesKey, InnerAddCardCallback callback) {
        // The V2 card methods add a card type, sector reads and a clear length, all passed
        // straight to the lock.
        mLock.addCardV2(cardType, cardData, aesKey, callback);
    }
    public void readCardV2(int sectorNumber,int start,int length,byte[] aesKey,InnerReadCardCallback callback) {
        mLock.readCardV2( sectorNumber,start,length,aesKey, callback);
    }
    public void clearCardV2(int cardKindLength,byte[] aesKey, InnerClearCardCallback callback) {
        mLock.clearCardV2(cardKindLength,aesKey, callback);
    }
    public void clearCardEncrypt(int flag, byte[] aesKey, InnerClearCardEncryptCallback callback) {
        mLock.clearCardEncrypt(flag, aesKey, callback);
    }
    public void setLiftControllerId(int id, byte[] aesKey, InnerLiftControllerSetIdCallback callback) {
        mLock.setLiftControllerId(id, aesKey, callback);
    }
    public void setDiscoverRemoteControlRssiThreshold(int rssiThreshold, byte[] aesKey, InnerDiscoverRemoteControlRssiThresholdCallback callback) {
        mLock.setDiscoverRemoteControlRssiThreshold(rssiThreshold, aesKey, callback);
    }
    public void setDisconnectRemoteControlRssiThreshold(int rssiThreshold, byte[] aesKey, InnerDisconnectRemoteControlRssiThresholdCallback callback) {
        mLock.setDisconnectRemoteControlRssiThreshold(rssiThreshold, aesKey, callback);
    }
    public void setDiscoverLiftCallerRssiThreshold(int rssiThreshold, byte[] aesKey, InnerDiscoverLiftCallerRssiThresholdCallback callback) {
        mLock.setDiscoverLiftCallerRssiThreshold(rssiThreshold, aesKey, callback);
    }
    public void setDisconnectLiftCallerRssiThreshold(int rssiThreshold, byte[] aesKey, InnerDisconnectLiftCallerRssiThresholdCallback callback) {
        mLock.setDisconnectLiftCallerRssiThreshold(rssiThreshold, aesKey, callback);
    }
    public void setLiftControllerReadingHeadRssiThreshold(int rssiThreshold, byte[] aesKey, InnerLiftControllerReadingHeadRssiThresholdCallback callback) {
        mLock.setLiftControllerReadingHeadRssiThreshold(rssiThreshold, aesKey, callback);
    }
    public void setDisconnectLiftControllerReadingHeadRssiThreshold(int rssiThreshold, byte[] aesKey, InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback callback) {
        mLock.setDisconnectLiftControllerReadingHeadRssiThreshold(rssiThreshold, aesKey, callback);
    }
    public void setLiftControllerFloors(int elevatorDirection, int floor, byte[] aesKey, InnerOnLiftControllerFloorsCallback callback) {
        // elevatorDirection and floor are passed through unchanged.
        mLock.setLiftControllerFloors(elevatorDirection, floor, aesKey, callback);
    }
    public void readRemoteControlEntranceKeys(byte[] aesKey, InnerReadRemoteControlEntranceKeysCallback callback){

    }
    public void readRemoteControlLiftKeys(byte[] aesKey, InnerReadRemoteControlLiftKeysCallback callback) {

    }
    public void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> keys, byte[] aesKey, InnerSetRemoteControlEntranceKeysCallback callback) {

    }
    public void setRemoteControlLiftKeys(List<RmeoteControlLiftKeyBean> keys, byte[] aesKey, InnerSetRemoteControlLiftKeysCallback callback) {

    }
    public void setRemoteControlUserid(int routeControlUserId, byte[] aesKey, InnerSetRemoteControlUseridCallback callback) {
        // The user id is passed through as given; readRemoteControlUserid below reads it back.
        mLock.setRemoteControlUserid(routeControlUserId, aesKey, callback);
    }
    public void readRemoteControlUserid(byte[] aesKey, InnerReadRemoteControlUseridCallback callback) {
        mLock.readRemoteControlUserid(aesKey, callback);
    }

    /**
     * 设置蓝牙状态广播监听回调
     * @param callback
     */
    public void setInnerBluetoothStateCallback(InnerBluetoothStateCallback callback){
        // The receiver only calls this when it is non-null, so null stops state reports.
        mInnerBluetoothStateCallback = callback;
    }

    /**
     * 发送电梯发现广播
     * @param liftControllerId 电梯id
     * @param floors 在电梯内的用户可以乘梯到几层
     * @param keyStartTime 使用开始时间，缺省可传0
     * @param keyEndTime 使用结束时间，缺省可传0
     * @param deviceRandom 手机发的随机数，2字节
     * @param keyAESCode 前4字节用于广播UUID，第16到32字节为AES密钥
     */
    public void startLCAdvertising(int liftControllerId,byte[] floors,long keyStartTime,long keyEndTime,byte[] deviceRandom,byte[] keyAESCode,OnStartAdvertisingCallback callback) {
        // While advertising, a call with the same random and floors returns without any callback.
        // Any other call stops the running advertisement first and starts the new one.
        if(isAdvertising){
            if(Arrays.equals(deviceRandom,mDeviceRandom) && Arrays.equals(floors,mLCFloors)){
                return;
            }else{
                stopAdvertising();
            }
        }

        mOnStartAdvertisingCallback = callback;
        mLCFloors = floors;
        mDeviceRandom = deviceRandom;

        // The first four key bytes become two 2-byte pieces, each written as hex into a 16-bit
        // UUID below.
        byte [] uuid16 = Arrays.copyOfRange(keyAESCode, 0, 2);
        byte [] uuid32 = Arrays.copyOfRange(keyAESCode, 2, 4);

        // Plain 16-byte block before encryption: type 0x04, controller id, 8 floor bytes, start
        // field, duration field, 2 random bytes.
        byte[] broadcastData = new byte[16];
        broadcastData[0] = (byte) 0x04;
        // The cast keeps only the low 8 bits, so an id of 300 is sent as 44.
        broadcastData[1] = (byte) liftControllerId;
        // floors must hold at least 8 bytes and only the first 8 are used; a shorter array throws
        // here, outside the try block.
        System.arraycopy(floors,0,broadcastData,2,8);

        long start;
        long end = 0;
        // The start is made relative to DEVICE_INITIAL_DATE, and anything earlier becomes 0.
        if(keyStartTime < DEVICE_INITIAL_DATE){
            start = 0;
        }else {
            start = keyStartTime - DEVICE_INITIAL_DATE;
        }
        // Example: a start of DEVICE_INITIAL_DATE + 86400 gives 86400 / 21600 = 4. Bytes 6 and 7
        // of the array returned by longToBytes fill bytes 10 and 11.
        System.arraycopy(ToolsUtils.longToBytes(start / (21600)), 6, broadcastData, 10, 2);

        // The end is stored as a duration after the start, in the same 21600 steps. Example: start
        // field 4 and keyEndTime = DEVICE_INITIAL_DATE + 216000 give end 216000 - 86400 = 129600,
        // and 129600 / 21600 = 6. An end at or before the start gives 0.
        if(0 < keyEndTime){
            if(keyEndTime > DEVICE_INITIAL_DATE){
                end = keyEndTime - DEVICE_INITIAL_DATE;
                if(end > start){
                    end = end - start;
                }else {
                    end = 0;
                }
            }
            System.arraycopy(ToolsUtils.longToBytes(end / (21600)), 6, broadcastData,  12, 2);
        }else {
            // With no end time (0 or negative), both duration bytes are 0xFF.
            byte [] endByte = {(byte) 0xFF,(byte) 0xFF};
            System.arraycopy(endByte, 0, broadcastData,  12, 2);
        }

        // deviceRandom needs at least 2 bytes; only the first 2 are sent.
        System.arraycopy(deviceRandom, 0, broadcastData,  14, 2);

        byte[] data = null;
        try{
            // Bytes 16 to 31 of keyAESCode are the key. If encryption fails, the callback gets a
            // failure and isAdvertising stays false, but mLCFloors and mDeviceRandom already hold
            // the new values.
            byte [] aesKey = Arrays.copyOfRange(keyAESCode, 16, 32);
            data = SunAESUtils.encrypt(broadcastData,aesKey);
        }catch (Exception e){
            if(mOnStartAdvertisingCallback != null){
                mOnStartAdvertisingCallback.onStartFailure("广播数据加密失败");
            }
            return;
        }

        // Four service UUIDs: a fixed one, the two built from the first key bytes, and the
        // encrypted block turned into a UUID by LCUtils.byte2UUID.
        AdvertiseData advertiseData = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .addServiceUuid(new ParcelUuid(UUID.fromString("00004953-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UUID.fromString("0000"+ToolsUtils.bytesToHex(uuid16)+"-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UUID.fromString("0000"+ToolsUtils.bytesToHex(uuid32)+"-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(LCUtils.byte2UUID(data)))
                .build();

        // isAdvertising is set before the start request; the result then arrives through
        // LCAdvertiseCallback. When Bluetooth is off or there is no advertiser, the failure is
        // reported at once and the flag stays false.
        if (mBluetoothAdapter.isEnabled()) {
            if (mBluetoothAdapter.getBluetoothLeAdvertiser() != null) {
                isAdvertising = true;
                mBluetoothAdapter.getBluetoothLeAdvertiser().startAdvertising(mAdvertiseSettings, advertiseData,mLCAdvertiseCallback);
            }else {
                if(mOnStartAdvertisingCallback != null){
                    mOnStartAdvertisingCallback.onStartFailure("该手机不支持BLE广播");
                }
            }
        }else {
            if(mOnStartAdvertisingCallback != null){
                mOnStartAdvertisingCallback.onStartFailure("手机蓝牙未开启");
            }
        }
    }

    /**
     * MAC of the last lift caller sent by startCallLift; used only for the repeat check.
     */
    private String mLiftCallerMac;//保存的lc mac
    /**
     * 发送点梯广播
     * @param device
     * @param floor
     * @param liftCallerCommand
     * @param callback
     */
    public void startCallLift(Device device, String floor, int liftCallerCommand,OnStartAdvertisingCallback callback) {
        // While advertising, a call for the same device MAC and command returns without a
        // callback; anything else stops the running advertisement first.
        if(isAdvertising){
            if(device.getLockMac().equals(mLiftCallerMac) && mLiftCallerCommand == liftCallerCommand){
                return;
            }else{
                stopAdvertising();
            }
        }

        mLiftCallerMac = device.getLockMac();
        mLiftCallerCommand = liftCallerCommand;
        mOnStartAdvertisingCallback = callback;

        // Plain, unencrypted 16-byte block: type 0x0A, 0x01, 4 floor bytes, the command, and zeros
        // after that.
        byte[] broadcastData = new byte[16];
        broadcastData[0] = (byte) 0x0A;
        broadcastData[1] = (byte) 0x01;

        // The floor string must encode to at least 4 bytes in the default charset, and only the
        // first 4 are used. For example, "0012" gives its four character bytes, while "12" throws
        // here.
        System.arraycopy(floor.getBytes(),0,broadcastData,2,4);

        // Only the low 8 bits of the command are sent.
        broadcastData[6] = (byte)liftCallerCommand;

        // Same UUID layout as startLCAdvertising, but with two fixed UUIDs where that method uses
        // the key-derived ones, and the plain block as the last UUID.
        AdvertiseData advertiseData = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .addServiceUuid(new ParcelUuid(UUID.fromString("00004953-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UUID.fromString("00000000-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(UUID.fromString("00000000-0000-1000-8000-00805F9B34FB")))
                .addServiceUuid(new ParcelUuid(LCUtils.byte2UUID(broadcastData)))
                .build();

        if (mBluetoothAdapter.isEnabled()) {
            if (mBluetoothAdapter.getBluetoothLeAdvertiser() != null) {
                isAdvertising = true;
                mBluetoothAdapter.getBluetoothLeAdvertiser().startAdvertising(mAdvertiseSettings, advertiseData,mLCAdvertiseCallback);
            }else {
                if(mOnStartAdvertisingCallback != null){
                    mOnStartAdvertisingCallback.onStartFailure("该手机不支持BLE广播");
                }
            }
        }else {
            if(mOnStartAdvertisingCallback != null){
                mOnStartAdvertisingCallback.onStartFailure("手机蓝牙未开启");
            }
        }
    }

    /**
     * 停止广播
     */
    public void stopAdvertising() {
        // Clears the flag and the pending auto-stop first. The advertiser is only called when it
        // exists and the advertise callback was created in initializesBle.
        isAdvertising = false;
        mHandler.removeCallbacks(mStopAdvertisingRunnable);
        if(mBluetoothAdapter.getBluetoothLeAdvertiser() != null && mLCAdvertiseCallback != null){
            mBluetoothAdapter.getBluetoothLeAdvertiser().stopAdvertising(mLCAdvertiseCallback);
        }
    }

    /**
     * 是否在广播
     * @return
     */
    public boolean isAdvertising(){
        // Reflects requests, not confirmed starts; see the isAdvertising field.
        return isAdvertising;
    }

    /**
     * Single callback for every advertisement. On success it arms the auto-stop and then notifies
     * mOnStartAdvertisingCallback, which holds whichever caller started last.
     */
    private class LCAdvertiseCallback extends AdvertiseCallback {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            // Removing first keeps at most one auto-stop pending, so each successful start gets a
            // full ADVERTISE_TIME_OUT before stopAdvertising runs.
            mHandler.removeCallbacks(mStopAdvertisingRunnable);
            mHandler.postDelayed(mStopAdvertisingRunnable,ADVERTISE_TIME_OUT);
            if(mOnStartAdvertisingCallback != null){
                mOnStartAdvertisingCallback.onStartSuccess();
            }
        }

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            // Code 3 is AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED. Every other failure
            // clears the flag, so the next start call is not treated as a repeat.
            if(errorCode != 3){ // 重复广播时error为3，此时不重置广播状态
                isAdvertising = false;
            }
            String error;
            // Each known failure code maps to a fixed message for the caller's onStartFailure; any
            // other code gets a default message.
            switch (errorCode) {
                case ADVERTISE_FAILED_DATA_TOO_LARGE:
                    error = "广播数据超出范围";
                    break;
                case ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                    error = "广播数据为空";
                    break;
                case ADVERTISE_FAILED_ALREADY_STARTED:
                    error = "广播已开启";
                    break;
                case ADVERTISE_FAILED_INTERNAL_ERROR:
                    error = "内部错误";
                    break;
                case ADVERTISE_FAILED_FEATURE_UNSUPPORTED:
                    error = "该设备不支持";
                    break;
                default:
                    error = "未知错误";
                    break;
            }
            if(mOnStartAdvertisingCallback != null){
                mOnStartAdvertisingCallback.onStartFailure(error);
            }
        }
    }

    /**
     * Registered in initializesBle for ACTION_STATE_CHANGED, and forwards the adapter's on and off
     * states to the state callback with a message for each.
     */
    public class BleBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, and the in-between turning-on and turning-off states match
            // neither branch, so they are not forwarded.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

            if(state==BluetoothAdapter.STATE_OFF && mInnerBluetoothStateCallback != null){
                mInnerBluetoothStateCallback.bluetoothStateCallback(BluetoothAdapter.STATE_OFF,GetErrorStringUtils.getErrorMsg(BluetoothAdapter.STATE_OFF));
            }

            if(state==BluetoothAdapter.STATE_ON && mInnerBluetoothStateCallback != null){
                mInnerBluetoothStateCallback.bluetoothStateCallback(BluetoothAdapter.STATE_ON,GetErrorStringUtils.getErrorMsg(BluetoothAdapter.STATE_ON));
            }
        }
    }

    /**
     * Returned for every bind through mBinder, so clients in the same process call this service's
     * public methods directly.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            //返回Activity所关联的Service对象，这样在Activity里，就可调用Service里的一些公用方法和公用属性
            return BleService.this;
        }
    }

    private LocalBinder mBinder = new LocalBinder();

    @Override
    public void onRebind(Intent intent) {
        // Only defers to the base class; rebinding does not reset any state.
        super.onRebind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Closes any GATT client, then ends the worker thread. quitSafely still runs messages that are
     * already due but drops delayed ones, and the stopScanDevice call after it removes any
     * remaining scan cycle and stops the scanner.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mBluetoothDevice = null;
        mDevice = null;
        mHandlerThread.quitSafely();
        stopScanDevice();
        // initializesBle registers it only where there is a Bluetooth LE adapter
        if (mBluetoothAdapter != null) {
            unregisterReceiver(mBleBroadcast);
        }
    }

    /**
     * True only when an adapter exists and is enabled; the scan loop and stopScanDevice use it to
     * skip scanner calls while Bluetooth is off.
     */
    public boolean isBleEnable(){
        Log.i(DBG?TAG:null,"mBluetoothAdapter:"+mBluetoothAdapter);
        if(mBluetoothAdapter != null){
             if(mBluetoothAdapter.isEnabled()){
                 return true;
            }
        }
        return false;
    }

}
