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
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RmeoteControlLiftKeyBean;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Drives one lock over a single BluetoothGatt connection. It writes commands to characteristic
 * fff1 and takes notifications from fff2 and fff3 of service fff0. Each request kind has its own
 * callback field, so a new request of the same kind replaces the callback stored earlier.
 */
public class SunLock implements LockProduct {
    private static final String TAG = "SunLock";
    private final boolean DBG = true;
    CommandUtils mCommandUtils = new CommandUtils();
    private BluetoothGatt mBluetoothGatt;
    BluetoothGattCharacteristic mWriteCharacteristic;
    BluetoothGattCharacteristic mNotifyCharacteristic;
    InnerUserUnlockCallback mInnerUserUnlockCallback;
    InnerAddAdminCallback mInnerAddAdminCallback;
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

    private int mUserId;
    private byte[] mCommandSeq1;
    private byte[] mCommandSeq2;
    private int mSerialNo;
    int mCommandType;
    int mMinorCommandType;
    private String mPassword;
    /**
     * Each entry pairs a target characteristic with the bytes meant for it.
     */
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> mLinkedList = new LinkedList<>();
    private byte[] mAddAdminAesKey;
    private byte[] mDesNum;
    private int mBLUserId;
    private byte[] mCommandData;
    private int mBLCardType;
    private int mInitCount;
    private int mPkgNumber;
    private byte mPkgPosition;
    private int mCardId = 0;
    private byte[] mSectorData;
    private int mSectorNumber;
    private int mSectorOffset;
    private int mOperation;
    private int mGroupId;
    private int addGatewayTime;
    private int mDurationMode;
    private int searchGatewayTime;
    private int deviceUseState;
    private int keyCode;
    private int keyType;
    private int locationCode;
    private long logCode;
    private int mDirectWay;
    private String originalPassword;
    private String newPassword;
    private long durationTime = 0L;
    private int mRSSIOperateMode;
    private int mRSSIThreshold;
    private int mLiftControllerId;
    private int mFloorPosition;
    private int mDeviceGroupId;
    private boolean isNormalOpen = false;
    private boolean isOpenElectronicLock = false;
    private boolean isOpenUnlockWarningTone = false;
    private boolean isOpenAntiLockAlarm = false;
    private boolean isAddCardMode = false;
    private boolean isFingerprintManagement = false;
    private boolean isAdmin = false;
    private boolean isElectronicReverse = false;
    private String mFloorsInfo;
    private int mBroadcastDuration;
    private boolean isTimelinessKey = false;
    private int mExecutionMode;
    private int updateTime;
    private int mLCReadTimeMode;
    private boolean isPassword;
    private List<RemoteControlEntranceKeyBean> mRemoteControlEntranceKeys;
    private List<RmeoteControlLiftKeyBean> mRemoteControlLiftKeys;
    private int selectCount;
    private int startOrder;
    private int mDirectSuccessMode;
    private int mDirectSuccessDuration;
    /**
     * These buffers start as empty arrays, not null.
     */
    byte[] mTypeAesKey = new byte[0];
    byte[] mCardReaderModeKey = new byte[0];
    byte[] mGetEntranceUniqueId = new byte[0];
    byte[] mOpenLockDurationTime = new byte[0];
    byte[] mInitCard = new byte[0];
    private boolean isBusy = false;
    /**
     * Chooses the path in addLockAdmin: once true, the permission check is skipped and the admin
     * command is built directly.
     */
    boolean isAuthFinish = false;

    @Override
    public void getService(BluetoothGatt gatt) {
        // A null gatt is rejected here because every later call goes through mBluetoothGatt.
        if(gatt == null)
            throw new IllegalArgumentException();
        mBluetoothGatt = gatt;
        //Gets the lock's fff0 service
        BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
        // Characteristics are matched by their full 128-bit UUID string. UUID.toString yields
        // lowercase hex, so the literals must stay lowercase or nothing will match.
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
                byte[] d1 = descriptor.getValue();
                System.out.print(d1);
                boolean result = mBluetoothGatt.writeDescriptor(descriptor);
                // writeDescriptor returns false when the write could not be started. Android runs
                // one GATT operation at a time, and two descriptor writes are started back to back
                // in this loop, so a refusal is possible. The characteristic is then kept so that
                // setNotify can subscribe it again.
                if(!result)
                    mNotifyCharacteristic = characteristic;
                // On KitKat and older the characteristic is kept for the second subscribe even
                // when the write was accepted.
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
                byte[] d1 = descriptor.getValue();
                System.out.print(d1);
                boolean result = mBluetoothGatt.writeDescriptor(descriptor);
                // Only one pending characteristic is kept. If both writes are refused, this one
                // replaces fff2.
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
        // No refused or KitKat subscription is pending, so there is nothing to repeat.
        if(mNotifyCharacteristic == null)
            return;
        // The write is repeated on the stored characteristic through the gatt saved by getService,
        // not the argument.
        mBluetoothGatt.setCharacteristicNotification(mNotifyCharacteristic, true);
        BluetoothGattDescriptor descriptor = mNotifyCharacteristic.getDescriptor(SunConstant.CLIENT_CHARACTERISTIC_CONFIG);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            byte[] d1 = descriptor.getValue();
            System.out.print(d1);
        boolean result2 = mBluetoothGatt.writeDescriptor(descriptor);
        Log.i(TAG, "第二次订阅 结果 " + result2);
        // The field is cleared after one attempt, so each getService produces at most one retry,
        // whatever result2 was.
        mNotifyCharacteristic = null;
    }

    @Override
    public void addLockAdmin(boolean isModifyPwd, String pwd, byte[] data, InnerAddAdminCallback innerAddAdminCallback) {
        mInnerAddAdminCallback = innerAddAdminCallback;
        // The modify-password flag is stored before either path runs, so it holds whichever
        // command goes out.
        isPassword = isModifyPwd;
        // In an authenticated session the admin command is sent at once and recorded as type 11.
        // Otherwise a permission check goes out first and is recorded as type 10.
        if(isAuthFinish) {
            addAdmin();
            mCommandType = 11;
        } else {
            byte type;
            // The comparison is byte for byte. Only data exactly equal to BIND_DEVICE_PSD gets
            // check type 3, and any other value gets type 1.
            if(Arrays.equals(data, SunConstant.BIND_DEVICE_PSD)) {
                type = 3;
            } else {
                type = 1;
            }
            byte[] command = mCommandUtils.checkPermission(data, type);
            // The check is written to fff1. Its answer arrives as a notification on fff2 or fff3,
            // not as a return value.
            sendBytes(command, mWriteCharacteristic);
            mCommandType = 10;
        }
        // The minor type 110 is set on both paths, so it does not tell the check apart from the
        // admin add; mCommandType does.
        mMinorCommandType = 110;
    }
}
