package com.brarolia.library.Sun;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerAddAdminCallback;
import com.brarolia.library.middle.InnerAddCardCallback;
import com.brarolia.library.middle.InnerAddCardNotifyCallback;
import com.brarolia.library.middle.InnerAddFingerprintNotifyCallback;
import com.brarolia.library.middle.InnerAddGatewayLogCallback;
import com.brarolia.library.middle.InnerAddLockPasswordCallback;
import com.brarolia.library.middle.InnerAdminUnlockCallback;
import com.brarolia.library.middle.InnerBlacklistCallback;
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
import com.brarolia.library.middle.InnerDirectFloorTestCallback;
import com.brarolia.library.middle.InnerDirectSuccessDurationCallback;
import com.brarolia.library.middle.InnerDisconnectLiftCallerRssiThresholdCallback;
import com.brarolia.library.middle.InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.middle.InnerDisconnectRemoteControlRssiThresholdCallback;
import com.brarolia.library.middle.InnerDiscoverLiftCallerRssiThresholdCallback;
import com.brarolia.library.middle.InnerDiscoverRemoteControlRssiThresholdCallback;
import com.brarolia.library.middle.InnerEnableAddGatewayCallback;
import com.brarolia.library.middle.InnerEnableGatewaySearchCallback;
import com.brarolia.library.middle.InnerFirmwareVersionCallback;
import com.brarolia.library.middle.InnerFirstSectorNumberCallback;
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
import com.brarolia.library.middle.InnerUserUnlockCallback;
import com.brarolia.library.module.KeyInfo;
import com.brarolia.library.module.LockLog;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RmeoteControlLiftKeyBean;
import com.brarolia.library.utils.GetErrorStringUtils;
import com.brarolia.library.utils.GetStatusStringUtils;
import com.brarolia.library.utils.TimeUtils;
import com.brarolia.library.utils.ToolsUtils;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the whole protocol state of one GATT connection in instance fields. getService fills the
 * connection fields, the public requests fill the parameter and callback fields, parseResponse
 * reads them back, and disconnect resets only the session flag.
 */
public class SunLock implements LockProduct {
    private static final String TAG = "SunLock";
    private final boolean DBG = true;
    /** 用于处理数据 */
    CommandUtils mCommandUtils = new CommandUtils();
    /** 蓝牙GATT对象 */
    private BluetoothGatt mBluetoothGatt;
    //写入的特征值
    //写入特征值
    /** 写数据的特征 */
    BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * Set by getService only when enabling notifications on fff2 or fff3 has to be tried again, or
     * always on old API levels. setNotify uses it once and then clears it. Both branches of
     * getService assign it, so when both need a retry the characteristic the loop met last is the
     * one kept.
     */
    BluetoothGattCharacteristic mNotifyCharacteristic;
    InnerUserUnlockCallback mInnerUserUnlockCallback;
    /** 添加管理员回调接口 */
    InnerAddAdminCallback mInnerAddAdminCallback;
    /**
     * Each callback field below holds the listener of the most recent request of its kind.
     * parseResponse reads it when the matching reply or a failed permission check arrives, and
     * every call site tests it for null first, so a request made with a null callback runs but
     * reports nothing.
     */
    private InnerDeleteKeyCallback mInnerDeleteKeyCallback;
    private InnerGetLockStateCallback mInnerGetLockStateCallback;
    private InnerGetLockInfoCallback mInnerGetLockInfoCallback;
    private InnerInitCardCallback mInnerInitCardCallback;
    private InnerReadCardCallback mInnerReadCardCallback;
    private InnerAddCardCallback mInnerAddCardCallback;
    private InnerGetLockLogOverviewCallback mInnerGetLockLogOverviewCallback;
    private InnerGetLockLogCallback mInnerGetLockLogCallback;
    private InnerAddLockPasswordCallback mInnerAddLockPasswordCallback;
    private InnerAddFingerprintNotifyCallback mInnerAddFingerprintNotifyCallback;
    private InnerAddCardNotifyCallback mInnerAddCardNotifyCallback;
    private InnerGetKeyCountCallback mInnerGetKeyCountCallback;
    private InnerGetKeyInfoCallback mInnerGetKeyInfoCallback;
    private InnerChangeAntiLockAlarmCallback mInnerChangeAntiLockAlarmCallback;
    private InnerChangeElectronicLockCallback mInnerChangeElectronicLockCallback;
    private InnerChangeNormalOpenCallback mInnerChangeNormalOpenCallback;
    /**
     * Also receives the reply to the calibrateTime frame that the add-admin flow sends by itself
     * after a bind without password; that reply is dropped when this field is null.
     */
    InnerCalibrateTimeCallback mInnerCalibrateTimeCallback;
    private InnerChangeOpenToneCallback mInnerChangeOpenToneCallback;
    private InnerClearCardCallback mInnerClearCardCallback;
    private InnerChangeAddCardModeCallback mInnerChangeAddCardModeCallback;
    private InnerFirmwareVersionCallback mInnerFirmwareVersionCallback;
    private InnerCardStatusCallback mInnerCardStatusCallback;
    private InnerEnableAddGatewayCallback mInnerEnableAddGatewayCallback;
    private InnerGroupIdCallback mInnerGroupIdCallback;
    private InnerLocationCodeCallback mInnerLocationCodeCallback;
    private InnerAddGatewayLogCallback mInnerAddGatewayLogCallback;
    private InnerEnableGatewaySearchCallback mInnerEnableGatewaySearchCallback;
    private InnerMessageConfirmCallback mInnerMessageConfirmCallback;
    private InnerChangeAddFingerprintManagementCallback mInnerChangeAddFingerprintManagementCallback;
    private InnerFirstSectorNumberCallback mInnerFirstSectorNumberCallback;
    private InnerChangePasswordCallback mInnerChangePasswordCallback;
    private InnerChangeLockUseStateCallback mInnerChangeLockUseStateCallback;
    InnerAdminUnlockCallback mInnerAdminUnlockCallback;
    private InnerResetCallback mInnerResetCallback;
    InnerGetBatteryCallback mInnerGetBatteryCallback;
    private InnerRestoreFactorySettingCallback mInnerRestoreFactorySettingCallback;
    private InnerClearCardEncryptCallback mInnerClearCardEncryptCallback;
    private InnerBlacklistCallback mInnerBlacklistCallback;
    private InnerOpenLockDurationTimeCallback mInnerOpenLockDurationTimeCallback;
    private InnerDeviceGroupIdCallback mInnerDeviceGroupIdCallback;
    private InnerOnLiftControllerFloorsCallback mInnerOnLiftControllerFloorsCallback;
    /**
     * Holds the startLiftController listener, used in state 71 and pending code 171, while
     * mInnerCloseLiftControllerCallback below holds the stopLiftController listener for state 72
     * and code 172, despite the open and close wording of the field names.
     */
    private InnerStartLiftControllerCallback mInnerOpenLiftControllerCallback;
    private InnerStopLiftControllerCallback mInnerCloseLiftControllerCallback;
    private InnerGetLiftControllerStatusCallback mInnerGetLiftControllerStatusCallback;
    private InnerLiftControllerSetIdCallback mInnerLiftControllerSetIdCallback;
    private InnerGetLiftControllerIdCallback mInnerGetLiftControllerIdCallback;
    private InnerLiftControllerRSSIThresholdCallback mInnerLiftControllerRSSIThresholdCallback;
    private InnerLiftControllerReadingHeadRssiThresholdCallback mInnerLiftControllerReadingHeadRssiThresholdCallback;
    private InnerDiscoverLiftCallerRssiThresholdCallback mInnerDiscoverLiftCallerRssiThresholdCallback;
    private InnerDisconnectLiftCallerRssiThresholdCallback mInnerDisconnectLiftCallerRssiThresholdCallback;
    private InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback mInnerDisconnectLiftControllerReadingHeadRssiThresholdCallback;
    private InnerOpenFloorDurationCallback mInnerOpenFloorDurationCallback;
    private InnerReadDeviceGroupCallback mInnerReadDeviceGroupCallback;
    private InnerRequestEntryCardReaderModeCallback mInnerRequestEntryCardReaderModeCallback;
    private InnerRespondEntryReaderModeCardCallback mInnerRespondEntryCardReaderModeCallback;
    private InnerReadRemoteControlUseridCallback mInnerReadRemoteControlUseridCallback;
    private InnerDisconnectRemoteControlRssiThresholdCallback mInnerDisconnectRemoteControlRssiThresholdCallback;
    private InnerDiscoverRemoteControlRssiThresholdCallback mInnerDiscoverRemoteControlRssiThresholdCallback;
    private InnerReadGroupIdCallback mInnerReadGroupIdCallback;
    private InnerSetRemoteControlEntranceKeysCallback mInnerSetRemoteControlEntranceKeysCallback;
    private InnerReadRemoteControlEntranceKeysCallback mInnerReadRemoteControlEntranceKeysCallback;
    private InnerSetRemoteControlLiftKeysCallback mInnerSetRemoteControlLiftKeysCallback;
    private InnerReadRemoteControlLiftKeysCallback mInnerReadRemoteControlLiftKeysCallback;
    private InnerReadLiftControllerTimeCallback mInnerReadLiftControllerTimeCallback;
    private InnerUpdateTimeCallback mInnerUpdateTimeCallback;
    private InnerLiftControllerExecutionModeCallback mInnerLiftControllerExecutionModeCallback;
    private InnerSetRemoteControlUseridCallback mInnerSetRemoteControlUseridCallback;
    private InnerDirectSuccessDurationCallback mInnerDirectSuccessDurationCallback;
    private InnerDirectFloorTestCallback mInnerDirectFloorTestCallback;

    /**
     * The parameter fields from here on carry request values from the public method to the replay
     * in state 10, so the command sent after a passed permission check uses exactly the values the
     * caller gave. A later request of a kind that shares a field overwrites it.
     */
    private int mUserId;
    /**
     * Key bytes from the 0x05 0x01 and 0x05 0x02 replies of the password bind flow; state 118
     * joins them in that order and hands them to the add-admin callback as hex text.
     */
    private byte[] mCommandSeq1;
    private byte[] mCommandSeq2;
    /**
     * setLiftControllerFloors keeps serialNo here; it is sent as byte 2 of the floors frame and
     * mFloorPosition as byte 3.
     */
    private int mSerialNo;
    /** 当前命令类型 */
    int mCommandType;
    /**
     * The command to replay once the permission check passes. It is mostly the reply state plus
     * 100 (137 replays as state 37), with 1701 for 701 and 1100 to 1112 for 1000 to 1012. Both
     * paths of each public method set it, so after a failed check it also selects which callback
     * receives the error.
     */
    int mMinorCommandType;
    /**
     * Password text of addLockPassword, kept so the replay in pending code 137 sends the same
     * digits.
     */
    private String mPassword;
    /** A queue that caches all pending writes */
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> mLinkedList = new LinkedList<>();
    /**
     * Key taken from the add-admin reply in state 11 when a password bind is under way; it is held
     * until state 118 passes it to the callback.
     */
    private byte[] mAddAdminAesKey;
    /**
     * The whole decrypted add-admin reply from state 11; only its byte 2 is used later, as the
     * last argument of the add-admin callback in state 118.
     */
    private byte[] mDesNum;
    /**
     * Card type and user number shared by addBlacklist and deleteBlacklist; both are sent again
     * unchanged by the replay for codes 181 and 182.
     */
    private int mBLUserId;
    /***待发送的命令*/
    private byte[] mCommandData;
    private int mBLCardType;
    /**
     * KeyId argument of initCardPartly, sent as the single sector selection byte 7 of the partial
     * init frame.
     */
    private int mInitCount;
    /**
     * readCardV2 keeps sectorNumber, sectorOffset and pkgNumber in mSectorNumber, mSectorOffset
     * and this field; they go out as bytes 2, 3 and 4 of the 0x08 0x15 frame.
     */
    private int mPkgNumber;
    /**
     * addCardV2 stores its cardType byte here; the replay sends it as byte 2 ahead of the sector
     * data.
     */
    private byte mPkgPosition;
    /**
     * initCard and initCardPartly store their TYPE argument here. The frame builders receive it
     * under the parameter name timeStamp and pack it as four big-endian bytes.
     */
    private int mCardId = 0;
    /**
     * Sector content for addCardV2, copied whole after the type byte; it fits the 15-byte frame
     * only when it holds at most 12 bytes.
     */
    private byte[] mSectorData;
    /**
     * Shared by setFirstSectorNumber, readCardV2, clearCardV2 and clearCardEncrypt, so each of
     * them overwrites the value another one saved.
     */
    private int mSectorNumber;
    private int mSectorOffset;
    /**
     * operation argument of operateLiftControllerExecutionMode, sent as byte 2; mExecutionMode
     * below is sent as byte 3 only when positive.
     */
    private int mOperation;
    /**
     * Group id of setGroupId, packed as four big-endian bytes after 0x02 0x06.
     */
    private int mGroupId;
    /**
     * Argument of enableAddGateway; only its low byte reaches the frame, so values run from 0 to
     * 255.
     */
    private int addGatewayTime;
    /**
     * 1 for reading and 0 for setting the open-floor duration. The replay for code 176 passes
     * mBroadcastDuration, which the builder writes only when it is above 0.
     */
    private int mDurationMode;
    /**
     * Argument of enableGatewaySearch; like addGatewayTime only its low byte is sent.
     */
    private int searchGatewayTime;
    /**
     * Use state for changeLockUseState, sent as one byte after 0xF5 0x06.
     */
    private int deviceUseState;
    /**
     * Shared by deleteKey and changePassword; both send it as a single byte in position 2.
     */
    private int keyCode;
    /**
     * Shared by deleteKey and getKeyInfo; each sends it as a single byte.
     */
    private int keyType;
    /***设置楼盘位置信息*/
    private int locationCode;
    /***请求获取指定Index的日志*/
    private long logCode;
    /**
     * Floor byte and binary floor string of directFloorTest; the string is parsed in base 2 when
     * the frame is built, not when the request is made.
     */
    private int mDirectWay;
    private String originalPassword;
    private String newPassword;
    /**
     * Open-lock time of the two duration requests. Only its low byte reaches the frame: 300 is
     * 0x12C and goes out as 0x2C, which is 44.
     */
    private long durationTime = 0L;
    /**
     * 1 for reading and 0 for setting the lift-controller RSSI threshold; read and set share reply
     * state 75 and pending code 175.
     */
    private int mRSSIOperateMode;
    /**
     * Shared by every RSSI threshold setter and by setLiftControllerRSSIThreshold, so the value
     * replayed is always the one from the latest of those requests.
     */
    private int mRSSIThreshold;
    private int mLiftControllerId;
    private int mFloorPosition;
    private int mDeviceGroupId;
    /**
     * Switch settings kept for the replay; their builders send true as 1 and false as 0 in byte 2
     * of the frame.
     */
    private boolean isNormalOpen = false;
    private boolean isOpenElectronicLock = false;
    private boolean isOpenUnlockWarningTone = false;
    private boolean isOpenAntiLockAlarm = false;
    private boolean isAddCardMode = false;
    private boolean isFingerprintManagement = false;
    /**
     * isAdmin, isElectronicReverse and isTimelinessKey are shared by addLockPassword,
     * changeAddCardMode and changeAddFingerprintManagement, which pass them as the three flag bits
     * of the flag byte.
     */
    private boolean isAdmin = false;
    private boolean isElectronicReverse = false;
    /**
     * Binary floor text of directFloorTest, kept for replay code 174.
     */
    private String mFloorsInfo;
    /**
     * Duration of setLiftControllerOpenDuration, kept for replay code 176.
     */
    private int mBroadcastDuration;
    private boolean isTimelinessKey = false;
    private int mExecutionMode;
    /***请求设置锁的时间*/
    private int updateTime;
    /**
     * Mode byte of readLiftControllerTime, kept for replay code 179.
     */
    private int mLCReadTimeMode;
    /**
     * Decides the branch in state 11: true runs the two extra key steps 117 and 118 before
     * reporting, false reports at once and then synchronises the lock clock.
     */
    private boolean isPassword;
    private List<RemoteControlEntranceKeyBean> mRemoteControlEntranceKeys;
    private List<RmeoteControlLiftKeyBean> mRemoteControlLiftKeys;
    /**
     * Number of keys asked for by getKeyInfo. The state 42 parser reads no more entries than this,
     * nor more than the count the lock reports.
     */
    private int selectCount;
    private int startOrder;
    /**
     * 1 for reading and 0 for setting the success broadcast duration; mDirectSuccessDuration is
     * written to the frame only when positive.
     */
    private int mDirectSuccessMode;
    private int mDirectSuccessDuration;
    /** AES密钥 */
    byte[] mTypeAesKey = new byte[0];
    /***请求进入CardReader模式的随机密钥*/
    byte[] mCardReaderModeKey = new byte[0];
    /***楼盘Id*/
    byte[] mGetEntranceUniqueId = new byte[0];
    /***开锁的时间*/
    byte[] mOpenLockDurationTime = new byte[0];
    /**
     * Stores the psd argument of initCard and initCardPartly alongside mCardId.
     */
    byte[] mInitCard = new byte[0];
    /** Whether a write is in progress flag */
    private boolean isBusy = false;
    /**
     * Chooses between sending the command directly and sending a permission check first.
     */
    // 权限认证是否已完成
    /** 是否已经完成认证 */
    boolean isAuthFinish = false;

