/*
 * Routes app requests to a bound Bluetooth service, to a local key store looked up by lock MAC,
 * and to an HTTP API that binds locks and supplies keys. init binds the service; once it connects,
 * it reports success and starts one scan. Until then most Bluetooth commands return without
 * calling back. Lock commands that need a key take it from one of these sources: the stored
 * per-MAC key, the fixed BIND_DEVICE_PSD, the universal key saved by getUniversalKey, the card
 * keys set during the card-reader flow, or a hex key from the caller. Each step of a multi-step
 * flow starts only after the previous step succeeds.
 */
package com.brarolia.library.middle;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.brarolia.library.Sun.SunConstant;
import com.brarolia.library.api.OnAddAdminCallback;
import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.api.OnAddAdminPasswordCallback;
import com.brarolia.library.api.OnAddCardCallback;
import com.brarolia.library.api.OnAddCardNotifyCallback;
import com.brarolia.library.api.OnAddFingerprintNotifyCallback;
import com.brarolia.library.api.OnAddGatewayLogCallback;
import com.brarolia.library.api.OnAddLockPasswordCallback;
import com.brarolia.library.api.OnBlacklistCallback;
import com.brarolia.library.api.OnCalibrateTimeCallback;
import com.brarolia.library.api.OnCardStatusCallback;
import com.brarolia.library.api.OnChangeAddCardModeCallback;
import com.brarolia.library.api.OnChangeAddFingerprintManagementCallback;
import com.brarolia.library.api.OnChangeAntiLockAlarmCallback;
import com.brarolia.library.api.OnChangeElectronicLockCallback;
import com.brarolia.library.api.OnChangeNormalOpenCallback;
import com.brarolia.library.api.OnChangeOpenToneCallback;
import com.brarolia.library.api.OnChangePasswordCallback;
import com.brarolia.library.api.OnClearCardCallback;
import com.brarolia.library.api.OnClearCardEncryptCallback;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDeleteKeyCallback;
import com.brarolia.library.api.OnDeviceResetCallback;
import com.brarolia.library.api.OnDeviceScanFailedCallback;
import com.brarolia.library.api.OnDirectSuccessDurationCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnDisconnectLiftCallerRssiThresholdCallback;
import com.brarolia.library.api.OnDisconnectLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.api.OnDisconnectRemoteControlRssiThresholdCallback;
import com.brarolia.library.api.OnDiscoverLiftCallerRssiThresholdCallback;
import com.brarolia.library.api.OnDiscoverRemoteControlRssiThresholdCallback;
import com.brarolia.library.api.OnEnableAddGatewayCallback;
import com.brarolia.library.api.OnEnableGatewaySearchCallback;
import com.brarolia.library.api.OnEntryCardReaderModeCallback;
import com.brarolia.library.api.OnFirstSectorNumberCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetCardReaderModeKeyCallback;
import com.brarolia.library.api.OnGetCardReaderPublicKeyCallback;
import com.brarolia.library.api.OnGetFirmwareVersionCallback;
import com.brarolia.library.api.OnGetKeyCountCallback;
import com.brarolia.library.api.OnGetKeyInfoCallback;
import com.brarolia.library.api.OnGetLiftControllerIdCallback;
import com.brarolia.library.api.OnGetLiftControllerStatus;
import com.brarolia.library.api.OnGetLockInfoCallback;
import com.brarolia.library.api.OnGetLockLogCallback;
import com.brarolia.library.api.OnGetLockLogOverviewCallback;
import com.brarolia.library.api.OnGetLockStateCallback;
import com.brarolia.library.api.OnGetRoomIdByCipherIdCallback;
import com.brarolia.library.api.OnGetUniversalKeyCallback;
import com.brarolia.library.api.OnInitCardCallback;
import com.brarolia.library.api.OnLiftControllerDirectTestCallback;
import com.brarolia.library.api.OnLiftControllerExecutionMode;
import com.brarolia.library.api.OnLiftControllerFloorsCallback;
import com.brarolia.library.api.OnLiftControllerRSSIThresholdChangedCallback;
import com.brarolia.library.api.OnLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.api.OnLiftControllerSetIdCallback;
import com.brarolia.library.api.OnLocationCodeCallback;
import com.brarolia.library.api.OnMessageConfirmCallback;
import com.brarolia.library.api.OnOpenDurationChangedCallback;
import com.brarolia.library.api.OnOpenLockDurationTimeCallback;
import com.brarolia.library.api.OnReadCardCallback;
import com.brarolia.library.api.OnReadDeviceGroupIdCallback;
import com.brarolia.library.api.OnReadFirstSectorNumberCallback;
import com.brarolia.library.api.OnReadGroupIdCallback;
import com.brarolia.library.api.OnReadLiftControllerTimeCallback;
import com.brarolia.library.api.OnReadRemoteControlEntranceKeysCallback;
import com.brarolia.library.api.OnReadRemoteControlLiftKeysCallback;
import com.brarolia.library.api.OnReadRemoteControlUseridCallback;
import com.brarolia.library.api.OnRestoreFactorySettingCallback;
import com.brarolia.library.api.OnSetBluetoothStateListener;
import com.brarolia.library.api.OnSetDeviceGroupIdCallback;
import com.brarolia.library.api.OnSetGroupIdCallback;
import com.brarolia.library.api.OnSetRemoteControlEntranceKeysCallback;
import com.brarolia.library.api.OnSetRemoteControlLiftKeysCallback;
import com.brarolia.library.api.OnSetRemoteControlUseridCallback;
import com.brarolia.library.api.OnStartAdvertisingCallback;
import com.brarolia.library.api.OnStartLiftControllerCallback;
import com.brarolia.library.api.OnStopLiftControllerCallback;
import com.brarolia.library.api.OnUnauthorizedLoginCallback;
import com.brarolia.library.api.OnUpdateTimeCallback;
import com.brarolia.library.api.OnUserOptParkLockCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.http.Api;
import com.brarolia.library.http.ApiImpl;
import com.brarolia.library.http.content.ApiCallback;
import com.brarolia.library.http.model.AddAdministratorResponse;
import com.brarolia.library.http.model.AddAdministratorSunProtocolResponse;
import com.brarolia.library.http.model.GetBindFactoryKeyResponse;
import com.brarolia.library.http.model.GetCardReaderModeKeyResponse;
import com.brarolia.library.http.model.GetCardReaderPublicKeyResponse;
import com.brarolia.library.http.model.GetEntranceGuardCardIDResponse;
import com.brarolia.library.http.model.GetManyEntranceUniqueIdResponse;
import com.brarolia.library.http.model.GetRoomIdByCipherIdResponse;
import com.brarolia.library.http.model.GetUniversalKeyResponse;
import com.brarolia.library.http.model.UnauthorizedLoginResponse;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.ISNfcV2Key;
import com.brarolia.library.module.KeyInfo;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.module.LockLog;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RmeoteControlLiftKeyBean;
import com.brarolia.library.service.BleService;
import com.brarolia.library.utils.DBUtils;
import com.brarolia.library.utils.DoorKeyImpl;
import com.brarolia.library.utils.GetErrorStringUtils;
import com.brarolia.library.utils.LCUtils;
import com.brarolia.library.utils.ToolsUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * There is one shared instance, so every field below is shared by all callers, including the card
 * queues and the read cursor. Two card flows running at once read and write the same queues and
 * the same position.
 */
public class MiddleLayer {

    /**
     * Created on the first getInstance call and never reassigned anywhere in this class. It
     * therefore keeps the context and appKey from that first call for the life of the process.
     */
    private static MiddleLayer ourInstance;

    /**
     * The context passed to the first getInstance call. It binds and unbinds the service, and it
     * is handed to every HTTP request and to the key store.
     */
    private Context mContext;
    /**
     * Set in onServiceConnected and cleared by onServiceDisconnected or unbindBleService. Most
     * commands test it first and return without any callback while it is null, so a caller that
     * never sees a result may simply not be bound yet.
     */
    private BleService mBleService;
    /**
     * Key store indexed by lock MAC. Each stored LocalKey supplies the AES key, the user password
     * and the validity dates, and its state decides whether a command may use it: states 1 and 2
     * are refused by the guards throughout.
     */
    private DBUtils mDBUtils;
    /**
     * HTTP client built with the appKey from construction. Each request reports through an
     * ApiCallback, either callback(data) with a success flag or onError(Throwable).
     */
    private Api mApi;

    /**
     * Room id saved by a successful getCardReaderPublicKey. entryCardReaderMode passes it to the
     * server step, and addCard(appKey, ...) sends it as the source room for the entrance lookup.
     */
    private String mRoomId;
    /**
     * Hex AES key saved by a successful getCardReaderPublicKey. entryCardReaderMode, initCard,
     * initCardPartly, addCard and the V2 card calls each convert it with hex2Bytes at the moment
     * of use, so all of them depend on that earlier call having succeeded.
     */
    private String mAesKey;
    /**
     * Starts as an empty array and is replaced by the key the lock hands back during
     * entryCardReaderMode. cardStatus and clearCard send whatever it holds at the time of their
     * call, which is the empty array if that flow never got that far.
     */
    private byte[] mEncryptKey = new byte[0];
    /**
     * The listener told once the service binds. Each init call replaces it, and only the latest
     * one is told.
     */
    private InnerInitSuccessCallback mInitSuccessCallback;

    /**
     * FIFO queue of hex card payloads that addCard(appKey, ...) fills from the server reply.
     * addCard(callback) writes the head entry, removes it on success and clears the whole queue on
     * the first failure.
     */
    private final ArrayList<String> mCardData = new ArrayList<>();
    /**
     * Position bytes for addCardV2, paired by index with mCardData2. The two queues are always
     * added to, removed from and cleared together, so entry n of one belongs to entry n of the
     * other.
     */
    private final ArrayList<Byte> mPositionData = new ArrayList<>();
    /**
     * Twelve-byte chunks of a serialized ISNfcV2Key, queued in the same order as their position
     * bytes in mPositionData.
     */
    private final ArrayList<byte[]> mCardData2 = new ArrayList<>();

    private static final int KEY_INVALID = 0x04;

    /**
     * Private, so instances come only from getInstance. The HTTP client and the key store are
     * built once, here, from the first context and appKey.
     */
    private MiddleLayer(Context context, String appKey) {
        mContext = context;
        mApi = new ApiImpl(mContext, appKey);
        mDBUtils = new DoorKeyImpl(context);
    }

    /**
     * Returns the existing instance when there is one, and ignores context and appKey in that
     * case.
     */
    public static MiddleLayer getInstance(Context context, String appKey) {
        if (null == ourInstance) {
            ourInstance = new MiddleLayer(context, appKey);
        }
        return ourInstance;
    }

    /**
     * 初始化 设置回调的监听,初始化完成自动开启一次扫描
     */
    public void init(InnerInitSuccessCallback listener) {
        // Stored before binding so that onServiceConnected can report to it. Binding starts only
        // while mBleService is null, so a call made after a completed bind just swaps the
        // listener.
        mInitSuccessCallback = listener;
        if (null == mBleService) {
            bindService();
        }
    }