    /**
     * Finds the write and notify characteristics of the fff0 service and subscribes to
     * notifications. It must run before any command: sendBytes targets mWriteCharacteristic, and
     * send writes nothing while mBluetoothGatt is null.
     */
    @Override
    public void getService(BluetoothGatt gatt) {
        // A null gatt is rejected before any field changes, so the object keeps its previous
        // connection.
        if(gatt == null)
            throw new IllegalArgumentException();
        mBluetoothGatt = gatt;
        //Gets the lock's fff0 service
        BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
        // Characteristics are matched by the lower-case text UUID.toString produces; other
        // characteristics of the service are ignored.
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            if(characteristic.getUuid().toString().equals("0000fff1-0000-1000-8000-00805f9b34fb")) {
                //发送给设备
                mWriteCharacteristic = characteristic;
                Log.i(TAG, "getService: UUID_SUN_WRITE");
            } else if(characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
                //接受
                mBluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic
                        .getDescriptor(SunConstant.CLIENT_CHARACTERISTIC_CONFIG);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                System.out.print(descriptor.getValue());
                // writeDescriptor returns false when the stack does not start the request; the
                // characteristic is then kept so setNotify can try once more.
                boolean result = mBluetoothGatt.writeDescriptor(descriptor);
                if(!result)
                    mNotifyCharacteristic = characteristic;
                // On API level 19 and below the characteristic is kept for a second subscription
                // whatever the first result was.
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    mNotifyCharacteristic = characteristic;
                }
                Log.i(TAG, "getService: 找到UUID_USER_NOTIFY 结果 " + result);
            } else if(characteristic.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
                //卡状态
                mBluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic
                        .getDescriptor(SunConstant.CLIENT_CHARACTERISTIC_CONFIG);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                System.out.print(descriptor.getValue());
                boolean result = mBluetoothGatt.writeDescriptor(descriptor);
                if(!result)
                    mNotifyCharacteristic = characteristic;
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    mNotifyCharacteristic = characteristic;
                }
                Log.i(TAG, "getService: 找到UUID_USER_NOTIFY_CARD_STATUS 结果" + result);
            }
        }
    }

    // second subscribe
    public void setNotify(BluetoothGatt gatt) {
        // Does nothing unless getService kept a characteristic. The gatt argument is not used; the
        // descriptor is written through the mBluetoothGatt stored by getService.
        if(mNotifyCharacteristic == null)
            return;
        mBluetoothGatt.setCharacteristicNotification(mNotifyCharacteristic, true);
        BluetoothGattDescriptor descriptor = mNotifyCharacteristic.getDescriptor(SunConstant.CLIENT_CHARACTERISTIC_CONFIG);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            System.out.print(descriptor.getValue());
        boolean result = mBluetoothGatt.writeDescriptor(descriptor);
        Log.i(TAG, "第二次订阅 结果 " + result);
        // The field is cleared after one attempt, so each getService produces at most one retry,
        // whatever result was.
        mNotifyCharacteristic = null;
    }

    /**
     * Starts binding an administrator. Permission type 3 goes with the bind password
     * SunConstant.BIND_DEVICE_PSD and type 1 with any other data. After the check passes, state 11
     * either finishes at once or, when isModifyPwd is true, runs the key steps 117 and 118 before
     * reporting.
     */
    @Override
    public void addLockAdmin(boolean isModifyPwd, String pwd, byte[] data, InnerAddAdminCallback innerAddAdminCallback) {
        mInnerAddAdminCallback = innerAddAdminCallback;
        isPassword = isModifyPwd;
        // With a session already open, the add-admin frame goes out directly and state 11 awaits
        // its reply.
        if(isAuthFinish) {
            addAdmin();
            mCommandType = 11;
        } else {
            byte type;
            // Arrays.equals compares contents, so any array holding the same bytes as the bind
            // password selects type 3, and a null data selects type 1.
            if(Arrays.equals(data, SunConstant.BIND_DEVICE_PSD)) {
                type = 3;
            } else {
                type = 1;
            }
            byte[] command = mCommandUtils.checkPermission(data, type);
            sendBytes(command, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 110;
    }

// Each lock command stores its callback and runs the action directly once authentication
// is done; otherwise it sends a permission check first (command type 10) and remembers
// the pending command in mMinorCommandType.
    @Override
    public void adminUnlock(String serviceUUID, String charateristicUUID, int mGroupId, byte[] psd, InnerAdminUnlockCallback mInnerAdminUnlockCallback) {
        // Admin and user unlock send the same fixed unlock frame; they differ only in the reply
        // state (19 or 20) and so in which callback gets the result. Both check with permission
        // type 2, and the UUID, group and key-id arguments are not sent.
        this.mInnerAdminUnlockCallback = mInnerAdminUnlockCallback;
        if (isAuthFinish) {
            unlock();
            mCommandType=19;
        } else {
            mCommandType=10;
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x02);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
        }
        mMinorCommandType =119;
    }

    @Override
    public void userUnlock(String serviceUUID, long KeyId, long time, int mGroupId, byte[] psd, InnerUserUnlockCallback mInnerUserUnlockCallback) {
        // Same unlock frame as adminUnlock; state 20 and pending code 120 route the reply and any
        // check failure to the user unlock callback.
        this.mInnerUserUnlockCallback = mInnerUserUnlockCallback;
        if (isAuthFinish) {
            unlock();
            mCommandType=20;
        } else {
            mCommandType=10;
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x02);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
        }
        mMinorCommandType =120;
    }

    /**
     * Sends the phone's current time after a type 2 permission check. The mGroupId and
     * calibrateTime arguments are not sent; the time is read from the clock only when the frame is
     * built, which after a check means when the check reply arrives.
     */
    @Override
    public void calibrateTime(String mGroupId, int calibrateTime, byte[] psd, InnerCalibrateTimeCallback mInnerCalibrateTimeCallback) {
        Log.i("SunLock", "calibrateTime: 准备校验时间");
        this.mInnerCalibrateTimeCallback = mInnerCalibrateTimeCallback;
        if (isAuthFinish) {
            // calibrateTime() sets state 17 itself, so the assignment below repeats the same
            // value.
            calibrateTime();
            mCommandType=17;
        } else {
            sendBytes(mCommandUtils.checkPermission(psd, (byte) 0x02), mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType =115;

    }

    /**
     * Differs from calibrateTime only in checking with permission type 1; both use reply state 17
     * and pending code 115.
     */
    @Override
    public void factoryCalibrateTime(String mGroupId, int calibrateTime, byte[] psd, InnerCalibrateTimeCallback mInnerCalibrateTimeCallback) {
        Log.i("SunLock", "calibrateTime: 准备校验时间");
        this.mInnerCalibrateTimeCallback = mInnerCalibrateTimeCallback;
        if (isAuthFinish) {
            calibrateTime();
            mCommandType=17;
        } else {
            sendBytes(mCommandUtils.checkPermission(psd, (byte) 0x01), mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType =115;

    }

    //获取电量命令
    public void getBattery(byte[] psd, InnerGetBatteryCallback mInnerGetBatteryCallback) {
        // The battery level comes back in byte 3 of the 0x01 0x04 reply in state 18, and -1 is
        // reported on a failed check or a nonzero status.
        Log.i("SunLock", "getBattery: 开始获取电量");
        this.mInnerGetBatteryCallback = mInnerGetBatteryCallback;
        if (isAuthFinish) {
            getBattery();
            mCommandType=18;
        } else {
            sendBytes(mCommandUtils.checkPermission(psd, (byte) 0x02), mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=116;
    }


    /**
     * The key argument is stored in mCardReaderModeKey and is also the permission check password.
     * The frame itself is the fixed request command; state 21 hands the key that getAesKey
     * extracts from the reply to the callback, or null on failure.
     */
    @Override
    public void requestEntryCardReaderMode(byte[] mCardReaderModeKey, InnerRequestEntryCardReaderModeCallback mInnerRequestEntryCardReaderModeCallback) {
        Log.i("SunLock", "requestEntryCard: 请求进入发卡模式");
        this.mInnerRequestEntryCardReaderModeCallback = mInnerRequestEntryCardReaderModeCallback;
        this.mCardReaderModeKey=mCardReaderModeKey;
        if (isAuthFinish) {
            requestEntryCardReaderMode();
            mCommandType=21;
        } else {
            sendBytes(mCommandUtils.checkPermission(mCardReaderModeKey, (byte) 0x02), mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=121;
    }


    /**
     * Copies the first 8 bytes of the key into the 0x08 0x03 frame, so the key needs at least 8
     * bytes. State 22 reports only the status.
     */
    @Override
    public void respondEntryCardReaderMode(byte[] mCardReaderModeKey, InnerRespondEntryReaderModeCardCallback mInnerRespondEntryCardReaderModeCallback) {
        Log.i("SunLock", "respondEntryCard: 验证发卡模式");
        this.mInnerRespondEntryCardReaderModeCallback = mInnerRespondEntryCardReaderModeCallback;
        this.mCardReaderModeKey=mCardReaderModeKey;
        if (isAuthFinish) {
            respondEntryCardReaderMode();
            mCommandType=22;
        } else {
            sendBytes(mCommandUtils.checkPermission(mCardReaderModeKey, (byte) 0x02), mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=122;
    }


    /**
     * Sends the fixed 10-second command. Its reply is matched as 0x07 0x04, the same pair used for
     * updateTime240S and updateTime, and all three report to the update time callback.
     */
    @Override
    public void updateTime10S(byte[] psd, InnerUpdateTimeCallback mInnerUpdateTimeCallback) {
        Log.i("SunLock", "updateTime10S:" + "修改时间10s");
        this.mInnerUpdateTimeCallback = mInnerUpdateTimeCallback;
        if (isAuthFinish) {
            second10();
            mCommandType=23;
        } else {
            sendBytes(mCommandUtils.checkPermission(psd, (byte) 0x02), mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=123;
    }

    /**
     * Sends the fixed 240-second command; state 24 matches the same 0x07 0x04 reply as state 23.
     */
    @Override
    public void updateTime240S(byte[] psd, InnerUpdateTimeCallback mInnerUpdateTimeCallback) {
        Log.i("SunLock", "updateTime240S:" + "修改时间240s");
        this.mInnerUpdateTimeCallback = mInnerUpdateTimeCallback;
        if (isAuthFinish) {
            second240();
            mCommandType=24;
        } else {
            sendBytes(mCommandUtils.checkPermission(psd, (byte) 0x02), mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=124;
    }

    /**
     * TYPE is kept in mCardId and sent as four big-endian bytes, so 1 goes out as 00 00 00 01 in
     * bytes 3 to 6. psd serves as the check password and is also kept in mInitCard.
     */
    @Override
    public void initCard(int TYPE, byte[] psd, InnerInitCardCallback mInnerInitCardCallback) {
        Log.i("SunLock", "initCard: 初始化卡");
        this.mInnerInitCardCallback = mInnerInitCardCallback;
        this.mCardId = TYPE;
        this.mInitCard=psd;
        if (isAuthFinish) {
            initCard(mCardId);
            mCommandType=60;
        } else {
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x02);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=160;
    }

    /**
     * KeyId travels as the single sector selection byte after the four TYPE bytes, and state 61
     * expects the reply as 0x08 0x11. Only the low 8 bits of KeyId are sent.
     */
    @Override
    public void initCardPartly(int TYPE, int KeyId, byte[] psd, InnerInitCardCallback mInnerInitCardCallback) {
        Log.i("SunLock", "initCard: 部分初始化卡");
        this.mInnerInitCardCallback = mInnerInitCardCallback;
        this.mCardId=TYPE;
        this.mInitCard=psd;
        this.mInitCount=KeyId;
        if (isAuthFinish) {
            initCardPartly(mCardId, mInitCount);
            mCommandType=61;
        } else {
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x02);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=161;
    }

    /**
     * The unique id is copied into the frame as 8 bytes, so it must hold at least 8; state 25
     * expects 0x08 0x07.
     */
    @Override
    public void addCard(byte[] mGetEntranceUniqueId, byte[] psd, InnerAddCardCallback mInnerAddCardCallback) {
        Log.i("SunLock", "addCard:" + "发卡");
        this.mInnerAddCardCallback = mInnerAddCardCallback;
        this.mGetEntranceUniqueId=mGetEntranceUniqueId;
        if (isAuthFinish) {
            addCard();
            mCommandType=25;
        } else {
            sendBytes(mCommandUtils.checkPermission(psd, (byte) 0x02), mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=125;
    }

    /**
     * Sends the fixed clear-card command; state 26 expects 0x08 0x06 and reports to the clear card
     * callback, which clearCardV2 also uses.
     */
    @Override
    public void clearCard(byte[] psd, InnerClearCardCallback mInnerClearCardCallback) {
        Log.i("SunLock", "clearCard:" + "清空卡");
        this.mInnerClearCardCallback = mInnerClearCardCallback;
        if (isAuthFinish) {
            clearCard();
            mCommandType=26;
        } else {
            sendBytes(mCommandUtils.checkPermission(psd, (byte) 0x02), mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=126;
    }

    /**
     * Only registers the listener. Card status arrives unasked on fff3, so no frame and no
     * permission check are sent and mCommandType keeps its value.
     */
    @Override
    public void cardStatus(byte[] psd, InnerCardStatusCallback mInnerCardStatusCallback) {
        Log.i("SunLock", "cardStatus:" + "卡状态");
        this.mInnerCardStatusCallback = mInnerCardStatusCallback;
        //此命令不需要验证权限
    }

    /**
     * Checks with permission type 1. Only the low byte of timeLength is sent, followed by 8 bytes
     * of psd, so psd must hold at least 8 bytes.
     */
    @Override
    public void openLockDuration1S(long timeLength, byte[] psd, InnerOpenLockDurationTimeCallback mInnerOpenLockDurationTimeCallback) {
        Log.i("SunLock", "openLockDuration1S:" + "开锁持续时间1s");
        this.mInnerOpenLockDurationTimeCallback = mInnerOpenLockDurationTimeCallback;
        this.mOpenLockDurationTime=psd;
        this.durationTime=timeLength;
        if (isAuthFinish) {
            duration1s(durationTime);
            mCommandType=27;
        } else {
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x01);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=127;
    }

    /**
     * Sends only the time byte after 0x07 0x07; psd is the check password and is kept, but not
     * copied into the frame.
     */
    @Override
    public void openLockDuration100MS(long timeLength, byte[] psd, InnerOpenLockDurationTimeCallback mInnerOpenLockDurationTimeCallback) {
        Log.i("SunLock", "openLockDuration100mS:" + "开锁持续时间100ms");
        this.mInnerOpenLockDurationTimeCallback = mInnerOpenLockDurationTimeCallback;
        this.mOpenLockDurationTime=psd;
        this.durationTime=timeLength;
        if (isAuthFinish) {
            duration100ms(durationTime);
            mCommandType=28;
        } else {
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x01);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=128;
    }

    /**
     * Packs the code as four big-endian bytes after 0x07 0x08: 1000 is sent as 00 00 03 E8. Checks
     * with permission type 1.
     */
    @Override
    public void locationCode(int locationCode, byte[] psd, InnerLocationCodeCallback mInnerLocationCodeCallback) {
        Log.i("SunLock", "locationCode:" + "修改地址编号");
        this.locationCode=locationCode;
        this.mInnerLocationCodeCallback = mInnerLocationCodeCallback;
        if (isAuthFinish) {
            locationCode(locationCode);
            mCommandType=29;
        } else {
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x01);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=129;
    }

    /**
     * Sends the fixed reset command after a type 1 check; state 30 expects 0x07 0x0B.
     */
    @Override
    public void reset(byte[] psd, InnerResetCallback mInnerResetCallback) {
        Log.i("SunLock", "reset:" + "重启");
        this.mInnerResetCallback = mInnerResetCallback;
        if (isAuthFinish) {
            reset();
            mCommandType=30;
        } else {
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x01);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=130;
    }

    /**
     * The 0xF5 0x01 reply carries a two-byte value, two version texts and one info byte, decoded
     * in state 31; a failure reports 0, null, null and 0.
     */
    @Override
    public void getLockInfo(byte[] psd, InnerGetLockInfoCallback mInnerGetLockInfoCallback) {
        Log.i("SunLock", "getLockInfo:" + "获取锁设备信息");
        this.mInnerGetLockInfoCallback = mInnerGetLockInfoCallback;
        if (isAuthFinish) {
            getLockInfo();
            mCommandType=31;
        } else {
            //验证设备权限
            int permissionCode = 0x01;
            // Arrays.equals compares contents, so any psd holding the same bytes as
            // BIND_DEVICE_PSD gets 0x03.
            if (Arrays.equals(psd, SunConstant.BIND_DEVICE_PSD))
                permissionCode = 0x03;
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) permissionCode);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=131;
    }

    @Override
    public void getLockState(byte[] psd, InnerGetLockStateCallback mInnerGetLockStateCallback) {
        Log.i("SunLock", "getLockState:" + "获取锁设备状态");
        this.mInnerGetLockStateCallback = mInnerGetLockStateCallback;
        if (isAuthFinish) {
            getLockState();
            mCommandType=32;
        } else {
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x02);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=132;
    }

    /**
     * true is sent as 1 and false as 0 in byte 2 of frame 0xF5 0x03; the value is kept in
     * isNormalOpen for the replay.
     */
    @Override
    public void changeNormalOpen(boolean isNormalOpen, byte[] psd, InnerChangeNormalOpenCallback mInnerChangeNormalOpenCallback) {
        Log.i("SunLock", "changeNormalOpen:" + "激活/取消常开");
        this.isNormalOpen = isNormalOpen;
        this.mInnerChangeNormalOpenCallback = mInnerChangeNormalOpenCallback;
        if (isAuthFinish) {
            changeNormalOpen(isNormalOpen);
            mCommandType=33;
        } else {
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x02);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=133;
    }

    /**
     * Same scheme with frame 0xF5 0x04; the reply in state 34 must echo that pair.
     */
    @Override
    public void changeElectronicLock(boolean isOpenElectronicReverseLock, byte[] psd, InnerChangeElectronicLockCallback mInnerChangeElectronicLockCallback) {
        Log.i("SunLock", "changeElectronicReverseLock:" + "激活/取消app电子锁定");
        this.isOpenElectronicLock = isOpenElectronicReverseLock;
        this.mInnerChangeElectronicLockCallback = mInnerChangeElectronicLockCallback;
        if (isAuthFinish) {
            changeElectronicLock(isOpenElectronicReverseLock);
            mCommandType=34;
        } else {
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x02);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=134;
    }

    /**
     * Same scheme with frame 0xF5 0x05, answered in state 35.
     */
    @Override
    public void changeOpenTone(boolean state, byte[] psd, InnerChangeOpenToneCallback mInnerChangeOpenToneCallback) {
        Log.i("SunLock", "changeOpenTone:" + "设置开锁提示音");
        this.isOpenUnlockWarningTone = state;
        this.mInnerChangeOpenToneCallback = mInnerChangeOpenToneCallback;
        if (isAuthFinish) {
            changeOpenTone(isOpenUnlockWarningTone);
            mCommandType=35;
        } else {
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x02);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=135;
    }

    /**
     * The mode goes out as one byte after 0xF5 0x06, so only 0 to 255 survive unchanged.
     */
    @Override
    public void changeLockUseState(int deviceOperationMode, byte[] psd, InnerChangeLockUseStateCallback mInnerChangeLockUseStateCallback) {
        Log.i("SunLock", "changeLockUseState:" + "修改锁的使用状态");
        this.deviceUseState = deviceOperationMode;
        this.mInnerChangeLockUseStateCallback = mInnerChangeLockUseStateCallback;
        if (isAuthFinish) {
            changeLockUseState(deviceUseState);
            mCommandType=36;
        } else {
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x02);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=136;
    }


/**
 * Lock commands: each one runs directly once authorization has finished,
 * otherwise a permission check is sent first and the command is kept as the
 * pending minor command.
 */
    @Override
    public void getLockLogOverview(byte[] psd, InnerGetLockLogOverviewCallback callback) {
        // State 51 reads two four-byte values from bytes 3 to 6 and 7 to 10 of the 0xF7 0x00 reply
        // and reports them in that order.
        Log.i("SunLock", "getLockLogOverview:获取锁日志");
        mInnerGetLockLogOverviewCallback = callback;
        if (isAuthFinish) {
            getLockLogOverview();
            mCommandType = 51;
        } else {
            int type = 1;
            // The bytes of psd are compared with the bind-device value.
            if (Arrays.equals(psd, SunConstant.BIND_DEVICE_PSD))
                type = 3;
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) type);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 151;
    }

    /**
     * Only the low 32 bits of logCode are sent, big-endian after 0xF7 0x01; state 50 decodes one
     * log entry from the reply.
     */
    @Override
    public void getLockLog(long logCode, byte[] psd, InnerGetLockLogCallback callback) {
        Log.i("SunLock", "getLockLog:获取锁日志");
        mInnerGetLockLogCallback = callback;
        this.logCode = logCode;
        if (isAuthFinish) {
            getLockLog();
            mCommandType = 50;
        } else {
            int type = 1;
            if (Arrays.equals(psd, SunConstant.BIND_DEVICE_PSD))
                type = 3;
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) type);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 150;
    }

    /**
     * true is sent as 1 and false as 0 after 0xF5 0x12; the check uses permission type 2.
     */
    @Override
    public void changeAntiLockAlarm(boolean isOpen, byte[] psd,
                     InnerChangeAntiLockAlarmCallback callback) {
        Log.i("SunLock", "changeAntiLockAlarm:打开/关闭防撬报警");
        isOpenAntiLockAlarm = isOpen;
        mInnerChangeAntiLockAlarmCallback = callback;
        if (isAuthFinish) {
            changeAntiLockAlarm(isOpenAntiLockAlarm);
            mCommandType = 47;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 147;
    }

    /**
     * The permission level depends on isAdmin: admin passwords check with type 3 for the bind
     * password and type 1 otherwise, other passwords with type 2. On success state 37 returns the
     * code the lock assigned, read from reply byte 3.
     */
    @Override
    public void addLockPassword(boolean isAdmin, boolean isElectronicReverse,
                boolean isTimelinessKey, String password, byte[] psd,
                InnerAddLockPasswordCallback callback) {
        Log.i("SunLock", "addLockPassword:添加密码");
        this.isAdmin = isAdmin;
        this.isElectronicReverse = isElectronicReverse;
        this.isTimelinessKey = isTimelinessKey;
        mPassword = password;
        mInnerAddLockPasswordCallback = callback;
        if (isAuthFinish) {
            // The three flags go into one flag byte and the password into 6 packed bytes; see the
            // frame builder below.
            addLockPassword(isAdmin, isElectronicReverse, isTimelinessKey, password);
            mCommandType = 37;
        } else {
            if (isAdmin) {
                int type = 1;
                if (Arrays.equals(psd, SunConstant.BIND_DEVICE_PSD))
                    type = 3;
                byte[] cmd = mCommandUtils.checkPermission(psd, (byte) type);
                sendBytes(cmd, mWriteCharacteristic);
            } else {
                byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
                sendBytes(cmd, mWriteCharacteristic);
            }
            mCommandType = 10;
        }
        mMinorCommandType = 137;
    }

    /**
     * Entering the mode sends 1 and the flag byte; leaving sends 0 and 0xFF, so the three flag
     * arguments only matter when isAddCardMode is true.
     */
    @Override
    public void changeAddCardMode(boolean isAddCardMode, boolean isAdmin,
                boolean isElectronicReverse, boolean isTimelinessKey, byte[] psd,
                InnerChangeAddCardModeCallback callback) {
        Log.i("SunLock", "changeAddCardMode:进入/退出添加卡模式");
        this.isAddCardMode = isAddCardMode;
        this.isAdmin = isAdmin;
        this.isElectronicReverse = isElectronicReverse;
        this.isTimelinessKey = isTimelinessKey;
        mInnerChangeAddCardModeCallback = callback;
        if (isAuthFinish) {
            changeCardMode(isAddCardMode, isAdmin, isElectronicReverse, isTimelinessKey);
            mCommandType = 38;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 138;
    }

    /**
     * Same layout as changeAddCardMode with opcode 9. On success state 39 reports reply byte 3 as
     * the fingerprint code.
     */
    @Override
    public void changeAddFingerprintManagement(boolean isAddFingerprint,
                       boolean isAdmin, boolean isElectronicReverse, boolean isTimelinessKey,
                       byte[] psd, InnerChangeAddFingerprintManagementCallback callback) {
        Log.i("SunLock", "changeAddFingerprintManagement:进入/退出添加指纹管理");
        isFingerprintManagement = isAddFingerprint;
        this.isAdmin = isAdmin;
        this.isElectronicReverse = isElectronicReverse;
        this.isTimelinessKey = isTimelinessKey;
        mInnerChangeAddFingerprintManagementCallback = callback;
        if (isAuthFinish) {
            changeAddFingerprintManagement(isAddFingerprint, isAdmin,
                    isElectronicReverse, isTimelinessKey);
            mCommandType = 39;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 139;
    }

    /**
     * keyCode and keyType each go out as a single byte after 0xF5 0x0A; state 40 reports only the
     * status.
     */
    @Override
    public void deleteKey(int keyCode, int keyType, byte[] psd,
                          InnerDeleteKeyCallback callback) {
        Log.i("SunLock", "deleteKey:删除钥匙");
        this.keyCode = keyCode;
        this.keyType = keyType;
        mInnerDeleteKeyCallback = callback;
        if (isAuthFinish) {
            deleteKey(keyCode, keyType);
            mCommandType = 40;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 140;
    }

    /**
     * State 41 returns three unsigned counts from reply bytes 3, 4 and 5, or zeros on failure.
     */
    @Override
    public void getKeyCount(byte[] psd, InnerGetKeyCountCallback callback) {
        Log.i("SunLock", "getKeyCount:获取钥匙数量");
        mInnerGetKeyCountCallback = callback;
        if (isAuthFinish) {
            getKeyCount();
            mCommandType = 41;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 141;
    }

    /**
     * count is kept in selectCount because the state 42 parser needs it to size the returned list;
     * keyType, startOrder and count go out as bytes 2, 3 and 4.
     */
    @Override
    public void getKeyInfo(int keyType, int startOrder, int count, byte[] psd,
                    InnerGetKeyInfoCallback callback) {
        Log.i("SunLock", "getKeyInfo:获取钥匙详细信息");
        this.keyType = keyType;
        this.startOrder = startOrder;
        selectCount = count;
        mInnerGetKeyInfoCallback = callback;
        if (isAuthFinish) {
            getKeyInfo(keyType, startOrder, count);
            mCommandType = 42;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 142;
    }

    /**
     * Sends fixed payload bytes after 0xF5 0x0D, built in restoreFactorySetting(); state 43
     * reports only the status.
     */
    @Override
    public void restoreFactorySetting(byte[] psd,
                                      InnerRestoreFactorySettingCallback callback) {
        Log.i("SunLock", "restoreFactorySetting:恢复出厂设置");
        mInnerRestoreFactorySettingCallback = callback;
        if (isAuthFinish) {
            restoreFactorySetting();
            mCommandType = 43;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 143;
    }

    /**
     * keyCode travels as one byte. The old and new passwords are each padded with f to 12
     * characters and packed into 6 bytes; a null or empty old password is sent as twelve zero
     * digits.
     */
    @Override
    public void changePassword(int keyCode, String originalPassword,
               String newPassword, byte[] psd,
               InnerChangePasswordCallback callback) {
        Log.i("SunLock", "changePassword:修改密码");
        this.keyCode = keyCode;
        this.originalPassword = originalPassword;
        this.newPassword = newPassword;
        mInnerChangePasswordCallback = callback;
        if (isAuthFinish) {
            changePassword(keyCode, originalPassword, newPassword);
            mCommandType = 46;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 146;
    }

    /**
     * Registers only. The events come unasked on fff3 with head 0xF5 and opcode 15, so no frame is
     * sent.
     */
    @Override
    public void addFingerprintNotify(InnerAddFingerprintNotifyCallback callback) {
        Log.i("SunLock", "addFingerprintNotify:添加指纹通知");
        mInnerAddFingerprintNotifyCallback = callback;
    }

    /**
     * Registers only; card events arrive on fff3 with head 0xF5 and opcode 16.
     */
    @Override
    public void addCardNotify(InnerAddCardNotifyCallback callback) {
        Log.i("SunLock", "addCardNotify:添加卡通知");
        mInnerAddCardNotifyCallback = callback;
    }

    /**
     * Echoes the 12 bytes saved from the last fingerprint, card or gateway notification, so one of
     * those must have arrived earlier in the session.
     */
    @Override
    public void messageConfirm(byte[] psd, InnerMessageConfirmCallback callback) {
        Log.i("SunLock", "messageConfirm:app收到通知消息的确认");
        mInnerMessageConfirmCallback = callback;
        if (isAuthFinish) {
            messageConfirm();
            mCommandType = 44;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 144;
    }

    /**
     * Sends the low byte of updateTime after 0x07 0x04. The 10-second and 240-second requests
     * share this reply pair and the update time callback.
     */
    @Override
    public void updateTime(int updateTime, byte[] psd,
                           InnerUpdateTimeCallback callback) {
        Log.i("SunLock", "updateTime:修改断开连接时间");
        this.updateTime = updateTime;
        mInnerUpdateTimeCallback = callback;
        if (isAuthFinish) {
            updateTime(updateTime);
            mCommandType = 45;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 145;
    }

    /**
     * Sends time as one byte after 0xF5 0x13; state 48 reports only the status.
     */
    @Override
    public void enableAddGateway(int time, byte[] psd,
                                 InnerEnableAddGatewayCallback callback) {
        Log.i("SunLock", "enableAddGateway:使设备进入可被网关添加模式");
        addGatewayTime = time;
        mInnerEnableAddGatewayCallback = callback;
        if (isAuthFinish) {
            enableAddGateway(time);
            mCommandType = 48;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 148;
    }

    /**
     * Sends time as one byte after 0xF5 0x14; state 49 reports only the status.
     */
    @Override
    public void enableGatewaySearch(int time, byte[] psd,
                                    InnerEnableGatewaySearchCallback callback) {
        Log.i("SunLock", "enableGatewaySearch:使网关进入搜索状态");
        searchGatewayTime = time;
        mInnerEnableGatewaySearchCallback = callback;
        if (isAuthFinish) {
            enableGatewaySearch(time);
            mCommandType = 49;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 2);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 149;
    }

    /**
     * Registers only; gateway log events come on fff3 with head 0xF5 and opcode 21.
     */
    @Override
    public void addGatewayLog(InnerAddGatewayLogCallback callback) {
        Log.i("SunLock", "addGatewayLog:网关绑定日志");
        mInnerAddGatewayLogCallback = callback;
    }

    /**
     * The lift controller requests check with permission type 1. State 70 reads a three-byte id
     * and reports it as decimal text, or an empty string on failure.
     */
    @Override
    public void getLiftControllerId(byte[] psd, InnerGetLiftControllerIdCallback callback) {
        Log.i("SunLock", "getLiftControllerId:读取第三方梯控的ID");
        mInnerGetLiftControllerIdCallback = callback;
        if (isAuthFinish) {
            readLiftControllerID();
            mCommandType = 70;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 1);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 170;
    }

    /**
     * Calls the shared lift controller builder with operation 0 and waits in state 72.
     */
    @Override
    public void stopLiftController(byte[] psd,
                                   InnerStopLiftControllerCallback callback) {
        Log.i("SunLock", "closeLiftController:停用梯控");
        mInnerCloseLiftControllerCallback = callback;
        if (isAuthFinish) {
            operateLiftController(0);
            mCommandType = 72;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 1);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 172;
    }

    /**
     * Calls the shared lift controller builder with operation 1 and waits in state 71.
     */
    @Override
    public void startLiftController(byte[] psd,
                                    InnerStartLiftControllerCallback callback) {
        Log.i("SunLock", "openLiftController:启用梯控");
        mInnerOpenLiftControllerCallback = callback;
        if (isAuthFinish) {
            operateLiftController(1);
            mCommandType = 71;
        } else {
            byte[] cmd = mCommandUtils.checkPermission(psd, (byte) 1);
            sendBytes(cmd, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 171;
    }

    /**
     * Calls the shared builder with operation 2; state 73 reports byte 3 of the reply as the
     * status, or -1 on failure.
     */
    @Override
    public void getLiftControllerStatus(byte[] password,
                                        InnerGetLiftControllerStatusCallback callback) {
        Log.i("SunLock", "getLiftControllerStatus:读取梯控当前状态");
        mInnerGetLiftControllerStatusCallback = callback;
        if (isAuthFinish) {
            operateLiftController(2);
            mCommandType = 73;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 173;
    }

    /**
     * floorsInfo must be a text of binary digits; it is parsed in base 2 into a long and sent as 8
     * bytes after the way byte.
     */
    @Override
    public void directFloorTest(int way, String floorsInfo, byte[] password,
                                InnerDirectFloorTestCallback callback) {
        Log.i("SunLock", "directFloorTest:直达命令（测试）");
        mInnerDirectFloorTestCallback = callback;
        mDirectWay = way;
        mFloorsInfo = floorsInfo;
        if (isAuthFinish) {
            directFloorTest(way, floorsInfo);
            mCommandType = 74;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 174;
    }

    /**
     * Mode 1 reads the threshold. The -1 value is not positive, so byte 3 of the frame stays 0.
     * Read and set share state 75 and code 175.
     */
    @Override
    public void readLiftControllerRSSIThreshold(
            byte[] password,
            InnerLiftControllerRSSIThresholdCallback callback) {
        Log.i("SunLock", "readLiftControllerRSSIThreshold:读取梯控扫描广播阈值");
        mInnerLiftControllerRSSIThresholdCallback = callback;
        mRSSIOperateMode = 1;
        if (isAuthFinish) {
            operateLiftControllerRSSIThreshold(mRSSIOperateMode, -1);
            mCommandType = 75;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 175;
    }

    /**
     * Mode 0 sets the threshold, written to byte 3 only when it is above 0. On success the lock's
     * threshold byte is returned unsigned.
     */
    @Override
    public void setLiftControllerRSSIThreshold(int threshold, byte[] password,
                                               InnerLiftControllerRSSIThresholdCallback callback) {
        Log.i("SunLock", "setLiftControllerRSSIThreshold:设置梯控扫描广播阈值");
        mInnerLiftControllerRSSIThresholdCallback = callback;
        mRSSIOperateMode = 0;
        mRSSIThreshold = threshold;
        if (isAuthFinish) {
            operateLiftControllerRSSIThreshold(mRSSIOperateMode, threshold);
            mCommandType = 75;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 175;
    }

    /**
     * Mode 1 reads the open-floor duration; the -1 value leaves byte 3 at 0. Read and set share
     * state 76.
     */
    @Override
    public void readLiftControllerOpenDuration(
            byte[] password,
            InnerOpenFloorDurationCallback callback) {
        Log.i("SunLock", "readLiftControllerOpenDuration:\u8bfb\u53d6\u2fae\u76f4\u8fbe\u6309\u94ae\u5f00\u653e\u65f6\u2ed3");
        mInnerOpenFloorDurationCallback = callback;
        mDurationMode = 1;
        if (isAuthFinish) {
            operateOpenFloorDuration(mDurationMode, -1);
            mCommandType = 76;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 176;
    }

    /**
     * Mode 0 sets the duration, kept in mBroadcastDuration for the replay; a duration of 0 or less
     * leaves byte 3 at 0.
     */
    @Override
    public void setLiftControllerOpenDuration(int duration, byte[] password,
                                              InnerOpenFloorDurationCallback callback) {
        Log.i("SunLock", "setLiftControllerOpenDuration:\u8bbe\u7f6e\u2fae\u76f4\u8fbe\u6309\u94ae\u5f00\u653e\u65f6\u2ed3");
        mInnerOpenFloorDurationCallback = callback;
        mDurationMode = 0;
        mBroadcastDuration = duration;
        if (isAuthFinish) {
            operateOpenFloorDuration(mDurationMode, duration);
            mCommandType = 76;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 176;
    }

    /**
     * Mode 1 reads the success broadcast duration; read and set share state 77 and code 177.
     */
    @Override
    public void readLiftControllerDirectSuccessDuration(byte[] password,
                                                        InnerDirectSuccessDurationCallback callback) {
        Log.i("SunLock", "readDirectFloorSuccessDuration:\u8bfb\u53d6\u697c\u5c42\u6267\u2f8f\u6210\u529f\u540e\u2f34\u64ad\u7684\u65f6\u2ed3");
        mInnerDirectSuccessDurationCallback = callback;
        mDirectSuccessMode = 1;
        if (isAuthFinish) {
            operateDirectFloorSuccessDuration(mDirectSuccessMode, -1);
            mCommandType = 77;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 177;
    }

    /**
     * Mode 0 sets the success broadcast duration; the value is kept in mDirectSuccessDuration for
     * the replay.
     */
    @Override
    public void setLiftControllerDirectSuccessDuration(int duration,
                                                       byte[] password, InnerDirectSuccessDurationCallback callback) {
        Log.i("SunLock", "setDirectFloorSuccessDuration:\u8bbe\u7f6e\u697c\u5c42\u6267\u2f8f\u6210\u529f\u540e\u2f34\u64ad\u7684\u65f6\u2ed3");
        mInnerDirectSuccessDurationCallback = callback;
        mDirectSuccessMode = 0;
        mDirectSuccessDuration = duration;
        if (isAuthFinish) {
            operateDirectFloorSuccessDuration(mDirectSuccessMode, duration);
            mCommandType = 77;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 177;
    }

    /**
     * operation goes in byte 2 and mode in byte 3, but mode is written only when positive, so a
     * mode of 0 or less leaves byte 3 at 0. State 78 returns the mode byte, unsigned.
     */
    @Override
    public void operateLiftControllerExecutionMode(
            int operation,
            int mode,
            byte[] password,
            InnerLiftControllerExecutionModeCallback callback) {
        Log.i("SunLock", "setLiftControllerExecutionMode:设置梯控直达和开放执行模式");
        mInnerLiftControllerExecutionModeCallback = callback;
        mOperation = operation;
        mExecutionMode = mode;
        if (isAuthFinish) {
            operateLiftControllerExecutionMode(operation, mode);
            mCommandType = 78;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 178;
    }

    /**
     * mode goes in byte 2; state 79 returns the reply's mode byte and the time converted with
     * LOCK_EPOCH.
     */
    @Override
    public void readLiftControllerTime(
            int mode,
            byte[] password,
            InnerReadLiftControllerTimeCallback callback) {
        Log.i("SunLock", "readLiftControllerTime:梯控时间读取");
        mInnerReadLiftControllerTimeCallback = callback;
        mLCReadTimeMode = mode;
        if (isAuthFinish) {
            readLiftControllerTime(mode);
            mCommandType = 79;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 179;
    }

    /**
     * State 80 formats four reply bytes with ToolsUtils.formatFirmwareVersion, or reports an empty
     * string on failure.
     */
    @Override
    public void getFirmwareVersion(byte[] password,
                                   InnerFirmwareVersionCallback callback) {
        Log.i("SunLock", "getFirmwareVersion:获取固件版本号");
        mInnerFirmwareVersionCallback = callback;
        if (isAuthFinish) {
            getFirmwareVersion();
            mCommandType = 80;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 180;
    }

    /**
     * The group id is packed as four big-endian bytes after 0x02 0x06. The check uses type 3 for
     * the bind password and type 1 otherwise.
     */
    @Override
    public void setGroupId(int groupId, byte[] password,
                           InnerGroupIdCallback callback) {
        Log.i("SunLock", "setGroupId:设置小区ID");
        mInnerGroupIdCallback = callback;
        mGroupId = groupId;
        if (isAuthFinish) {
            setGroupId(groupId);
            mCommandType = 90;
        } else {
            byte mode = 1;
            if (Arrays.equals(password, SunConstant.BIND_DEVICE_PSD)) {
                mode = 3;
            }
            byte[] data = mCommandUtils.checkPermission(password, mode);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 190;
    }

    /**
     * State 91 reads four reply bytes into a long, or reports -1 on failure.
     */
    @Override
    public void readGroupId(byte[] password,
                            InnerReadGroupIdCallback callback) {
        Log.i("SunLock", "readGroupId:读取小区ID");
        mInnerReadGroupIdCallback = callback;
        if (isAuthFinish) {
            readGroupId();
            mCommandType = 91;
        } else {
            byte mode = 1;
            if (Arrays.equals(password, SunConstant.BIND_DEVICE_PSD)) {
                mode = 3;
            }
            byte[] data = mCommandUtils.checkPermission(password, mode);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 191;
    }

    /**
     * Only the low 16 bits are sent: 70000 is 0x11170 and goes out as 11 70.
     */
    @Override
    public void setDeviceGroupId(int deviceGroupId, byte[] password,
                                 InnerDeviceGroupIdCallback callback) {
        Log.i("SunLock", "setDeviceGroupId:设置设备组ID");
        mInnerDeviceGroupIdCallback = callback;
        mDeviceGroupId = deviceGroupId;
        if (isAuthFinish) {
            setDeviceGroupId(deviceGroupId);
            mCommandType = 92;
        } else {
            byte mode = 1;
            if (Arrays.equals(password, SunConstant.BIND_DEVICE_PSD)) {
                mode = 3;
            }
            byte[] data = mCommandUtils.checkPermission(password, mode);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 192;
    }

    /**
     * State 93 reads a two-byte value from reply bytes 3 and 4, or reports -1 on failure.
     */
    @Override
    public void readDeviceGroupId(byte[] password,
                                  InnerReadDeviceGroupCallback callback) {
        Log.i("SunLock", "readDeviceGroup:设备组读取");
        mInnerReadDeviceGroupCallback = callback;
        if (isAuthFinish) {
            readDeviceGroupId();
            mCommandType = 93;
        } else {
            byte mode = 1;
            if (Arrays.equals(password, SunConstant.BIND_DEVICE_PSD)) {
                mode = 3;
            }
            byte[] data = mCommandUtils.checkPermission(password, mode);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 193;
    }

    /**
     * The sector number is sent as one byte; state 62 reports reply byte 3, unsigned.
     */
    @Override
    public void setFirstSectorNumber(int sectorNumber, byte[] password,
                                     InnerFirstSectorNumberCallback callback) {
        Log.i("SunLock", "setFirstSectorNumber:设置首个扇区号");
        mInnerFirstSectorNumberCallback = callback;
        mSectorNumber = sectorNumber;
        if (isAuthFinish) {
            setFirstSectorNumber(sectorNumber);
            mCommandType = 62;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 162;
    }

    /**
     * State 63 reports the sector number from reply byte 3, unsigned, or -1 on failure.
     */
    @Override
    public void readFirstSectorNumber(byte[] password,
                                      InnerFirstSectorNumberCallback callback) {
        Log.i("SunLock", "readFirstSectorNumber:读取首个扇区号");
        mInnerFirstSectorNumberCallback = callback;
        if (isAuthFinish) {
            readFirstSectorNumber();
            mCommandType = 63;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 163;
    }

    /**
     * dataToBeWritten is copied after the type byte, so it may hold at most 12 bytes; longer data
     * makes System.arraycopy throw when the frame is built.
     */
    @Override
    public void addCardV2(byte cardType, byte[] dataToBeWritten,
                          byte[] password, InnerAddCardCallback callback) {
        Log.i("SunLock", "addCardV2:写入扇区内容");
        mInnerAddCardCallback = callback;
        mPkgPosition = cardType;
        mSectorData = dataToBeWritten;
        if (isAuthFinish) {
            addCardV2(cardType, dataToBeWritten);
            mCommandType = 64;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 164;
    }

    /**
     * State 65 returns 12 bytes of sector content copied from reply byte 3 onward, or null on
     * failure.
     */
    @Override
    public void readCardV2(int sectorNumber, int sectorOffset, int pkgNumber,
                           byte[] password, InnerReadCardCallback callback) {
        Log.i("SunLock", "readCardV2:写入扇区内容");
        mInnerReadCardCallback = callback;
        mSectorNumber = sectorNumber;
        mSectorOffset = sectorOffset;
        mPkgNumber = pkgNumber;
        if (isAuthFinish) {
            readCardV2(sectorNumber, sectorOffset, pkgNumber);
            mCommandType = 65;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 165;
    }

    /**
     * Shares the clear card callback with clearCard, but its reply pair is 0x08 0x16 and it sends
     * the sector number as byte 2.
     */
    @Override
    public void clearCardV2(int sectorNumber, byte[] password,
                            InnerClearCardCallback callback) {
        Log.i("SunLock", "clearCard2:清空卡内钥匙");
        mInnerClearCardCallback = callback;
        mSectorNumber = sectorNumber;
        if (isAuthFinish) {
            clearCardV2(sectorNumber);
            mCommandType = 66;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 166;
    }


    /**
     * Sends the sector number as one byte after 0x08 0x17 and waits in state 67.
     */
    @Override
    public void clearCardEncrypt(int sectorNumber, byte[] key,
                                 InnerClearCardEncryptCallback callback) {
        Log.i("SunLock", "clearCardEncrypt:清空卡加密");
        mInnerClearCardEncryptCallback = callback;
        this.mSectorNumber = sectorNumber;
        if (isAuthFinish) {
            clearCardEncrypt(sectorNumber);
            mCommandType = 67;
        } else {
            byte[] data = mCommandUtils.checkPermission(key,
                    (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 167;
    }

    /**
     * Sends the card type byte, then the user id as four big-endian bytes. Add, delete and clear
     * all report to the same blacklist callback.
     */
    @Override
    public void addBlacklist(int cardType, int userId, byte[] key,
                             InnerBlacklistCallback callback) {
        Log.i("SunLock", "addBlacklist:添加黑名单");
        mInnerBlacklistCallback = callback;
        this.mBLCardType = cardType;
        this.mBLUserId = userId;
        if (isAuthFinish) {
            addBlacklist(cardType, userId);
            mCommandType = 81;
        } else {
            byte[] data = mCommandUtils.checkPermission(key,
                    (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 181;
    }

    /**
     * Same layout as addBlacklist with opcode 0x0F, answered in state 82.
     */
    @Override
    public void deleteBlacklist(int cardType, int userId, byte[] key,
                                InnerBlacklistCallback callback) {
        Log.i("SunLock", "deleteBlacklist:删除黑名单");
        mInnerBlacklistCallback = callback;
        this.mBLCardType = cardType;
        this.mBLUserId = userId;
        if (isAuthFinish) {
            deleteBlacklist(cardType, userId);
            mCommandType = 82;
        } else {
            byte[] data = mCommandUtils.checkPermission(key,
                    (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 182;
    }

    /**
     * Sends 0x07 0x10 with no parameters and waits in state 83.
     */
    @Override
    public void clearBlacklist(byte[] key, InnerBlacklistCallback callback) {
        Log.i("SunLock", "clearBlacklist:清空黑名单");
        mInnerBlacklistCallback = callback;
        if (isAuthFinish) {
            clearBlacklist();
            mCommandType = 83;
        } else {
            byte[] data = mCommandUtils.checkPermission(key,
                    (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 183;


    }

    /**
     * Only the low 24 bits of the id are sent: 0x012345 goes out as 01 23 45. Its codes 701 and
     * 1701 are outside the usual state plus 100 pattern.
     */
    @Override
    public void setLiftControllerId(int liftControllerId, byte[] key,
                                    InnerLiftControllerSetIdCallback callback) {
        Log.i("SunLock", "setLiftControllerThirdPartyId:设置第三方梯控ID");
        mInnerLiftControllerSetIdCallback = callback;
        this.mLiftControllerId = liftControllerId;
        if (isAuthFinish) {
            setLiftControllerId(liftControllerId);
            mCommandType = 701;
        } else {
            byte[] data = mCommandUtils.checkPermission(key,
                    (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1701;
    }

    //	设置发现遥控RSSI阈值
    @Override
    public void setDiscoverRemoteControlRssiThreshold(int thresholdValue,
                                                      byte[] key, InnerDiscoverRemoteControlRssiThresholdCallback callback) {
        // The threshold goes out as one byte after 0x0B 0x12; reply state 1000, pending code 1100.
        Log.i("SunLock", "setDiscoverRemoteControlRssiThreshold:设置发现遥控RSSI阈值");
        mInnerDiscoverRemoteControlRssiThresholdCallback = callback;
        mRSSIThreshold = thresholdValue;
        if (isAuthFinish) {
            setDiscoverRemoteControlRssiThreshold(thresholdValue);
            mCommandType = 1000;
        } else {
            byte[] data;
            // key为绑定密码时用权限类型3，否则用1
            if (Arrays.equals(key, SunConstant.BIND_DEVICE_PSD)) {
                data = mCommandUtils.checkPermission(key,
                        (byte) 3);
            } else {
                data = mCommandUtils.checkPermission(key,
                        (byte) 1);
            }
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1100;
    }

    //	设置断开遥控RSSI阈值
    @Override
    public void setDisconnectRemoteControlRssiThreshold(int thresholdValue,
                                                        byte[] key, InnerDisconnectRemoteControlRssiThresholdCallback callback) {
        // The threshold goes out as one byte after 0x0B 0x13; reply state 1001, pending code 1101.
        Log.i("SunLock", "setDisconnectRemoteControlRssiThreshold:设置断开遥控RSSI阈值");
        mInnerDisconnectRemoteControlRssiThresholdCallback = callback;
        mRSSIThreshold = thresholdValue;
        if (isAuthFinish) {
            setDisconnectRemoteControlRssiThreshold(thresholdValue);
            mCommandType = 1001;
        } else {
            byte[] data;
            // key为绑定密码时用权限类型3，否则用1
            if (Arrays.equals(key, SunConstant.BIND_DEVICE_PSD)) {
                data = mCommandUtils.checkPermission(key,
                        (byte) 3);
            } else {
                data = mCommandUtils.checkPermission(key,
                        (byte) 1);
            }
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1101;
    }

    //	设置发现呼梯模块RSSI阈值
    @Override
    public void setDiscoverLiftCallerRssiThreshold(int thresholdValue,
                                                   byte[] key, InnerDiscoverLiftCallerRssiThresholdCallback callback) {
        // Always checks with permission type 1; the threshold follows 0x0B 0x14, reply state 1002.
        Log.i("SunLock", "setDiscoverLiftCallerRssiThreshold:设置发现呼梯模块RSSI阈值");
        mInnerDiscoverLiftCallerRssiThresholdCallback = callback;
        mRSSIThreshold = thresholdValue;
        if (isAuthFinish) {
            setDiscoverLiftCallerRssiThreshold(thresholdValue);
            mCommandType = 1002;
        } else {
            byte[] data = mCommandUtils.checkPermission(key,
                    (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1102;
    }

    //	设置断开呼梯模块RSSI阈值
    @Override
    public void setDisconnectLiftCallerRssiThreshold(int thresholdValue,
                                                     byte[] key, InnerDisconnectLiftCallerRssiThresholdCallback callback) {
        // Always checks with permission type 1; the threshold follows 0x0B 0x15, reply state 1003.
        Log.i("SunLock", "setDisconnectLiftCallerRssiThreshold:设置断开呼梯模块RSSI阈值");
        mInnerDisconnectLiftCallerRssiThresholdCallback = callback;
        mRSSIThreshold = thresholdValue;
        if (isAuthFinish) {
            setDisconnectLiftCallerRssiThreshold(thresholdValue);
            mCommandType = 1003;
        } else {
            byte[] data = mCommandUtils.checkPermission(key,
                    (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1103;
    }

    //	设置发现梯控读头RSSI阈值
    @Override
    public void setLiftControllerReadingHeadRssiThreshold(int thresholdValue,
                                                          byte[] key, InnerLiftControllerReadingHeadRssiThresholdCallback callback) {
        // Always checks with permission type 3, whatever key is passed; the threshold follows 0x0B
        // 0x16.
        Log.i("SunLock", "setLiftControllerReadingHeadRssiThreshold:设置发现梯控读头RSSI阈值");
        mInnerLiftControllerReadingHeadRssiThresholdCallback = callback;
        mRSSIThreshold = thresholdValue;
        if (isAuthFinish) {
            setLiftControllerReadingHeadRssiThreshold(thresholdValue);
            mCommandType = 1004;
        } else {
            byte[] data = mCommandUtils.checkPermission(key,
                    (byte) 3);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1104;
    }

    //	设置断开梯控读头RSSI阈值
    @Override
    public void setDisconnectLiftControllerReadingHeadRssiThreshold(
            int thresholdValue, byte[] key,
            InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback callback) {
        // Always checks with permission type 3; the threshold follows 0x0B 0x17, reply state 1005.
        Log.i("SunLock", "setDisconnectLiftControllerReadingHeadRssiThreshold:设置断开梯控读头RSSI阈值");
        mInnerDisconnectLiftControllerReadingHeadRssiThresholdCallback = callback;
        mRSSIThreshold = thresholdValue;
        if (isAuthFinish) {
            setDisconnectLiftControllerReadingHeadRssiThreshold(thresholdValue);
            mCommandType = 1005;
        } else {
            byte[] data = mCommandUtils.checkPermission(key,
                    (byte) 3);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1105;
    }

    //  设置梯控楼层
    @Override
    public void setLiftControllerFloors(int serialNo, int floorPosition, byte[] key,
                                        InnerOnLiftControllerFloorsCallback callback) {
        // serialNo and floorPosition go out as single bytes 2 and 3 after 0x0B 0x18, though the
        // builder names them minFloor and maxFloor; the check always uses type 3.
        Log.i("SunLock", "setLiftControllerFloors:设置梯控楼层");
        mInnerOnLiftControllerFloorsCallback = callback;
        mSerialNo = serialNo;
        mFloorPosition = floorPosition;
        if (isAuthFinish) {
            setLiftControllerFloors(serialNo, floorPosition);
            mCommandType = 1006;
        } else {
            byte[] data = mCommandUtils.checkPermission(key,
                    (byte) 3);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1106;
    }

    //	设置userID
    @Override
    public void setRemoteControlUserid(int userid, byte[] key,
                                       InnerSetRemoteControlUseridCallback callback) {
        // The user id goes out as four big-endian bytes after 0x0D 0x01; the check uses type 1.
        Log.i("SunLock", "setRemoteControlUserid:设置userID");
        mInnerSetRemoteControlUseridCallback = callback;
        mUserId = userid;
        if (isAuthFinish) {
            setRemoteControlUserid(mUserId);
            mCommandType = 1007;
        } else {
            byte[] data = mCommandUtils.checkPermission(key,
                    (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1107;
    }

    //	读取userID
    @Override
    public void readRemoteControlUserid(byte[] key,
                                        InnerReadRemoteControlUseridCallback callback) {
        // State 1008 reads four reply bytes into an int, or reports -1 on failure.
        Log.i("SunLock", "readRemoteControlUserid:获取userID");
        mInnerReadRemoteControlUseridCallback = callback;
        if (isAuthFinish) {
            readRemoteControlUserid();
            mCommandType = 1008;
        } else {
            byte[] data;
            // key为绑定密码时用权限类型3，否则用1
            if (Arrays.equals(key, SunConstant.BIND_DEVICE_PSD)) {
                data = mCommandUtils.checkPermission(key,
                        (byte) 3);
            } else {
                data = mCommandUtils.checkPermission(key,
                        (byte) 1);
            }
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1108;
    }

    //	写入梯控钥匙
    @Override
    public void setRemoteControlLiftKeys(
            List<RmeoteControlLiftKeyBean> rmeoteControlKeyBeans, byte[] key,
            InnerSetRemoteControlLiftKeysCallback callback) {
        // Each key takes three bytes after the count byte: number, up floor, down floor. The
        // 15-byte frame has room for exactly four keys.
        Log.i("SunLock", "setRemoteControlLiftKeys:写入梯控钥匙");
        mInnerSetRemoteControlLiftKeysCallback = callback;
        mRemoteControlLiftKeys = rmeoteControlKeyBeans;
        if (isAuthFinish) {
            setRemoteControlLiftKeys(rmeoteControlKeyBeans);
            mCommandType = 1009;
        } else {
            byte[] data;
            // key为绑定密码时用权限类型3，否则用1
            if (Arrays.equals(key, SunConstant.BIND_DEVICE_PSD)) {
                data = mCommandUtils.checkPermission(key,
                        (byte) 3);
            } else {
                data = mCommandUtils.checkPermission(key,
                        (byte) 1);
            }
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1109;
    }

    //	读取梯控钥匙
    @Override
    public void readRemoteControlLiftKeys(byte[] key,
                                          InnerReadRemoteControlLiftKeysCallback callback) {
        // State 1010 rebuilds the key list from three bytes per key; the count is capped by the
        // reply length.
        Log.i("SunLock", "readRemoteControlLiftKeys:读取梯控钥匙");
        mInnerReadRemoteControlLiftKeysCallback = callback;
        if (isAuthFinish) {
            readRemoteControlLiftKeys();
            mCommandType = 1010;
        } else {
            byte[] data;
            // key为绑定密码时用权限类型3，否则用1
            if (Arrays.equals(key, SunConstant.BIND_DEVICE_PSD)) {
                data = mCommandUtils.checkPermission(key,
                        (byte) 3);
            } else {
                data = mCommandUtils.checkPermission(key,
                        (byte) 1);
            }
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1110;
    }

    //	写入门禁钥匙
    @Override
    public void setRemoteControlEntranceKeys(
            List<RemoteControlEntranceKeyBean> remoteControlEntranceKeyBeans,
            byte[] key, InnerSetRemoteControlEntranceKeysCallback callback) {
        // Each key takes one byte after the count byte, so the frame has room for twelve keys.
        Log.i("SunLock", "readRemoteControlLiftKeys:读取门禁钥匙");
        mInnerSetRemoteControlEntranceKeysCallback = callback;
        mRemoteControlEntranceKeys = remoteControlEntranceKeyBeans;
        if (isAuthFinish) {
            setRemoteControlEntranceKeys(remoteControlEntranceKeyBeans);
            mCommandType = 1011;
        } else {
            byte[] data;
            // key为绑定密码时用权限类型3，否则用1
            if (Arrays.equals(key, SunConstant.BIND_DEVICE_PSD)) {
                data = mCommandUtils.checkPermission(key,
                        (byte) 3);
            } else {
                data = mCommandUtils.checkPermission(key,
                        (byte) 1);
            }
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1111;
    }

    //	读取门禁钥匙
    @Override
    public void readRemoteControlEntranceKeys(byte[] key,
                                              InnerReadRemoteControlEntranceKeysCallback callback) {
        // State 1012 rebuilds one bean per device byte, capped by the reply length.
        Log.i("SunLock", "readRemoteControlEntranceKeys:读取门禁钥匙");
        mInnerReadRemoteControlEntranceKeysCallback = callback;
        if (isAuthFinish) {
            readRemoteControlEntranceKeys();
            mCommandType = 1012;
        } else {
            byte[] data;
            // key为绑定密码时用权限类型3，否则用1
            if (Arrays.equals(key, SunConstant.BIND_DEVICE_PSD)) {
                data = mCommandUtils.checkPermission(key,
                        (byte) 3);
            } else {
                data = mCommandUtils.checkPermission(key,
                        (byte) 1);
            }
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 1112;
    }

    /**
     * Routes each notification by characteristic. fff2 replies are decoded according to
     * mCommandType; fff3 events are read from their own header bytes whatever the state. In each
     * fff2 case a reply is dropped silently when checkData fails or the group and opcode bytes
     * differ; otherwise status byte 2 is reported, with 0 as success and any other value passed
     * through getErrorCode.
     */
    @Override
    public void parseResponse(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] data) {
        SunUtils.printHexString("蓝牙返回", data);

        // Only this branch uses mCommandType; the fff3 branch below does not look at it.
        if (bluetoothGattCharacteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {

            byte[] parseData;

            // A state without a case here falls to default, and the reply is ignored.
            switch (mCommandType) {
                case 10: {
                    //身份验证的回调
                    // The flag is raised only after the lock accepts the identity check.
                    Log.i("SunLock", "parseResponse: 收到验证身份的回调");
                    // isAccessConfirm turns the check reply into 0 or an error code; only a
                    // 20-byte reply with result 0 opens the session.
                    int accessConfirm = mCommandUtils.isAccessConfirm(data);
                    if (data.length == 20 && accessConfirm == 0) {
                        isAuthFinish = true;
                        // The session key must be stored before the replay below, because every
                        // builder encrypts its frame with it.
                        mTypeAesKey = mCommandUtils.parseAesKey(data);

                        //验证通过后发送真正的命令
                        switch (mMinorCommandType) {
                            case 110:
                                addAdmin();
                                mCommandType = 11;
                                break;
                            case 1701:
                                setLiftControllerId(mLiftControllerId);
                                mCommandType = 701;
                                break;
                            // calibrateTime() also sets state 17 itself, so the order of these two
                            // lines does not matter.
                            case 115:
                                mCommandType = 17;
                                calibrateTime();
                                break;
                            case 116:
                                getBattery();
                                mCommandType = 18;
                                break;
                            case 119:
                                unlock();
                                mCommandType = 19;
                                break;
                            case 120:
                                unlock();
                                mCommandType = 20;
                                break;
                            case 121:
                                requestEntryCardReaderMode();
                                mCommandType = 21;
                                break;
                            case 122:
                                respondEntryCardReaderMode();
                                mCommandType = 22;
                                break;
                            case 123:
                                second10();
                                mCommandType = 23;
                                break;
                            case 124:
                                second240();
                                mCommandType = 24;
                                break;
                            case 125:
                                addCard();
                                mCommandType = 25;
                                break;
                            case 126:
                                clearCard();
                                mCommandType = 26;
                                break;
                            // Codes 127 and 128 replay with durationTime and mOpenLockDurationTime
                            // from the last open-lock duration request.
                            case 127:
                                duration1s(durationTime);
                                mCommandType = 27;
                                break;
                            case 128:
                                duration100ms(durationTime);
                                mCommandType = 28;
                                break;
                            case 129:
                                locationCode(locationCode);
                                mCommandType = 29;
                                break;
                            case 130:
                                reset();
                                mCommandType = 30;
                                break;
                            case 131:
                                getLockInfo();
                                mCommandType = 31;
                                break;
                            case 132:
                                getLockState();
                                mCommandType = 32;
                                break;
                            case 133:
                                changeNormalOpen(isNormalOpen);
                                mCommandType = 33;
                                break;
                            case 134:
                                changeElectronicLock(isOpenElectronicLock);
                                mCommandType = 34;
                                break;
                            case 135:
                                changeOpenTone(isOpenUnlockWarningTone);
                                mCommandType = 35;
                                break;
                            case 136:
                                changeLockUseState(deviceUseState);
                                mCommandType = 36;
                                break;
                            case 137:
                                addLockPassword(isAdmin, isElectronicReverse, isTimelinessKey, mPassword);
                                mCommandType = 37;
                                break;
                            case 138:
                                changeCardMode(isAddCardMode, isAdmin, isElectronicReverse, isTimelinessKey);
                                mCommandType = 38;
                                break;
                            case 139:
                                changeAddFingerprintManagement(isFingerprintManagement, isAdmin,
                                        isElectronicReverse, isTimelinessKey);
                                mCommandType = 39;
                                break;
                            case 140:
                                deleteKey(keyCode, keyType);
                                mCommandType = 40;
                                break;
                            case 141:
                                getKeyCount();
                                mCommandType = 41;
                                break;
                            case 142:
                                getKeyInfo(keyType, startOrder, selectCount);
                                mCommandType = 42;
                                break;
                            case 143:
                                restoreFactorySetting();
                                mCommandType = 43;
                                break;
                            case 144:
                                messageConfirm();
                                mCommandType = 44;
                                break;
                            case 145:
                                updateTime(updateTime);
                                mCommandType = 45;
                                break;
                            case 146:
                                changePassword(keyCode, originalPassword, newPassword);
                                mCommandType = 46;
                                break;
                            case 147:
                                changeAntiLockAlarm(isOpenAntiLockAlarm);
                                mCommandType = 47;
                                break;
                            case 148:
                                enableAddGateway(addGatewayTime);
                                mCommandType = 48;
                                break;
                            case 149:
                                enableGatewaySearch(searchGatewayTime);
                                mCommandType = 49;
                                break;
                            case 150:
                                getLockLog();
                                mCommandType = 50;
                                break;
                            case 151:
                                getLockLogOverview();
                                mCommandType = 51;
                                break;
                            case 160:
                                initCard(mCardId);
                                mCommandType = 60;
                                break;
                            case 161:
                                initCardPartly(mCardId, mInitCount);
                                mCommandType = 61;
                                break;
                            case 162:
                                setFirstSectorNumber(mSectorNumber);
                                mCommandType = 62;
                                break;
                            case 163:
                                readFirstSectorNumber();
                                mCommandType = 63;
                                break;
                            case 164:
                                addCardV2(mPkgPosition, mSectorData);
                                mCommandType = 64;
                                break;
                            case 165:
                                readCardV2(mSectorNumber, mSectorOffset, mPkgNumber);
                                mCommandType = 65;
                                break;
                            case 166:
                                clearCardV2(mSectorNumber);
                                mCommandType = 66;
                                break;
                            case 167:
                                clearCardEncrypt(mSectorNumber);
                                mCommandType = 67;
                                break;
                            case 170:
                                readLiftControllerID();
                                mCommandType = 70;
                                break;
                            case 171:
                                operateLiftController(1);
                                mCommandType = 71;
                                break;
                            case 172:
                                operateLiftController(0);
                                mCommandType = 72;
                                break;
                            case 173:
                                operateLiftController(2);
                                mCommandType = 73;
                                break;
                            case 174:
                                directFloorTest(mDirectWay, mFloorsInfo);
                                mCommandType = 74;
                                break;
                            // Code 175 replays both read and set; mRSSIOperateMode decides which,
                            // and the value is written only when positive.
                            case 175:
                                operateLiftControllerRSSIThreshold(mRSSIOperateMode, mRSSIThreshold);
                                mCommandType = 75;
                                break;
                            case 176:
                                operateOpenFloorDuration(mDurationMode, mBroadcastDuration);
                                mCommandType = 76;
                                break;
                            case 177:
                                operateDirectFloorSuccessDuration(mDirectSuccessMode, mDirectSuccessDuration);
                                mCommandType = 77;
                                break;
                            case 178:
                                operateLiftControllerExecutionMode(mOperation, mExecutionMode);
                                mCommandType = 78;
                                break;
                            case 179:
                                readLiftControllerTime(mLCReadTimeMode);
                                mCommandType = 79;
                                break;
                            case 180:
                                getFirmwareVersion();
                                mCommandType = 80;
                                break;
                            case 181:
                                addBlacklist(mBLCardType, mBLUserId);
                                mCommandType = 81;
                                break;
                            case 182:
                                deleteBlacklist(mBLCardType, mBLUserId);
                                mCommandType = 82;
                                break;
                            case 183:
                                clearBlacklist();
                                mCommandType = 83;
                                break;
                            case 190:
                                setGroupId(mGroupId);
                                mCommandType = 90;
                                break;
                            case 191:
                                readGroupId();
                                mCommandType = 91;
                                break;
                            case 192:
                                setDeviceGroupId(mDeviceGroupId);
                                mCommandType = 92;
                                break;
                            case 193:
                                readDeviceGroupId();
                                mCommandType = 93;
                                break;
                            case 1100:
                                setDiscoverRemoteControlRssiThreshold(mRSSIThreshold);
                                mCommandType = 1000;
                                break;
                            case 1101:
                                setDisconnectRemoteControlRssiThreshold(mRSSIThreshold);
                                mCommandType = 1001;
                                break;
                            case 1102:
                                setDiscoverLiftCallerRssiThreshold(mRSSIThreshold);
                                mCommandType = 1002;
                                break;
                            case 1103:
                                setDisconnectLiftCallerRssiThreshold(mRSSIThreshold);
                                mCommandType = 1003;
                                break;
                            case 1104:
                                setLiftControllerReadingHeadRssiThreshold(mRSSIThreshold);
                                mCommandType = 1004;
                                break;
                            case 1105:
                                setDisconnectLiftControllerReadingHeadRssiThreshold(mRSSIThreshold);
                                mCommandType = 1005;
                                break;
                            case 1106:
                                setLiftControllerFloors(mSerialNo, mFloorPosition);
                                mCommandType = 1006;
                                break;
                            case 1107:
                                setRemoteControlUserid(mUserId);
                                mCommandType = 1007;
                                break;
                            case 1108:
                                readRemoteControlUserid();
                                mCommandType = 1008;
                                break;
                            case 1109:
                                setRemoteControlLiftKeys(mRemoteControlLiftKeys);
                                mCommandType = 1009;
                                break;
                            case 1110:
                                readRemoteControlLiftKeys();
                                mCommandType = 1010;
                                break;
                            case 1111:
                                setRemoteControlEntranceKeys(mRemoteControlEntranceKeys);
                                mCommandType = 1011;
                                break;
                            case 1112:
                                readRemoteControlEntranceKeys();
                                mCommandType = 1012;
                                break;
                            // An unknown pending code leaves mCommandType at 10 with the session
                            // open, so the next request runs directly.
                            default:
                                break;
                        }
                    } else {
                        // After a failed check isAuthFinish stays false, and the code from
                        // isAccessConfirm goes to the pending request's callback with empty, null,
                        // 0 or -1 result fields.
                        Log.i("SunLock", "parseResponse: 身份验证失败");
                        switch (mMinorCommandType) {
                            //添加管理员的回调报错
                            case 110:
                                // Empty strings, a null key and -1 fill the result slots of the
                                // add-admin callback.
                                if (mInnerAddAdminCallback != null) {
                                    mInnerAddAdminCallback.addAdminCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), "", "", null, "", -1);
                                }
                                break;

                            case 1701:
                                if (mInnerLiftControllerSetIdCallback != null) {
                                    mInnerLiftControllerSetIdCallback.onLiftControllerSetIdCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 115:
                                if (mInnerCalibrateTimeCallback != null) {
                                    mInnerCalibrateTimeCallback.calibrateTime(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 116:
                                if (mInnerGetBatteryCallback != null) {
                                    mInnerGetBatteryCallback.getBattery(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1);
                                }
                                break;

                            case 119:
                                if (mInnerAdminUnlockCallback != null) {
                                    mInnerAdminUnlockCallback.adminUnlockCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0);
                                }
                                break;

                            case 120:
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0);
                                }
                                break;

                            case 121:
                                if (mInnerRequestEntryCardReaderModeCallback != null) {
                                    mInnerRequestEntryCardReaderModeCallback.requestEntryCardReaderModeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), null);
                                }
                                break;

                            case 122:
                                if (mInnerRespondEntryCardReaderModeCallback != null) {
                                    mInnerRespondEntryCardReaderModeCallback.respondEntryCardReaderModeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 125:
                                if (mInnerAddCardCallback != null) {
                                    mInnerAddCardCallback.addCardCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 126:
                                if (mInnerClearCardCallback != null) {
                                    mInnerClearCardCallback.clearCardCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            // Codes 127 and 128 share one callback, so both duration requests fail
                            // the same way.
                            case 127:
                            case 128:
                                if (mInnerOpenLockDurationTimeCallback != null) {
                                    mInnerOpenLockDurationTimeCallback.openLockDurationTimeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 129:
                                if (mInnerLocationCodeCallback != null) {
                                    mInnerLocationCodeCallback.locationCodeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 130:
                                if (mInnerResetCallback != null) {
                                    mInnerResetCallback.resetCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 131:
                                if (mInnerGetLockInfoCallback != null) {
                                    mInnerGetLockInfoCallback.getLockInfoCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0, null, null, 0);
                                }
                                break;

                            case 132:
                                if (mInnerGetLockStateCallback != null) {
                                    mInnerGetLockStateCallback.getLockStateCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0, 0, 0, 0);
                                }
                                break;

                            case 133:
                                if (mInnerChangeNormalOpenCallback != null) {
                                    mInnerChangeNormalOpenCallback.changeNormalOpenCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 134:
                                if (mInnerChangeElectronicLockCallback != null) {
                                    mInnerChangeElectronicLockCallback.changeElectronicLockCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 135:
                                if (mInnerChangeOpenToneCallback != null) {
                                    mInnerChangeOpenToneCallback.changeOpenToneCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 136:
                                if (mInnerChangeLockUseStateCallback != null) {
                                    mInnerChangeLockUseStateCallback.changeLockUseStateCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 137:
                                if (mInnerAddLockPasswordCallback != null) {
                                    mInnerAddLockPasswordCallback.addLockPasswordCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0);
                                }
                                break;

                            case 138:
                                if (mInnerChangeAddCardModeCallback != null) {
                                    mInnerChangeAddCardModeCallback.changeAddCardModeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 139:
                                if (mInnerChangeAddFingerprintManagementCallback != null) {
                                    mInnerChangeAddFingerprintManagementCallback.changeAddFingerprintManagementCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0);
                                }
                                break;

                            case 140:
                                if (mInnerDeleteKeyCallback != null) {
                                    mInnerDeleteKeyCallback.deleteKeyCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 141:
                                if (mInnerGetKeyCountCallback != null) {
                                    mInnerGetKeyCountCallback.getKeyCountCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0, 0, 0);
                                }
                                break;

                            case 142:
                                if (mInnerGetKeyInfoCallback != null) {
                                    mInnerGetKeyInfoCallback.getKeyInfoCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0, null);
                                }
                                break;

                            case 143:
                                if (mInnerRestoreFactorySettingCallback != null) {
                                    mInnerRestoreFactorySettingCallback.restoreFactorySettingCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 144:
                                if (mInnerMessageConfirmCallback != null) {
                                    mInnerMessageConfirmCallback.messageConfirmCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 145:
                                if (mInnerUpdateTimeCallback != null) {
                                    mInnerUpdateTimeCallback.updateTimeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 146:
                                if (mInnerChangePasswordCallback != null) {
                                    mInnerChangePasswordCallback.changePasswordCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 147:
                                if (mInnerChangeAntiLockAlarmCallback != null) {
                                    mInnerChangeAntiLockAlarmCallback.changeAntiLockAlarmCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 148:
                                if (mInnerEnableAddGatewayCallback != null) {
                                    mInnerEnableAddGatewayCallback.enableAddGatewayCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 149:
                                if (mInnerEnableGatewaySearchCallback != null) {
                                    mInnerEnableGatewaySearchCallback.enableGatewaySearchCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 150:
                                if (mInnerGetLockLogCallback != null) {
                                    mInnerGetLockLogCallback.getLockLogCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), null);
                                }
                                break;

                            case 151:
                                if (mInnerGetLockLogOverviewCallback != null) {
                                    mInnerGetLockLogOverviewCallback.getLockLogOverviewCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0L, 0L);
                                }
                                break;

                            // Full and partial card init share the init card callback.
                            case 160:
                            case 161:
                                if (mInnerInitCardCallback != null) {
                                    mInnerInitCardCallback.initCardCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            // Set and read of the first sector number both report -1 as the
                            // sector.
                            case 162:
                            case 163:
                                if (mInnerFirstSectorNumberCallback != null) {
                                    mInnerFirstSectorNumberCallback.firstSectorNumberCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1);
                                }
                                break;

                            case 164:
                                if (mInnerAddCardCallback != null) {
                                    mInnerAddCardCallback.addCardCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 165:
                                if (mInnerReadCardCallback != null) {
                                    mInnerReadCardCallback.readCardCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), null);
                                }
                                break;

                            case 166:
                                if (mInnerClearCardCallback != null) {
                                    mInnerClearCardCallback.clearCardCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 167:
                                if (mInnerClearCardEncryptCallback != null) {
                                    mInnerClearCardEncryptCallback.clearCardEncryptCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 170:
                                if (mInnerGetLiftControllerIdCallback != null) {
                                    mInnerGetLiftControllerIdCallback.getLiftControllerIdCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), "");
                                }
                                break;

                            case 171:
                                if (mInnerOpenLiftControllerCallback != null) {
                                    mInnerOpenLiftControllerCallback.startLiftControllerCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 172:
                                if (mInnerCloseLiftControllerCallback != null) {
                                    mInnerCloseLiftControllerCallback.stopLiftControllerCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 173:
                                if (mInnerGetLiftControllerStatusCallback != null) {
                                    mInnerGetLiftControllerStatusCallback.getLiftControllerStatusCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1);
                                }
                                break;

                            case 174:
                                if (mInnerDirectFloorTestCallback != null) {
                                    mInnerDirectFloorTestCallback.directFloorTestCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 175:
                                if (mInnerLiftControllerRSSIThresholdCallback != null) {
                                    mInnerLiftControllerRSSIThresholdCallback.liftControllerRSSIThresholdCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1);
                                }
                                break;

                            case 176:
                                if (mInnerOpenFloorDurationCallback != null) {
                                    mInnerOpenFloorDurationCallback.openFloorDurationCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1);
                                }
                                break;

                            case 177:
                                if (mInnerDirectSuccessDurationCallback != null) {
                                    mInnerDirectSuccessDurationCallback.directSuccessDurationCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1);
                                }
                                break;

                            case 178:
                                if (mInnerLiftControllerExecutionModeCallback != null) {
                                    mInnerLiftControllerExecutionModeCallback.liftControllerExecutionMode(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1);
                                }
                                break;

                            case 179:
                                if (mInnerReadLiftControllerTimeCallback != null) {
                                    mInnerReadLiftControllerTimeCallback.readLiftControllerTime(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1, -1L);
                                }
                                break;

                            case 180:
                                if (mInnerFirmwareVersionCallback != null) {
                                    mInnerFirmwareVersionCallback.getFirmwareVersion(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), "");
                                }
                                break;

                            // The three blacklist requests share one callback.
                            case 181:
                            case 182:
                            case 183:
                                if (mInnerBlacklistCallback != null) {
                                    mInnerBlacklistCallback.onBlacklistCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 190:
                                if (mInnerGroupIdCallback != null) {
                                    mInnerGroupIdCallback.groupIdCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 191:
                                if (mInnerReadGroupIdCallback != null) {
                                    mInnerReadGroupIdCallback.readGroupIdCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1L);
                                }
                                break;

                            case 192:
                                if (mInnerDeviceGroupIdCallback != null) {
                                    mInnerDeviceGroupIdCallback.deviceGroupIdCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 193:
                                if (mInnerReadDeviceGroupCallback != null) {
                                    mInnerReadDeviceGroupCallback.readDeviceGroup(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1);
                                }
                                break;

                            case 1100:
                                if (mInnerDiscoverRemoteControlRssiThresholdCallback != null) {
                                    mInnerDiscoverRemoteControlRssiThresholdCallback.onResult(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 1101:
                                if (mInnerDisconnectRemoteControlRssiThresholdCallback != null) {
                                    mInnerDisconnectRemoteControlRssiThresholdCallback.onResult(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 1102:
                                if (mInnerDiscoverLiftCallerRssiThresholdCallback != null) {
                                    mInnerDiscoverLiftCallerRssiThresholdCallback.onResult(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 1103:
                                if (mInnerDisconnectLiftCallerRssiThresholdCallback != null) {
                                    mInnerDisconnectLiftCallerRssiThresholdCallback.onResult(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 1104:
                                if (mInnerLiftControllerReadingHeadRssiThresholdCallback != null) {
                                    mInnerLiftControllerReadingHeadRssiThresholdCallback.onResult(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 1105:
                                if (mInnerDisconnectLiftControllerReadingHeadRssiThresholdCallback != null) {
                                    mInnerDisconnectLiftControllerReadingHeadRssiThresholdCallback.onResult(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 1106:
                                if (mInnerOnLiftControllerFloorsCallback != null) {
                                    mInnerOnLiftControllerFloorsCallback.onResult(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 1107:
                                if (mInnerSetRemoteControlUseridCallback != null) {
                                    mInnerSetRemoteControlUseridCallback.result(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 1108:
                                if (mInnerReadRemoteControlUseridCallback != null) {
                                    mInnerReadRemoteControlUseridCallback.innerReadRemoteControlUseridCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1);
                                }
                                break;

                            case 1109:
                                if (mInnerSetRemoteControlLiftKeysCallback != null) {
                                    mInnerSetRemoteControlLiftKeysCallback.onResult(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 1110:
                                if (mInnerReadRemoteControlLiftKeysCallback != null) {
                                    mInnerReadRemoteControlLiftKeysCallback.onResult(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), null);
                                }
                                break;

                            case 1111:
                                if (mInnerSetRemoteControlEntranceKeysCallback != null) {
                                    mInnerSetRemoteControlEntranceKeysCallback.onResult(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 1112:
                                if (mInnerReadRemoteControlEntranceKeysCallback != null) {
                                    mInnerReadRemoteControlEntranceKeysCallback.onResult(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), null);
                                }
                                break;

                            // Pending codes without a case here, 123 and 124 among them, end with
                            // no callback.
                            default:
                                break;
                        }
                    }
                    break;
                }

                // Reply to the add-admin frame, expected as 0x02 0x01. A result byte up to 0x10
                // counts as bound and is passed on as the last callback argument; a larger one is
                // reported as -100.
                case 11:
                    Log.i("SunLock", "parseResponse: 收到添加管理员之后的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    // A reply whose check fails is reported as -115 here, while most states ignore
                    // such a reply.
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check 成功");
                        if (parseData[0] == 0x02 && parseData[1] == 0x01) { //添加结果
                            if (parseData[2] <= 0x10) {
                                Log.i("SunLock", "绑定成功");
                                // For a password bind the key and the reply are saved and the seq1
                                // frame is sent; the callback waits for state 118.
                                if (isPassword) {
                                    sendCommandSeq1();
                                    mAddAdminAesKey = mCommandUtils.getAesKey(data, parseData);
                                    mDesNum = parseData;
                                    mCommandType = 117;
                                } else {
                                    //发送添加管理员回调
                                    if (mInnerAddAdminCallback != null) {
                                        // Without a password the callback fires at once with the
                                        // key from this reply, and then the clock is synchronised;
                                        // calibrateTime moves the state to 17, so its reply goes
                                        // to the calibrate time callback.
                                        mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0), "", "", mCommandUtils.getAesKey(data, parseData), "", parseData[2]);
                                    }

                                    calibrateTime();
                                }

                            } else {
                                sendErrorCallback(-100);
                                Log.i("SunLock", "绑定失败");
                            }
                        }
                    } else {
                        sendErrorCallback(-115);
                    }
                    break;

                // Second step of the password bind: expects 0x05 0x01, keeps its key bytes in
                // mCommandSeq1 and requests seq2. A wrong pair reports -117; a failed check is
                // ignored.
                case 117:
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    if (mCommandUtils.checkData(data, parseData)) {
                        if (parseData[0] == 0x05 && parseData[1] == 0x01) {
                            mCommandSeq1 = mCommandUtils.getAesKey(data, parseData);
                            sendCommandSeq2();
                            mCommandType = 118;

                        } else {
                            sendErrorCallback(-117);
                        }
                    }
                    break;

                // Third step: expects 0x05 0x02. The seq1 and seq2 bytes are joined and turned
                // into hex text, and the callback gets the key saved in state 11 and byte 2 of
                // that reply.
                case 118:
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    if (mCommandUtils.checkData(data, parseData)) {
                        if (parseData[0] == 0x05 && parseData[1] == 0x02) {
                            mCommandSeq2 = mCommandUtils.getAesKey(data, parseData);
                            //发送添加管理员回调
                            if (mInnerAddAdminCallback != null) {
                                mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0),
                                        "", "", mAddAdminAesKey, ToolsUtils.convertAesKeyBytesToHexDivider(mCommandUtils.concat(mCommandSeq1, mCommandSeq2)), mDesNum[2]);
                            }
                        } else {
                            sendErrorCallback(-117);
                        }
                    }
                    break;

                // Reply 0x0B 0x19 to setLiftControllerId; a failed check of the reply sends
                // nothing.
                case 701:
                    Log.i("SunLock", "setLiftControllerThirdId:设置第三方梯控ID");

                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check64 成功");

                        if (parseData[0] == 0x0b && parseData[1] == 0x19) {
                            if (parseData[2] == 0) {
                                if (mInnerLiftControllerSetIdCallback != null) {
                                    mInnerLiftControllerSetIdCallback.onLiftControllerSetIdCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerLiftControllerSetIdCallback != null) {
                                    mInnerLiftControllerSetIdCallback.onLiftControllerSetIdCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }

                    break;

                // Reply 0x03 0x01 to calibrateTime, whether it came from a request or from the
                // add-admin flow.
                case 17:
                    Log.i("SunLock", "parseResponse: 收到校验时间的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check 成功");
                        if (parseData[0] == 3 && parseData[1] == 1) {
                            if (parseData[2] == 0) {
                                if (mInnerCalibrateTimeCallback != null) {
                                    mInnerCalibrateTimeCallback.calibrateTime(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerCalibrateTimeCallback != null) {
                                    mInnerCalibrateTimeCallback.calibrateTime(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // The battery level is byte 3 of the 0x01 0x04 reply and is passed on as the byte
                // read.
                case 18:
                    Log.i("SunLock", "parseResponse: 收到获取电量的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check 成功");
                        if (parseData[0] == 1 && parseData[1] == 4) {
                            if (parseData[2] == 0) {
                                if (mInnerGetBatteryCallback != null) {
                                    mInnerGetBatteryCallback.getBattery(0, GetErrorStringUtils.getErrorMsg(0), parseData[3]);
                                }
                            } else {
                                if (mInnerGetBatteryCallback != null) {
                                    mInnerGetBatteryCallback.getBattery(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1);
                                }
                            }
                        }
                    }
                    break;

                // Admin unlock reply 0x01 0x01; the last callback argument is 0 on both outcomes.
                case 19:
                    Log.i("SunLock", "parseResponse: 收到管理员开门的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check5 成功");
                        if (parseData[0] == 1 && parseData[1] == 1) {
                            if (parseData[2] == 0) {
                                if (mInnerAdminUnlockCallback != null) {
                                    mInnerAdminUnlockCallback.adminUnlockCallback(0, GetErrorStringUtils.getErrorMsg(0), 0);
                                }
                            } else {
                                if (mInnerAdminUnlockCallback != null) {
                                    mInnerAdminUnlockCallback.adminUnlockCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), 0);
                                }
                            }
                        }
                    }
                    break;

                // User unlock reply, the same 0x01 0x01 pair as state 19; only the state picks the
                // callback.
                case 20:
                    Log.i("SunLock", "parseResponse: 收到普通用户开门的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check6 成功");
                        if (parseData[0] == 1 && parseData[1] == 1) {
                            if (parseData[2] == 0) {
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(0, GetErrorStringUtils.getErrorMsg(0), 0);
                                }
                            } else {
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), 0);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x08 0x02; on success the key that getAesKey extracts is handed to the
                // callback.
                case 21:
                    Log.i("SunLock", "requestEntryCard: 收到请求进入发卡模式的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check7 成功");
                        if (parseData[0] == 8 && parseData[1] == 2) {
                            if (parseData[2] == 0) {
                                if (mInnerRequestEntryCardReaderModeCallback != null) {
                                    mInnerRequestEntryCardReaderModeCallback.requestEntryCardReaderModeCallback(0, GetErrorStringUtils.getErrorMsg(0), mCommandUtils.getAesKey(data, parseData));
                                }
                            } else {
                                if (mInnerRequestEntryCardReaderModeCallback != null) {
                                    mInnerRequestEntryCardReaderModeCallback.requestEntryCardReaderModeCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), null);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x08 0x03 to the respond step; only the status is reported.
                case 22:
                    Log.i("SunLock", "responseEntryCard: 收到验证发卡模式的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check8 成功");
                        if (parseData[0] == 8 && parseData[1] == 3) {
                            if (parseData[2] == 0) {
                                if (mInnerRespondEntryCardReaderModeCallback != null) {
                                    mInnerRespondEntryCardReaderModeCallback.respondEntryCardReaderModeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerRespondEntryCardReaderModeCallback != null) {
                                    mInnerRespondEntryCardReaderModeCallback.respondEntryCardReaderModeCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // The 10-second, 240-second and updateTime replies all use 0x07 0x04.
                case 23:
                    Log.i("SunLock", "parseResponse: 修改10s时间");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check9 成功");
                        if (parseData[0] == 7 && parseData[1] == 4) {
                            if (parseData[2] == 0) {
                                if (mInnerUpdateTimeCallback != null) {
                                    mInnerUpdateTimeCallback.updateTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerUpdateTimeCallback != null) {
                                    mInnerUpdateTimeCallback.updateTimeCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                case 24:
                    Log.i("SunLock", "parseResponse: 修改240s时间");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check10 成功");
                        if (parseData[0] == 7 && parseData[1] == 4) {
                            if (parseData[2] == 0) {
                                if (mInnerUpdateTimeCallback != null) {
                                    mInnerUpdateTimeCallback.updateTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerUpdateTimeCallback != null) {
                                    mInnerUpdateTimeCallback.updateTimeCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x08 0x07 to addCard.
                case 25:
                    Log.i("SunLock", "addCard: 发卡的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check11 成功");
                        if (parseData[0] == 8 && parseData[1] == 7) {
                            if (parseData[2] == 0) {
                                if (mInnerAddCardCallback != null) {
                                    mInnerAddCardCallback.addCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerAddCardCallback != null) {
                                    mInnerAddCardCallback.addCardCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x08 0x06 to clearCard.
                case 26:
                    Log.i("SunLock", "clearCard: 清空卡的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check12 成功");
                        if (parseData[0] == 8 && parseData[1] == 6) {
                            if (parseData[2] == 0) {
                                if (mInnerClearCardCallback != null) {
                                    mInnerClearCardCallback.clearCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerClearCardCallback != null) {
                                    mInnerClearCardCallback.clearCardCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x07 0x05 to the one-second open duration.
                case 27:
                    Log.i("SunLock", "openLockDuration1S: 开锁持续1s的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check13 成功");
                        if (parseData[0] == 7 && parseData[1] == 5) {
                            if (parseData[2] == 0) {
                                if (mInnerOpenLockDurationTimeCallback != null) {
                                    mInnerOpenLockDurationTimeCallback.openLockDurationTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerOpenLockDurationTimeCallback != null) {
                                    mInnerOpenLockDurationTimeCallback.openLockDurationTimeCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x07 0x07 to the 100 ms open duration; both duration replies share one
                // callback.
                case 28:
                    Log.i("SunLock", "openLockDuration100MS: 开锁持续100ms的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check14 成功");
                        if (parseData[0] == 7 && parseData[1] == 7) {
                            if (parseData[2] == 0) {
                                if (mInnerOpenLockDurationTimeCallback != null) {
                                    mInnerOpenLockDurationTimeCallback.openLockDurationTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerOpenLockDurationTimeCallback != null) {
                                    mInnerOpenLockDurationTimeCallback.openLockDurationTimeCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x07 0x08 to locationCode.
                case 29:
                    Log.i("SunLock", "locationCode: 更改地址编号的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check15 成功");
                        if (parseData[0] == 7 && parseData[1] == 8) {
                            if (parseData[2] == 0) {
                                if (mInnerLocationCodeCallback != null) {
                                    mInnerLocationCodeCallback.locationCodeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerLocationCodeCallback != null) {
                                    mInnerLocationCodeCallback.locationCodeCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x07 0x0B to reset.
                case 30:
                    Log.i("SunLock", "reset: 重启");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check16 成功");
                        if (parseData[0] == 7 && parseData[1] == 11) {
                            if (parseData[2] == 0) {
                                if (mInnerResetCallback != null) {
                                    mInnerResetCallback.resetCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerResetCallback != null) {
                                    mInnerResetCallback.resetCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // -11 is 0xF5 read as a signed Java byte, which is why every 0xF5 reply compares
                // against -11.
                case 31:
                    Log.i("SunLock", "getLockInfo: 获取锁设备信息的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check17 成功");
                        if (parseData[0] == -11 && parseData[1] == 1) {
                            if (parseData[2] == 0) {
                                // Bytes 3 and 4 give the first value through bytes2int; the same
                                // two-byte buffer is then reused for bytes 5-6 and 7-8.
                                byte[] buffer = new byte[2];
                                System.arraycopy(parseData, 3, buffer, 0, 2);
                                int infoValue = ToolsUtils.bytes2int(buffer);
                                //每个十六进制字符之间以点号分隔
                                System.arraycopy(parseData, 5, buffer, 0, 2);
                                String firstHex = ToolsUtils.bytesToHex(buffer);
                                String firstDotted = "";
                                // Each hex character gets a trailing dot and the last dot is then
                                // cut, so a hex text of 1234 becomes 1.2.3.4.
                                for (int i = 0; i < firstHex.length(); i++) {
                                    firstDotted = firstDotted + firstHex.charAt(i) + ".";
                                }
                                String firstVersion = firstDotted.substring(0, firstDotted.length() - 1);
                                System.arraycopy(parseData, 7, buffer, 0, 2);
                                String secondHex = ToolsUtils.bytesToHex(buffer);
                                String secondDotted = "";
                                for (int i = 0; i < secondHex.length(); i++) {
                                    secondDotted = secondDotted + secondHex.charAt(i) + ".";
                                }
                                String secondVersion = secondDotted.substring(0, secondDotted.length() - 1);
                                // Byte 9 is masked to 0 to 255 before it is reported.
                                int infoByte = parseData[9] & 0xff;
                                if (mInnerGetLockInfoCallback != null) {
                                    mInnerGetLockInfoCallback.getLockInfoCallback(0, GetErrorStringUtils.getErrorMsg(0), infoValue, firstVersion, secondVersion, infoByte);
                                }
                            } else {
                                if (mInnerGetLockInfoCallback != null) {
                                    mInnerGetLockInfoCallback.getLockInfoCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), 0, null, null, 0);
                                }
                            }
                        }
                    }
                    break;

                // The four state bytes 3 to 6 are masked to unsigned.
                case 32:
                    Log.i("SunLock", "getLockState: 获取锁设备状态的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check18 成功");
                        if (parseData[0] == -11 && parseData[1] == 2) {
                            if (parseData[2] == 0) {
                                int state1 = parseData[3] & 0xff;
                                int state2 = parseData[4] & 0xff;
                                int state3 = parseData[5] & 0xff;
                                int state4 = parseData[6] & 0xff;
                                if (mInnerGetLockStateCallback != null) {
                                    mInnerGetLockStateCallback.getLockStateCallback(0, GetErrorStringUtils.getErrorMsg(0), state1, state2, state3, state4);
                                }
                            } else {
                                if (mInnerGetLockStateCallback != null) {
                                    mInnerGetLockStateCallback.getLockStateCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), 0, 0, 0, 0);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0xF5 0x03 to changeNormalOpen.
                case 33:
                    Log.i("SunLock", "changeNormalOpen: 激活/取消常开的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check19 成功");
                        if (parseData[0] == -11 && parseData[1] == 3) {
                            if (parseData[2] == 0) {
                                if (mInnerChangeNormalOpenCallback != null) {
                                    mInnerChangeNormalOpenCallback.changeNormalOpenCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerChangeNormalOpenCallback != null) {
                                    mInnerChangeNormalOpenCallback.changeNormalOpenCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0xF5 0x04 to changeElectronicLock.
                case 34:
                    Log.i("SunLock", "changeElectronicReverseLock: 激活/取消app电子锁定的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check20 成功");
                        if (parseData[0] == -11 && parseData[1] == 4) {
                            if (parseData[2] == 0) {
                                if (mInnerChangeElectronicLockCallback != null) {
                                    mInnerChangeElectronicLockCallback.changeElectronicLockCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerChangeElectronicLockCallback != null) {
                                    mInnerChangeElectronicLockCallback.changeElectronicLockCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0xF5 0x05 to changeOpenTone.
                case 35:
                    Log.i("SunLock", "changeOpenTone: 设置开锁提示音的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check21 成功");
                        if (parseData[0] == -11 && parseData[1] == 5) {
                            if (parseData[2] == 0) {
                                if (mInnerChangeOpenToneCallback != null) {
                                    mInnerChangeOpenToneCallback.changeOpenToneCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerChangeOpenToneCallback != null) {
                                    mInnerChangeOpenToneCallback.changeOpenToneCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0xF5 0x06 to changeLockUseState.
                case 36:
                    Log.i("SunLock", "changeLockUseState: 修改锁的使用状态的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check22 成功");
                        if (parseData[0] == -11 && parseData[1] == 6) {
                            if (parseData[2] == 0) {
                                if (mInnerChangeLockUseStateCallback != null) {
                                    mInnerChangeLockUseStateCallback.changeLockUseStateCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerChangeLockUseStateCallback != null) {
                                    mInnerChangeLockUseStateCallback.changeLockUseStateCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // The code the lock gave the new password is reply byte 3, unsigned; 0 is reported
                // on failure.
                case 37:
                    Log.i("SunLock", "addLockPassword: 添加密码的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check23 成功");
                        if (parseData[0] == -11 && parseData[1] == 7) {
                            if (parseData[2] == 0) {
                                if (mInnerAddLockPasswordCallback != null) {
                                    int passwordCode = parseData[3] & 0xff;
                                    mInnerAddLockPasswordCallback.addLockPasswordCallback(0, GetErrorStringUtils.getErrorMsg(0), passwordCode);
                                }
                            } else {
                                if (mInnerAddLockPasswordCallback != null) {
                                    mInnerAddLockPasswordCallback.addLockPasswordCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), 0);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0xF5 0x08 to changeAddCardMode.
                case 38:
                    Log.i("SunLock", "changeAddCardMode: 进入/退出添加卡模式的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check24 成功");
                        if (parseData[0] == -11 && parseData[1] == 8) {
                            if (parseData[2] == 0) {
                                if (mInnerChangeAddCardModeCallback != null) {
                                    mInnerChangeAddCardModeCallback.changeAddCardModeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerChangeAddCardModeCallback != null) {
                                    mInnerChangeAddCardModeCallback.changeAddCardModeCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // The fingerprint code is reply byte 3, unsigned.
                case 39:
                    Log.i("SunLock", "changeAddFingerprintManagement: 进入/退出添加指纹管理的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check25 成功");
                        if (parseData[0] == -11 && parseData[1] == 9) {
                            if (parseData[2] == 0) {
                                int fingerprintCode = parseData[3] & 0xff;
                                if (mInnerChangeAddFingerprintManagementCallback != null) {
                                    mInnerChangeAddFingerprintManagementCallback.changeAddFingerprintManagementCallback(0, GetErrorStringUtils.getErrorMsg(0), fingerprintCode);
                                }
                            } else {
                                if (mInnerChangeAddFingerprintManagementCallback != null) {
                                    mInnerChangeAddFingerprintManagementCallback.changeAddFingerprintManagementCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), 0);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0xF5 0x0A to deleteKey.
                case 40:
                    Log.i("SunLock", "deleteKey: 删除钥匙的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check26 成功");
                        if (parseData[0] == -11 && parseData[1] == 10) {
                            if (parseData[2] == 0) {
                                if (mInnerDeleteKeyCallback != null) {
                                    mInnerDeleteKeyCallback.deleteKeyCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerDeleteKeyCallback != null) {
                                    mInnerDeleteKeyCallback.deleteKeyCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Three counts at bytes 3 to 5, each masked to unsigned.
                case 41:
                    Log.i("SunLock", "getKeyCount: 获取钥匙数量的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check27 成功");
                        if (parseData[0] == -11 && parseData[1] == 11) {
                            if (parseData[2] == 0) {
                                int count1 = parseData[3] & 0xff;
                                int count2 = parseData[4] & 0xff;
                                int count3 = parseData[5] & 0xff;
                                if (mInnerGetKeyCountCallback != null) {
                                    mInnerGetKeyCountCallback.getKeyCountCallback(0, GetErrorStringUtils.getErrorMsg(0), count1, count2, count3);
                                }
                            } else {
                                if (mInnerGetKeyCountCallback != null) {
                                    mInnerGetKeyCountCallback.getKeyCountCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), 0, 0, 0);
                                }
                            }
                        }
                    }
                    break;

                // getParseData extracts the key listing; keyData[0] is the count the lock holds
                // and each key then takes two bytes.
                case 42:
                    Log.i("SunLock", "getKeyInfo: 获取钥匙详细信息的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check28 成功");
                        if (parseData[0] == -11 && parseData[1] == 12) {
                            if (parseData[2] == 0) {
                                byte[] keyData = mCommandUtils.getParseData(data, parseData);
                                SunUtils.printHexString("钥匙详情解析后==", keyData);
                                int keyCount = keyData[0] & 0xff;
                                int requestedCount = this.selectCount;
                                //每把钥匙两个字节：编号、属性
                                byte[] keyBytes;
                                // Only as many pairs as the lock reported and the caller asked for
                                // are read. With keyCount 3 and selectCount 2, bytes 1 to 4 are
                                // copied and two KeyInfo entries result.
                                if (requestedCount > keyCount) {
                                    keyBytes = Arrays.copyOfRange(keyData, 1, keyCount * 2 + 1);
                                } else {
                                    keyBytes = Arrays.copyOfRange(keyData, 1, requestedCount * 2 + 1);
                                }
                                SunUtils.printHexString("查询钥匙返回==", keyBytes);
                                List<KeyInfo> list = new ArrayList<>();
                                int code = 0;
                                // Even positions hold the key code and odd ones the property; an
                                // entry is added only at odd positions, once both bytes are known.
                                for (int i = 0; i < keyBytes.length; i++) {
                                    KeyInfo info = new KeyInfo();
                                    if (i % 2 == 0) {
                                        code = keyBytes[i] & 0xff;
                                    } else {
                                        int property = keyBytes[i] & 0xff;
                                        info.setKeyCode(code);
                                        info.setKeyProperty(property);
                                        list.add(info);
                                    }
                                }
                                // The count reported is the lock's keyCount, which can exceed the
                                // list size when fewer keys were asked for.
                                if (mInnerGetKeyInfoCallback != null) {
                                    mInnerGetKeyInfoCallback.getKeyInfoCallback(0, GetErrorStringUtils.getErrorMsg(0), keyCount, list);
                                }
                            } else {
                                if (mInnerGetKeyInfoCallback != null) {
                                    mInnerGetKeyInfoCallback.getKeyInfoCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), 0, null);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0xF5 0x0D to restoreFactorySetting.
                case 43:
                    Log.i("SunLock", "restoreFactorySetting: 恢复出厂设置的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check29 成功");
                        if (parseData[0] == -11 && parseData[1] == 13) {
                            if (parseData[2] == 0) {
                                if (mInnerRestoreFactorySettingCallback != null) {
                                    mInnerRestoreFactorySettingCallback.restoreFactorySettingCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerRestoreFactorySettingCallback != null) {
                                    mInnerRestoreFactorySettingCallback.restoreFactorySettingCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0xF5 0x0E to messageConfirm.
                case 44:
                    Log.i("SunLock", "messageConfirm: app收到通知消息的确认的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check30 成功");
                        if (parseData[0] == -11 && parseData[1] == 14) {
                            if (parseData[2] == 0) {
                                if (mInnerMessageConfirmCallback != null) {
                                    mInnerMessageConfirmCallback.messageConfirmCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerMessageConfirmCallback != null) {
                                    mInnerMessageConfirmCallback.messageConfirmCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // updateTime shares the 0x07 0x04 reply with the 10-second and 240-second
                // commands.
                case 45:
                    Log.i("SunLock", "updateTime: 修改断开连接时间的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check31 成功");
                        if (parseData[0] == 7 && parseData[1] == 4) {
                            if (parseData[2] == 0) {
                                if (mInnerUpdateTimeCallback != null) {
                                    mInnerUpdateTimeCallback.updateTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerUpdateTimeCallback != null) {
                                    mInnerUpdateTimeCallback.updateTimeCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0xF5 0x11 to changePassword.
                case 46:
                    Log.i("SunLock", "changePassword: 修改密码的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check32 成功");
                        if (parseData[0] == -11 && parseData[1] == 17) {
                            if (parseData[2] == 0) {
                                if (mInnerChangePasswordCallback != null) {
                                    mInnerChangePasswordCallback.changePasswordCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerChangePasswordCallback != null) {
                                    mInnerChangePasswordCallback.changePasswordCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0xF5 0x12 to changeAntiLockAlarm.
                case 47:
                    Log.i("SunLock", "changeAntiLockAlarm: 打开/关闭防撬报警的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check33 成功");
                        if (parseData[0] == -11 && parseData[1] == 18) {
                            if (parseData[2] == 0) {
                                if (mInnerChangeAntiLockAlarmCallback != null) {
                                    mInnerChangeAntiLockAlarmCallback.changeAntiLockAlarmCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerChangeAntiLockAlarmCallback != null) {
                                    mInnerChangeAntiLockAlarmCallback.changeAntiLockAlarmCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0xF5 0x13 to enableAddGateway.
                case 48:
                    Log.i("SunLock", "enableAddGateway: 使设备进入可被网关添加模式的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check34 成功");
                        if (parseData[0] == -11 && parseData[1] == 19) {
                            if (parseData[2] == 0) {
                                if (mInnerEnableAddGatewayCallback != null) {
                                    mInnerEnableAddGatewayCallback.enableAddGatewayCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerEnableAddGatewayCallback != null) {
                                    mInnerEnableAddGatewayCallback.enableAddGatewayCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0xF5 0x14 to enableGatewaySearch.
                case 49:
                    Log.i("SunLock", "enableAddGateway: 使网关进入搜索状态的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check35 成功");
                        if (parseData[0] == -11 && parseData[1] == 20) {
                            if (parseData[2] == 0) {
                                if (mInnerEnableGatewaySearchCallback != null) {
                                    mInnerEnableGatewaySearchCallback.enableGatewaySearchCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerEnableGatewaySearchCallback != null) {
                                    mInnerEnableGatewaySearchCallback.enableGatewaySearchCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // -9 is 0xF7 as a signed byte.
                case 50:
                    Log.i("SunLock", "getLockLog: 获取锁日志的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check36 成功");
                        if (parseData[0] == -9 && parseData[1] == 1) {
                            if (parseData[2] == 0) {
                                //解析后的数据再拼上原始数据的第16~19字节
                                byte[] logData = mCommandUtils.concat(parseData, Arrays.copyOfRange(data, 16, 20));
                                LockLog log = new LockLog();
                                // Byte 3 is the log type: 0 carries key, battery and password
                                // fields, 1 an error code, 2 key and operation fields; any other
                                // type reports only type and time.
                                log.logType = ToolsUtils.bytes2int(new byte[]{logData[3]});
                                byte[] timeBytes = new byte[4];
                                System.arraycopy(logData, 4, timeBytes, 0, 4);
                                // The 4-byte time is passed on as read. No epoch shift is applied
                                // here, unlike the LOCK_EPOCH added in state 79.
                                log.logTime = ToolsUtils.bytes2long(timeBytes);
                                if (logData[3] == 0) {
                                    log.keyCode = ToolsUtils.bytes2int(new byte[]{logData[8]});
                                    log.keyType = ToolsUtils.bytes2int(new byte[]{logData[9]});
                                    log.battery = ToolsUtils.bytes2int(new byte[]{logData[10]});
                                    log.privatePwdLength = ToolsUtils.bytes2int(new byte[]{logData[11]});
                                    byte[] pwdBytes = new byte[6];
                                    System.arraycopy(logData, 12, pwdBytes, 0, 6);
                                    // The 6 password bytes become text through the platform
                                    // default charset.
                                    String pwd = new String(pwdBytes);
                                    // A length below that of the decoded text trims it to that
                                    // many characters; a longer one keeps all of it.
                                    if (log.privatePwdLength < pwd.length()) {
                                        log.privatePwd = pwd.substring(0, log.privatePwdLength);
                                    } else {
                                        log.privatePwd = pwd;
                                    }
                                } else if (logData[3] == 1) {
                                    log.errorCode = ToolsUtils.bytes2int(new byte[]{logData[8]});
                                } else if (logData[3] == 2) {
                                    log.keyCode = ToolsUtils.bytes2int(new byte[]{logData[8]});
                                    log.keyType = ToolsUtils.bytes2int(new byte[]{logData[9]});
                                    log.keyOperation = ToolsUtils.bytes2int(new byte[]{logData[10]});
                                    log.privatePwdLength = ToolsUtils.bytes2int(new byte[]{logData[11]});
                                    byte[] pwdBytes = new byte[6];
                                    System.arraycopy(logData, 12, pwdBytes, 0, 6);
                                    String pwd = new String(pwdBytes);
                                    if (log.privatePwdLength < pwd.length()) {
                                        log.privatePwd = pwd.substring(0, log.privatePwdLength);
                                    } else {
                                        log.privatePwd = pwd;
                                    }
                                }
                                if (mInnerGetLockLogCallback != null) {
                                    mInnerGetLockLogCallback.getLockLogCallback(0, GetErrorStringUtils.getErrorMsg(0), log);
                                }
                            } else {
                                if (mInnerGetLockLogCallback != null) {
                                    mInnerGetLockLogCallback.getLockLogCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), null);
                                }
                            }
                        }
                    }
                    break;

                // The two four-byte values at 3 and 7 are reported in order; a failure reports 0
                // for both.
                case 51:
                    Log.i("SunLock", "getLockLogOverview: 获取锁日志概览的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check37 成功");
                        if (parseData[0] == -9 && parseData[1] == 0) {
                            if (parseData[2] == 0) {
                                byte[] firstBytes = new byte[4];
                                System.arraycopy(parseData, 3, firstBytes, 0, 4);
                                long firstValue = ToolsUtils.bytes2long(firstBytes);
                                byte[] secondBytes = new byte[4];
                                System.arraycopy(parseData, 7, secondBytes, 0, 4);
                                long secondValue = ToolsUtils.bytes2long(secondBytes);
                                if (mInnerGetLockLogOverviewCallback != null) {
                                    mInnerGetLockLogOverviewCallback.getLockLogOverviewCallback(0, GetErrorStringUtils.getErrorMsg(0), firstValue, secondValue);
                                }
                            } else {
                                if (mInnerGetLockLogOverviewCallback != null) {
                                    mInnerGetLockLogOverviewCallback.getLockLogOverviewCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), 0L, 0L);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x08 0x05 to initCard.
                case 60:
                    Log.i("SunLock", "initCard: 初始化卡");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check38 成功");
                        if (parseData[0] == 8 && parseData[1] == 5) {
                            if (parseData[2] == 0) {
                                if (mInnerInitCardCallback != null) {
                                    mInnerInitCardCallback.initCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerInitCardCallback != null) {
                                    mInnerInitCardCallback.initCardCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x08 0x11 to initCardPartly, sharing the init card callback.
                case 61:
                    Log.i("SunLock", "initCardPartly: 部分初始化卡");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check39 成功");
                        if (parseData[0] == 8 && parseData[1] == 17) {
                            if (parseData[2] == 0) {
                                if (mInnerInitCardCallback != null) {
                                    mInnerInitCardCallback.initCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerInitCardCallback != null) {
                                    mInnerInitCardCallback.initCardCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Set and read both return reply byte 3 as the sector number.
                case 62:
                    Log.i("SunLock", "setFirstSectorNumber:设置首个扇区号");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check55 成功");
                        if (parseData[0] == 8 && parseData[1] == 18) {
                            if (parseData[2] == 0) {
                                if (mInnerFirstSectorNumberCallback != null) {
                                    mInnerFirstSectorNumberCallback.firstSectorNumberCallback(0, GetErrorStringUtils.getErrorMsg(0), parseData[3] & 0xff);
                                }
                            } else {
                                if (mInnerFirstSectorNumberCallback != null) {
                                    mInnerFirstSectorNumberCallback.firstSectorNumberCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x08 0x13 to readFirstSectorNumber.
                case 63:
                    Log.i("SunLock", "readFirstSectorNumber:读取首个扇区号");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check56 成功");
                        if (parseData[0] == 8 && parseData[1] == 19) {
                            if (parseData[2] == 0) {
                                if (mInnerFirstSectorNumberCallback != null) {
                                    mInnerFirstSectorNumberCallback.firstSectorNumberCallback(0, GetErrorStringUtils.getErrorMsg(0), parseData[3] & 0xff);
                                }
                            } else {
                                if (mInnerFirstSectorNumberCallback != null) {
                                    mInnerFirstSectorNumberCallback.firstSectorNumberCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x08 0x14 to addCardV2, sharing the add card callback with addCard.
                case 64:
                    Log.i("SunLock", "addCard2: 发卡的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check57 成功");
                        if (parseData[0] == 8 && parseData[1] == 20) {
                            if (parseData[2] == 0) {
                                if (mInnerAddCardCallback != null) {
                                    mInnerAddCardCallback.addCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerAddCardCallback != null) {
                                    mInnerAddCardCallback.addCardCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Twelve content bytes are copied from reply byte 3 onward.
                case 65:
                    Log.i("SunLock", "readCard2: 读卡的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check58 成功");
                        if (parseData[0] == 8 && parseData[1] == 21) {
                            if (parseData[2] == 0) {
                                byte[] cardData = new byte[12];
                                System.arraycopy(parseData, 3, cardData, 0, 12);
                                if (mInnerReadCardCallback != null) {
                                    mInnerReadCardCallback.readCardCallback(0, GetErrorStringUtils.getErrorMsg(0), cardData);
                                }
                            } else {
                                if (mInnerReadCardCallback != null) {
                                    mInnerReadCardCallback.readCardCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), null);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x08 0x16 to clearCardV2.
                case 66:
                    Log.i("SunLock", "clearCard2:清空卡内钥匙");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check59 成功");
                        if (parseData[0] == 8 && parseData[1] == 22) {
                            if (parseData[2] == 0) {
                                if (mInnerClearCardCallback != null) {
                                    mInnerClearCardCallback.clearCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerClearCardCallback != null) {
                                    mInnerClearCardCallback.clearCardCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x08 0x17 to clearCardEncrypt; its log text repeats that of state 66.
                case 67:
                    Log.i("SunLock", "clearCard2:清空卡内钥匙");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check59 成功");
                        if (parseData[0] == 8 && parseData[1] == 23) {
                            if (parseData[2] == 0) {
                                if (mInnerClearCardEncryptCallback != null) {
                                    mInnerClearCardEncryptCallback.clearCardEncryptCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerClearCardEncryptCallback != null) {
                                    mInnerClearCardEncryptCallback.clearCardEncryptCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Three id bytes are converted by bytes2int and reported as decimal text.
                case 70:
                    Log.i("SunLock", "getLiftControllerId:读取第三方梯控的ID");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check40 成功");
                        if (parseData[0] == 11 && parseData[1] == 1) {
                            if (parseData[2] == 0) {
                                byte[] idBytes = new byte[3];
                                System.arraycopy(parseData, 3, idBytes, 0, 3);
                                String liftControllerId = String.valueOf(ToolsUtils.bytes2int(idBytes));
                                if (mInnerGetLiftControllerIdCallback != null) {
                                    mInnerGetLiftControllerIdCallback.getLiftControllerIdCallback(0, GetErrorStringUtils.getErrorMsg(0), liftControllerId);
                                }
                            } else {
                                if (mInnerGetLiftControllerIdCallback != null) {
                                    mInnerGetLiftControllerIdCallback.getLiftControllerIdCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), "");
                                }
                            }
                        }
                    }
                    break;

                // Start, stop and status replies all use 0x0B 0x02; the state alone decides which
                // callback gets the reply.
                case 71:
                    Log.i("SunLock", "openLiftController:启用梯控");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check41 成功");
                        if (parseData[0] == 11 && parseData[1] == 2) {
                            if (parseData[2] == 0) {
                                if (mInnerOpenLiftControllerCallback != null) {
                                    mInnerOpenLiftControllerCallback.startLiftControllerCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerOpenLiftControllerCallback != null) {
                                    mInnerOpenLiftControllerCallback.startLiftControllerCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Stop reply, the same pair as state 71.
                case 72:
                    Log.i("SunLock", "openLiftController:停用梯控");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check42 成功");
                        if (parseData[0] == 11 && parseData[1] == 2) {
                            if (parseData[2] == 0) {
                                if (mInnerCloseLiftControllerCallback != null) {
                                    mInnerCloseLiftControllerCallback.stopLiftControllerCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerCloseLiftControllerCallback != null) {
                                    mInnerCloseLiftControllerCallback.stopLiftControllerCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Status reply, the same pair as states 71 and 72.
                case 73:
                    Log.i("SunLock", "openLiftController:停用梯控");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check43 成功");
                        if (parseData[0] == 11 && parseData[1] == 2) {
                            if (parseData[2] == 0) {
                                if (mInnerGetLiftControllerStatusCallback != null) {
                                    // The status is reply byte 3, passed on as the byte read.
                                    mInnerGetLiftControllerStatusCallback.getLiftControllerStatusCallback(0, GetErrorStringUtils.getErrorMsg(0), parseData[3]);
                                }
                            } else {
                                if (mInnerGetLiftControllerStatusCallback != null) {
                                    mInnerGetLiftControllerStatusCallback.getLiftControllerStatusCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x0B 0x03 to directFloorTest.
                case 74:
                    Log.i("SunLock", "directFloorTest:直达命令（测试）");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check44 成功");
                        if (parseData[0] == 11 && parseData[1] == 3) {
                            if (parseData[2] == 0) {
                                if (mInnerDirectFloorTestCallback != null) {
                                    mInnerDirectFloorTestCallback.directFloorTestCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerDirectFloorTestCallback != null) {
                                    mInnerDirectFloorTestCallback.directFloorTestCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // The threshold is reply byte 3, unsigned, for both read and set.
                case 75:
                    Log.i("SunLock", "operateLiftControllerRSSIThreshold:操作梯控扫描广播阈值");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check45 成功");
                        if (parseData[0] == 11 && parseData[1] == 4) {
                            if (parseData[2] == 0) {
                                int threshold = parseData[3] & 0xff;
                                if (mInnerLiftControllerRSSIThresholdCallback != null) {
                                    mInnerLiftControllerRSSIThresholdCallback.liftControllerRSSIThresholdCallback(0, GetErrorStringUtils.getErrorMsg(0), threshold);
                                }
                            } else {
                                if (mInnerLiftControllerRSSIThresholdCallback != null) {
                                    mInnerLiftControllerRSSIThresholdCallback.liftControllerRSSIThresholdCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1);
                                }
                            }
                        }
                    }
                    break;

                // The open-floor duration is reply byte 3, unsigned.
                case 76:
                    Log.i("SunLock", "operateOpenFloorDuration:操作梯控非直达按钮开放时长");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check46 成功");
                        if (parseData[0] == 11 && parseData[1] == 5) {
                            if (parseData[2] == 0) {
                                int duration = parseData[3] & 0xff;
                                if (mInnerOpenFloorDurationCallback != null) {
                                    mInnerOpenFloorDurationCallback.openFloorDurationCallback(0, GetErrorStringUtils.getErrorMsg(0), duration);
                                }
                            } else {
                                if (mInnerOpenFloorDurationCallback != null) {
                                    mInnerOpenFloorDurationCallback.openFloorDurationCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1);
                                }
                            }
                        }
                    }
                    break;

                // The success broadcast duration is reply byte 3, unsigned.
                case 77:
                    Log.i("SunLock", "setDirectSuccessDuration:设置楼层执行成功后广播的时长");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check47 成功");
                        if (parseData[0] == 11 && parseData[1] == 6) {
                            if (parseData[2] == 0) {
                                int duration = parseData[3] & 0xff;
                                if (mInnerDirectSuccessDurationCallback != null) {
                                    mInnerDirectSuccessDurationCallback.directSuccessDurationCallback(0, GetErrorStringUtils.getErrorMsg(0), duration);
                                }
                            } else {
                                if (mInnerDirectSuccessDurationCallback != null) {
                                    mInnerDirectSuccessDurationCallback.directSuccessDurationCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1);
                                }
                            }
                        }
                    }
                    break;

                // The execution mode is reply byte 3, unsigned.
                case 78:
                    Log.i("SunLock", "setLiftControllerExecutionMode:设置梯控直达和开放执行模式");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check48 成功");
                        if (parseData[0] == 11 && parseData[1] == 7) {
                            if (parseData[2] == 0) {
                                int executionMode = parseData[3] & 0xff;
                                if (mInnerLiftControllerExecutionModeCallback != null) {
                                    mInnerLiftControllerExecutionModeCallback.liftControllerExecutionMode(0, GetErrorStringUtils.getErrorMsg(0), executionMode);
                                }
                            } else {
                                if (mInnerLiftControllerExecutionModeCallback != null) {
                                    mInnerLiftControllerExecutionModeCallback.liftControllerExecutionMode(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x0B 0x11; the mode byte 3 is reported with the time.
                case 79:
                    Log.i("SunLock", "readLiftControllerTime:梯控时间读取");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check49 成功");
                        if (parseData[0] == 11 && parseData[1] == 17) {
                            if (parseData[2] == 0) {
                                int timeMode = parseData[3] & 0xff;
                                byte[] timeBytes = new byte[4];
                                System.arraycopy(parseData, 4, timeBytes, 0, 4);
                                //设备时间以2000-01-01 00:00 (UTC+8) 为起点，换算为Unix秒
                                long time = ToolsUtils.bytes2long(timeBytes) + TimeUtils.LOCK_EPOCH;
                                if (mInnerReadLiftControllerTimeCallback != null) {
                                    mInnerReadLiftControllerTimeCallback.readLiftControllerTime(0, GetErrorStringUtils.getErrorMsg(0), timeMode, time);
                                }
                            } else {
                                if (mInnerReadLiftControllerTimeCallback != null) {
                                    mInnerReadLiftControllerTimeCallback.readLiftControllerTime(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1, -1L);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x07 0x0D to getFirmwareVersion.
                case 80:
                    Log.i("SunLock", "getFirmwareVersion:获取固件版本号");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check50 成功");
                        if (parseData[0] == 7 && parseData[1] == 13) {
                            if (parseData[2] == 0) {
                                byte[] versionBytes = new byte[4];
                                System.arraycopy(parseData, 3, versionBytes, 0, 4);
                                String firmwareVersion = ToolsUtils.formatFirmwareVersion(versionBytes);
                                if (mInnerFirmwareVersionCallback != null) {
                                    mInnerFirmwareVersionCallback.getFirmwareVersion(0, GetErrorStringUtils.getErrorMsg(0), firmwareVersion);
                                }
                            } else {
                                if (mInnerFirmwareVersionCallback != null) {
                                    mInnerFirmwareVersionCallback.getFirmwareVersion(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), "");
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x07 0x0E to addBlacklist.
                case 81:
                    Log.i("SunLock", "addBlacklist:添加黑名单");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check61 成功");
                        if (parseData[0] == 7 && parseData[1] == 14) {
                            if (parseData[2] == 0) {
                                if (mInnerBlacklistCallback != null) {
                                    mInnerBlacklistCallback.onBlacklistCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerBlacklistCallback != null) {
                                    mInnerBlacklistCallback.onBlacklistCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x07 0x0F to deleteBlacklist.
                case 82:
                    Log.i("SunLock", "deleteBlacklist:删除黑名单");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check62 成功");
                        if (parseData[0] == 7 && parseData[1] == 15) {
                            if (parseData[2] == 0) {
                                if (mInnerBlacklistCallback != null) {
                                    mInnerBlacklistCallback.onBlacklistCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerBlacklistCallback != null) {
                                    mInnerBlacklistCallback.onBlacklistCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x07 0x10 to clearBlacklist.
                case 83:
                    Log.i("SunLock", "clearBlacklist:清空黑名单");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check63 成功");
                        if (parseData[0] == 7 && parseData[1] == 16) {
                            if (parseData[2] == 0) {
                                if (mInnerBlacklistCallback != null) {
                                    mInnerBlacklistCallback.onBlacklistCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerBlacklistCallback != null) {
                                    mInnerBlacklistCallback.onBlacklistCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x02 0x06 to setGroupId.
                case 90:
                    Log.i("SunLock", "setGroupId:设置小区ID");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check51 成功");
                        if (parseData[0] == 2 && parseData[1] == 6) {
                            if (parseData[2] == 0) {
                                if (mInnerGroupIdCallback != null) {
                                    mInnerGroupIdCallback.groupIdCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerGroupIdCallback != null) {
                                    mInnerGroupIdCallback.groupIdCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // The group id is read from bytes 3 to 6 as a long.
                case 91:
                    Log.i("SunLock", "readGroupId:读取小区ID");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check52 成功");
                        if (parseData[0] == 2 && parseData[1] == 7) {
                            if (parseData[2] == 0) {
                                byte[] groupIdBytes = new byte[4];
                                System.arraycopy(parseData, 3, groupIdBytes, 0, 4);
                                long groupId = ToolsUtils.bytes2long(groupIdBytes);
                                if (mInnerReadGroupIdCallback != null) {
                                    mInnerReadGroupIdCallback.readGroupIdCallback(0, GetErrorStringUtils.getErrorMsg(0), groupId);
                                }
                            } else {
                                if (mInnerReadGroupIdCallback != null) {
                                    mInnerReadGroupIdCallback.readGroupIdCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1L);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x02 0x08 to setDeviceGroupId.
                case 92:
                    Log.i("SunLock", "setDeviceGroupId:设置设备组ID");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check53 成功");
                        if (parseData[0] == 2 && parseData[1] == 8) {
                            if (parseData[2] == 0) {
                                if (mInnerDeviceGroupIdCallback != null) {
                                    mInnerDeviceGroupIdCallback.deviceGroupIdCallback(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerDeviceGroupIdCallback != null) {
                                    mInnerDeviceGroupIdCallback.deviceGroupIdCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // The device group is read from bytes 3 and 4.
                case 93:
                    Log.i("SunLock", "gerDeviceGroupId:获取设备组ID");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check54 成功");
                        if (parseData[0] == 2 && parseData[1] == 9) {
                            if (parseData[2] == 0) {
                                byte[] deviceGroupBytes = new byte[2];
                                System.arraycopy(parseData, 3, deviceGroupBytes, 0, 2);
                                int deviceGroupId = ToolsUtils.bytes2int(deviceGroupBytes);
                                if (mInnerReadDeviceGroupCallback != null) {
                                    mInnerReadDeviceGroupCallback.readDeviceGroup(0, GetErrorStringUtils.getErrorMsg(0), deviceGroupId);
                                }
                            } else {
                                if (mInnerReadDeviceGroupCallback != null) {
                                    mInnerReadDeviceGroupCallback.readDeviceGroup(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1);
                                }
                            }
                        }
                    }
                    break;

                // The six threshold replies use 0x0B with opcodes 0x12 to 0x17 and report only the
                // status.
                case 1000:
                    Log.i("SunLock", "setDiscoverRemoteControlRssiThreshold:设置发现遥控RSSI阈值");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check65 成功");
                        if (parseData[0] == 11 && parseData[1] == 18) {
                            if (parseData[2] == 0) {
                                if (mInnerDiscoverRemoteControlRssiThresholdCallback != null) {
                                    mInnerDiscoverRemoteControlRssiThresholdCallback.onResult(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerDiscoverRemoteControlRssiThresholdCallback != null) {
                                    mInnerDiscoverRemoteControlRssiThresholdCallback.onResult(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                case 1001:
                    Log.i("SunLock", "setDiscoverRemoteControlRssiThreshold:设置断开遥控RSSI阈值");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check66 成功");
                        if (parseData[0] == 11 && parseData[1] == 19) {
                            if (parseData[2] == 0) {
                                if (mInnerDisconnectRemoteControlRssiThresholdCallback != null) {
                                    mInnerDisconnectRemoteControlRssiThresholdCallback.onResult(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerDisconnectRemoteControlRssiThresholdCallback != null) {
                                    mInnerDisconnectRemoteControlRssiThresholdCallback.onResult(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                case 1002:
                    Log.i("SunLock", "setDiscoverLiftCallerRssiThreshold:设置发现呼梯模块RSSI阈值");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check67 成功");
                        if (parseData[0] == 11 && parseData[1] == 20) {
                            if (parseData[2] == 0) {
                                if (mInnerDiscoverLiftCallerRssiThresholdCallback != null) {
                                    mInnerDiscoverLiftCallerRssiThresholdCallback.onResult(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerDiscoverLiftCallerRssiThresholdCallback != null) {
                                    mInnerDiscoverLiftCallerRssiThresholdCallback.onResult(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                case 1003:
                    Log.i("SunLock", "setDisconnectLiftCallerRssiThreshold:设置断开呼梯模块RSSI阈值");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check68 成功");
                        if (parseData[0] == 11 && parseData[1] == 21) {
                            if (parseData[2] == 0) {
                                if (mInnerDisconnectLiftCallerRssiThresholdCallback != null) {
                                    mInnerDisconnectLiftCallerRssiThresholdCallback.onResult(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerDisconnectLiftCallerRssiThresholdCallback != null) {
                                    mInnerDisconnectLiftCallerRssiThresholdCallback.onResult(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                case 1004:
                    Log.i("SunLock", "setLiftControllerReadingHeadRssiThreshold:设置发现梯控读头RSSI阈值");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check69 成功");
                        if (parseData[0] == 11 && parseData[1] == 22) {
                            if (parseData[2] == 0) {
                                if (mInnerLiftControllerReadingHeadRssiThresholdCallback != null) {
                                    mInnerLiftControllerReadingHeadRssiThresholdCallback.onResult(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerLiftControllerReadingHeadRssiThresholdCallback != null) {
                                    mInnerLiftControllerReadingHeadRssiThresholdCallback.onResult(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                case 1005:
                    Log.i("SunLock", "setDisconnectLiftControllerReadingHeadRssiThreshold:设置断开梯控读头RSSI阈值");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check70 成功");
                        if (parseData[0] == 11 && parseData[1] == 23) {
                            if (parseData[2] == 0) {
                                if (mInnerDisconnectLiftControllerReadingHeadRssiThresholdCallback != null) {
                                    mInnerDisconnectLiftControllerReadingHeadRssiThresholdCallback.onResult(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerDisconnectLiftControllerReadingHeadRssiThresholdCallback != null) {
                                    mInnerDisconnectLiftControllerReadingHeadRssiThresholdCallback.onResult(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x0B 0x18 to setLiftControllerFloors.
                case 1006:
                    Log.i("SunLock", "setLiftControllerFloors:设置 梯控楼层");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check71 成功");
                        if (parseData[0] == 11 && parseData[1] == 24) {
                            if (parseData[2] == 0) {
                                if (mInnerOnLiftControllerFloorsCallback != null) {
                                    mInnerOnLiftControllerFloorsCallback.onResult(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerOnLiftControllerFloorsCallback != null) {
                                    mInnerOnLiftControllerFloorsCallback.onResult(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x0D 0x01 to setRemoteControlUserid.
                case 1007:
                    Log.i("SunLock", "setRemotecontrolUserid:设置 userid");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check72 成功");
                        if (parseData[0] == 13 && parseData[1] == 1) {
                            if (parseData[2] == 0) {
                                if (mInnerSetRemoteControlUseridCallback != null) {
                                    mInnerSetRemoteControlUseridCallback.result(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerSetRemoteControlUseridCallback != null) {
                                    mInnerSetRemoteControlUseridCallback.result(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // The user id is read from bytes 3 to 6.
                case 1008:
                    Log.i("SunLock", "readRemotecontrolUserid:获取 userid");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check73 成功");
                        if (parseData[0] == 13 && parseData[1] == 2) {
                            if (parseData[2] == 0) {
                                byte[] userIdBytes = new byte[4];
                                System.arraycopy(parseData, 3, userIdBytes, 0, 4);
                                int userId = ToolsUtils.bytes2int(userIdBytes);
                                if (mInnerReadRemoteControlUseridCallback != null) {
                                    mInnerReadRemoteControlUseridCallback.innerReadRemoteControlUseridCallback(0, GetErrorStringUtils.getErrorMsg(0), userId);
                                }
                            } else {
                                if (mInnerReadRemoteControlUseridCallback != null) {
                                    mInnerReadRemoteControlUseridCallback.innerReadRemoteControlUseridCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x0D 0x03 to setRemoteControlLiftKeys.
                case 1009:
                    Log.i("SunLock", "setRemoteControlLiftKeys:写入梯控钥匙");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "result74 成功");
                        if (parseData[0] == 13 && parseData[1] == 3) {
                            if (parseData[2] == 0) {
                                if (mInnerSetRemoteControlLiftKeysCallback != null) {
                                    mInnerSetRemoteControlLiftKeysCallback.onResult(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerSetRemoteControlLiftKeysCallback != null) {
                                    mInnerSetRemoteControlLiftKeysCallback.onResult(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                case 1010:
                    Log.i("SunLock", "readRemoteControlLiftKeys:读取梯控钥匙");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "result75 成功");
                        if (parseData[0] == 13 && parseData[1] == 4) {
                            if (parseData[2] == 0) {
                                //每把钥匙三个字节：编号、上行楼层、下行楼层
                                int keyCount = Math.min(parseData[3] & 0xff, Math.max(0, (parseData.length - 4) / 3));
                                byte[] keyBytes = new byte[keyCount * 3];
                                System.arraycopy(parseData, 4, keyBytes, 0, keyBytes.length);
                                List<RmeoteControlLiftKeyBean> list = new ArrayList<>();
                                for (int i = 0; i < keyCount; i++) {
                                    RmeoteControlLiftKeyBean bean = new RmeoteControlLiftKeyBean();
                                    int offset = i * 3;
                                    // Each byte is handed to the bean as read, without masking.
                                    bean.setNumber(keyBytes[offset]);
                                    bean.setUpFloor(keyBytes[offset + 1]);
                                    bean.setDownFloor(keyBytes[offset + 2]);
                                    list.add(bean);
                                }
                                if (mInnerReadRemoteControlLiftKeysCallback != null) {
                                    mInnerReadRemoteControlLiftKeysCallback.onResult(0, GetErrorStringUtils.getErrorMsg(0), list);
                                }
                            } else {
                                if (mInnerReadRemoteControlLiftKeysCallback != null) {
                                    mInnerReadRemoteControlLiftKeysCallback.onResult(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), null);
                                }
                            }
                        }
                    }
                    break;

                // Reply 0x0D 0x05 to setRemoteControlEntranceKeys.
                case 1011:
                    Log.i("SunLock", "setRemoteControlEntranceKeys:写入门禁钥匙");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "result76 成功");
                        if (parseData[0] == 13 && parseData[1] == 5) {
                            if (parseData[2] == 0) {
                                if (mInnerSetRemoteControlEntranceKeysCallback != null) {
                                    mInnerSetRemoteControlEntranceKeysCallback.onResult(0, GetErrorStringUtils.getErrorMsg(0));
                                }
                            } else {
                                if (mInnerSetRemoteControlEntranceKeysCallback != null) {
                                    mInnerSetRemoteControlEntranceKeysCallback.onResult(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }
                    break;

                // Reply to readRemoteControlEntranceKeys. The count is clamped to the one-byte
                // entries present in the frame.
                case 1012:
                    Log.i("SunLock", "readRemoteControlEntranceKeys: 读取门禁钥匙");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "result77 成功");
                        if (parseData[0] == 13 && parseData[1] == 6) {
                            if (parseData[2] == 0) {
                                // With 10 decrypted bytes and byte 3 saying 8, only 10 - 4 = 6
                                // device numbers are read.
                                int keyCount = Math.min(parseData[3] & 0xff, Math.max(0, parseData.length - 4));
                                byte[] keyBytes = new byte[keyCount];
                                System.arraycopy(parseData, 4, keyBytes, 0, keyBytes.length);
                                List<RemoteControlEntranceKeyBean> list = new ArrayList<>();
                                for (int i = 0; i < keyCount; i++) {
                                    RemoteControlEntranceKeyBean bean = new RemoteControlEntranceKeyBean();
                                    bean.setDeviceNumber(keyBytes[i]);
                                    list.add(bean);
                                }
                                if (mInnerReadRemoteControlEntranceKeysCallback != null) {
                                    mInnerReadRemoteControlEntranceKeysCallback.onResult(0, GetErrorStringUtils.getErrorMsg(0), list);
                                }
                            } else {
                                if (mInnerReadRemoteControlEntranceKeysCallback != null) {
                                    mInnerReadRemoteControlEntranceKeysCallback.onResult(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), null);
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        } else if (bluetoothGattCharacteristic.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
            // fff3 events are read raw, without decryption, and are handled only when exactly 20
            // bytes long; mCommandType plays no part.
            SunUtils.printHexString("蓝牙返回--status", data);
            if (data.length == 20) {
                byte head = data[0];
                // Head 8 with opcode 4 and status 0 is a card status event; a nonzero byte 2 is
                // reported as a device error.
                if (head == 8) {
                    //卡状态通知
                    if (data[1] == 4 && data[2] == 0) {
                        // Byte 3 picks the event, and each event maps to a fixed status code;
                        // events 0 to 2 carry no data.
                        switch (data[3]) {
                            case 0x00:
                                if (mInnerCardStatusCallback != null) {
                                    mInnerCardStatusCallback.cardStatusCallback(-11, GetStatusStringUtils.getErrorMsg(-11), 0, 0, null, null);
                                }
                                break;

                            case 0x01:
                                if (mInnerCardStatusCallback != null) {
                                    mInnerCardStatusCallback.cardStatusCallback(-12, GetStatusStringUtils.getErrorMsg(-12), 0, 0, null, null);
                                }
                                break;

                            case 0x02:
                                if (mInnerCardStatusCallback != null) {
                                    mInnerCardStatusCallback.cardStatusCallback(-13, GetStatusStringUtils.getErrorMsg(-13), 0, 0, null, null);
                                }
                                break;

                            case 0x03:
                                // Event 3 carries a four-byte card number at byte 4 and a checksum
                                // byte at 8.
                                byte[] numberBytes = new byte[4];
                                System.arraycopy(data, 4, numberBytes, 0, 4);
                                int cardNumber = ToolsUtils.bytes2int(numberBytes);
                                int cardCheckSum = data[8] & 0xff;
                                if (mInnerCardStatusCallback != null) {
                                    mInnerCardStatusCallback.cardStatusCallback(-26, GetStatusStringUtils.getErrorMsg(-26), cardNumber, cardCheckSum, null, null);
                                }
                                break;

                            case 0x04:
                                // Event 4 passes bytes 4 and 5 as the status array.
                                byte[] status = Arrays.copyOfRange(data, 4, 6);

                                if (mInnerCardStatusCallback != null) {
                                    mInnerCardStatusCallback.cardStatusCallback(-27, GetStatusStringUtils.getErrorMsg(-27), 0, 0, null, status);
                                }
                                break;

                            case 0x05:
                                // Event 5 carries a four-byte sector number, a checksum, two
                                // key-number bytes and two bytes at 11 and 12 passed as mac.
                                int sectorNumber = ToolsUtils.bytes2int(Arrays.copyOfRange(data, 4, 8));
                                int checkSum = data[8] & 0xff;

                                byte[] secretKeyNumber = Arrays.copyOfRange(data, 9, 11);
                                byte[] mac = Arrays.copyOfRange(data, 11, 13);

                                if (mInnerCardStatusCallback != null) {
                                    mInnerCardStatusCallback.cardStatusCallback(-28, GetStatusStringUtils.getErrorMsg(-28), sectorNumber, checkSum, secretKeyNumber, mac);
                                }
                                break;

                            default:
                                break;
                        }
                    } else {
                        if (mInnerCardStatusCallback != null) {
                            mInnerCardStatusCallback.cardStatusCallback(getErrorCode(data[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(data[2])), 0, 0, null, null);
                        }
                    }
                } else if (head == -11) {
                    //添加指纹通知
                    if (data[1] == 15) {
                        // Fingerprint event 0xF5 0x0F: on status 0, byte 3 gives the stage and
                        // bytes 4 and 5 an address and a count.
                        if (data[2] == 0) {
                            int addr = data[4] & 0xff;
                            int num = data[5] & 0xff;
                            switch (data[3]) {
                                case 0x00:
                                    // The first 12 event bytes are kept for messageConfirm to echo
                                    // back.
                                    mCommandData = Arrays.copyOfRange(data, 0, 12);
                                    if (mInnerAddFingerprintNotifyCallback != null) {
                                        mInnerAddFingerprintNotifyCallback.addFingerprintNotifyCallback(0, GetStatusStringUtils.getErrorMsg(0), addr, num);
                                    }
                                    break;

                                case 0x01:
                                    if (mInnerAddFingerprintNotifyCallback != null) {
                                        // Failed stages report address -1 but keep the count.
                                        mInnerAddFingerprintNotifyCallback.addFingerprintNotifyCallback(-14, GetStatusStringUtils.getErrorMsg(-14), -1, num);
                                    }
                                    break;

                                case 0x02:
                                    if (mInnerAddFingerprintNotifyCallback != null) {
                                        mInnerAddFingerprintNotifyCallback.addFingerprintNotifyCallback(-15, GetStatusStringUtils.getErrorMsg(-15), -1, num);
                                    }
                                    break;

                                case 0x03:
                                    if (mInnerAddFingerprintNotifyCallback != null) {
                                        mInnerAddFingerprintNotifyCallback.addFingerprintNotifyCallback(-16, GetStatusStringUtils.getErrorMsg(-16), -1, num);
                                    }
                                    break;

                                default:
                                    break;
                            }
                        } else {
                            if (mInnerAddFingerprintNotifyCallback != null) {
                                mInnerAddFingerprintNotifyCallback.addFingerprintNotifyCallback(getErrorCode(data[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(data[2])), 0, 0);
                            }
                        }
                    }

                    //添加卡通知
                    if (data[1] == 16) {
                        // Card event 0xF5 0x10: byte 4 is the current frame number.
                        if (data[2] == 0) {
                            int currentFrame = data[4] & 0xff;
                            switch (data[3]) {
                                case 0x00:
                                    mCommandData = Arrays.copyOfRange(data, 0, 12);
                                    if (mInnerAddCardNotifyCallback != null) {
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(0, GetErrorStringUtils.getErrorMsg(0), currentFrame);
                                    }
                                    break;

                                // Stages 1 to 6 map to status codes -17 to -21 and -25, each with
                                // frame -1.
                                case 0x01:
                                    if (mInnerAddCardNotifyCallback != null) {
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(-17, GetStatusStringUtils.getErrorMsg(-17), -1);
                                    }
                                    break;

                                case 0x02:
                                    if (mInnerAddCardNotifyCallback != null) {
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(-18, GetStatusStringUtils.getErrorMsg(-18), -1);
                                    }
                                    break;

                                case 0x03:
                                    if (mInnerAddCardNotifyCallback != null) {
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(-19, GetStatusStringUtils.getErrorMsg(-19), -1);
                                    }
                                    break;

                                case 0x04:
                                    if (mInnerAddCardNotifyCallback != null) {
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(-20, GetStatusStringUtils.getErrorMsg(-20), -1);
                                    }
                                    break;

                                case 0x05:
                                    if (mInnerAddCardNotifyCallback != null) {
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(-21, GetStatusStringUtils.getErrorMsg(-21), -1);
                                    }
                                    break;

                                case 0x06:
                                    if (mInnerAddCardNotifyCallback != null) {
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(-25, GetStatusStringUtils.getErrorMsg(-25), -1);
                                    }
                                    break;

                                default:
                                    break;
                            }
                        } else {
                            if (mInnerAddCardNotifyCallback != null) {
                                mInnerAddCardNotifyCallback.addCardNotifyCallback(getErrorCode(data[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(data[2])), 0);
                            }
                        }
                    }

                    //网关添加日志通知
                    if (data[1] == 21 && data[2] == 0) {
                        // Gateway log events (opcode 21) are handled only with status 0, so a
                        // failing event produces no callback.
                        mCommandData = Arrays.copyOfRange(data, 0, 12);

                        // Two six-byte fields at bytes 4 and 12 are turned into hex text.
                        byte[] callerMobileBytes = new byte[6];
                        System.arraycopy(data, 4, callerMobileBytes, 0, 6);
                        String callerMobile = ToolsUtils.bytesToHex(callerMobileBytes);

                        byte[] sourceMobileBytes = new byte[6];
                        System.arraycopy(data, 12, sourceMobileBytes, 0, 6);
                        String sourceMobile = ToolsUtils.bytesToHex(sourceMobileBytes);

                        // Stage 0 is success; stages 1 to 3 map to -22 to -24.
                        switch (data[3]) {
                            case 0x00:
                                if (mInnerAddGatewayLogCallback != null) {
                                    mInnerAddGatewayLogCallback.addGatewayLogCallback(0, GetErrorStringUtils.getErrorMsg(0), callerMobile, sourceMobile);
                                }
                                break;
                            case 0x01:
                                if (mInnerAddGatewayLogCallback != null) {
                                    mInnerAddGatewayLogCallback.addGatewayLogCallback(-22, GetErrorStringUtils.getErrorMsg(-22), callerMobile, sourceMobile);
                                }
                                break;

                            case 0x02:
                                if (mInnerAddGatewayLogCallback != null) {
                                    mInnerAddGatewayLogCallback.addGatewayLogCallback(-23, GetErrorStringUtils.getErrorMsg(-23), callerMobile, sourceMobile);
                                }
                                break;

                            case 0x03:
                                if (mInnerAddGatewayLogCallback != null) {
                                    mInnerAddGatewayLogCallback.addGatewayLogCallback(-24, GetErrorStringUtils.getErrorMsg(-24), callerMobile, sourceMobile);
                                }
                                break;

                            default:
                                break;
                        }

                    }
                }
            }
        }

    }

    /***添加管理员*/
    private void addAdmin() {
        // Uses the fixed add-admin command, encrypted with the session key from the check.
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_ADD_ADMIN, mTypeAesKey), mWriteCharacteristic);
    }

    /***获取电量*/
    void getBattery() {
        // Fixed battery command; state 18 reads the level.
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_BATTERY, mTypeAesKey), mWriteCharacteristic);
    }

    /***请求进入CardReader模式*/
    void requestEntryCardReaderMode() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_REQUEST_ENTER_CARD_READER_MODE,
                mTypeAesKey), mWriteCharacteristic);
    }

    /***回应进入CardReader模式*/
    void respondEntryCardReaderMode() {
        // Frame layout: 0x08 0x03, then 8 key bytes at positions 2 to 9, with the rest left at 0.
        byte[] bytes = new byte[15];
        bytes[0] = 0x08;
        bytes[1] = 0x03;
        System.arraycopy(mCardReaderModeKey, 0, bytes, 2, 8);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***widge常开 10s*/
    void second10() {
        // Fixed 10-second command.
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_TIME_10S, mTypeAesKey), mWriteCharacteristic);
    }

    /***widge常开 240s*/
    void second240() {
        // Fixed 240-second command.
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_TIME_240S, mTypeAesKey), mWriteCharacteristic);
    }

    /***添加卡*/
    void addCard() {
        // Frame layout: 0x08 0x07, then 8 id bytes at positions 2 to 9.
        byte[] bytes = new byte[15];
        bytes[0] = 0x08;
        bytes[1] = 0x07;
        System.arraycopy(mGetEntranceUniqueId, 0, bytes, 2, 8);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***清空卡*/
    void clearCard() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_CLEAR_CARD, mTypeAesKey), mWriteCharacteristic);
    }

    /***开锁 1Hz*/
    void duration1s(long time) {
        // (byte) time keeps only the low 8 bits, so 256 becomes 0; psd bytes fill positions 3 to
        // 10.
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x05;
        bytes[2] = (byte) time;
        System.arraycopy(mOpenLockDurationTime, 0, bytes, 3, 8);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***开锁 10Hz*/
    void duration100ms(long time) {
        // Sends only the time byte; positions 3 to 14 stay 0.
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x07;
        bytes[2] = (byte) time;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Packs code big-endian into bytes 2 to 5: 0x01020304 gives 01 02 03 04. A negative code is
     * sent as its two's complement bytes.
     */
    void locationCode(int code) {
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x08;
        bytes[2] = (byte) ((code >> 24) & 0XFF);
        bytes[3] = (byte) ((code >> 16) & 0xFF);
        bytes[4] = (byte) ((code >> 8) & 0xFF);
        bytes[5] = (byte) (code & 0xFF);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***复位*/
    void reset() {
        // Fixed reset command.
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_DEVICE_RESET, mTypeAesKey), mWriteCharacteristic);
    }

    /***获取锁信息*/
    void getLockInfo() {
        // Fixed lock info command.
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_GET_LOCK_INFO, mTypeAesKey), mWriteCharacteristic);
    }

    /***获取锁状态*/
    void getLockState() {
        // Fixed lock state command.
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_GET_LOCK_STATE, mTypeAesKey),
                mWriteCharacteristic);
    }

    /***获取锁概要信息*/
    void getLockLogOverview() {
        // Fixed log overview command.
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_GET_LOCK_LOG_OVERVIEW,
                mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Only bits 0 to 31 of logCode are sent, big-endian in bytes 2 to 5.
     */
    void getLockLog() {
        byte[] bytes = new byte[15];
        bytes[0] = -9;
        bytes[1] = 1;
        bytes[2] = (byte) ((logCode >> 24) & 0XFF);
        bytes[3] = (byte) ((logCode >> 16) & 0xFF);
        bytes[4] = (byte) ((logCode >> 8) & 0xFF);
        bytes[5] = (byte) (logCode & 0xFF);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***管理卡 初始化*/
    void initCard(int timeStamp) {
        // Byte 2 is fixed at 0, and the value follows in bytes 3 to 6, big-endian.
        byte[] bytes = new byte[15];
        bytes[0] = 0x08;
        bytes[1] = 0x05;
        bytes[2] = 0x00;
        bytes[3] = (byte) ((timeStamp >> 24) & 0XFF);
        bytes[4] = (byte) ((timeStamp >> 16) & 0xFF);
        bytes[5] = (byte) ((timeStamp >> 8) & 0xFF);
        bytes[6] = (byte) (timeStamp & 0xFF);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }


    /***管理卡 按secteor进行部分初始化*/
    void initCardPartly(int timeStamp, int sectorSelections) {
        // Same layout as initCard plus the sector selection in byte 7, low 8 bits only.
        byte[] bytes = new byte[15];
        bytes[0] = 0x08;
        bytes[1] = 0x11;
        bytes[2] = 0x00;
        bytes[3] = (byte) ((timeStamp >> 24) & 0XFF);
        bytes[4] = (byte) ((timeStamp >> 16) & 0xFF);
        bytes[5] = (byte) ((timeStamp >> 8) & 0xFF);
        bytes[6] = (byte) (timeStamp & 0xFF);
        bytes[7] = (byte) (sectorSelections);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * The switch builders share one layout: 0xF5, the opcode, then 1 or 0 in byte 2.
     */
    void changeNormalOpen(boolean isAllow) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 3;
        if (isAllow) {
            bytes[2] = 1;
        } else {
            bytes[2] = 0;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void changeElectronicLock(boolean isAllow) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 4;
        if (isAllow) {
            bytes[2] = 1;
        } else {
            bytes[2] = 0;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void changeOpenTone(boolean isAllow) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 5;
        if (isAllow) {
            bytes[2] = 1;
        } else {
            bytes[2] = 0;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * The state is truncated to a byte, so 257 goes out as 1.
     */
    void changeLockUseState(int state) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 6;
        bytes[2] = (byte) (state);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void changeAntiLockAlarm(boolean isAllow) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 18;
        if (isAllow) {
            bytes[2] = 1;
        } else {
            bytes[2] = 0;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Builds the flag byte, then packs the password as hex digits. If concatNumbers joins the
     * flags as digit text such as 101, it is padded on the right to 10100000 and reversed to
     * 00000101, so the first flag ends up as the last character.
     */
    void addLockPassword(boolean isPeriod, boolean isInstance, boolean isLoop, String password) {
        byte[] bytes = new byte[15];
        String flags = ToolsUtils.concatNumbers(isPeriod ? 1 : 0, isInstance ? 1 : 0, isLoop ? 1 : 0);
        StringBuffer paddedFlags = new StringBuffer(flags);
        for (int i = 0; i < (8 - flags.length()); i++) {
            paddedFlags.append(0);
        }
        byte data = ToolsUtils.bitToByte(paddedFlags.reverse().toString());
        bytes[0] = -11;
        bytes[1] = 7;
        bytes[2] = data;
        // The password is padded with f to 12 characters, so 1234 becomes 1234ffffffff, and the
        // first 6 bytes of its hex form are copied. A password of 12 or more characters is used
        // unpadded, and only its first 6 bytes are kept.
        StringBuffer paddedPassword = new StringBuffer(password);
        if (password.length() < 12) {
            for (int i = 0; i < (12 - password.length()); i++) {
                paddedPassword.append("f");
            }
        }
        System.arraycopy(ToolsUtils.stringToHexBytes(paddedPassword.toString()), 0, bytes, 3, 6);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Entering the mode sends 1 and the flag byte built as in addLockPassword; leaving sends 0 and
     * 0xFF.
     */
    void changeCardMode(boolean isChange, boolean isPeriod, boolean isInstance, boolean isLoop) {
        String flags;
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 8;
        flags = ToolsUtils.concatNumbers(isPeriod ? 1 : 0, isInstance ? 1 : 0, isLoop ? 1 : 0);
        StringBuffer paddedFlags = new StringBuffer(flags);
        for (int i = 0; i < (8 - flags.length()); i++) {
            paddedFlags.append(0);
        }
        byte data = ToolsUtils.bitToByte(paddedFlags.reverse().toString());
        if (isChange) {
            bytes[2] = 1;
            bytes[3] = data;
        } else {
            bytes[2] = 0;
            bytes[3] = (byte) 0xFF;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Same scheme as changeCardMode with opcode 9.
     */
    void changeAddFingerprintManagement(boolean isChange, boolean isPeriod, boolean isInstance, boolean isLoop) {
        String flags;
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 9;
        flags = ToolsUtils.concatNumbers(isPeriod ? 1 : 0, isInstance ? 1 : 0, isLoop ? 1 : 0);
        StringBuffer paddedFlags = new StringBuffer(flags);
        for (int i = 0; i < (8 - flags.length()); i++) {
            paddedFlags.append(0);
        }
        byte data = ToolsUtils.bitToByte(paddedFlags.reverse().toString());
        if (isChange) {
            bytes[2] = 1;
            bytes[3] = data;
        } else {
            bytes[2] = 0;
            bytes[3] = (byte) 0xFF;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Both values are truncated to single bytes.
     */
    void deleteKey(int index, int keyIndex) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 10;
        bytes[2] = (byte) (index);
        bytes[3] = (byte) (keyIndex);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Fixed key count command.
     */
    void getKeyCount() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_GET_KEY_COUNT,
                mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Sends keyType, startOrder and count as bytes 2 to 4; only the names here differ.
     */
    void getKeyInfo(int index, int keyIndex, int modulo) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 12;
        bytes[2] = (byte) (index);
        bytes[3] = (byte) (keyIndex);
        bytes[4] = (byte) (modulo);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Fixed payload bytes follow 0xF5 0x0D and are sent as written.
     */
    void restoreFactorySetting() {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 13;
        bytes[2] = (byte) (82);
        bytes[3] = (byte) (101);
        bytes[4] = (byte) (115);
        bytes[5] = (byte) (116);
        bytes[6] = (byte) (111);
        bytes[7] = (byte) (114);
        bytes[8] = (byte) (101);
        bytes[9] = (byte) (0);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * An empty or null old password is sent as twelve zero digits; otherwise both passwords are
     * padded with f as in addLockPassword. newPassword must not be null, since new
     * StringBuffer(null) throws.
     */
    void changePassword(int type, String oldPassword, String newPassword) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 17;
        bytes[2] = (byte) (type);
        StringBuffer stringBuffer;
        if (oldPassword == null || oldPassword.length() == 0) {
            System.arraycopy(ToolsUtils.stringToHexBytes("000000000000"), 0, bytes, 3, 6);
        } else {
            stringBuffer = new StringBuffer(oldPassword);
            if (oldPassword.length() < 12) {
                for (int i = 0; i < (12 - oldPassword.length()); i++) {
                    stringBuffer.append("f");
                }
            }
            System.arraycopy(ToolsUtils.stringToHexBytes(stringBuffer.toString()), 0, bytes, 3, 6);
        }
        StringBuffer s1 = new StringBuffer(newPassword);
        if (newPassword.length() < 12) {
            for (int i = 0; i < (12 - newPassword.length()); i++) {
                s1.append("f");
            }
        }
        System.arraycopy(ToolsUtils.stringToHexBytes(s1.toString()), 0, bytes, 9, 6);
        SunUtils.printHexString("修改密码传入数据：", bytes);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Copies the 12 saved bytes into positions 2 to 13; byte 14 stays 0.
     */
    void messageConfirm() {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 14;
        System.arraycopy(mCommandData, 0, bytes, 2, 12);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Only the low 8 bits of time are sent, so the range is 0 to 255.
     */
    void updateTime(int time) {
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x04;
        bytes[2] = (byte) (time);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***网关处于在线状态是否允许添加网关*/
    void enableAddGateway(int state) {
        // The state goes out as one byte after 0xF5 0x13.
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 19;
        bytes[2] = (byte) state;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***开启离线码锁网关寻找*/
    void enableGatewaySearch(int state) {
        // The state goes out as one byte after 0xF5 0x14.
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 20;
        bytes[2] = (byte) state;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***获取电梯控制器ID*/
    void readLiftControllerID() {
        // Sends 0x0B 0x01 with no parameters.
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 1;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***操作电梯*/
    void operateLiftController(int operation) {
        // 0 stops, 1 starts and 2 reads the status, as used by the three public lift controller
        // calls.
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 2;
        bytes[2] = (byte) operation;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***直达楼层测试*/
    void directFloorTest(int floor, String binaryString) {
        // BigInteger parses the text as base 2, so 101 gives 5; longValue keeps the low 64 bits,
        // and 8 bytes from longToBytes fill positions 3 to 10. Text that is not binary throws
        // NumberFormatException.
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 3;
        bytes[2] = (byte) floor;
        BigInteger bigInteger = new BigInteger(binaryString, 2);
        Log.i("SunLock", bigInteger.toString());
        byte[] floorBytes = ToolsUtils.longToBytes(bigInteger.longValue());
        Log.i("SunLock", Arrays.toString(floorBytes));
        System.arraycopy(floorBytes, 0, bytes, 3, 8);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***设置直达楼层RSSI阈值*/
    void operateLiftControllerRSSIThreshold(int operation, int value) {
        // value is written to byte 3 only when above 0, so read calls that pass -1 leave it at 0.
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 4;
        bytes[2] = (byte) operation;
        if (value > 0) {
            bytes[3] = (byte) value;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***设置直达楼层法定开门时间*/
    void operateOpenFloorDuration(int operation, int value) {
        // Same value rule as the RSSI builder, with opcode 5.
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 5;
        bytes[2] = (byte) operation;
        if (value > 0) {
            bytes[3] = (byte) value;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***设置直达楼层接口成功返回持续时间*/
    void operateDirectFloorSuccessDuration(int operation, int value) {
        // Same value rule, with opcode 6.
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 6;
        bytes[2] = (byte) operation;
        if (value > 0) {
            bytes[3] = (byte) value;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***设置电梯控制器执行方式*/
    void operateLiftControllerExecutionMode(int operation, int value) {
        // Same value rule, with opcode 7.
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 7;
        bytes[2] = (byte) operation;
        if (value > 0) {
            bytes[3] = (byte) value;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***获取电梯设置参数*/
    void readLiftControllerTime(int operation) {
        // The mode goes out as a single byte.
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 17;
        bytes[2] = (byte) operation;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Sends 0x07 0x0D with no parameters.
     */
    void getFirmwareVersion() {
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x0D;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Four big-endian bytes: 258 gives 00 00 01 02.
     */
    void setGroupId(int value) {
        byte[] bytes = new byte[15];
        bytes[0] = 2;
        bytes[1] = 6;
        bytes[2] = (byte) ((value >> 24) & 0XFF);
        bytes[3] = (byte) ((value >> 16) & 0xFF);
        bytes[4] = (byte) ((value >> 8) & 0xFF);
        bytes[5] = (byte) (value & 0xFF);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Sends 0x02 0x07 with no parameters.
     */
    void readGroupId() {
        byte[] bytes = new byte[15];
        bytes[0] = 2;
        bytes[1] = 7;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Only the low 16 bits are sent.
     */
    void setDeviceGroupId(int value) {
        byte[] bytes = new byte[15];
        bytes[0] = 2;
        bytes[1] = 8;
        bytes[2] = (byte) ((value >> 8) & 0xFF);
        bytes[3] = (byte) (value & 0xFF);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Sends 0x02 0x09 with no parameters.
     */
    void readDeviceGroupId() {
        byte[] bytes = new byte[15];
        bytes[0] = 2;
        bytes[1] = 9;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * The sector number goes out as one byte.
     */
    void setFirstSectorNumber(int operation) {
        byte[] bytes = new byte[15];
        bytes[0] = 8;
        bytes[1] = 18;
        bytes[2] = (byte) operation;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Sends 0x08 0x13 with no parameters.
     */
    void readFirstSectorNumber() {
        byte[] bytes = new byte[15];
        bytes[0] = 8;
        bytes[1] = 19;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * cardData is copied whole from byte 3, so up to 12 bytes fit.
     */
    void addCardV2(byte cardType, byte[] cardData) {
        byte[] bytes = new byte[15];
        bytes[0] = 8;
        bytes[1] = 20;
        bytes[2] = cardType;
        System.arraycopy(cardData, 0, bytes, 3, cardData.length);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * type, sector and block go out as single bytes.
     */
    void readCardV2(int type, int sector, int block) {
        byte[] bytes = new byte[15];
        bytes[0] = 8;
        bytes[1] = 21;
        bytes[2] = (byte) type;
        bytes[3] = (byte) sector;
        bytes[4] = (byte) block;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * The sector number goes out as one byte after 0x08 0x16.
     */
    void clearCardV2(int cardType) {
        byte[] bytes = new byte[15];
        bytes[0] = 8;
        bytes[1] = 22;
        bytes[2] = (byte) cardType;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * The sector number goes out as one byte after 0x08 0x17.
     */
    void clearCardEncrypt(int cardType) {
        byte[] commandData = new byte[15];
        commandData[0] = 8;
        commandData[1] = 0x17;
        commandData[2] = (byte) (cardType);
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * The type byte, then the number big-endian: 258 gives 00 00 01 02.
     */
    void addBlacklist(int addBlacklistType, int number) {
        byte[] commandData = new byte[15];
        commandData[0] = 7;
        commandData[1] = 0x0e;
        commandData[2] = (byte) (addBlacklistType);
        commandData[3] = (byte) ((number >> 24) & 0xff);
        commandData[4] = (byte) ((number >> 16) & 0xff);
        commandData[5] = (byte) ((number >> 8) & 0xff);
        commandData[6] = (byte) (number & 0xff);
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * Same layout as addBlacklist with opcode 0x0F.
     */
    void deleteBlacklist(int deleteType, int number) {
        byte[] commandData = new byte[15];
        commandData[0] = 7;
        commandData[1] = 0x0f;
        commandData[2] = (byte) (deleteType);
        commandData[3] = (byte) ((number >> 24) & 0xff);
        commandData[4] = (byte) ((number >> 16) & 0xff);
        commandData[5] = (byte) ((number >> 8) & 0xff);
        commandData[6] = (byte) (number & 0xff);
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * Sends 0x07 0x10 with no parameters.
     */
    void clearBlacklist(){
        byte[] commandData = new byte[15];
        commandData[0] = 7;
        commandData[1] = 16;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * Only the low 24 bits are sent, in bytes 2 to 4.
     */
    void setLiftControllerId(final int controllerId) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 25;
        commandData[2] = (byte) (controllerId >> 16 & 0xff);
        commandData[3] = (byte) (controllerId >> 8 & 0xff);
        commandData[4] = (byte) (controllerId & 0xff);
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * A negative threshold such as -70 goes out as 0xBA.
     */
    void setDiscoverRemoteControlRssiThreshold(int threshold) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 18;
        commandData[2] = (byte) threshold;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setDisconnectRemoteControlRssiThreshold(int threshold) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 19;
        commandData[2] = (byte) threshold;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setDiscoverLiftCallerRssiThreshold(int threshold) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 20;
        commandData[2] = (byte) threshold;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setDisconnectLiftCallerRssiThreshold(int threshold) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 21;
        commandData[2] = (byte) threshold;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setLiftControllerReadingHeadRssiThreshold(int threshold) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 22;
        commandData[2] = (byte) threshold;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setDisconnectLiftControllerReadingHeadRssiThreshold(int threshold) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 23;
        commandData[2] = (byte) threshold;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * Two single bytes after 0x0B 0x18.
     */
    void setLiftControllerFloors(int minFloor, int maxFloor) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 24;
        commandData[2] = (byte) minFloor;
        commandData[3] = (byte) maxFloor;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * Four big-endian bytes after 0x0D 0x01.
     */
    void setRemoteControlUserid(int userid) {
        byte[] commandData = new byte[15];
        commandData[0] = 13;
        commandData[1] = 1;
        commandData[2] = (byte) ((userid >> 24) & 0xff);
        commandData[3] = (byte) ((userid >> 16) & 0xff);
        commandData[4] = (byte) ((userid >> 8) & 0xff);
        commandData[5] = (byte) (userid & 0xff);
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * Sends 0x0D 0x02 with no parameters.
     */
    void readRemoteControlUserid() {
        byte[] commandData = new byte[15];
        commandData[0] = 13;
        commandData[1] = 2;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * The count goes in byte 2, then three bytes per key from byte 3; four keys fill the frame
     * exactly.
     */
    void setRemoteControlLiftKeys(List<RmeoteControlLiftKeyBean> liftKeys) {
        byte[] commandData = new byte[15];
        commandData[0] = 13;
        commandData[1] = 3;
        commandData[2] = (byte) liftKeys.size();
        for (int i = 0; i < liftKeys.size(); i++) {
            commandData[3 + i * 3] = (byte) liftKeys.get(i).getNumber();
            commandData[3 + i * 3 + 1] = (byte) liftKeys.get(i).getUpFloor();
            commandData[3 + i * 3 + 2] = (byte) liftKeys.get(i).getDownFloor();
        }
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * Sends 0x0D 0x04 with no parameters.
     */
    void readRemoteControlLiftKeys() {
        byte[] commandData = new byte[15];
        commandData[0] = 13;
        commandData[1] = 4;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * One byte per key from byte 3; twelve keys fill the frame.
     */
    void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> entranceKeyBeans) {
        byte[] commandData = new byte[15];
        commandData[0] = 13;
        commandData[1] = 5;
        commandData[2] = (byte) (entranceKeyBeans.size());
        for (int i = 0; i < entranceKeyBeans.size(); i++) {
            commandData[3 + i] = (byte) entranceKeyBeans.get(i).getDeviceNumber();
        }
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * Sends 0x0D 0x06 with no parameters.
     */
    void readRemoteControlEntranceKeys() {
        byte[] commandData = new byte[15];
        commandData[0] = 13;
        commandData[1] = 6;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * Clears only the session flag, so the next request starts with a permission check;
     * mTypeAesKey, the queue and isBusy keep their values.
     */
    @Override
    public void disconnect() {
        isAuthFinish=false;
    }

    /**
     * 将错误码回调给当前命令（添加管理员）的回调接口
     * @param errorCode 错误码
     */
    void sendErrorCallback(int errorCode) {
        // Only the add-admin states (11, 117 and 118) report errors. For any other mCommandType
        // the error code is dropped.
        switch (mCommandType) {
            case 11:
            case 117:
            case 118:
                if (mInnerAddAdminCallback != null) {
                    mInnerAddAdminCallback.addAdminCallback(errorCode, GetErrorStringUtils.getErrorMsg(errorCode), "", "", null, "",-1);
                }
                break;
        }
    }

    /**
     * Fixed seq1 command encrypted with the session key; its reply is handled in state 117.
     */
    void sendCommandSeq1() {
        byte[] commandData = SunConstant.COMMAND_SEQ1;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * Fixed seq2 command; its reply is handled in state 118.
     */
    void sendCommandSeq2() {
        byte[] commandData = SunConstant.COMMAND_SEQ2;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }


    /**
     * 校验时间
     */
    void calibrateTime() {
        // Reads the clock when the frame is built and packs the TimeUtils.getUTCTimes value as
        // four big-endian bytes. It sets state 17 itself, so the reply goes there whoever called
        // it.
        Log.i("SunLock", "准备校验时间");
        byte[] command = new byte[15];
        command[0] = 3;
        command[1] = 1;
        int time = TimeUtils.getUTCTimes(Calendar.getInstance().getTimeInMillis());
        command[2] = (byte) ((time >> 24) & 0xff);
        command[3] = (byte) ((time >> 16) & 0xff);
        command[4] = (byte) ((time >> 8) & 0xff);
        command[5] = (byte) (time & 0xff);
        byte[] sendData = mCommandUtils.createCommandData(command, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
        mCommandType = 17;
    }

    /**
     * To send a message, you will have to pass the characteristic representing the send line
     *
     * @param data           需要传输的数据数组
     * @param characteristic 写数据的特征
     */
    void sendBytes(byte[] data, BluetoothGattCharacteristic characteristic) {
        // Frames are queued rather than written directly because a GATT write must finish before
        // the next one starts; send writes at once only when nothing is in flight.
        Log.i("SunLock", "sendBytes: 准备写入数据");
        Pair<BluetoothGattCharacteristic, byte[]> pair = new Pair<>(characteristic, data);
        mLinkedList.offer(pair);
        send();
    }

    /**
     * 上一次写入完成后调用，在此发送队列中的下一条消息
     */
    public void appendSendData() {
        // Called after a write completes: it clears the busy flag and writes the next queued
        // frame, if any. With an empty queue the flag stays false, and the next sendBytes writes
        // directly.
        Log.i("SunLock", "appendSendData: 发送完成");
        isBusy = false;
        if(mBluetoothGatt != null && mLinkedList.size()>0) {
            Pair<BluetoothGattCharacteristic, byte[]> pair = mLinkedList.poll();
            BluetoothGattCharacteristic characteristic = pair.first;
            // Every queued frame reuses the same characteristic object, so setValue must come
            // right before writeCharacteristic.
            characteristic.setValue(pair.second);
            boolean writeResult = mBluetoothGatt.writeCharacteristic(characteristic);
            Log.i("SunLock", "appendSendData: 写入数据成功"+writeResult);
            SunUtils.printHexString("appendSendData 准备写入数据：", pair.second);
            isBusy = true;
        }
    }


    /**
     * 空闲时直接写入队首数据，否则推迟到上一次写入完成后再发送
     */
    private void send() {
        // isBusy is cleared only by appendSendData.
        if (!isBusy) {
            if (mBluetoothGatt != null && mLinkedList.size()>0) {
                Log.i("SunLock", "send: 直接写入");
                Pair<BluetoothGattCharacteristic,byte[]> pair=mLinkedList.poll();
                BluetoothGattCharacteristic characteristic  = pair.first;
                characteristic.setValue(pair.second);
                SunUtils.printHexString("send 准备写入数据：", pair.second);
                boolean writeResult = mBluetoothGatt.writeCharacteristic(characteristic);
                Log.i("SunLock", "send: 写入数据成功"+writeResult);
                isBusy = true;
            }
        } else {
            Log.i("SunLock", "send: 推迟发送");
        }
    }

    /**
     * 开锁
     */
    private void unlock() {
        // Admin and user unlock both use this fixed command.
        byte[] sendData = mCommandUtils.createCommandData(SunConstant.COMMAND_UNLOCK_LOCK, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * 将蓝牙硬件返回的错误码转换为SDK的错误码
     *
     * @param byteErrorCode 蓝牙硬件返回的错误码
     * @return SDK的错误码
     */
    int getErrorCode(byte byteErrorCode) {
        // Maps a status byte to an SDK code: 0x01 to 0x08 give -100 to -107, 0x09 gives -101
        // again, 0x0a to 0x13 give -117 to -126, 0x80 to 0x89 give -127 to -136, and anything else
        // gives -116. For example, 0x0c gives -119.
        int error;
        switch (byteErrorCode) {
            case 0x01:
                error = -100;
                break;
            case 0x02:
                error = -101;
                break;
            case 0x03:
                error = -102;
                break;
            case 0x04:
                error = -103;
                break;
            case 0x05:
                error = -104;
                break;
            case 0x06:
                error = -105;
                break;
            case 0x07:
                error = -106;
                break;
            case 0x08:
                error = -107;
                break;
            case 0x09:
                error = -101;
                break;
            case 0x0a:
                error = -117;
                break;
            case 0x0b:
                error = -118;
                break;
            case 0x0c:
                error = -119;
                break;
            case 0x0d:
                error = -120;
                break;
            case 0x0e:
                error = -121;
                break;
            case 0x0f:
                error = -122;
                break;
            case 0x10:
                error = -123;
                break;
            case 0x11:
                error = -124;
                break;
            case 0x12:
                error = -125;
                break;
            case 0x13:
                error = -126;
                break;
            // Bytes from 0x80 up are negative in Java, so these labels are cast to byte to match
            // the switch value.
            case (byte) 0x80:
                error = -127;
                break;
            case (byte) 0x81:
                error = -128;
                break;
            case (byte) 0x82:
                error = -129;
                break;
            case (byte) 0x83:
                error = -130;
                break;
            case (byte) 0x84:
                error = -131;
                break;
            case (byte) 0x85:
                error = -132;
                break;
            case (byte) 0x86:
                error = -133;
                break;
            case (byte) 0x87:
                error = -134;
                break;
            case (byte) 0x88:
                error = -135;
                break;
            case (byte) 0x89:
                error = -136;
                break;
            default:
                error = -116;
        }
        return error;
    }
}