    /**
     * 绑定蓝牙服务
     */
    private void bindService() {
        // Explicit intent for the local BleService class, so the binder that comes back is that
        // service's own LocalBinder.
        Intent intent = new Intent(mContext, BleService.class);
        // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while this
        // binding lasts. The connection result arrives later, asynchronously, in conn.
        mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * The same connection object is used for both bind and unbind, so unbindService can match the
     * binding made in bindService.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts the binder to BleService.LocalBinder. This works only because the service runs
            // in the same process and returns that binder type.
            mBleService = ((BleService.LocalBinder) service).getService();
            // The listener runs after mBleService is set. It can therefore install scan,
            // scan-failure and disconnect listeners, all of which need the service, before the
            // scan below starts.
            if (mInitSuccessCallback != null) {
                mInitSuccessCallback.initSuccess();
            }
            // 初始化完成后 开启一次扫描
            startScanDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is dropped here; the binding object stays. Commands that test
            // mBleService stay silent until a new connection sets it again.
            mBleService = null;
        }
    };

    /**
     * 2、开始扫描
     */
    public void startScanDevice() {
        // Skipped, with no callback, when the service is unbound or Bluetooth is off. For example,
        // the automatic scan after binding does nothing when Bluetooth is disabled, and the app
        // must call this again once Bluetooth is on.
        if(mBleService != null && mBleService.isBleEnable()){
            mBleService.startScanDevice();
        }
    }

    /**
     * 设置扫描回调
     */
    public void setOnFoundDeviceCallback(final OnFoundDeviceListener listener){
        // The listener is stored on the service, so this must be called after binding completes.
        // Called earlier, the listener is dropped with no error and found devices are never
        // reported.
        if(null != mBleService){
            // Wraps the app listener in the service's own callback type. A null app listener is
            // checked at delivery time, so results are then dropped quietly.
            mBleService.setOnFoundDeviceListener(new InnerFoundDeviceCallback() {
                @Override
                public void foundDevice(Device foundDevice) {
                    if(null != listener){
                        listener.foundDevice(foundDevice);
                    }
                }
            });
        }
    }

    /**
     * 设置扫描失败回调
     */
    public void setOnDeviceScanFailedCallback(final OnDeviceScanFailedCallback callback) {
        // Like the found-device setter, this needs a bound service. A null callback is tolerated
        // at delivery time and the error code is dropped.
        if (null != mBleService) {
            mBleService.setOnDeviceScanFailedListener(new InnerDeviceScanFailedCallback() {
                @Override
                public void deviceScanFailed(int errorCode) {
                    if (null != callback) {
                        callback.deviceScanFailed(errorCode);
                    }
                }
            });
        }
    }

    /**
     * 3、停止扫描
     */
    public void stopScanDevice() {
        // Stops the scan only when bound; there is no callback in either case.
        if (mBleService != null) {
            mBleService.stopScanDevice();
        }
    }

    /**
     * 4、连接蓝牙锁
     *
     * @param device          设备
     * @param timeOutInSecond 超时
     * @param callback        连接方法回调
     */
    public void connectDevice(final Device device, long timeOutInSecond, final OnConnectCallback callback) {
        // Looks up the stored key for this lock's Bluetooth address before connecting. The check
        // runs even when the service is unbound, so a blocked lock still gets its error.
        LocalKey localKey = mDBUtils.getDoorKeyByMac(device.getBluetoothDevice().getAddress());
        if (null != localKey) {
            // A stored key in state 1 or 2 ends the call with -94 and its message. A lock with no
            // stored key at all still connects, so an unbound lock can be reached.
            if (localKey.getState() == 1 || localKey.getState() == 2) {
                callback.connectError(-94, GetErrorStringUtils.getErrorMsg(-94));
                return;
            }
        }
        if (null != mBleService) {
            // timeOutInSecond is passed through unchanged, and the connect result comes back
            // asynchronously on the inner callback.
            mBleService.connectDevice(device, timeOutInSecond, new InnerOnConnectCallback() {
                @Override
                public void connectSuccess(BluetoothDevice bluetoothDevice) {
                    // The caller receives its own Device object, not the BluetoothDevice that the
                    // service reports, so device fields such as brand and random stay available.
                    callback.connectSuccess(device);
                }

                @Override
                public void connectError(int errorCode, String errorMsg) {
                    callback.connectError(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Same as connectDevice but without the stored-key lookup, so locks whose key is in state 1 or
     * 2 can still be connected through this path.
     */
    public void connectDevice1(final Device device, long timeOutInSecond, final OnConnectCallback callback) {
        if (null != mBleService) {
            mBleService.connectDevice(device, timeOutInSecond, new InnerOnConnectCallback() {
                @Override
                public void connectSuccess(BluetoothDevice bluetoothDevice) {
                    callback.connectSuccess(device);
                }

                @Override
                public void connectError(int errorCode, String errorMsg) {
                    callback.connectError(errorCode, errorMsg);
                }
            });
        }
    }
    /**
     * 设置连接断开回调
     */
    public void setOnDisconnectCallback(final OnDisconnectCallback callback) {
        // Needs a bound service, like the other listener setters. The callback is invoked without
        // a null check, so a non-null callback must be passed.
        if (null != mBleService) {
            mBleService.setDisconnectListener(new InnerDisconnectCallback() {
                @Override
                public void disconnect(Device disconnectDevice, int errorCode, int disConnectType) {
                    callback.disconnect(disconnectDevice, errorCode, disConnectType);
                }
            });
        }
    }

    /**
     * 解绑蓝牙服务
     */
    public void unbindBleService() {
        // unbindService runs only while a service reference exists. After this, init binds again
        // because mBleService is null.
        if (null != mBleService) {
            mContext.unbindService(conn);
            mBleService = null;
        }
    }

    /**
     * 断开设备
     *
     * @param device 设备
     */
    public void disConnect(Device device) {
        // Disconnects through the service; when unbound nothing happens and no callback is made.
        if (null != mBleService) {
            mBleService.disConnect(device);
        }
    }

    /**
     * 添加管理员 绑定锁
     *
     * @param appKey      appKey
     * @param accessToken accessToken
     * @param device      初始化的设备
     * @param callback    初始化回调
     */
    public void addAdmin(final String appKey, final String accessToken, final Device device, final OnAddAdminCallback callback) {
        // Adapter onto the OnAddAdminCallback2 overload. It keeps the code and message and drops
        // the roomId and keyId the server returns.
        addAdmin(appKey, accessToken, device, new OnAddAdminCallback2() {
            @Override
            public void onAddAdminCallback(int errorCode, String errorMsg, String roomId, String keyId) {
                if (callback != null) {
                    callback.onAddAdminCallback(errorCode, errorMsg);
                }
            }
        });
    }

    public void addAdmin(final String appKey, final String accessToken, final Device device, final OnAddAdminCallback2 callback) {
        // With no service the method returns at once, before the argument check. Empty keys
        // therefore only throw when the service is bound.
        if (mBleService != null) {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(accessToken)) {
                // Thrown synchronously to the caller, without a message, before any lock or server
                // traffic starts.
                throw new IllegalArgumentException();
            }
            // Default binding key for locks that do not fetch one from the server. The
            // business-lock path replaces it with a server key.
            byte[] aesKey = SunConstant.BIND_DEVICE_PSD;
            // A null device ends the call with no callback, after the argument check has already
            // passed.
            if (device == null) {
                return;
            }

            // Brand "2" locks are registered through addAdministratorForSunProtocol. Every other
            // brand goes to addAdministrator in the last branch, which has a different set of
            // fields.
            if(device.getLockBrand().equals("2")) {
                // A business lock needs a per-lock bind key from the server, looked up by the lock
                // MAC with a millisecond timestamp, before the lock itself is touched.
                if(device.isBusinessLock()) {
                    // 商用锁先从服务器获取绑定密钥，再添加管理员
                    mApi.getBindFactoryKey(mContext,appKey,accessToken,device.getLockMac(), System.currentTimeMillis(), new ApiCallback<GetBindFactoryKeyResponse>() {
                        @Override
                        public void callback(GetBindFactoryKeyResponse data) {
                            // Only a successful server reply reaches the lock. The bind key
                            // arrives as hex and is converted to bytes for addAdmin.
                            if(data.isSuccess()) {
                                byte[] bindKey = ToolsUtils.hex2Bytes(data.getData().getBindFactoryKey());
                                // This overload always binds without a keyboard password:
                                // isPassword is false and the password type is empty.
                                mBleService.addAdmin(false, "", bindKey, new InnerAddAdminCallback() {
                                    @Override
                                    public void addAdminCallback(int errorCode, String errorMsg, String userId, String newPsd, byte[] aesKey, String keyboardPwd,int lockEdition) {
                                        // A lock-side failure goes straight to the caller with
                                        // empty roomId and keyId, and nothing is uploaded. Only on
                                        // success does the server learn about the new admin.
                                        if (errorCode == 0) {
                                            BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                                            // Uploads the new password and user id from the lock,
                                            // the lock MAC and name, the protocol label
                                            // StandardVersion_0 and the lock's AES key as
                                            // divider-separated hex. It also sends empty password
                                            // fields, zero numeric fields and the lock edition
                                            // reported by the lock.
                                            mApi.addAdministratorForSunProtocol(mContext, appKey, accessToken, device.getLockVersion(),
                                                    newPsd, userId, bluetoothDevice.getAddress(), bluetoothDevice.getName(),
                                                    "StandardVersion_0", ToolsUtils.convertAesKeyBytesToHexDivider(aesKey),
                                                    "","",
                                                    0L,0,0,lockEdition, new ApiCallback<AddAdministratorSunProtocolResponse>() {
                                                        @Override
                                                        public void callback(AddAdministratorSunProtocolResponse data) {
                                                            // A server success returns code 0 with the server's
                                                            // message and the room and key ids the server
                                                            // assigned.
                                                            if (data.isSuccess()) {
                                                                if (callback != null) {
                                                                    AddAdministratorSunProtocolResponse.DataBean dataBean = data.getData();
                                                                    callback.onAddAdminCallback(0,
                                                                            data.getMsg(),
                                                                            dataBean.getRoomId(),
                                                                            dataBean.getKeyId());
                                                                }
                                                            } else {
                                                                if (callback != null) {
                                                                    // A server refusal passes the server's own code and
                                                                    // message, with empty ids.
                                                                    callback.onAddAdminCallback(data.getCode(),
                                                                            data.getMsg(), "", "");
                                                                }
                                                            }
                                                        }
                                                        @Override
                                                        public void onError(Throwable e) {
                                                            if (callback != null) {
                                                                // A transport error on the upload becomes -88 with
                                                                // its standard message, even though the lock has
                                                                // already accepted the admin.
                                                                callback.onAddAdminCallback(-88,
                                                                        GetErrorStringUtils.getErrorMsg(-88),
                                                                        "", "");
                                                            }
                                                        }
                                                    });
                                        } else {
                                            if (callback != null) {
                                                callback.onAddAdminCallback(errorCode, errorMsg, "", "");
                                            }
                                        }
                                    }
                                });
                            }else {
                                // A refused bind-key request ends here with the server's code and
                                // message, and the lock is never contacted.
                                if (callback != null) {
                                    callback.onAddAdminCallback(data.getCode(),data.getMsg(), "", "");
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed bind-key request ends with -88 before any Bluetooth
                            // traffic.
                            if (callback != null) {
                                callback.onAddAdminCallback(-88,GetErrorStringUtils.getErrorMsg(-88), "", "");
                            }
                        }
                    });
                }else{
                    // 非商用锁使用默认密钥添加
                    mBleService.addAdmin(false,"",aesKey, new InnerAddAdminCallback() {
                        // From here the flow matches the business branch, except that the lock was
                        // bound with BIND_DEVICE_PSD instead of a server key.
                        @Override
                        public void addAdminCallback(int errorCode, String errorMsg, String userId, String newPsd, byte[] aesKey, String keyboardPwd,int lockEdition) {
                            if (errorCode == 0) {
                                BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                                // Same upload as the business branch, so a brand "2" lock is
                                // registered in the same way whichever key bound it.
                                mApi.addAdministratorForSunProtocol(mContext, appKey, accessToken, device.getLockVersion(),
                                        newPsd, userId, bluetoothDevice.getAddress(), bluetoothDevice.getName(),
                                        "StandardVersion_0", ToolsUtils.convertAesKeyBytesToHexDivider(aesKey),
                                        "","",
                                        0L,0,0,lockEdition, new ApiCallback<AddAdministratorSunProtocolResponse>() {
                                            @Override
                                            public void callback(AddAdministratorSunProtocolResponse data) {
                                                if (data.isSuccess()) {
                                                    if (callback != null) {
                                                        AddAdministratorSunProtocolResponse.DataBean dataBean = data.getData();
                                                        callback.onAddAdminCallback(0,
                                                                data.getMsg(),
                                                                dataBean.getRoomId(),
                                                                dataBean.getKeyId());
                                                    }
                                                } else {
                                                    if (callback != null) {
                                                        callback.onAddAdminCallback(data.getCode(),
                                                                data.getMsg(), "", "");
                                                    }
                                                }
                                            }
                                            @Override
                                            public void onError(Throwable e) {
                                                if (callback != null) {
                                                    callback.onAddAdminCallback(-88,
                                                            GetErrorStringUtils.getErrorMsg(-88),
                                                            "", "");
                                                }
                                            }
                                        });
                            } else {
                                if (callback != null) {
                                    callback.onAddAdminCallback(errorCode, errorMsg, "", "");
                                }
                            }
                        }
                    });
                }
            }else {
                // 其他品牌的锁
                mBleService.addAdmin(false,"",aesKey, new InnerAddAdminCallback() {
                    // Other brands bind with the same default key and report their results in the
                    // same shape as brand "2".
                    @Override
                    public void addAdminCallback(int errorCode, String errorMsg, String userId, String newPsd, byte[] aesKey, String keyboardPwd,int lockEdition) {
                        if (errorCode == 0) {
                            BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                            // Unlike brand "2", the protocol version comes from the device, the
                            // key is formatted with convertAesKeyBytesToHexDividerByDot, and no
                            // lock edition is sent.
                            mApi.addAdministrator(mContext, appKey, accessToken, device.getLockVersion(),
                                    newPsd, userId, bluetoothDevice.getAddress(), bluetoothDevice.getName(),
                                    device.getProtocolVersion(), ToolsUtils.convertAesKeyBytesToHexDividerByDot(aesKey),
                                    "","",
                                    0L,0,0, new ApiCallback<AddAdministratorResponse>() {
                                        @Override
                                        public void callback(AddAdministratorResponse data) {
                                            if (data.isSuccess()) {
                                                if (callback != null) {
                                                    AddAdministratorResponse.DataBean dataBean = data.getData();
                                                    callback.onAddAdminCallback(0,
                                                            data.getMsg(),
                                                            dataBean.getRoomId(),
                                                            dataBean.getKeyId());
                                                }
                                            } else {
                                                if (callback != null) {
                                                    callback.onAddAdminCallback(data.getCode(),
                                                            data.getMsg(), "", "");
                                                }
                                            }
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                            if (callback != null) {
                                                callback.onAddAdminCallback(-88,
                                                        GetErrorStringUtils.getErrorMsg(-88),
                                                        "", "");
                                            }
                                        }
                                    });
                        } else {
                            if (callback != null) {
                                callback.onAddAdminCallback(errorCode, errorMsg, "", "");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 新增USER密码版
     * @param appKey appKey
     * @param accessToken accessToken
     * @param device 设备
     * @param callback callback
     */
    public void addAdmin(final String appKey, final String accessToken, final Device device,
                         final boolean isPassword, final String passwordType,final OnAddAdminPasswordCallback callback) {
        // Password variant of addAdmin. For brand "2" isPassword is forced to true and passwordType
        // to "": a business lock adds the admin with the server's bind key, any other brand "2"
        // lock with the fixed BIND_DEVICE_PSD. Other brands pass isPassword and passwordType
        // through to the lock.
        if (mBleService != null) {
            // Same argument rule as the other addAdmin: checked only when bound, and thrown
            // synchronously before any traffic.
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(accessToken)) {
                throw new IllegalArgumentException();
            }

            // A null device returns with no callback. Here this check runs before the default key
            // is chosen.
            if (device == null) {
                return;
            }

            byte[] aesKey = SunConstant.BIND_DEVICE_PSD;
            if(device.getLockBrand().equals("2")) {
                if(device.isBusinessLock()) {
                    // 商用锁先从服务器获取绑定密钥，再添加管理员
                    mApi.getBindFactoryKey(mContext,appKey,accessToken,device.getLockMac(),System.currentTimeMillis(), new ApiCallback<GetBindFactoryKeyResponse>() {
                        @Override
                        public void callback(GetBindFactoryKeyResponse data) {
                            if(data.isSuccess()) {
                                // Hex bind key from the server. The log line records only that the
                                // key arrived, not its value.
                                String key = data.getData().getBindFactoryKey();
                                Log.i("MiddleLayer","获取服务器KEY");
                                byte[] bindKey = ToolsUtils.hex2Bytes(key);
                                // Binds with isPassword true and an empty type, whatever the
                                // caller passed in.
                                mBleService.addAdmin(true, "", bindKey, new InnerAddAdminCallback() {
                                    @Override
                                    public void addAdminCallback(int errorCode, String errorMsg, String userId, String newPsd, byte[] aesKey, String keyboardPwd,int lockEdition) {
                                        if (errorCode == 0) {
                                            BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                                            // Same upload as the plain brand "2" path, except that
                                            // the keyboard password generated by the lock is
                                            // included. The int just before the lock edition is
                                            // also 2 instead of 0.
                                            mApi.addAdministratorForSunProtocol(mContext, appKey, accessToken, device.getLockVersion(),
                                                    newPsd, userId, bluetoothDevice.getAddress(), bluetoothDevice.getName(),
                                                    "StandardVersion_0", ToolsUtils.convertAesKeyBytesToHexDivider(aesKey),
                                                    keyboardPwd,"", 0L, 0,2,lockEdition, new ApiCallback<AddAdministratorSunProtocolResponse>() {
                                                        @Override
                                                        public void callback(AddAdministratorSunProtocolResponse data) {
                                                            if (data.isSuccess()) {
                                                                if (callback != null) {
                                                                    AddAdministratorSunProtocolResponse.DataBean dataBean = data.getData();
                                                                    // Brand "2" results carry an empty admin keyboard
                                                                    // password and the server-assigned room and key ids.
                                                                    // The device is echoed back on every result,
                                                                    // including failures.
                                                                    callback.onAddAdminPasswordCallback(0,
                                                                            data.getMsg(),
                                                                            device, "",
                                                                            dataBean.getRoomId(),
                                                                            dataBean.getKeyId());
                                                                }
                                                            } else {
                                                                if (callback != null) {
                                                                    callback.onAddAdminPasswordCallback(data.getCode(),
                                                                            data.getMsg(), device, "","","");
                                                                }
                                                            }
                                                        }
                                                        @Override
                                                        public void onError(Throwable e) {
                                                            if (callback != null) {
                                                                callback.onAddAdminPasswordCallback(-88,
                                                                        GetErrorStringUtils.getErrorMsg(-88),
                                                                        device, "","","");
                                                            }
                                                        }
                                                    });
                                        } else {
                                            if (callback != null) {
                                                callback.onAddAdminPasswordCallback(errorCode, errorMsg, device, "","","");
                                            }
                                        }
                                    }
                                });
                            }else {
                                if (callback != null) {
                                    callback.onAddAdminPasswordCallback(data.getCode(),data.getMsg(), device, "","","");
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onAddAdminPasswordCallback(-88,
                                        GetErrorStringUtils.getErrorMsg(-88),
                                        device, "","","");
                            }
                        }
                    });

                }else{
                    // 非商用锁使用默认密钥添加
                    mBleService.addAdmin(true, "", aesKey, new InnerAddAdminCallback() {
                        // Default-key variant of the brand "2" password flow. It also forces
                        // isPassword to true and the type to empty.
                        @Override
                        public void addAdminCallback(int errorCode, String errorMsg, String userId, String newPsd, byte[] aesKey, String keyboardPwd,int lockEdition) {
                            if (errorCode == 0) {
                                BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                                // Same upload as the business password branch, carrying the
                                // keyboard password that came from the lock.
                                mApi.addAdministratorForSunProtocol(mContext, appKey, accessToken, device.getLockVersion(),
                                        newPsd, userId, bluetoothDevice.getAddress(), bluetoothDevice.getName(),
                                        "StandardVersion_0", ToolsUtils.convertAesKeyBytesToHexDivider(aesKey),
                                        keyboardPwd,"", 0L, 0,2,lockEdition, new ApiCallback<AddAdministratorSunProtocolResponse>() {
                                            @Override
                                            public void callback(AddAdministratorSunProtocolResponse data) {
                                                if (data.isSuccess()) {
                                                    if (callback != null) {
                                                        AddAdministratorSunProtocolResponse.DataBean dataBean = data.getData();
                                                        callback.onAddAdminPasswordCallback(0,
                                                                data.getMsg(),
                                                                device, "",
                                                                dataBean.getRoomId(),
                                                                dataBean.getKeyId());
                                                    }
                                                } else {
                                                    if (callback != null) {
                                                        callback.onAddAdminPasswordCallback(data.getCode(),
                                                                data.getMsg(), device, "","","");
                                                    }
                                                }
                                            }
                                            @Override
                                            public void onError(Throwable e) {
                                                if (callback != null) {
                                                    callback.onAddAdminPasswordCallback(-88,
                                                            GetErrorStringUtils.getErrorMsg(-88),
                                                            device, "","","");
                                                }
                                            }
                                        });
                            } else {
                                if (callback != null) {
                                    callback.onAddAdminPasswordCallback(errorCode, errorMsg, device, "","","");
                                }
                            }
                        }
                    });
                }

            }else {
                // 其他品牌的锁
                mBleService.addAdmin(isPassword, passwordType,aesKey, new InnerAddAdminCallback() {
                    // Other brands receive the caller's isPassword and passwordType unchanged.
                    @Override
                    public void addAdminCallback(int errorCode, String errorMsg, String userId, String newPsd,
                                                 byte[] aesKey, String keyboardPwd,int lockEdition) {
                        if (errorCode == 0) {
                            BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                            // Sends the password type, the current time in seconds, and the ints 0
                            // and 1 where the plain overload sends empty strings and zeros.
                            mApi.addAdministrator(mContext, appKey, accessToken, device.getLockVersion(),
                                    newPsd, userId, bluetoothDevice.getAddress(), bluetoothDevice.getName(),
                                    device.getProtocolVersion(), ToolsUtils.convertAesKeyBytesToHexDividerByDot(aesKey),
                                    keyboardPwd, passwordType, System.currentTimeMillis()/1000, 0, 1, new ApiCallback<AddAdministratorResponse>() {
                                        @Override
                                        public void callback(AddAdministratorResponse data) {
                                            if (data.isSuccess()) {
                                                if (callback != null) {
                                                    AddAdministratorResponse.DataBean dataBean = data.getData();
                                                    // For other brands the admin keyboard password comes
                                                    // from the server reply, and roomId and keyId are
                                                    // empty. This is the reverse of the brand "2"
                                                    // result, so callers must read different fields by
                                                    // brand.
                                                    callback.onAddAdminPasswordCallback(0,
                                                            data.getMsg(),
                                                            device,
                                                            dataBean.getAdminKeyboardPassword(),
                                                            "","");
                                                }
                                            } else {
                                                if (callback != null) {
                                                    callback.onAddAdminPasswordCallback(data.getCode(),
                                                            data.getMsg(), device, "","","");
                                                }
                                            }
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                            if (callback != null) {
                                                callback.onAddAdminPasswordCallback(-88,
                                                        GetErrorStringUtils.getErrorMsg(-88),
                                                        device, "","","");
                                            }
                                        }
                                    });
                        } else {
                            if (callback != null) {
                                callback.onAddAdminPasswordCallback(errorCode, errorMsg, device, "","","");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 开门
     *
     * @param psd      自定义密码 不知道传空（""）
     * @param device   锁对象
     * @param callback 通讯回调 失败回调错误码，成功回调电量
     */
    public void userUnlock(String psd, final Device device, final OnUserUnlockCallback callback) {
        // No service, or a null device below, returns without calling back.
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        // The Bluetooth address is the lookup key for the key store.
        String mac = device.getBluetoothDevice().getAddress();

        // The stored key for the device's MAC is looked up and checked.
        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        // A missing key, or a key in state 1 or 2, stops the unlock with -92 and battery 0 before
        // anything is sent. The same rule guards userParkUnlock and userParkLock.
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.OnUserUnlockCallback(-92, GetErrorStringUtils.getErrorMsg(-92), 0);
            return;
        }

        // When the device reports that its clock needs setting, the time is calibrated first with
        // the stored key. The unlock is sent only after calibration succeeds.
        if(device.isNeedSettingTime() == 1) {
            mBleService.userCalibrateTime(doorKey.getAesKey(), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int errorCode, String errorMsg) {
                    if(errorCode == 0) {
                        // The unlock carries the stored user password and the key's start and end
                        // dates. The fourth argument is 0 on every unlock and park call in this
                        // class.
                        mBleService.userUnlock(doorKey.getUserPWD(), doorKey.getStartDate(), doorKey.getEndDate(), 0, doorKey.getAesKey(), new InnerUserUnlockCallback() {
                            @Override
                            public void userUnlockCallback(int errorCode, String errorMsg, final int battery) {
                                if (errorCode == 0) {
                                    // After a successful unlock the battery is read. getBattery's
                                    // own error code is not checked; only its value is used.
                                    mBleService.getBattery(doorKey.getAesKey(), new InnerGetBatteryCallback() {
                                        @Override
                                        public void getBattery(int errorCode, String errorMsg, int buttonBattery) {
                                            if (callback != null) {
                                                // A button battery of -1 means none was reported, so
                                                // the battery from the unlock is used instead. For
                                                // example, if the unlock reports 80 and getBattery
                                                // returns -1, the caller gets 80; if getBattery
                                                // returns 55, the caller gets 55.
                                                callback.OnUserUnlockCallback(0, GetErrorStringUtils.getErrorMsg(0), buttonBattery == -1 ? battery : buttonBattery);
                                            }
                                        }
                                    });
                                } else {
                                    if (callback != null) {
                                        // A failed unlock reports its code with battery -1, and no
                                        // battery read follows.
                                        callback.OnUserUnlockCallback(errorCode, errorMsg, -1);
                                    }
                                }
                            }
                        });
                    }else {
                        if (callback != null) {
                            // A failed calibration stops the flow before the unlock, with battery
                            // -1.
                            callback.OnUserUnlockCallback(errorCode, errorMsg, -1);
                        }
                    }
                }
            });
        }else {
            // Without the clock flag the unlock is sent straight away, and calibration comes only
            // afterwards.
            mBleService.userUnlock(doorKey.getUserPWD(), doorKey.getStartDate(), doorKey.getEndDate(), 0, doorKey.getAesKey(), new InnerUserUnlockCallback() {
                @Override
                public void userUnlockCallback(int errorCode, String errorMsg, final int battery) {
                    if (errorCode == 0) {
                        mBleService.getBattery(doorKey.getAesKey(), new InnerGetBatteryCallback() {
                            @Override
                            public void getBattery(int errorCode, String errorMsg, int buttonBattery) {
                                // Calibration after the unlock is fire-and-forget. Its result is
                                // ignored, and the caller is answered without waiting for it.
                                mBleService.userCalibrateTime(doorKey.getAesKey(), new InnerCalibrateTimeCallback() {
                                    @Override
                                    public void calibrateTime(int errorCode, String errorMsg) {

                                    }
                                });
                                if (callback != null) {
                                    callback.OnUserUnlockCallback(0, GetErrorStringUtils.getErrorMsg(0), buttonBattery == -1 ? battery : buttonBattery);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.OnUserUnlockCallback(errorCode, errorMsg, -1);
                        }
                    }
                }
            });
        }
    }
    /**
     * 车位开门
     *
     * @param psd      自定义密码 不知道传空（""）
     * @param device   锁对象
     * @param callback 回调 失败回调错误码，成功回调电量
     */
    public void userParkUnlock(String psd, final Device device, final OnUserOptParkLockCallback callback) {
        // Same structure as userUnlock, but with park-unlock commands and results reported through
        // OnUserOptParkLockCallback.
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();

        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.userOptParkLockCallback(-92, GetErrorStringUtils.getErrorMsg(-92), 0);
            return;
        }
        // With the clock flag set, the lock is calibrated first and park-unlocked only on success.
        // Otherwise it is park-unlocked first and calibrated afterwards without waiting.
        if(device.isNeedSettingTime() == 1) {
            mBleService.userCalibrateTime(doorKey.getAesKey(), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int errorCode, String errorMsg) {
                    if (errorCode == 0) {
                        mBleService.userParkUnlock(doorKey.getUserPWD(), doorKey.getStartDate(), doorKey.getEndDate(), 0, doorKey.getAesKey(), new InnerUserOperateParkLockCallback() {
                            @Override
                            public void userOperateParkUnlock(int errorCode, String errorMsg, final int battery) {
                                if (errorCode == 0) {
                                    mBleService.getBattery(doorKey.getAesKey(), new InnerGetBatteryCallback() {
                                        @Override
                                        public void getBattery(int errorCode, String errorMsg, int buttonBattery) {
                                            if (callback != null) {
                                                // Same battery choice as userUnlock: a -1 from
                                                // getBattery falls back to the battery from the park
                                                // command.
                                                callback.userOptParkLockCallback(0, GetErrorStringUtils.getErrorMsg(0), buttonBattery == -1 ? battery : buttonBattery);
                                            }
                                        }
                                    });
                                } else {
                                    if (callback != null) {
                                        callback.userOptParkLockCallback(errorCode, errorMsg, -1);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.userOptParkLockCallback(errorCode, errorMsg, -1);
                        }
                    }
                }
            });
        }else {
            mBleService.userParkUnlock(doorKey.getUserPWD(), doorKey.getStartDate(), doorKey.getEndDate(), 0, doorKey.getAesKey(), new InnerUserOperateParkLockCallback() {
                @Override
                public void userOperateParkUnlock(int errorCode, String errorMsg, final int battery) {
                    if (errorCode == 0) {
                        mBleService.getBattery(doorKey.getAesKey(), new InnerGetBatteryCallback() {
                            @Override
                            public void getBattery(int errorCode, String errorMsg, int buttonBattery) {
                                // As in userUnlock, this trailing calibration is not awaited and
                                // its result is dropped.
                                mBleService.userCalibrateTime(doorKey.getAesKey(), new InnerCalibrateTimeCallback() {
                                    @Override
                                    public void calibrateTime(int errorCode, String errorMsg) {

                                    }
                                });
                                if (callback != null) {
                                    callback.userOptParkLockCallback(0, GetErrorStringUtils.getErrorMsg(0), buttonBattery == -1 ? battery : buttonBattery);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.userOptParkLockCallback(errorCode, errorMsg, -1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Park-lock counterpart of userParkUnlock. The service reports through the same
     * InnerUserOperateParkLockCallback and its userOperateParkUnlock method.
     */
    public void userParkLock(String psd, final Device device, final OnUserOptParkLockCallback callback){
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.userOptParkLockCallback(-92, GetErrorStringUtils.getErrorMsg(-92), 0);
            return;
        }

        // Same order rule as the other two: calibrate first when the device asks for it, otherwise
        // lock first and calibrate afterwards.
        if(device.isNeedSettingTime() == 1) {
            mBleService.userCalibrateTime(doorKey.getAesKey(), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int errorCode, String errorMsg) {
                    if (errorCode == 0) {
                        mBleService.userParkLock(doorKey.getUserPWD(), doorKey.getStartDate(), doorKey.getEndDate(), 0, doorKey.getAesKey(), new InnerUserOperateParkLockCallback() {
                            @Override
                            public void userOperateParkUnlock(int errorCode, String errorMsg, final int battery) {
                                if (errorCode == 0) {
                                    mBleService.getBattery(doorKey.getAesKey(), new InnerGetBatteryCallback() {
                                        @Override
                                        public void getBattery(int errorCode, String errorMsg, int buttonBattery) {
                                            if (callback != null) {
                                                callback.userOptParkLockCallback(0, GetErrorStringUtils.getErrorMsg(0), buttonBattery == -1 ? battery : buttonBattery);
                                            }
                                        }
                                    });
                                } else {
                                    if (callback != null) {
                                        callback.userOptParkLockCallback(errorCode, errorMsg, -1);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.userOptParkLockCallback(errorCode, errorMsg, -1);
                        }
                    }
                }
            });
        }else {
            mBleService.userParkLock(doorKey.getUserPWD(), doorKey.getStartDate(), doorKey.getEndDate(), 0, doorKey.getAesKey(), new InnerUserOperateParkLockCallback() {
                @Override
                public void userOperateParkUnlock(int errorCode, String errorMsg, final int battery) {
                    if (errorCode == 0) {
                        // In this branch the battery read and the trailing calibration run only
                        // when a callback was given.
                        if (callback != null) {
                            mBleService.getBattery(doorKey.getAesKey(), new InnerGetBatteryCallback() {
                                @Override
                                public void getBattery(int errorCode, String errorMsg, int buttonBattery) {
                                    // The calibration result is ignored here too; the answer does
                                    // not wait for it.
                                    mBleService.userCalibrateTime(doorKey.getAesKey(), new InnerCalibrateTimeCallback() {
                                        @Override
                                        public void calibrateTime(int errorCode, String errorMsg) {
                                        }
                                    });
                                    if (callback != null) {
                                        callback.userOptParkLockCallback(0,
                                                GetErrorStringUtils.getErrorMsg(0),
                                                buttonBattery == -1 ? battery : buttonBattery);
                                    }
                                }
                            });
                        }
                    } else {
                        if (callback != null) {
                            callback.userOptParkLockCallback(errorCode, errorMsg, battery);
                        }
                    }
                }
            });
        }
    }

    /**
     * 6、校准时间
     */
    public void calibrateTime(final OnCalibrateTimeCallback calibrateTimeCallback) {
        if (mBleService != null) {
            // Uses the universal key, so getUniversalKey must have succeeded first. The password
            // argument is empty and the number is 0.
            mBleService.factoryCalibrateTime("", 0, ToolsUtils.hex2Bytes(mUniversalKey), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int errorCode, String errorMsg) {
                    // The result is forwarded unchanged, and the callback must be non-null.
                    calibrateTimeCallback.calibrateTime(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * 6、校准时间
     */
    public void calibrateTime(final String address, final OnCalibrateTimeCallback calibrateTimeCallback) {
        // A missing key for address ends with -12. This path does not check the key's state.
        LocalKey localKey = mDBUtils.getDoorKeyByMac(address);
        // The lookup happens before the service check, so with no service nothing is called back
        // even when the key is missing.
        if (mBleService != null) {
            if (null == localKey) {
                calibrateTimeCallback.calibrateTime(-12, GetErrorStringUtils.getErrorMsg(-12));
                return;
            }
            // Calibrates with this lock's stored AES key, unlike the overload above, which uses
            // the universal key.
            mBleService.userCalibrateTime(localKey.getAesKey(), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int errorCode, String errorMsg) {
                    calibrateTimeCallback.calibrateTime(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * 7、设置蓝牙状态监听
     * @param callback
     */
    public void setOnBluetoothStateCallback(final OnSetBluetoothStateListener callback) {
        // Needs a bound service. The callback is invoked without a null check, so a non-null
        // callback must be passed.
        if (mBleService != null) {
            mBleService.setInnerBluetoothStateCallback(new InnerBluetoothStateCallback() {
                @Override
                public void bluetoothStateCallback(int errorCode, String errorMsg) {
                    callback.onBluetoothState(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * 8、获取本地钥匙列表
     *
     * @return
     */
    public ArrayList<LocalKey> getLocalKeys() {
        // A straight read from the key store; it works without the service.
        return mDBUtils.getAllDoorKeys();
    }

    public boolean isBleEnable() {
        // Returns false while unbound, even if Bluetooth itself is on.
        if (mBleService != null) {
            return mBleService.isBleEnable();
        }
        return false;
    }

    /**
     * 未授权登录
     * @param appKey appKey
     * @param username 用户名
     * @param password 密码 整个字符串
     * @param callback 回调
     */
    public void unauthorizedLogin(final String appKey, final String username,
                                  final String password, final OnUnauthorizedLoginCallback callback) {
        // Works without the Bluetooth service. On failure, and on a transport error, the data
        // argument is null.
        mApi.unauthorizedLogin(mContext, appKey, username, password, new ApiCallback<UnauthorizedLoginResponse>() {
            @Override
            public void callback(UnauthorizedLoginResponse data) {
                if (data.isSuccess()) {
                    if (callback != null) {
                        callback.unauthorizedLogin(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                data.getData());
                    }
                }else {
                    if (callback != null) {
                        callback.unauthorizedLogin(data.getCode(),
                                data.getMsg(),
                                null);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.unauthorizedLogin(-88,
                            GetErrorStringUtils.getErrorMsg(-88),
                            null);
                }
            }
        });
    }

    /***
     * 根据用户编号获取用户房间ID
     * @param appKey appKey
     * @param accessToken accessToken
     * @param cipherId 用户编号
     * @param callback callback
     */
    public void getRoomIdByCipherId(String appKey, String accessToken, String cipherId,
                                                    final OnGetRoomIdByCipherIdCallback callback) {
        // Timestamp in seconds since the epoch. Failures and transport errors return empty room
        // and key ids.
        mApi.getRoomIdByCipherId(mContext, appKey, accessToken, cipherId,
                System.currentTimeMillis()/1000, new ApiCallback<GetRoomIdByCipherIdResponse>() {
            @Override
            public void callback(GetRoomIdByCipherIdResponse data) {
                if (data.isSuccess()) {
                    if (callback != null) {
                        callback.onGetRoomIdByCipherIdCallback(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                data.getData().getRoomId(),
                                data.getData().getKeyId());
                    }
                }else {
                    if (callback != null) {
                        callback.onGetRoomIdByCipherIdCallback(data.getCode(),
                                data.getMsg(), "", "");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onGetRoomIdByCipherIdCallback(-88,
                            GetErrorStringUtils.getErrorMsg(-88),
                            "", "");
                }
            }
        });
    }

    /**
     * 11、更新本地钥匙
     *
     * @param doorKeys 钥匙列表
     */
    public void updateLocalKey(ArrayList<LocalKey> doorKeys) {
        // Writes the given keys into the store as updateAll defines. Later guards read the states
        // saved here.
        mDBUtils.updateAll(doorKeys);
    }

    /**
     * 12、删除本地钥匙
     *
     * @param mac 钥匙mac
     */
    public void deleteLocalKey(String mac) {
        // Removes the key for this MAC, so later commands for that lock fail their key check.
        mDBUtils.delete(mac);
    }

    /**
     * 13、清空本地钥匙列表
     */
    public void clearLocalKey() {
        // Empties the store. Every per-lock command then fails its key check until keys are
        // written again.
        mDBUtils.clear();
    }

    /**
     * 14、检查本地钥匙列表是否为空
     */
    public boolean isDatabaseEmpty() {
        return mDBUtils.isDatabaseEmpty();
    }

    public void getCardReaderPublicKey(final String appKey, final String accessToken, final String cipherId,
                                       final OnGetCardReaderPublicKeyCallback callback) {
        if (mBleService != null) {
            // All three arguments must be non-empty; they are checked only when bound, and an
            // empty one throws.
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(cipherId)) {
                throw new IllegalArgumentException();
            }
            // Timestamp in seconds. The reply holds the AES key and the room id that the card
            // flows depend on.
            mApi.getCardReaderPublicKey(mContext, appKey, accessToken, cipherId, System.currentTimeMillis()/1000,
                    new ApiCallback<GetCardReaderPublicKeyResponse>() {
                        @Override
                        public void callback(GetCardReaderPublicKeyResponse data) {
                            if (data.isSuccess()) {
                                GetCardReaderPublicKeyResponse.DataBean dataBean = data.getData();
                                // The hex key is converted only to test it. A null conversion ends
                                // the call with no callback and leaves mAesKey and mRoomId as they
                                // were.
                                byte[] aesKey = ToolsUtils.hex2Bytes(dataBean.getAesKey());
                                if (aesKey == null) {
                                    return;
                                }
                                // Stored as hex, not bytes; every later card call converts it
                                // again.
                                mAesKey = dataBean.getAesKey();
                                mRoomId = dataBean.getRoomId();
                                if (callback != null) {
                                    callback.onGetCardReaderPublicKeyCallback(0,
                                            GetErrorStringUtils.getErrorMsg(0));
                                }
                            }else {
                                if (callback != null) {
                                    callback.onGetCardReaderPublicKeyCallback(data.getCode(), data.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onGetCardReaderPublicKeyCallback(-88,
                                        GetErrorStringUtils.getErrorMsg(-88));
                            }
                        }
                    });
        }
    }

    /**
     * Needs mAesKey, and mRoomId for the server step, from a successful getCardReaderPublicKey.
     * The steps run strictly in order, each one started from the success of the one before:
     * calibrate the lock time, open the 10 s window, ask the lock for its encrypt key, then hand
     * over to responseEntryCareReaderMode. A failure in any lock step is logged and passed to the
     * callback with its status, and so is a failed result from responseEntryCareReaderMode.
     */
    public void entryCardReaderMode(final String appKey, final String accessToken, final OnEntryCardReaderModeCallback callback) {
        if (mBleService != null) {
            // Both arguments are checked only when bound, and an empty one throws before any lock
            // step.
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(accessToken)) {
                throw new IllegalArgumentException();
            }
            // The first step uses the card-reader AES key with an empty string and 0.
            mBleService.calibrateTime("", 0, ToolsUtils.hex2Bytes(mAesKey), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int status, String errormsg) {
                    if (status == 0) {
                        Log.i("okhttp:校验时间:", "status为" + status);
                        mBleService.updateTime10S(ToolsUtils.hex2Bytes(mAesKey), new InnerUpdateTimeCallback() {
                            @Override
                            public void updateTimeCallback(int status, String errormsg) {
                                if (status == 0) {
                                    Log.i("okhttp:更改10s:", "status为" + status);
                                    mBleService.setOnRequestEntryCardReaderModeCallback(ToolsUtils.hex2Bytes(mAesKey), new InnerRequestEntryCardReaderModeCallback() {
                                        @Override
                                        public void requestEntryCardReaderModeCallback(int status, String errormsg, byte[] bytes) {
                                            if (status == 0) {
                                                Log.i("okhttp:请求进入发卡模式key:", "status为" + status);
                                                // Saved before the server step, so cardStatus and
                                                // clearCard can use it even if that step fails
                                                // later.
                                                mEncryptKey = bytes;
                                                // The room id is read from the field at this point,
                                                // so it is the one from the most recent successful
                                                // getCardReaderPublicKey.
                                                responseEntryCareReaderMode(appKey, accessToken, mRoomId, bytes,
                                                        new OnGetCardReaderModeKeyCallback() {
                                                            @Override
                                                            public void onGetCardReaderModeKeyCallback(int errorCode, String errorMessage) {
                                                                if (errorCode == 0) {
                                                                    if (callback != null) {
                                                                        callback.onEntryCardReaderModeCallback(errorCode, errorMessage);
                                                                    }
                                                                } else if (callback != null) {
                                                                    callback.onEntryCardReaderModeCallback(errorCode, errorMessage);
                                                                }
                                                            }
                                                        });
                                            } else {
                                                Log.i("okhttp:请求进入发卡模式:", "status为" + status);
                                                if (callback != null) {
                                                    callback.onEntryCardReaderModeCallback(status, errormsg);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    Log.i("okhttp:更改10s:", "status为" + status);
                                    if (callback != null) {
                                        callback.onEntryCardReaderModeCallback(status, errormsg);
                                    }
                                }
                            }
                        });
                    } else {
                        Log.i("okhttp:校验时间:", "status为" + status);
                        if (callback != null) {
                            callback.onEntryCardReaderModeCallback(status, errormsg);
                        }
                    }
                }
            });
        }
    }

    public void responseEntryCareReaderMode(final String appKey, final String accessToken, final String roomId,
                                            final byte[] encryptKey, final OnGetCardReaderModeKeyCallback callback) {
        if (mBleService != null) {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(roomId)) {
                new IllegalArgumentException();
            }
            // Sends the lock's encrypt key as divider-separated hex with a seconds timestamp. The
            // reply holds the key the lock expects back.
            mApi.getCardReaderModeKey(mContext, appKey, accessToken, roomId,
                    ToolsUtils.convertAesKeyBytesToHexDivider(encryptKey),
                    System.currentTimeMillis()/1000, new ApiCallback<GetCardReaderModeKeyResponse>() {
                        @Override
                        public void callback(final GetCardReaderModeKeyResponse data) {
                            if (data.isSuccess()) {
                                GetCardReaderModeKeyResponse.DataBean dataBean = data.getData();
                                // A null conversion of the server key ends the call with no
                                // callback.
                                byte[] aesKey = ToolsUtils.hex2Bytes(dataBean.getCardReaderModeKey());
                                if (aesKey == null) {
                                    return;
                                }
                                Log.i("okhttp:", "即将验证发卡模式");
                                // The 240 s update is keyed with the lock's encrypt key. Only
                                // after it succeeds is the server key sent back to the lock.
                                mBleService.updateTime240S(encryptKey, new InnerUpdateTimeCallback() {
                                    @Override
                                    public void updateTimeCallback(int status, String errormsg) {
                                        if (status == 0) {
                                            Log.i("okhttp:更改240s:", "status为" + status);
                                            // Converts again the same server field that aesKey was
                                            // built from.
                                            mBleService.setOnRespondEntryCardReaderModeCallback(ToolsUtils.hex2Bytes(data.getData().getCardReaderModeKey()),
                                                    new InnerRespondEntryReaderModeCardCallback() {
                                                        @Override
                                                        public void respondEntryCardReaderModeCallback(int status, String errormsg) {
                                                            if (status == 0) {
                                                                Log.i("okhttp验证发卡模式:", "status为" + status);
                                                                if (callback != null) {
                                                                    callback.onGetCardReaderModeKeyCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                                                }
                                                            } else {
                                                                Log.i("okhttp验证发卡模式:", "status为" + status);
                                                                if (callback != null) {
                                                                    callback.onGetCardReaderModeKeyCallback(status, errormsg);
                                                                }
                                                            }
                                                        }
                                                    });
                                        } else {
                                            Log.i("okhttp:更改240s:", "status为" + status);
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    // A server refusal passes its own code and message.
                                    callback.onGetCardReaderModeKeyCallback(data.getCode(), data.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onGetCardReaderModeKeyCallback(-88,
                                        GetErrorStringUtils.getErrorMsg(-88));
                            }
                        }
                    });
        }
    }

    public void initCard(final String appKey, final String accessToken, final OnInitCardCallback callback) {
        if (mBleService != null) {
            // Unlike addCard, there is no empty-argument check. The server supplies the card id,
            // which is written with the card-reader AES key.
            mApi.getEntranceGuardCardID(mContext, appKey, accessToken, System.currentTimeMillis() / 1000,
                    new ApiCallback<GetEntranceGuardCardIDResponse>() {
                        @Override
                        public void callback(GetEntranceGuardCardIDResponse data) {
                            if (data.isSuccess()) {
                                GetEntranceGuardCardIDResponse.DataBean dataBean = data.getData();
                                // The card id goes to the lock as the server sent it, and mAesKey
                                // is converted here.
                                mBleService.initCard(dataBean.getCardID(), ToolsUtils.hex2Bytes(mAesKey), new InnerInitCardCallback() {
                                    @Override
                                    public void initCardCallback(int errorCode, String errorMsg) {
                                        if (errorCode == 0) {
                                            if (callback != null) {
                                                callback.onInitCardCallback(0,
                                                        GetErrorStringUtils.getErrorMsg(0));
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onInitCardCallback(errorCode, errorMsg);
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.onInitCardCallback(data.getCode(), data.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onInitCardCallback(-88,
                                        GetErrorStringUtils.getErrorMsg(-88));
                            }
                        }
                    });
        }
    }

    public void initCardPartly(final String appKey, final int num,
                               final String accessToken, final OnInitCardCallback callback) {
        if (mBleService != null) {
            // Same as initCard, but num is passed to the service's partial init along with the
            // server card id.
            mApi.getEntranceGuardCardID(mContext, appKey, accessToken, System.currentTimeMillis() / 1000,
                    new ApiCallback<GetEntranceGuardCardIDResponse>() {
                        @Override
                        public void callback(GetEntranceGuardCardIDResponse data) {
                            if (data.isSuccess()) {
                                GetEntranceGuardCardIDResponse.DataBean dataBean = data.getData();
                                mBleService.initCardPartly(dataBean.getCardID(), num, ToolsUtils.hex2Bytes(mAesKey), new InnerInitCardCallback() {
                                    @Override
                                    public void initCardCallback(int errorCode, String errorMsg) {
                                        if (errorCode == 0) {
                                            if (callback != null) {
                                                callback.onInitCardCallback(0,
                                                        GetErrorStringUtils.getErrorMsg(0));
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onInitCardCallback(errorCode, errorMsg);
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.onInitCardCallback(data.getCode(), data.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onInitCardCallback(-88,
                                        GetErrorStringUtils.getErrorMsg(-88));
                            }
                        }
                    });
        }
    }

    public void addCard(final String appKey, final String accessToken,
                        String[] targetRooms, final OnAddCardCallback callback) {
        if (mBleService != null) {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(accessToken)) {
                throw new IllegalArgumentException();
            }
            String result = "";
            // Joins the room ids with a comma after each one.
            for (int index = 0, count = targetRooms.length; index < count; index++) {
                result += targetRooms[index] + ",";
            }
            // Drops the trailing comma: {"101","102"} gives "101,102," and then "101,102". An
            // empty array leaves "", and substring(0, -1) throws StringIndexOutOfBoundsException.
            result = result.substring(0, result.length() - 1);

            Log.i("okhttp发卡targetRoom:", result);
            // The source room is mRoomId from getCardReaderPublicKey. The reply lists one unique
            // id per entrance, in the server's order.
            mApi.getManyEntranceUniqueId(mContext, appKey, accessToken, mRoomId, result,
                    System.currentTimeMillis() / 1000, new ApiCallback<GetManyEntranceUniqueIdResponse>() {
                        @Override
                        public void callback(GetManyEntranceUniqueIdResponse data) {
                            if (data.isSuccess()) {
                                List<GetManyEntranceUniqueIdResponse.DataBean> dataBeans = data.getData();
                                int count = dataBeans.size();
                                for (int index = 0; index < count; index++) {
                                    GetManyEntranceUniqueIdResponse.DataBean dataBean = dataBeans.get(index);
                                    String cardData = dataBean.getEntranceUniqueId();
                                    // Each hex id is appended to the shared queue in reply order,
                                    // which is the order the lock will receive them.
                                    mCardData.add(cardData);
                                }
                                Log.i("okhttp发卡:", "cardData===" + mCardData.size());
                                // Starts the one-at-a-time writes. An empty reply list leaves the
                                // queue empty, and addCard(callback) then returns with no
                                // callback.
                                addCard(callback);
                            } else {
                                if (callback != null) {
                                    callback.onAddCardCallback(data.getCode(), data.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onAddCardCallback(-88,
                                        GetErrorStringUtils.getErrorMsg(-88));
                            }
                        }
                    });
        }
    }

    public void addCard(final OnAddCardCallback callback) {
        // An empty queue returns without calling back. Otherwise the head is written and, on
        // success, the next write follows, so cards go out strictly one after another.
        if (!mCardData.isEmpty()) {
            // Each payload is hex-converted at send time and written with the card-reader AES key.
            mBleService.addCard(ToolsUtils.hex2Bytes(mCardData.get(0)), ToolsUtils.hex2Bytes(mAesKey), new InnerAddCardCallback() {
                @Override
                public void addCardCallback(int status, String errormsg) {
                    if (status == 0) {
                        // 本地集合中删除第一条数据
                        mCardData.remove(0);
                        Log.i("okhttp发卡:", "size==" + mCardData.size());
                        // The caller hears success only once, after the last card. For example,
                        // three ids give three writes and a single callback.
                        if (mCardData.size() == 0) {
                            if (callback != null) {
                                callback.onAddCardCallback(0,
                                        GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            // 递归调用addCard方法，不停的调用sdk的addCard方法发卡，一直到cardData中的所有元素全部发送完毕
                            addCard(callback);
                        }
                    }else {
                        // 中间失败，清空data
                        mCardData.clear();
                        if (callback != null) {
                            callback.onAddCardCallback(status, errormsg);
                        }
                    }
                }
            });
        }
    }

    public void cardStatus(final OnCardStatusCallback callback) {
        // Sends mEncryptKey, so entryCardReaderMode must have run first; before that the key is an
        // empty array.
        mBleService.cardStatus(mEncryptKey, new InnerCardStatusCallback() {
            @Override
            public void cardStatusCallback(int errorCode, String errorMsg, int defeatedTimes, int stateNum,
                                           byte[] timesAry, byte[] batteryAndState) {
                // All six values are forwarded unchanged, including on failure.
                callback.onCardStatusCallback(errorCode, errorMsg, defeatedTimes, stateNum, timesAry, batteryAndState);
            }
        });
    }

    public void clearCard(final OnClearCardCallback callback) {
        if (mBleService != null) {
            // Keyed with mEncryptKey, like cardStatus.
            mBleService.clearCard(mEncryptKey, new InnerClearCardCallback() {
                @Override
                public void clearCardCallback(int errorCode, String errorMsg) {
                    if(errorCode == 0){
                        if (callback != null) {
                            callback.onClearCardCallback(0,
                                    GetErrorStringUtils.getErrorMsg(0));
                        }
                    }else {
                        if (callback != null) {
                            callback.onClearCardCallback(errorCode, errorMsg);
                        }
                    }
                }
            });
        }
    }

    /**
     * 万能密钥
     */
    private String mUniversalKey;
    public void getUniversalKey(final String appKey, final String accessToken,
                                String cipherId, final OnGetUniversalKeyCallback callback) {
        // Needs no service. A success stores the key used by factory calibration, the
        // lift-controller, blacklist, group, sector and remote-control calls.
        mApi.getUniversalKey(mContext, appKey, accessToken, cipherId,
                System.currentTimeMillis() / 1000, new ApiCallback<GetUniversalKeyResponse>() {
                    @Override
                    public void callback(GetUniversalKeyResponse data) {
                        if (data.isSuccess()) {
                            // Stored as hex and replaced on every success. A failure keeps the
                            // previous key.
                            mUniversalKey = data.getData().getUniversalKey();
                            if (callback != null) {
                                callback.onGetUniversalKeyCallback(0,
                                        GetErrorStringUtils.getErrorMsg(0));
                            }
                        } else {
                            if (callback != null) {
                                callback.onGetUniversalKeyCallback(data.getCode(), data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onGetUniversalKeyCallback(-88,
                                    GetErrorStringUtils.getErrorMsg(-88));
                        }
                    }
                });
    }

    public void openLockDurationTime(final long seconds, final OnOpenLockDurationTimeCallback callback) {
        if (mBleService != null) {
            // Calibrates time with the universal key first; the duration is set only if that
            // succeeds.
            mBleService.factoryCalibrateTime("", 0, ToolsUtils.hex2Bytes(mUniversalKey), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int status, String errormsg) {
                    if (status == 0) {
                        Log.i("okhttp:校验时间:", "status为" + status);
                        // seconds is passed through unchanged, with the same universal key.
                        mBleService.openLockDurationTime(seconds, ToolsUtils.hex2Bytes(mUniversalKey),
                                new InnerOpenLockDurationTimeCallback() {
                                    @Override
                                    public void openLockDurationTimeCallback(int status, String errormsg) {
                                        if (status == 0) {
                                            Log.i("okhttp:更改开门时间:", "status为" + status);
                                            if (callback != null) {
                                                callback.OnOpenLockDurationTimeCallback(0,
                                                        GetErrorStringUtils.getErrorMsg(0));
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.OnOpenLockDurationTimeCallback(status, errormsg);
                                            }
                                            Log.i("okhttp:更改开门时间:", "status为" + status);
                                        }
                                    }
                                });
                    } else {
                        if (callback != null) {
                            callback.OnOpenLockDurationTimeCallback(status, errormsg);
                        }
                        Log.i("okhttp:校验时间:", "status为" + status);
                    }
                }
            });
        }
    }

    public void locationCode(final int locationCode, final OnLocationCodeCallback callback) {
        if (mBleService != null) {
            // Same calibrate-then-command chain as openLockDurationTime, sending locationCode
            // unchanged.
            mBleService.factoryCalibrateTime("", 0, ToolsUtils.hex2Bytes(mUniversalKey), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int status, String errormsg) {
                    if (status == 0) {
                        Log.i("okhttp:校验时间:", "status为" + status);
                        mBleService.locationCode(locationCode, ToolsUtils.hex2Bytes(mUniversalKey), new InnerLocationCodeCallback() {
                            @Override
                            public void locationCodeCallback(int status, String errormsg) {
                                if (status == 0) {
                                    if (callback != null) {
                                        callback.OnLocationCodeCallback(0,
                                                GetErrorStringUtils.getErrorMsg(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.OnLocationCodeCallback(status, errormsg);
                                    }
                                    Log.i("okhttp:更改地理编号:", "status为" + status);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.OnLocationCodeCallback(status, errormsg);
                        }
                        Log.i("okhttp:校验时间:", "status为" + status);
                    }
                }
            });
        }
    }

    public void deviceReset(final OnDeviceResetCallback callback) {
        if (mBleService != null) {
            // Same chain: the reset runs only after a successful calibration with the universal
            // key.
            mBleService.factoryCalibrateTime("", 0, ToolsUtils.hex2Bytes(mUniversalKey), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int status, String errormsg) {
                    if (status == 0) {
                        Log.i("okhttp:校验时间:", "status为" + status);
                        mBleService.deviceReset(ToolsUtils.hex2Bytes(mUniversalKey), new InnerResetCallback() {
                            @Override
                            public void resetCallback(int status, String errormsg) {
                                if (status == 0) {
                                    if (callback != null) {
                                        callback.OnDeviceResetCallback(0,
                                                GetErrorStringUtils.getErrorMsg(0));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.OnDeviceResetCallback(status, errormsg);
                                    }
                                    Log.i("okhttp:设备重启:", "status为" + status);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.OnDeviceResetCallback(status, errormsg);
                        }
                        Log.i("okhttp:校验时间:", "status为" + status);
                    }
                }
            });
        }
    }

    /**
     * 获取锁具信息
     * @param callback callback
     */
    public void getLockInfo(final OnGetLockInfoCallback callback) {
        if (mBleService != null) {

            // Keyed with the fixed BIND_DEVICE_PSD, so no stored key and no universal key is
            // needed. Version, key, MAC and battery are forwarded even on failure.
            mBleService.getLockInfo(SunConstant.BIND_DEVICE_PSD,
                    new InnerGetLockInfoCallback() {

                @Override
                public void getLockInfoCallback(int status, String errormsg, int version,
                                                String aesKey, String mac, int battery) {
                    if (status == 0) {
                        if (callback != null) {
                            callback.onGetLockInfoCallback(0,
                                    GetErrorStringUtils.getErrorMsg(0),
                                                           version, aesKey, mac, battery);
                        }
                    } else {
                        if (callback != null) {
                            callback.onGetLockInfoCallback(status, errormsg, version, aesKey, mac, battery);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取锁具状态
     * @param device 设备
     * @param callback 回调
     */
    public void getLockState(final Device device, final OnGetLockStateCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();

        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        // A missing key, or a key in state 1 or 2, gives -12 and zeros for all four values before
        // anything is sent.
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onGetLockStateCallback(-12, GetErrorStringUtils.getErrorMsg(-12), 0, 0, 0, 0);
            return;
        }

        // Keyed with the lock's stored AES key. Lock state, random number, user type and battery
        // are forwarded even on failure.
        mBleService.getLockState(doorKey.getAesKey(), new InnerGetLockStateCallback() {

            @Override
            public void getLockStateCallback(int errorCode, String errorMsg,
                                             int lockState, int randomNum, int userType,int battery) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onGetLockStateCallback(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                lockState, randomNum, userType,battery);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetLockStateCallback(errorCode, errorMsg, lockState, randomNum, userType,battery);
                    }
                }
            }
        });
    }

    /**
     * 设置常开常闭模式
     *
     * @param device
     * @param isOpen   打开(true)
     *                 关闭 (false)
     * @param callback 回调
     */
    public void changeNormalOpen(final Device device, boolean isOpen, final OnChangeNormalOpenCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();

        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        // Same -12 guard as getLockState. This callback, like the rest, is invoked without a null
        // check on that path.
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onChangeNormalOpenCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }
        // isOpen goes to the lock as given, keyed with the stored AES key.
        mBleService.changeNormalOpen(isOpen, doorKey.getAesKey(), new InnerChangeNormalOpenCallback() {
            @Override
            public void changeNormalOpenCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onChangeNormalOpenCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onChangeNormalOpenCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 设置电控锁模式
     *
     * @param device
     * @param isOpen   打开(true)
     *                 关闭 (false)
     * @param callback 回调
     */
    public void changeElectronicLock(final Device device, boolean isOpen, final OnChangeElectronicLockCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();

        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        // The stored key must exist and be in neither state 1 nor 2.
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onChangeElectronicLockCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }

        // The mode flag is sent unchanged.
        mBleService.changeElectronicLock(isOpen, doorKey.getAesKey(), new InnerChangeElectronicLockCallback() {
            @Override
            public void changeElectronicLockCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onChangeElectronicLockCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onChangeElectronicLockCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 设置提示音模式
     *
     * @param device
     * @param isOpen   打开(true)
     *                 关闭 (false)
     * @param callback 回调
     */
    public void changeOpenTone(final Device device, boolean isOpen, final OnChangeOpenToneCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();

        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        // Same stored-key guard as the other mode switches.
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onChangeOpenToneCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }

        mBleService.changeOpenTone(isOpen, doorKey.getAesKey(), new InnerChangeOpenToneCallback() {
            @Override
            public void changeOpenToneCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onChangeOpenToneCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onChangeOpenToneCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }


    /**
     * 设置反锁报警模式
     *
     * @param device
     * @param isOpen   打开(true)
     *                 关闭 (false)
     * @param callback 回调
     */
    public void changeAntiLockAlarm(final Device device, boolean isOpen, final OnChangeAntiLockAlarmCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();

        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        // Same stored-key guard; it is refused before any Bluetooth traffic.
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onChangeAntiLockAlarmCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }

        mBleService.changeAntiLockAlarm(isOpen, doorKey.getAesKey(), new InnerChangeAntiLockAlarmCallback() {
            @Override
            public void changeAntiLockAlarmCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onChangeAntiLockAlarmCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onChangeAntiLockAlarmCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }


    /**
     * 设置锁具使用状态
     *
     * @param device
     * @param lockState 锁具使用状态：0,锁具正常使用（默认）；1,锁具挂失（管理员/员工数据停用）；2,锁具停用（所有数据停用）
     * @param callback  回调
     */
    public void changeLockUseState(final Device device, int lockState, final OnChangeOpenToneCallback callback) {
        // Reports through OnChangeOpenToneCallback, the same interface as changeOpenTone.
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        // The guard tests the stored key's state, not lockState. A stored key in state 1 or 2
        // blocks this call whatever lockState is requested.
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onChangeOpenToneCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }

        // lockState is passed raw; values outside those in the doc comment are not checked here.
        mBleService.changeLockUseState(lockState, doorKey.getAesKey(), new InnerChangeLockUseStateCallback() {
            @Override
            public void changeLockUseStateCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onChangeOpenToneCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onChangeOpenToneCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }


    /**
     * 添加锁指纹密码
     *
     * @param device
     * @param isMyKey          为true时使用默认密钥
     * @param isCollectGate    是否已收集门牌号
     * @param isAllDay         是否全天候有效
     * @param keyboardPassword 自定义密码
     * @param callback         回调
     */
    public void addLockPassword(final Device device, boolean isMyKey, final boolean isCollectGate, final boolean isAllDay,
                                String keyboardPassword, final OnAddLockPasswordCallback callback) {
        if (mBleService == null) {
            return;
        }
        byte[] key;
        // isMyKey uses BIND_DEVICE_PSD and skips the device and stored-key checks, so device may
        // be null on that path.
        if (isMyKey) {
            key = SunConstant.BIND_DEVICE_PSD;
        } else {
            if (device == null) {
                return;
            }
            final String mac = device.getBluetoothDevice().getAddress();

            final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
            // Returns -12 with keyId 0 when the stored key is missing or in state 1 or 2.
            if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
                callback.onAddLockPasswordCallback(-12, GetErrorStringUtils.getErrorMsg(-12), 0);
                return;
            }
            key = doorKey.getAesKey();
        }

        // isMyKey is also sent to the service, together with whichever key was chosen.
        mBleService.addLockPassword(isMyKey, isCollectGate, isAllDay, keyboardPassword, key, new InnerAddLockPasswordCallback() {
            @Override
            public void addLockPasswordCallback(int errorCode, String errorMsg, int keyId) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onAddLockPasswordCallback(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                keyId);
                    }
                } else {
                    if (callback != null) {
                        callback.onAddLockPasswordCallback(errorCode, errorMsg, keyId);
                    }
                }
            }
        });
    }


    /**
     * 添加IC卡模式
     *
     * @param device
     * @param isCollectGate     是否已收集门牌号
     * @param isAllDay          是否全天候有效
     * @param isRepeatCard      是否允许重复卡号（只有管理员可设置，其他使用userType标识）
     * @param isIdentifyBeforOn 检测到卡后是否需要广播
     * @param callback          回调
     */
    public void changeAddCardMode(final Device device, final boolean isCollectGate, final boolean isAllDay,
                                  boolean isRepeatCard, boolean isIdentifyBeforOn, final OnChangeAddCardModeCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        final String mac = device.getBluetoothDevice().getAddress();

        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onChangeAddCardModeCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }

        // The four flags go through unchanged, keyed with the stored AES key.
        mBleService.changeAddCardMode(isCollectGate, isAllDay, isRepeatCard, isIdentifyBeforOn, doorKey.getAesKey(), new InnerChangeAddCardModeCallback() {
            @Override
            public void changeAddCardModeCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onChangeAddCardModeCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onChangeAddCardModeCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }


    /**
     * 添加指纹管理模式
     *
     * @param device
     * @param isCollectGate     是否已收集门牌号
     * @param isAllDay          是否全天候有效
     * @param isRepeatFinger    是否允许重复指纹（只有管理员可设置，其他使用userType标识）
     * @param isIdentifyBeforOn 检测到指纹后是否需要广播
     * @param callback          回调
     */
    public void changeAddFingerprintManagement(final Device device, final boolean isCollectGate,
                                               final boolean isAllDay, boolean isRepeatFinger,
                                               boolean isIdentifyBeforOn, final OnChangeAddFingerprintManagementCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }

        final String mac = device.getBluetoothDevice().getAddress();

        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            // Reports keyId 0 with -12 when the stored key is missing or invalid.
            callback.onChangeAddFingerprintManagementCallback(-12, GetErrorStringUtils.getErrorMsg(-12), 0);
            return;
        }
        // keyId from the lock is forwarded on both success and failure.
        mBleService.changeAddFingerprintManagement(isCollectGate, isAllDay, isRepeatFinger, isIdentifyBeforOn,
                doorKey.getAesKey(), new InnerChangeAddFingerprintManagementCallback() {
                    @Override
                    public void changeAddFingerprintManagementCallback(int errorCode, String errorMsg, int keyId) {
                        if (errorCode == 0) {
                            if (callback != null) {
                                callback.onChangeAddFingerprintManagementCallback(0, GetErrorStringUtils.getErrorMsg(0), keyId);
                            }
                        }
                        else {
                            if (callback != null) {
                                callback.onChangeAddFingerprintManagementCallback(errorCode, errorMsg, keyId);
                            }
                        }
                    }
                });
    }

    /**
     * 删除
     *
     * @param device    锁对象
     * @param delState  删除类型（1：删除所有，2：删除指定对象）
     * @param delType   0x01:密码，0x02:卡，0x04：指纹
     * @param callback
     */
    public void deleteKey(final Device device, int delState, int delType, final OnDeleteKeyCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onDeleteKeyCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }

        // delState and delType are passed raw; values outside those in the doc comment are not
        // checked here.
        mBleService.deleteKey(delState, delType, doorKey.getAesKey(), new InnerDeleteKeyCallback() {
            @Override
            public void deleteKeyCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onDeleteKeyCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onDeleteKeyCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 获取个数
     *
     * @param device   锁对象
     * @param callback
     */
    public void getKeyCount(final Device device, final OnGetKeyCountCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            // Returns zeros for all three counts with -12.
            callback.getKeyCountCallback(-12, GetErrorStringUtils.getErrorMsg(-12), 0, 0, 0);
            return;
        }

        mBleService.getKeyCount(doorKey.getAesKey(), new InnerGetKeyCountCallback() {
            @Override
            public void getKeyCountCallback(int errorCode, String errorMsg, int pwdCount, int cardCount, int fingerCount) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.getKeyCountCallback(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                pwdCount, cardCount, fingerCount);
                    }
                } else {
                    if (callback != null) {
                        // The counts are forwarded even on failure, as the service reported them.
                        callback.getKeyCountCallback(errorCode, errorMsg,
                                pwdCount, cardCount, fingerCount);
                    }
                }
            }
        });
    }

    /**
     * 获取key类型具体信息
     *
     * @param device
     * @param readType 查询类型(0x00:获取某一个, 0x02:查询指定type全部数据)
     * @param type     0x01:密码，0x02:卡，0x04：指纹
     * @param index    查询的序号 0xFF:查询全部 其它值:查询指定序号
     * @param callback
     */
    public void getKeyInfo(final Device device, int readType, int type, int index, final OnGetKeyInfoCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            // Returns a null list and a zero count with -12.
            callback.onGetKeyInfoCallback(-12, GetErrorStringUtils.getErrorMsg(-12), 0, null);
            return;
        }

        // readType, type and index are passed raw, so 0xFF for index is left for the lock to read.
        mBleService.getKeyInfo(readType, type, index, doorKey.getAesKey(), new InnerGetKeyInfoCallback() {
            @Override
            public void getKeyInfoCallback(int errorCode, String errorMsg, int keyCount, List<KeyInfo> list) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onGetKeyInfoCallback(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                keyCount, list);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetKeyInfoCallback(errorCode, errorMsg,
                                keyCount, list);
                    }
                }
            }

        });
    }


    /**
     * 恢复出厂设置
     *
     * @param device
     * @param callback
     */
    public void restoreFactorySetting(final Device device, final OnRestoreFactorySettingCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        // Same stored-key guard as the other per-lock commands.
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onRestoreFactorySettingCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }
        // Keyed with the stored AES key.
        mBleService.restoreFactorySetting(doorKey.getAesKey(), new InnerRestoreFactorySettingCallback() {
            @Override
            public void restoreFactorySettingCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onRestoreFactorySettingCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onRestoreFactorySettingCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }


    /**
     * 修改密码
     *
     * @param device
     * @param type         //0x01:修改管理员密码，0x11:修改普通用户密码
     * @param pwdStr       //原始密码
     * @param newPwdStr    //新密码
     * @param callback
     */
    public void changePassword(final Device device, int type, String pwdStr,
                               String newPwdStr, final OnChangePasswordCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onChangePasswordCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }
        // Both passwords go to the lock as given; there is no local check of their format.
        mBleService.changePassword(type, pwdStr, newPwdStr, doorKey.getAesKey(), new InnerChangePasswordCallback() {
            @Override
            public void changePasswordCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onChangePasswordCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onChangePasswordCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 添加指纹 录入时通知每个流程
     *
     * @param callback
     */
    public void addFingerprintNotify(final OnAddFingerprintNotifyCallback callback) {
        if (mBleService == null) {
            return;
        }
        // Registers a progress listener, with no key and no device check. Each step reports a
        // status and an index.
        mBleService.addFingerprintNotify(new InnerAddFingerprintNotifyCallback() {
            @Override
            public void addFingerprintNotifyCallback(int errorCode, String errorMsg,
                                                     int status, int index) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onAddFingerprintNotifyCallback(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                status, index);
                    }
                } else {
                    if (callback != null) {
                        callback.onAddFingerprintNotifyCallback(errorCode, errorMsg,
                                status, index);
                    }
                }
            }
        });
    }


    /**
     * 添加卡 录入时通知每个流程
     *
     * @param callback
     */
    public void addCardNotify(final OnAddCardNotifyCallback callback) {
        if (mBleService == null) {
            return;
        }
        // Registers a progress listener, with no key. Each step reports a status.
        mBleService.addCardNotify(new InnerAddCardNotifyCallback() {
            @Override
            public void addCardNotifyCallback(int errorCode, String errorMsg, int status) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onAddCardNotifyCallback(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                status);
                    }
                } else {
                    if (callback != null) {
                        callback.onAddCardNotifyCallback(errorCode, errorMsg,
                                status);
                    }
                }
            }
        });
    }


    /**
     * 信息确认
     *
     * @param device
     */
    public void messageConfirm(final Device device, final OnMessageConfirmCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }

        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        // Same stored-key guard as the other per-lock commands.
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onMessageConfirmCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }
        mBleService.messageConfirm(doorKey.getAesKey(), new InnerMessageConfirmCallback() {
            @Override
            public void messageConfirmCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onMessageConfirmCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onMessageConfirmCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 信息确认
     *
     * @param hexKey
     */
    public void messageConfirm(String hexKey, final OnMessageConfirmCallback callback) {
        if (mBleService == null) {
            return;
        }
        // Uses the caller's hex key directly, bypassing the key store and its state check.
        mBleService.messageConfirm(ToolsUtils.hex2Bytes(hexKey), new InnerMessageConfirmCallback() {
            @Override
            public void messageConfirmCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onMessageConfirmCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onMessageConfirmCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }


    /**
     * 更改时间
     *
     * @param device
     * @param type
     * @param callback
     */
    public void updateTime(final Device device, int type, final OnUpdateTimeCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }

        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onUpdateTimeCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }
        // type is passed raw, keyed with the stored AES key.
        mBleService.updateTime(type, doorKey.getAesKey(), new InnerUpdateTimeCallback() {
            @Override
            public void updateTimeCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onUpdateTimeCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onUpdateTimeCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 更改时间 密钥版
     *
     * @param type
     * @param hexKey
     * @param callback
     */
    public void updateTime(int type, String hexKey, final OnUpdateTimeCallback callback) {
        if (mBleService == null) {
            return;
        }

        // The caller's hex key replaces the stored-key lookup and its state check.
        mBleService.updateTime(type, ToolsUtils.hex2Bytes(hexKey), new InnerUpdateTimeCallback() {
            @Override
            public void updateTimeCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onUpdateTimeCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onUpdateTimeCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * @param device
     * @param type
     * @param callback
     */
    public void enableAddGateway(final Device device, int type, final OnEnableAddGatewayCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }

        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onEnableAddGatewatCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }
        // type is passed raw, keyed with the stored AES key.
        mBleService.enableAddGateway(type, doorKey.getAesKey(), new InnerEnableAddGatewayCallback() {
            @Override
            public void enableAddGatewayCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onEnableAddGatewatCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onEnableAddGatewatCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }


    /**
     * 开启网关搜索
     *
     * @param device
     * @param type     0x01:开启搜索, 0x02:关闭搜索
     * @param callback
     */
    public void enableGatewaySearch(final Device device, int type, final OnEnableGatewaySearchCallback callback) {
        if (mBleService == null) {
            return;
        }
        if (device == null) {
            return;
        }

        String mac = device.getBluetoothDevice().getAddress();
        final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
        if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
            callback.onEnableGatewaySearchCallback(-12, GetErrorStringUtils.getErrorMsg(-12));
            return;
        }
        // type is passed raw, keyed with the stored AES key.
        mBleService.enableGatewaySearch(type, doorKey.getAesKey(), new InnerEnableGatewaySearchCallback() {
            @Override
            public void enableGatewaySearchCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onEnableGatewaySearchCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onEnableGatewaySearchCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 开启网关搜索 密钥版
     *
     * @param type     0x01:开启搜索, 0x02:关闭搜索
     * @param callback
     */
    public void enableGatewaySearch(int type, String aeskey, final OnEnableGatewaySearchCallback callback) {
        if (mBleService == null) {
            return;
        }
        // Key-string variant: no device lookup and no state check.
        mBleService.enableGatewaySearch(type, ToolsUtils.hex2Bytes(aeskey), new InnerEnableGatewaySearchCallback() {
            @Override
            public void enableGatewaySearchCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onEnableGatewaySearchCallback(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onEnableGatewaySearchCallback(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 添加网关日志
     *
     * @param callback
     */
    public void addGatewayLog(final OnAddGatewayLogCallback callback) {
        if (mBleService == null) {
            return;
        }
        // No key is sent. Start and end times are forwarded even on failure.
        mBleService.addGatewayLog(new InnerAddGatewayLogCallback() {
            @Override
            public void addGatewayLogCallback(int errorCode, String errorMsg,
                                              String startTime, String endTime) {
                if (errorCode == 0) {
                    if (callback != null) {
                        callback.onAddGatewayLogCallback(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                startTime, endTime);
                    }
                } else {
                    if (callback != null) {
                        callback.onAddGatewayLogCallback(errorCode, errorMsg,
                                startTime, endTime);
                    }
                }
            }
        });
    }

    /**
     * 获取开锁日志总览（开锁记录数、日志版本）
     * @param device 一定要是连接了想要获取日志的那把设备才能获取
     * @param callback callback
     */
    public void getLockLogOverview(final Device device, final OnGetLockLogOverviewCallback callback) {
        if (mBleService != null) {
            // The lookup uses the device's lock MAC, not the Bluetooth address the other commands
            // use. An empty MAC ends with -19.
            if (!TextUtils.isEmpty(device.getLockMac())) {
                final LocalKey localKey = mDBUtils.getDoorKeyByMac(device.getLockMac());
                if (null == localKey || localKey.getState() == 1 || localKey.getState() == 2) {
                    // 钥匙不存在或已失效
                    callback.onGetLockLogOverviewCallback(-19,
                            GetErrorStringUtils.getErrorMsg(-19), 0, 0);
                    return;
                }
                mBleService.getLockLogOverview(localKey.getAesKey(), new InnerGetLockLogOverviewCallback() {
                    @Override
                    public void getLockLogOverviewCallback(int errorCode, String errorMsg,
                                                           long version, long dateCount) {
                        // The result is forwarded unchanged, and the callback must be non-null.
                        callback.onGetLockLogOverviewCallback(errorCode, errorMsg, version, dateCount);
                    }
                });
            } else {
                // 设备mac为空
                callback.onGetLockLogOverviewCallback(-19,
                        GetErrorStringUtils.getErrorMsg(-19), 0, 0);
            }
        }
    }

    /**
     * 获取开锁日志
     *
     * @param device   一定要是连接了想要获取日志的那把设备才能获取
     * @param versions 版本号
     * @param callback callback
     */
    public void getLockLog(final Device device, final long versions, final OnGetLockLogCallback callback) {
        if (mBleService != null) {
            if (!TextUtils.isEmpty(device.getLockMac())) {
                final LocalKey localKey = mDBUtils.getDoorKeyByMac(device.getLockMac());
                if (null == localKey || localKey.getState() == 1 || localKey.getState() == 2) {
                    // 钥匙不存在或已失效
                    callback.onGetLockLogCallback(-19,
                            GetErrorStringUtils.getErrorMsg(-19), null);
                    return;
                }
                // versions is passed through. The log data is forwarded as it arrives and is null
                // on the early -19 returns.
                mBleService.getLockLog(versions, localKey.getAesKey(), new InnerGetLockLogCallback() {
                    @Override
                    public void getLockLogCallback(int errorCode, String errorMsg, LockLog data) {
                        callback.onGetLockLogCallback(errorCode, errorMsg, data);
                    }
                });
            } else {
                // 设备mac为空
                callback.onGetLockLogCallback(-19,
                        GetErrorStringUtils.getErrorMsg(-19), null);
            }
        }
    }

    public void getLiftControllerId(final OnGetLiftControllerIdCallback callback) {
        if (mBleService != null) {
            // Calibrates with the universal key first; the id is requested only after that
            // succeeds.
            mBleService.factoryCalibrateTime("", 0, ToolsUtils.hex2Bytes(mUniversalKey), new InnerCalibrateTimeCallback() {
                @Override
                public void calibrateTime(int status, String errormsg) {
                    if (status == 0) {
                        Log.i("okhttp:校验时间:", "status为" + status);
                        mBleService.getLiftControllerId(ToolsUtils.hex2Bytes(mUniversalKey),
                                new InnerGetLiftControllerIdCallback() {

                                    @Override
                                    public void getLiftControllerIdCallback(int status, String errormsg, String id) {
                                        if (status == 0) {
                                            callback.getLiftControllerId(0,
                                                    GetErrorStringUtils.getErrorMsg(0), id);
                                        } else {
                                            // A failure reports an empty id.
                                            callback.getLiftControllerId(status, errormsg, "");
                                        }
                                    }
                                });
                    } else {
                        if (callback != null) {
                            callback.getLiftControllerId(status, errormsg, "");
                        }
                        Log.i("okhttp:校验时间:", "status为" + status);
                    }
                }
            });
        }
    }

    public void startLiftController(final OnStartLiftControllerCallback callback) {
        if (mBleService != null) {
            // Has no calibration step, unlike getLiftControllerId.
            mBleService.startLiftController(ToolsUtils.hex2Bytes(mUniversalKey), new InnerStartLiftControllerCallback() {

                @Override
                public void startLiftControllerCallback(int status, String errormsg) {
                    if (status == 0) {
                        callback.onStartLiftController(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    } else {
                        callback.onStartLiftController(status, errormsg);
                    }
                }
            });
        }
    }

    public void stopLiftController(final OnStopLiftControllerCallback callback) {
        if (mBleService != null) {
            mBleService.stopLiftController(ToolsUtils.hex2Bytes(mUniversalKey), new InnerStopLiftControllerCallback() {
                @Override
                public void stopLiftControllerCallback(int status, String errormsg) {
                    if (status == 0) {
                        callback.onStopLiftController(0,
                                GetErrorStringUtils.getErrorMsg(0));
                    } else {
                        callback.onStopLiftController(status, errormsg);
                    }
                }
            });
        }
    }

    public void getLiftControllerStatus(final OnGetLiftControllerStatus callback) {
        if (mBleService != null) {
            mBleService.getLiftControllerStatus(ToolsUtils.hex2Bytes(mUniversalKey), new InnerGetLiftControllerStatusCallback() {

                @Override
                public void getLiftControllerStatusCallback(int status, String errormsg, int liftStatus) {
                    if (status == 0) {
                        callback.getLiftControllerStatus(0, GetErrorStringUtils.getErrorMsg(0), liftStatus);
                    } else {
                        // A failure reports lift status -1.
                        callback.getLiftControllerStatus(status, errormsg, -1);
                    }
                }
            });
        }
    }

    public void directLiftControllerTest(final int floor, final String floorCode, final OnLiftControllerDirectTestCallback callback) {
        if (mBleService != null) {
            // floor and floorCode are passed unchanged, with the universal key.
            mBleService.directLiftControllerTest(floor, floorCode, ToolsUtils.hex2Bytes(mUniversalKey),
                    new InnerDirectFloorTestCallback() {
                        @Override
                        public void directFloorTestCallback(int status, String errormsg) {
                            if (status == 0) {
                                callback.directLiftControllerTest(0,
                                        GetErrorStringUtils.getErrorMsg(0));
                            } else {
                                callback.directLiftControllerTest(status, errormsg);
                            }
                        }
                    });
        }
    }

    public void readLiftControllerRSSIThreshold(final OnLiftControllerRSSIThresholdChangedCallback callback) {
        if (mBleService != null) {
            // Reads the threshold with the universal key; a failure reports -1.
            mBleService.readLiftControllerRSSIThreshold(ToolsUtils.hex2Bytes(mUniversalKey), new InnerLiftControllerRSSIThresholdCallback() {
                @Override
                public void liftControllerRSSIThresholdCallback(int status, String errormsg, int RSSIThreshold) {
                    if (status == 0) {
                        callback.onLiftControllerRSSIThresholdChanged(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                RSSIThreshold);
                    } else {
                        callback.onLiftControllerRSSIThresholdChanged(status, errormsg, -1);
                    }
                }
            });
        }
    }

    public void setLiftControllerRSSIThreshold(int RSSIThreshold, final OnLiftControllerRSSIThresholdChangedCallback callback) {
        if (mBleService != null) {
            // Returns the value the lock reports back, not the requested one.
            mBleService.setLiftControllerRSSIThreshold(RSSIThreshold, ToolsUtils.hex2Bytes(mUniversalKey), new InnerLiftControllerRSSIThresholdCallback() {
                @Override
                public void liftControllerRSSIThresholdCallback(int status, String errormsg, int data) {
                    if (status == 0) {
                        callback.onLiftControllerRSSIThresholdChanged(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                data);
                    } else {
                        callback.onLiftControllerRSSIThresholdChanged(status, errormsg, -1);
                    }
                }
            });
        }
    }

    public void readLiftControllerOpenDuration(final OnOpenDurationChangedCallback callback) {
        if (mBleService != null) {
            // A failure reports duration -1.
            mBleService.readLiftControllerOpenDuration(ToolsUtils.hex2Bytes(mUniversalKey), new InnerOpenFloorDurationCallback() {
                @Override
                public void openFloorDurationCallback(int status, String errormsg, int openDuration) {
                    if (status == 0) {
                        callback.onOpenDurationChanged(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                openDuration);
                    } else {
                        callback.onOpenDurationChanged(status, errormsg, -1);
                    }
                }
            });
        }
    }

    public void setLiftControllerOpenDuration(int openDuration, final OnOpenDurationChangedCallback callback) {
        if (mBleService != null) {
            // Success returns the duration reported by the lock.
            mBleService.setLiftControllerOpenDuration(openDuration, ToolsUtils.hex2Bytes(mUniversalKey), new InnerOpenFloorDurationCallback() {
                @Override
                public void openFloorDurationCallback(int status, String errormsg, int duration) {
                    if (status == 0) {
                        callback.onOpenDurationChanged(0,
                                GetErrorStringUtils.getErrorMsg(0),
                                duration);
                    } else {
                        callback.onOpenDurationChanged(status, errormsg, -1);
                    }
                }
            });
        }
    }

    public void readLiftControllerDirectSuccessDuration(final OnDirectSuccessDurationCallback callback) {
        if (mBleService != null) {
            // A failure reports -1.
            mBleService.readLiftControllerDirectSuccessDuration(ToolsUtils.hex2Bytes(mUniversalKey), new InnerDirectSuccessDurationCallback() {

                @Override
                public void directSuccessDurationCallback(int status, String errormsg, int directDuration) {
                    if (status == 0) {
                        callback.onDirectFloorSuccessDurationChanged(0,
                                GetErrorStringUtils.getErrorMsg(0), directDuration);
                    } else {
                        callback.onDirectFloorSuccessDurationChanged(status, errormsg, -1);
                    }
                }
            });
        }
    }

    public void setLiftControllerDirectSuccessDuration(int directDuration, final OnDirectSuccessDurationCallback callback) {
        if (mBleService != null) {
            // Success returns the duration reported by the lock.
            mBleService.setLiftControllerDirectSuccessDuration(directDuration, ToolsUtils.hex2Bytes(mUniversalKey),
                    new InnerDirectSuccessDurationCallback() {
                        @Override
                        public void directSuccessDurationCallback(int status, String errormsg, int duration) {
                            if (status == 0) {
                                callback.onDirectFloorSuccessDurationChanged(0,
                                        GetErrorStringUtils.getErrorMsg(0), duration);
                            } else {
                                callback.onDirectFloorSuccessDurationChanged(status, errormsg, -1);
                            }
                        }
                    });
        }
    }

    public void readLiftControllerExecutionMode(final OnLiftControllerExecutionMode callback) {
        if (mBleService != null) {
            // 1: 读取
            mBleService.operateLiftControllerExecutionMode(
                    1, -1,
                    ToolsUtils.hex2Bytes(mUniversalKey), new InnerLiftControllerExecutionModeCallback() {
                        @Override
                        public void liftControllerExecutionMode(int status, String errormsg, int liftControllerExecutionMode) {
                            if (callback != null) {
                                // The status and mode are forwarded without remapping. On a read,
                                // -1 occupies the value slot.
                                callback.liftControllerExecutionMode(status, errormsg, liftControllerExecutionMode);
                            }
                        }
                    });
        }
    }

    public void setLiftControllerExecutionMode(int executionMode, final OnLiftControllerExecutionMode callback) {
        if (mBleService != null) {
            // 0: 设置
            mBleService.operateLiftControllerExecutionMode(0, executionMode,
                    ToolsUtils.hex2Bytes(mUniversalKey), new InnerLiftControllerExecutionModeCallback() {
                        @Override
                        public void liftControllerExecutionMode(int status, String errormsg, int liftControllerExecutionMode) {
                            if (callback != null) {
                                callback.liftControllerExecutionMode(status, errormsg, liftControllerExecutionMode);
                            }
                        }
                    });
        }
    }

    public void readLiftControllerTime(int floorNumber, final OnReadLiftControllerTimeCallback callback) {
        if (mBleService != null) {
            // floorNumber is passed through, and the lock echoes it back with the duration.
            mBleService.readLiftControllerTime(floorNumber, ToolsUtils.hex2Bytes(mUniversalKey),
                    new InnerReadLiftControllerTimeCallback() {
                        @Override
                        public void readLiftControllerTime(int status, String errormsg, int floorNumber, long liftDuration) {
                            if (callback != null) {
                                callback.readLiftControllerTime(status, errormsg, floorNumber, liftDuration);
                            }
                        }
                    });
        }
    }

    public void getFirmwareVersion(final OnGetFirmwareVersionCallback callback) {
        if (mBleService != null) {
            // Uses the universal key; the version string is forwarded unchanged.
            mBleService.getFirmwareVersion(ToolsUtils.hex2Bytes(mUniversalKey), new InnerFirmwareVersionCallback() {
                @Override
                public void getFirmwareVersion(int status, String errormsg, String firmwareVersion) {
                    if (callback != null) {
                        callback.getFirmwareVersion(status, errormsg, firmwareVersion);
                    }
                }
            });
        }
    }

    public void addBlacklist(int type, int id, final OnBlacklistCallback callback) {
        if (mBleService != null) {
            // type and id are passed raw, with the universal key.
            mBleService.addBlacklist(type, id, ToolsUtils.hex2Bytes(mUniversalKey), new InnerBlacklistCallback() {
                @Override
                public void onBlacklistCallback(int status, String errormsg) {
                    if (callback != null) {
                        callback.onBlacklistResult(status, errormsg);
                    }
                }
            });
        }
    }

    public void deleteBlacklist(int type, int id, final OnBlacklistCallback callback) {
        if (mBleService != null) {
            // Same key and arguments as addBlacklist.
            mBleService.deleteBlacklist(type, id, ToolsUtils.hex2Bytes(mUniversalKey), new InnerBlacklistCallback() {
                @Override
                public void onBlacklistCallback(int status, String errormsg) {
                    if (callback != null) {
                        callback.onBlacklistResult(status, errormsg);
                    }
                }
            });
        }
    }

    public void clearBlacklist(final OnBlacklistCallback callback) {
        if (mBleService != null) {
            // Clears the list with the universal key.
            mBleService.clearBlacklist(ToolsUtils.hex2Bytes(mUniversalKey), new InnerBlacklistCallback() {
                @Override
                public void onBlacklistCallback(int status, String errormsg) {
                    if (callback != null) {
                        callback.onBlacklistResult(status, errormsg);
                    }
                }
            });
        }
    }

    public void setGroupId(int key, final OnSetGroupIdCallback callback) {
        if (mBleService != null) {
            // Keyed with the universal key.
            mBleService.setGroupId(key, ToolsUtils.hex2Bytes(mUniversalKey), new InnerGroupIdCallback() {
                @Override
                public void groupIdCallback(int status, String errormsg) {
                    if (callback != null) {
                        callback.onSetGroupIdCallback(status, errormsg);
                    }
                }
            });
        }
    }

    public void readGroupId(final OnReadGroupIdCallback callback) {
        if (mBleService != null) {
            mBleService.readGroupId(ToolsUtils.hex2Bytes(mUniversalKey), new InnerReadGroupIdCallback() {
                @Override
                public void readGroupIdCallback(int status, String errormsg, long groupId) {
                    if (callback != null) {
                        callback.onReadGroupIdCallback(status, errormsg, groupId);
                    }
                }
            });
        }
    }

    public void setFloorGroupId(int key, final OnSetGroupIdCallback callback) {
        if (mBleService != null) {
            // Same command as setGroupId but keyed with the fixed BIND_DEVICE_PSD instead of the
            // universal key.
            mBleService.setGroupId(key, SunConstant.BIND_DEVICE_PSD, new InnerGroupIdCallback() {
                @Override
                public void groupIdCallback(int status, String errormsg) {
                    if (callback != null) {
                        callback.onSetGroupIdCallback(status, errormsg);
                    }
                }
            });
        }
    }

    public void readFloorGroupId(final OnReadGroupIdCallback callback) {
        if (mBleService != null) {
            // Reads with BIND_DEVICE_PSD, where readGroupId uses the universal key.
            mBleService.readGroupId(SunConstant.BIND_DEVICE_PSD, new InnerReadGroupIdCallback() {
                @Override
                public void readGroupIdCallback(int status, String errormsg, long groupId) {
                    if (callback != null) {
                        callback.onReadGroupIdCallback(status, errormsg, groupId);
                    }
                }
            });
        }
    }

    public void setDeviceGroupId(int key, final OnSetDeviceGroupIdCallback callback) {
        if (mBleService != null) {
            // Keyed with the universal key.
            mBleService.setDeviceGroupId(key, ToolsUtils.hex2Bytes(mUniversalKey), new InnerDeviceGroupIdCallback() {
                @Override
                public void deviceGroupIdCallback(int status, String errormsg) {
                    if (callback != null) {
                        callback.onSetDeviceGroupIdCallback(status, errormsg);
                    }
                }
            });
        }
    }

    public void readDeviceGroupId(final OnReadDeviceGroupIdCallback callback) {
        if (mBleService != null) {
            // Keyed with the universal key; the access value is forwarded unchanged.
            mBleService.readDeviceGroupId(ToolsUtils.hex2Bytes(mUniversalKey), new InnerReadDeviceGroupCallback() {
                @Override
                public void readDeviceGroup(int status, String errormsg, int access) {
                    if (callback != null) {
                        callback.readDeviceGroupId(status, errormsg, access);
                    }
                }
            });
        }
    }

    public void setFloorDeviceGroupId(int key, final OnSetDeviceGroupIdCallback callback) {
        if (mBleService != null) {
            // BIND_DEVICE_PSD variant of setDeviceGroupId.
            mBleService.setDeviceGroupId(key, SunConstant.BIND_DEVICE_PSD, new InnerDeviceGroupIdCallback() {
                @Override
                public void deviceGroupIdCallback(int status, String errormsg) {
                    if (callback != null) {
                        callback.onSetDeviceGroupIdCallback(status, errormsg);
                    }
                }
            });
        }
    }

    public void readFloorDeviceGroupId(final OnReadDeviceGroupIdCallback callback) {

        if (mBleService != null) {
            // BIND_DEVICE_PSD variant of readDeviceGroupId.
            mBleService.readDeviceGroupId(SunConstant.BIND_DEVICE_PSD, new InnerReadDeviceGroupCallback() {
                @Override
                public void readDeviceGroup(int status, String errormsg, int access) {
                    if (callback != null) {
                        callback.readDeviceGroupId(status, errormsg, access);
                    }
                }
            });
        }
    }

    public void setFirstSectorNumber(int number, final OnFirstSectorNumberCallback callback) {
        if (mBleService != null) {
            // number is passed raw, and the lock echoes back a value.
            mBleService.setFirstSectorNumber(number, ToolsUtils.hex2Bytes(mUniversalKey), new InnerFirstSectorNumberCallback() {
                @Override
                public void firstSectorNumberCallback(int status, String errormsg, int value) {
                    if (callback != null) {
                        callback.onFirstSectorNumberCallback(status, errormsg, value);
                    }
                }
            });
        }
    }

    public void readFirstSectorNumber(final OnReadFirstSectorNumberCallback callback) {
        if (mBleService != null) {
            // Shares the inner callback type with the setter but reports through
            // onReadFirstSectorNumberCallback.
            mBleService.readFirstSectorNumber(ToolsUtils.hex2Bytes(mUniversalKey), new InnerFirstSectorNumberCallback() {
                @Override
                public void firstSectorNumberCallback(int status, String errormsg, int value) {
                    if (callback != null) {
                        callback.onReadFirstSectorNumberCallback(status, errormsg, value);
                    }
                }
            });
        }
    }

    public void addCardV2(int floor, ISNfcV2Key cardKey, final OnAddCardCallback callback) {
        if (mBleService != null) {
            // The chunks are added after whatever is already queued, and then the writes start.
            byte[] cardKeys = cardKey.toByteArray();
            // The serialized key is split into 12 chunks, one per write. The end of copyOfRange is
            // exclusive, so chunk index covers bytes 12*index up to 12*index+11, which is 12
            // bytes. For index 1 that is bytes 12 to 23. copyOfRange pads with zeros when the
            // array is shorter than the range end, and throws when 12*index is past its length.
            for (int index = 0; index < 12; index++) {
                byte[] data = Arrays.copyOfRange(cardKeys, 12 * index, 12 * index + 12);
                // The low 4 bits hold the chunk index and the high 4 bits the floor. For example,
                // floor 2 and index 5 give 5 | 32 = 37 (0x25), while floor 16 shifts to 256 and
                // masks to 0.
                mPositionData.add((byte) (index & 0xFF | (floor << 4) & 0xFF));
                mCardData2.add(data);
            }
            // Starts the chain of writes, one chunk per write.
            addCardV2(callback);
        }
    }

    private void addCardV2(final OnAddCardCallback callback) {
        // Sends the head pair with the card-reader AES key. It is called only after the queues are
        // filled, because get(0) throws on an empty list.
        mBleService.addCardV2(mPositionData.get(0), mCardData2.get(0), ToolsUtils.hex2Bytes(mAesKey), new InnerAddCardCallback() {
            @Override
            public void addCardCallback(int status, String errormsg) {
                if (status == 0) {
                    // 本地集合中删除第一条数据
                    mPositionData.remove(0);
                    mCardData2.remove(0);
                    // Done only when both queues are empty. With 12 chunks, success is reported
                    // once, after the twelfth write.
                    if (mPositionData.size() == 0 && mCardData2.size() == 0) {
                        callback.onAddCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                    } else {
                        addCardV2(callback);
                    }
                } else {
                    // Any failed write drops all remaining chunks, so a retry must start again
                    // from addCardV2(floor, ...).
                    mPositionData.clear();
                    mCardData2.clear();
                    if (callback != null) {
                        callback.onAddCardCallback(status, errormsg);
                    }
                }
            }
        });
    }

    /**
     * Sector offset within the current read, from 0 to 2. It is reset after a full read or a
     * failure.
     */
    private int mSectorOffset = 0;
    /**
     * Packet number within the current sector, from 1 to 4.
     */
    private int mPkgNumber = 1;
    /**
     * Collects the packets of one read. Its capacity is 16*9 = 144 bytes, and put throws
     * BufferOverflowException if the 12 packets exceed it.
     */
    private ByteBuffer mByteBuffer = ByteBuffer.allocate(16 * 9);

    /**
     * 从第一个扇区起按扇区偏移和包序号分包读取卡片信息，读满3个扇区、每个扇区4包后回调
     * @param callback 回调
     */
    public void readCardV2(int firstSectorNumber, final OnReadCardCallback callback) {
        if (mBleService != null) {
            // Each call requests one packet at the current offset and packet number; a success
            // advances the cursor and recurses.
            mBleService.readCardV2(firstSectorNumber, mSectorOffset, mPkgNumber, ToolsUtils.hex2Bytes(mAesKey), new InnerReadCardCallback() {
                @Override
                public void readCardCallback(int status, String errormsg, byte[] data) {
                    if (status == 0) {
                        mByteBuffer.put(data);
                        mPkgNumber++;
                        // Cursor trace: packets 1 to 4 of offset 0, then of offset 1, then of
                        // offset 2. After offset 2 packet 4, mPkgNumber wraps to 1 and
                        // mSectorOffset reaches 3, which ends the read after 12 packets.
                        if (mPkgNumber > 4) {
                            mPkgNumber = 1;
                            mSectorOffset++;
                            if (mSectorOffset > 2) {
                                mSectorOffset = 0;
                                // array() returns all 144 bytes, including any the packets did not
                                // fill. A fresh buffer is made for the next read.
                                ISNfcV2Key key = new ISNfcV2Key(mByteBuffer.array());
                                mByteBuffer = ByteBuffer.allocate(16 * 9);
                                if (callback != null) {
                                    callback.onReadCardCallback(0, GetErrorStringUtils.getErrorMsg(0), key);
                                }
                            }else {
                                readCardV2(firstSectorNumber, callback);
                            }
                        }else {
                            readCardV2(firstSectorNumber, callback);
                        }
                    }else {
                        // A failure resets the cursor and the buffer, so the next call starts from
                        // offset 0 packet 1 with nothing kept.
                        mSectorOffset = 0;
                        mPkgNumber = 1;
                        mByteBuffer = ByteBuffer.allocate(16 * 9);
                        if (callback != null) {
                            callback.onReadCardCallback(status, errormsg, null);
                        }
                    }
                }
            });
        }
    }

    public void clearCardV2(int sectorNumber, final OnClearCardCallback callback) {
        if (mBleService != null) {
            // sectorNumber is passed raw, keyed with the card-reader AES key.
            mBleService.clearCardV2(sectorNumber, ToolsUtils.hex2Bytes(mAesKey), new InnerClearCardCallback() {
                @Override
                public void clearCardCallback(int status, String errormsg) {
                    if (callback != null) {
                        callback.onClearCardCallback(status, errormsg);
                    }
                }
            });
        }
    }

    public void clearCardEncrypt(int floor, final OnClearCardEncryptCallback callback) {
        if (mBleService != null) {
            // floor is passed raw, keyed with the card-reader AES key.
            mBleService.clearCardEncrypt(floor, ToolsUtils.hex2Bytes(mAesKey), new InnerClearCardEncryptCallback() {
                @Override
                public void clearCardEncryptCallback(int status, String errorMsg) {
                    if (callback != null) {
                        callback.onClearCardEncryptCallback(status, errorMsg);
                    }
                }
            });
        }
    }

    public void setLiftControllerId(int id, final OnLiftControllerSetIdCallback callback) {
        if (mBleService != null) {
            // id is passed raw, with the universal key.
            mBleService.setLiftControllerId(id, ToolsUtils.hex2Bytes(mUniversalKey), new InnerLiftControllerSetIdCallback() {
                @Override
                public void onLiftControllerSetIdCallback(int status, String errormsg) {
                    if (callback != null) {
                        callback.onLiftControllerSetIdCallback(status, errormsg);
                    }
                }
            });
        }
    }

    public void setDiscoverRemoteControlRssiThreshold(final int rssi,
                                                      final OnDiscoverRemoteControlRssiThresholdCallback callback) {
        if (mBleService != null) {
            // Keyed with BIND_DEVICE_PSD. The Lc variant below sends the same command with the
            // universal key.
            byte[] key = SunConstant.BIND_DEVICE_PSD;
            mBleService.setDiscoverRemoteControlRssiThreshold(rssi,
                    key,new InnerDiscoverRemoteControlRssiThresholdCallback() {
                        @Override
                        public void onResult(int status, String errormsg) {
                            if (callback != null) {
                                callback.onResult(status, errormsg);
                            }
                        }
                    });
        }
    }

    public void setDisconnectRemoteControlRssiThreshold(final int rssi,
                                                        final OnDisconnectRemoteControlRssiThresholdCallback callback) {
        if (mBleService != null) {
            byte[] key = SunConstant.BIND_DEVICE_PSD;
            // Keyed with BIND_DEVICE_PSD; the Lc variant uses the universal key.
            mBleService.setDisconnectRemoteControlRssiThreshold(rssi,key, new InnerDisconnectRemoteControlRssiThresholdCallback() {
                @Override
                public void onResult(int status, String errormsg) {
                    if (callback != null) {
                        callback.onResult(status, errormsg);
                    }
                }
            });
        }
    }

    public void setLcDiscoverRemoteControlRssiThreshold(final int rssi,
                                                        final OnDiscoverRemoteControlRssiThresholdCallback callback) {
        if (mBleService != null) {
            // Same command as setDiscoverRemoteControlRssiThreshold, keyed with the universal key.
            mBleService.setDiscoverRemoteControlRssiThreshold(rssi, ToolsUtils.hex2Bytes(mUniversalKey),
                    new InnerDiscoverRemoteControlRssiThresholdCallback() {
                        @Override
                        public void onResult(int status, String errormsg) {
                            if (callback != null) {
                                callback.onResult(status, errormsg);
                            }
                        }
                    });
        }
    }

    public void setLcDisconnectRemoteControlRssiThreshold(final int rssi,
                                                          final OnDisconnectRemoteControlRssiThresholdCallback callback) {
        if (mBleService != null) {
            // Same command as setDisconnectRemoteControlRssiThreshold, keyed with the universal
            // key.
            mBleService.setDisconnectRemoteControlRssiThreshold(rssi, ToolsUtils.hex2Bytes(mUniversalKey),
                    new InnerDisconnectRemoteControlRssiThresholdCallback() {
                        @Override
                        public void onResult(int status, String errormsg) {
                            if (callback != null) {
                                callback.onResult(status, errormsg);
                            }
                        }
                    });
        }
    }

    public void setDiscoverLiftCallerRssiThreshold(final int rssi,
                                                   final OnDiscoverLiftCallerRssiThresholdCallback callback) {
        if (mBleService != null) {
            if (mBleService != null) {
                // rssi is passed raw, with the universal key.
                mBleService.setDiscoverLiftCallerRssiThreshold(rssi, ToolsUtils.hex2Bytes(mUniversalKey),
                        new InnerDiscoverLiftCallerRssiThresholdCallback() {
                            @Override
                            public void onResult(int status, String errormsg) {
                                if (callback != null) {
                                    callback.onResult(status, errormsg);
                                }
                            }
                        });
            }
        }
    }

    public void setDisconnectLiftCallerRssiThreshold(final int rssi,
                                                     final OnDisconnectLiftCallerRssiThresholdCallback callback) {
        if (mBleService != null) {
            if (mBleService != null) {
                // rssi is passed raw, with the universal key.
                mBleService.setDisconnectLiftCallerRssiThreshold(rssi, ToolsUtils.hex2Bytes(mUniversalKey),
                        new InnerDisconnectLiftCallerRssiThresholdCallback() {
                            @Override
                            public void onResult(int status, String errormsg) {
                                if (callback != null) {
                                    callback.onResult(status, errormsg);
                                }
                            }
                        });
            }
        }
    }

    public void setLiftControllerReadingHeadRssiThreshold(final int rssi,
                                                          final OnLiftControllerReadingHeadRssiThresholdCallback callback) {
        if (mBleService != null) {
            if (mBleService != null) {
                // Keyed with BIND_DEVICE_PSD.
                byte[] key = SunConstant.BIND_DEVICE_PSD;
                mBleService.setLiftControllerReadingHeadRssiThreshold(rssi, key,
                        new InnerLiftControllerReadingHeadRssiThresholdCallback() {
                            @Override
                            public void onResult(int status, String errormsg) {
                                if (callback != null) {
                                    callback.onResult(status, errormsg);
                                }
                            }
                        });
            }
        }
    }


    public void setDisconnectLiftControllerReadingHeadRssiThreshold(final int rssi,
                                                                    final OnDisconnectLiftControllerReadingHeadRssiThresholdCallback callback) {
        if (mBleService != null) {
            if (mBleService != null) {
                // Keyed with BIND_DEVICE_PSD.
                byte[] key = SunConstant.BIND_DEVICE_PSD;
                mBleService.setDisconnectLiftControllerReadingHeadRssiThreshold(rssi, key,
                        new InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback() {
                            @Override
                            public void onResult(int status, String errormsg) {
                                if (callback != null) {
                                    callback.onResult(status, errormsg);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 设置楼层数
     *
     * @param floorCount    楼层数
     * @param callback      回调
     */
    public void setLiftControllerFloors(final int floorCount, final int floorDiff,
                                        final OnLiftControllerFloorsCallback callback) {
        if (mBleService != null) {
            if (mBleService != null) {
                byte[] key = SunConstant.BIND_DEVICE_PSD;
                // floorCount and floorDiff are sent unchanged with BIND_DEVICE_PSD.
                mBleService.setLiftControllerFloors(floorCount, floorDiff, key,
                        new InnerOnLiftControllerFloorsCallback() {
                            @Override
                            public void onResult(int status, String errormsg) {
                                if (callback != null) {
                                    callback.onResult(status, errormsg);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 启动LC广播
     *
     * @param floors       楼层
     * @param liftCallerId 为true时广播类型为5，否则为4
     * @param callback     回调
     */
    public void startLCAdvertising(final Device device, int[] floors,
                                   final boolean liftCallerId,
                                   OnStartAdvertisingCallback callback) {
        if (mBleService != null) {
            // Unlike most commands, each early exit here reports a reason string through
            // onStartFailure.
            if (device == null) {
                if (callback != null) {
                    callback.onStartFailure("未找到设备");
                }
                return;
            }
            String mac = device.getBluetoothDevice().getAddress();

            final LocalKey doorKey = mDBUtils.getDoorKeyByMac(mac);
            if (null == doorKey || doorKey.getState() == 1 || doorKey.getState() == 2) {
                // 钥匙不存在或已失效
                if (callback != null) {
                    callback.onStartFailure("钥匙不存在或钥匙已失效");
                }
                return;
            }
            int token;
            // liftCallerId picks advertising type 5, otherwise type 4.
            if (liftCallerId) {
                token = 5;
            } else {
                token = 4;
            }
            // 毫秒 传秒
            long startDate = doorKey.getStartDate() / 1000;
            // The stored dates are in milliseconds and are divided by 1000 for the advertisement.
            // For example, 86,400,000 ms becomes 86,400 s.
            long endDate = doorKey.getEndDate() / 1000;

            // Floors are packed by LCUtils.floors2Bytes. The device's random value and the stored
            // AES key go along, and the caller's callback is handed straight to the service.
            mBleService.startLCAdvertising(token, LCUtils.floors2Bytes(floors),
                    startDate,
                    endDate,
                    device.getRandom(),
                    doorKey.getAesKey(), callback);
        } else {
            if (callback != null) {
                callback.onStartFailure("未启动BLE服务");
            }
        }
    }

    public void startCallLift(Device device, final String floorCode,
                              final int type, final OnStartAdvertisingCallback callback) {
        if (mBleService != null) {
            // No key-store check: the device, floor code and type go straight to the service.
            mBleService.startCallLift(device, floorCode, type, callback);
        } else {
            if (callback != null) {
                callback.onStartFailure("未启动BLE服务");
            }
        }
    }

    public void stopAdvertising() {
        if (mBleService != null) {
            // Stops advertising only when bound.
            mBleService.stopAdvertising();
        }
    }

    public boolean isAdvertising() {
        // Returns false while unbound.
        return mBleService != null && mBleService.isAdvertising();
    }

    public void setRemoteControlUserid(final int userId,
                                       final OnSetRemoteControlUseridCallback callback) {
        if (mBleService != null) {
            // userId is passed raw, with the universal key.
            mBleService.setRemoteControlUserid(userId, ToolsUtils.hex2Bytes(mUniversalKey),
                    new InnerSetRemoteControlUseridCallback() {
                        @Override
                        public void result(int status, String errormsg) {
                            if (callback != null) {
                                callback.onRemoteControlUseridCallback(status, errormsg);
                            }
                        }
                    });
        }
    }

    public void readRemoteControlUserid(final OnReadRemoteControlUseridCallback callback) {
        if (mBleService != null) {
            // Reads with the universal key; the user id is forwarded unchanged.
            mBleService.readRemoteControlUserid(ToolsUtils.hex2Bytes(mUniversalKey),
                    new InnerReadRemoteControlUseridCallback() {
                        @Override
                        public void innerReadRemoteControlUseridCallback(int status, String errormsg, int remoteControlUserid) {
                            if (callback != null) {
                                callback.onReadRemoteControlUseridCallback(status, errormsg, remoteControlUserid);
                            }
                        }
                    });
        }
    }

    public void setRemoteControlLiftKeys(final List<RmeoteControlLiftKeyBean> keys,
                                         final OnSetRemoteControlLiftKeysCallback callback) {
        if (mBleService != null) {
            // The list is passed to the service unchanged, with the universal key.
            mBleService.setRemoteControlLiftKeys(keys, ToolsUtils.hex2Bytes(mUniversalKey),
                    new InnerSetRemoteControlLiftKeysCallback() {
                        @Override
                        public void onResult(int status, String errormsg) {
                            if (callback != null) {
                                callback.onSetRemoteControlLiftKeysCallback(status, errormsg);
                            }
                        }
                    });
        }
    }

    public void readRemoteControlLiftKeys(final OnReadRemoteControlLiftKeysCallback callback) {
        if (mBleService != null) {
            // The key list from the lock is forwarded as it arrives.
            mBleService.readRemoteControlLiftKeys(ToolsUtils.hex2Bytes(mUniversalKey),
                    new InnerReadRemoteControlLiftKeysCallback() {
                        @Override
                        public void onResult(int status, String errormsg,
                                             List<RmeoteControlLiftKeyBean> data) {
                            if (callback != null) {
                                callback.onReadRemoteControlLiftKeysCallback(status, errormsg, data);
                            }
                        }
                    });
        }
    }

    public void setRemoteControlEntranceKeys(final List<RemoteControlEntranceKeyBean> keys,
                                             final OnSetRemoteControlEntranceKeysCallback callback) {
        if (mBleService != null) {
            // The list is passed unchanged, with the universal key.
            mBleService.setRemoteControlEntranceKeys(keys, ToolsUtils.hex2Bytes(mUniversalKey),
                    new InnerSetRemoteControlEntranceKeysCallback() {
                        @Override
                        public void onResult(int status, String errormsg) {
                            if (callback != null) {
                                callback.onSetRemoteControlEntranceKeysCallback(status, errormsg);
                            }
                        }
                    });
        }
    }

    public void readRemoteControlEntranceKeys(final OnReadRemoteControlEntranceKeysCallback callback) {
        if (mBleService != null) {
            // The entrance key list is forwarded as it arrives.
            mBleService.readRemoteControlEntranceKeys(ToolsUtils.hex2Bytes(mUniversalKey),
                    new InnerReadRemoteControlEntranceKeysCallback() {
                        @Override
                        public void onResult(int status, String errormsg,
                                             List<RemoteControlEntranceKeyBean> data) {
                            if (callback != null) {
                                callback.onReadRemoteControlEntranceKeysCallback(status, errormsg, data);
                            }
                        }
                    });
        }
    }
}
