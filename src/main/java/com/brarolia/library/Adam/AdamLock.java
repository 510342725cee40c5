/*
 * Runs one Bluetooth LE lock over a GATT connection for four flows: admin setup, admin unlock,
 * user unlock and time setting. getService must run first. It picks up the write and unlock
 * characteristics and turns on notifications on two reply characteristics, and setNotify retries a
 * subscription whose descriptor write could not be started. Every command goes through sendBytes
 * into a FIFO that keeps one characteristic write in flight, and appendSendData must be called
 * after each write completes to release the next one. Replies arrive through parseResponse, which
 * reads mCommandType, and after admin verification mMinorCommandType, to decide what a reply means
 * and which command to send next. Each flow is a chain of writes and replies that share these
 * fields.
 */
package com.brarolia.library.Adam;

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
import com.brarolia.library.utils.CodeUtils;
import com.brarolia.library.utils.GetErrorStringUtils;
import com.brarolia.library.utils.TimeUtils;
import com.brarolia.library.utils.ToolsUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Holds the state of one flow at a time. Starting a new operation overwrites mCommandType,
 * mMinorCommandType and the stored callback, so a reply still due from an earlier flow is read
 * with the newer flow's meaning.
 */
public class AdamLock implements LockProduct
{
    private static final String TAG = "AdamLock";
    private final boolean DBG=true;

    /**
     * Set by addLockAdmin. When true, setup continues after the add-admin reply to set the lock
     * time and then reset the password. When false, success is reported right after the add-admin
     * reply.
     */
    private boolean isPassword;

    /**
     * Assigned only by getService. send and appendSendData do nothing while it is null, and queued
     * commands stay in place.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * A reply characteristic whose notification subscription setNotify must write again. It is a
     * single slot, so a characteristic kept later in the getService loop takes the place of one
     * kept earlier.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private BluetoothGattCharacteristic mUserNotifyCharacteristic;
    private BluetoothGattCharacteristic mAdminNotifyCharacteristic;
    /**
     * Receive the computed open keys: user keys from userUnlock(byte[]) on f006, and admin keys
     * from adminUnlock(byte[]) on f005.
     */
    private BluetoothGattCharacteristic mUserUnlockCharacteristic;
    private BluetoothGattCharacteristic mAdminUnlockCharacteristic;
    /**
     * Command targets: user verification and the user time window go to f003; admin verification,
     * setup, time and password reset go to f001.
     */
    BluetoothGattCharacteristic mUserWriteCharacteristic;
    BluetoothGattCharacteristic mAdminWriteCharacteristic;

    /**
     * Each public operation stores its callback before sending. parseResponse checks the unlock
     * and calibrate callbacks for null before use but calls mInnerAddAdminCallback directly, so
     * the setup flow needs a non-null callback.
     */
    InnerAddAdminCallback mInnerAddAdminCallback;
    InnerAdminUnlockCallback mInnerAdminUnlockCallback;
    InnerUserUnlockCallback mInnerUserUnlockCallback;
    InnerCalibrateTimeCallback mInnerCalibrateTimeCallback;

    /**
     * Bounds that userUnlock uses when it is given a start or end time of 0. The constructor fixes
     * them to the start of 2015 and the start of 2030.
     */
    Calendar mPermanentStartCalendar = Calendar.getInstance();
    Calendar mPermanentEndCalendar = Calendar.getInstance();
    /**
     * Which reply parseResponse expects next: 0x0A admin verification, 0x0B admin unlock, 0x0C
     * user verification, 0x0D time set, 0x0E user time window, 0x0F add admin (set as decimal 15),
     * 0x10 password reset, 0x11 time set inside admin setup. At -1, a reply on f002 hits the
     * default branch and a reply on f004 matches no case.
     */
    int mCommandType = -1;
    /**
     * Chooses what follows a passed admin verification: 0x65 sends the admin open key and 0x64
     * sends the device time. It also picks which callback checkAdminError reports to.
     */
    int mMinorCommandType = -1;
    /**
     * Results of TimeUtils.getUTCTimes saved by userUnlock. checkUserTime sends them later, and
     * only after the lock accepts the user password.
     */
    int mStartTime = 0;
    int mEndTime =0;
    /**
     * Passwords created by addLockAdmin and handed to the add-admin callback. resetPassword reads
     * the admin one back through AdamUtils.StringToBytes.
     */
    String mAdminPsd = "";
    String mUserPsd = "";

    /**
     * True while a characteristic write is in flight. appendSendData clears it, and it stays clear
     * when a write could not be started.
     */
    private boolean isBusy = false;
    /**
     * Pending writes in send order, each paired with its target characteristic. An entry is
     * removed from the list before it is written.
     */
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> mLinkedList = new LinkedList<>();

    /**
     * The values addLockAdmin passes on as passwordType; resetPassword compares against them to
     * pick the reset command byte.
     */
    public final static String SHORT_AGING = "0";
    public final static String LONG_AGING = "1";
    /**
     * Kept from addLockAdmin until the setup time reply arrives, when resetPassword uses it.
     */
    private String passwordType;

    /**
     * Calendar months count from 0, so MONTH 0 is January. MILLISECOND is never set, so both
     * calendars keep the milliseconds of the moment they were created.
     */
    public AdamLock()
    {
        mPermanentStartCalendar.set(Calendar.YEAR, 2015);
        mPermanentStartCalendar.set(Calendar.MONTH, 0);
        mPermanentStartCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mPermanentStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mPermanentStartCalendar.set(Calendar.MINUTE, 0);
        mPermanentStartCalendar.set(Calendar.SECOND, 0);

        mPermanentEndCalendar.set(Calendar.YEAR, 2030);
        mPermanentEndCalendar.set(Calendar.MONTH, 0);
        mPermanentEndCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mPermanentEndCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mPermanentEndCalendar.set(Calendar.MINUTE, 0);
        mPermanentEndCalendar.set(Calendar.SECOND, 0);
    }


    @Override
    public void getService(BluetoothGatt gatt)
    {
        if (gatt == null) {
            throw new IllegalArgumentException();
        }
        mBluetoothGatt = gatt;
        // Finds the lock service by its fixed UUID. Its characteristics are then matched by
        // comparing the lowercase UUID string that UUID.toString returns.
        BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString("00001910-0000-1000-8000-00805f9b34fb"));
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            if (characteristic.getUuid().toString().equals("0000f001-0000-1000-8000-00805f9b34fb")) {
                mAdminWriteCharacteristic = characteristic;
                Log.i(TAG, "getService: 找到UID_ADMIN_WRITE");
            } else if (characteristic.getUuid().toString().equals("0000f003-0000-1000-8000-00805f9b34fb")) {
                mUserWriteCharacteristic = characteristic;
                Log.i(TAG, "getService: 找到UUID_USER_WRITE");
            } else if (characteristic.getUuid().toString().equals("0000f005-0000-1000-8000-00805f9b34fb")) {
                mAdminUnlockCharacteristic = characteristic;
                Log.i(TAG, "getService: 找到UUID_ADMIN_UNLOCK");
            } else if (characteristic.getUuid().toString().equals("0000f006-0000-1000-8000-00805f9b34fb")) {
                mUserUnlockCharacteristic = characteristic;
                Log.i(TAG, "getService: 找到UUID_USER_UNLOCK");
            } else if (characteristic.getUuid().toString().equals("0000f002-0000-1000-8000-00805f9b34fb")) {
                // Enabling a notification takes two steps: the local setCharacteristicNotification
                // call, then writing ENABLE_NOTIFICATION_VALUE to the client configuration
                // descriptor on the lock.
                mBluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(AdamConstant.CLIENT_CHARACTERISTIC_CONFIG);
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                boolean isSuccess = mBluetoothGatt.writeDescriptor(clientConfig);
                Log.i(TAG, "getService: 找到UUID_ADMIN_NOTIFY 结果 " + isSuccess);
                // writeDescriptor returns false when the write cannot be started, for example
                // while another GATT operation is still pending, which can happen when both
                // descriptor writes are issued in this same loop. The characteristic is then kept
                // so setNotify can subscribe again.
                if (!isSuccess) {
                    mNotifyCharacteristic = characteristic;
                }
            } else if (characteristic.getUuid().toString().equals("0000f004-0000-1000-8000-00805f9b34fb")) {
                mBluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(AdamConstant.CLIENT_CHARACTERISTIC_CONFIG);
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                System.out.print(clientConfig.getValue());
                boolean isSuccess = mBluetoothGatt.writeDescriptor(clientConfig);
                if (!isSuccess) {
                    mNotifyCharacteristic = characteristic;
                }
                // On API level 19 and below, the f004 characteristic is always kept for a second
                // subscription, even when the first descriptor write started.
                if (Build.VERSION.SDK_INT <= 19) {
                    mNotifyCharacteristic = characteristic;
                }
                Log.i(TAG, "getService: 找到UUID_USER_NOTIFY 结果 " + isSuccess);
            }
        }
    }

    @Override
    public void addLockAdmin(boolean type, String passwordType, byte[] aesKey, InnerAddAdminCallback callback) {
        mInnerAddAdminCallback = callback;
        // Creates two 8-byte passwords with AdamUtils.generateDynamicPassword, the first for the
        // admin and the second for the user. Each is kept as a string for the callback and encoded
        // by CodeUtils.createAdminiRsaPwd for sending.
        byte[] temp = AdamUtils.generateDynamicPassword(8);
        mAdminPsd = AdamUtils.BytesToString(temp);
        byte[] adminiRsaPwd = CodeUtils.createAdminiRsaPwd(temp);
        temp = AdamUtils.generateDynamicPassword(8);
        mUserPsd = AdamUtils.BytesToString(temp);
        byte[] userRsaPwd = CodeUtils.createAdminiRsaPwd(temp);
        // Frame layout: 0x26, then length byte 8 and the admin block from index 2, then length
        // byte 8 at index 18 and the user block from index 19. With 16-byte encoded blocks the
        // frame is 2 + 16 + 1 + 16 = 35 bytes, which matches the fixed offset 18.
        byte[] cmd = new byte[adminiRsaPwd.length + userRsaPwd.length + 3];
        cmd[0] = 0x26;
        cmd[1] = 8;
        cmd[18] = 8;
        System.arraycopy(adminiRsaPwd, 0, cmd, 2, adminiRsaPwd.length);
        System.arraycopy(userRsaPwd, 0, cmd, 19, adminiRsaPwd.length);
        sendBytes(cmd, mAdminWriteCharacteristic);
        // Set after sendBytes and read only when the reply comes back. At that point case 0x0F
        // (decimal 15) of parseResponse handles it.
        mCommandType = 15;
        isPassword = type;
        this.passwordType = passwordType;
    }

    @Override
    public void adminUnlock(String oldPwd, String newPwd, int sendType, byte[] aesKey, InnerAdminUnlockCallback callback) {
        mInnerAdminUnlockCallback = callback;
        // With 0x65, parseResponse sends the admin open key once the lock accepts oldPwd.
        mMinorCommandType = 0x65;
        checkAdmin(AdamUtils.StringToBytes(oldPwd), sendType);
    }

    @Override
    public void userUnlock(String pwd, long startTime, long endTime, int sendType, byte[] aesKey, InnerUserUnlockCallback callback) {
        mInnerUserUnlockCallback = callback;
        // A start or end of 0 is replaced by the matching permanent bound, the 2015 or 2030
        // calendar time.
        if (startTime == 0) {
            startTime = mPermanentStartCalendar.getTimeInMillis();
        }
        if (endTime == 0) {
            endTime = mPermanentEndCalendar.getTimeInMillis();
        }
        mStartTime = TimeUtils.getUTCTimes(startTime);
        mEndTime = TimeUtils.getUTCTimes(endTime);
        // checkUser sets mCommandType to 0x0C before the write is queued, so the f004 reply is
        // read as user verification. The frame is 0x40 followed by the encoded password. The time
        // window follows only after the lock accepts it.
        byte[] psdArray = checkUser(AdamUtils.StringToBytes(pwd));
        byte[] cmd = new byte[psdArray.length + 1];
        cmd[0] = 0x40;
        System.arraycopy(psdArray, 0, cmd, 1, psdArray.length);
        sendBytes(cmd, mUserWriteCharacteristic);
    }

    @Override
    public void calibrateTime(String adminPwd, int sendType, byte[] aesKey, InnerCalibrateTimeCallback callback) {
        mInnerCalibrateTimeCallback = callback;
        // Time setting first proves the admin password. After the verification reply,
        // parseResponse sees 0x64 and sends the time frame, and its result arrives in case 0x0D.
        mMinorCommandType = 0x64;
        checkAdmin(AdamUtils.StringToBytes(adminPwd), sendType);
    }

    @Override
    public void factoryCalibrateTime(String adminPwd, int sendType, byte[] aesKey, InnerCalibrateTimeCallback callback) {

    }

    /**
     * Sends the time frame at once, without admin verification. The reply is still read by case
     * 0x0D and reported to the given callback. mMinorCommandType is set to 0x64, as on the
     * verified path.
     */
    public void userCalibrateTime(InnerCalibrateTimeCallback callback)
    {
        mInnerCalibrateTimeCallback = callback;
        mMinorCommandType = 0x64;
        calibrateTime();
    }

    @Override
    public void addLockPassword(boolean status, boolean sync, boolean onetime, String pwd, byte[] aesKey, InnerAddLockPasswordCallback callback) {

    }

    @Override
    public void addBlacklist(int keyType, int keyIndex, byte[] aesKey, InnerBlacklistCallback callback) {

    }

    @Override
    public void clearBlacklist(byte[] aesKey, InnerBlacklistCallback callback) {

    }

    @Override
    public void deleteBlacklist(int keyType, int keyIndex, byte[] aesKey, InnerBlacklistCallback callback) {

    }

    @Override
    public void changePassword(int keyType, String oldPwd, String newPwd, byte[] aesKey, InnerChangePasswordCallback callback) {

    }

    @Override
    public void changeNormalOpen(boolean isOpen, byte[] aesKey, InnerChangeNormalOpenCallback callback) {

    }

    @Override
    public void getLockInfo(byte[] aesKey, InnerGetLockInfoCallback callback) {

    }

    @Override
    public void getLockState(byte[] aesKey, InnerGetLockStateCallback callback) {

    }

    @Override
    public void reset(byte[] aesKey, InnerResetCallback callback) {

    }

    @Override
    public void getFirmwareVersion(byte[] aesKey, InnerFirmwareVersionCallback callback) {

    }

    @Override
    public void cardStatus(byte[] aesKey, InnerCardStatusCallback callback) {

    }

    @Override
    public void addCard(byte[] oldPsd, byte[] aesKey, InnerAddCardCallback callback) {

    }

    @Override
    public void addCardV2(byte subType, byte[] oldPsd, byte[] aesKey, InnerAddCardCallback callback) {

    }

    @Override
    public void addCardNotify(InnerAddCardNotifyCallback callback) {

    }

    @Override
    public void addFingerprintNotify(InnerAddFingerprintNotifyCallback callback) {

    }

    @Override
    public void clearCardV2(int sendType, byte[] aesKey, InnerClearCardCallback callback) {

    }

    @Override
    public void clearCard(byte[] aesKey, InnerClearCardCallback callback) {

    }

    @Override
    public void clearCardEncrypt(int sendType, byte[] aesKey, InnerClearCardEncryptCallback callback) {

    }

    @Override
    public void initCard(int sendType, byte[] aesKey, InnerInitCardCallback callback) {

    }

    @Override
    public void initCardPartly(int type, int confige, byte[] aesKey, InnerInitCardCallback callback) {

    }

    @Override
    public void readCardV2(int subCommand, int blockNumber, int keyType, byte[] aesKey, InnerReadCardCallback callback) {

    }

    @Override
    public void getKeyCount(byte[] aesKey, InnerGetKeyCountCallback callback) {

    }

    @Override
    public void getKeyInfo(int index, int startIndex, int type, byte[] aesKey, InnerGetKeyInfoCallback callback) {

    }

    @Override
    public void deleteKey(int index, int type, byte[] aesKey, InnerDeleteKeyCallback callback) {

    }

    @Override
    public void restoreFactorySetting(byte[] aesKey, InnerRestoreFactorySettingCallback callback) {

    }

    @Override
    public void changeElectronicLock(boolean isOpen, byte[] aesKey, InnerChangeElectronicLockCallback callback) {

    }

    @Override
    public void changeAntiLockAlarm(boolean isEmpty, byte[] aesKey, InnerChangeAntiLockAlarmCallback callback) {

    }

    @Override
    public void changeLockUseState(int isOpen, byte[] aesKey, InnerChangeLockUseStateCallback callback) {

    }

    @Override
    public void changeOpenTone(boolean isLossy, byte[] aesKey, InnerChangeOpenToneCallback callback) {

    }

    @Override
    public void openLockDuration100MS(long startTime, byte[] aesKey, InnerOpenLockDurationTimeCallback callback) {

    }

    @Override
    public void openLockDuration1S(long startTime, byte[] aesKey, InnerOpenLockDurationTimeCallback callback) {

    }

    @Override
    public void updateTime(int index, byte[] aesKey, InnerUpdateTimeCallback callback) {

    }

    @Override
    public void updateTime10S(byte[] aesKey, InnerUpdateTimeCallback callback) {

    }

    @Override
    public void updateTime240S(byte[] aesKey, InnerUpdateTimeCallback callback) {

    }

    @Override
    public void changeAddCardMode(boolean isSendCard, boolean isNoticeReserve, boolean isSendAddStatus, boolean isVoicePrompt, byte[] aesKey, InnerChangeAddCardModeCallback callback) {

    }

    @Override
    public void changeAddFingerprintManagement(boolean isSendFingerprint, boolean isNoticeReserve, boolean isSendAddStatus, boolean isVoicePrompt, byte[] aesKey, InnerChangeAddFingerprintManagementCallback callback) {

    }

    @Override
    public void messageConfirm(byte[] aesKey, InnerMessageConfirmCallback callback) {

    }

    @Override
    public void requestEntryCardReaderMode(byte[] aesKey, InnerRequestEntryCardReaderModeCallback callback) {

    }

    @Override
    public void respondEntryCardReaderMode(byte[] aesKey, InnerRespondEntryReaderModeCardCallback callback) {

    }

    @Override
    public void readLiftControllerOpenDuration(byte[] aesKey, InnerOpenFloorDurationCallback callback) {

    }

    @Override
    public void setLiftControllerOpenDuration(int durationTime, byte[] aesKey, InnerOpenFloorDurationCallback callback) {

    }

    @Override
    public void readLiftControllerRSSIThreshold(byte[] aesKey, InnerLiftControllerRSSIThresholdCallback callback) {

    }

    @Override
    public void setLiftControllerRSSIThreshold(int rssiValue, byte[] aesKey, InnerLiftControllerRSSIThresholdCallback callback) {

    }

    @Override
    public void getLiftControllerStatus(byte[] aesKey, InnerGetLiftControllerStatusCallback callback) {

    }

    @Override
    public void startLiftController(byte[] aesKey, InnerStartLiftControllerCallback callback) {

    }

    @Override
    public void stopLiftController(byte[] aesKey, InnerStopLiftControllerCallback callback) {

    }

    @Override
    public void setLiftControllerFloors(int floorId, int floorValue1, byte[] aesKey, InnerOnLiftControllerFloorsCallback callback) {

    }

    @Override
    public void operateLiftControllerExecutionMode(int type, int floorValue1, byte[] aesKey, InnerLiftControllerExecutionModeCallback callback) {

    }

    @Override
    public void getLiftControllerId(byte[] aesKey, InnerGetLiftControllerIdCallback callback) {

    }

    @Override
    public void setLiftControllerId(int controllerId, byte[] aesKey, InnerLiftControllerSetIdCallback callback) {

    }

    @Override
    public void locationCode(int code, byte[] aesKey, InnerLocationCodeCallback callback) {

    }

    @Override
    public void getLockLog(long index, byte[] aesKey, InnerGetLockLogCallback callback) {

    }

    @Override
    public void getLockLogOverview(byte[] aesKey, InnerGetLockLogOverviewCallback callback) {

    }

    @Override
    public void setGroupId(int groupId, byte[] aesKey, InnerGroupIdCallback callback) {

    }

    @Override
    public void readGroupId(byte[] aesKey, InnerReadGroupIdCallback callback) {

    }

    @Override
    public void setDeviceGroupId(int groupId, byte[] aesKey, InnerDeviceGroupIdCallback callback) {

    }

    @Override
    public void readDeviceGroupId(byte[] aesKey, InnerReadDeviceGroupCallback callback) {

    }

    @Override
    public void addGatewayLog(InnerAddGatewayLogCallback callback) {

    }

    @Override
    public void readFirstSectorNumber(byte[] aesKey, InnerFirstSectorNumberCallback callback) {

    }

    @Override
    public void setFirstSectorNumber(int firstSectorNumber, byte[] aesKey, InnerFirstSectorNumberCallback callback) {

    }

    @Override
    public void enableGatewaySearch(int enable, byte[] aesKey, InnerEnableGatewaySearchCallback callback) {

    }

    @Override
    public void enableAddGateway(int enable, byte[] aesKey, InnerEnableAddGatewayCallback callback) {

    }

    @Override
    public void readRemoteControlUserid(byte[] aesKey, InnerReadRemoteControlUseridCallback callback) {

    }

    @Override
    public void setRemoteControlUserid(int userId, byte[] aesKey, InnerSetRemoteControlUseridCallback callback) {

    }

    @Override
    public void readRemoteControlEntranceKeys(byte[] aesKey, InnerReadRemoteControlEntranceKeysCallback callback) {

    }

    @Override
    public void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> keys,
            byte aesKey[], InnerSetRemoteControlEntranceKeysCallback callback) {

    }

    @Override
    public void readRemoteControlLiftKeys(byte[] aesKey, InnerReadRemoteControlLiftKeysCallback callback) {

    }

    @Override
    public void setRemoteControlLiftKeys(List<RmeoteControlLiftKeyBean> keys, byte[] aesKey, InnerSetRemoteControlLiftKeysCallback callback) {

    }

    @Override
    public void setDisconnectLiftCallerRssiThreshold(int rssiValue, byte[] aesKey, InnerDisconnectLiftCallerRssiThresholdCallback callback) {

    }

    @Override
    public void setDisconnectRemoteControlRssiThreshold(int rssiValue, byte[] aesKey, InnerDisconnectRemoteControlRssiThresholdCallback callback) {

    }

    @Override
    public void setDisconnectLiftControllerReadingHeadRssiThreshold(int rssiValue, byte[] aesKey, InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback callback) {

    }

    @Override
    public void setDiscoverLiftCallerRssiThreshold(int rssiValue, byte[] aesKey, InnerDiscoverLiftCallerRssiThresholdCallback callback) {

    }

    @Override
    public void setDiscoverRemoteControlRssiThreshold(int rssiValue, byte[] aesKey, InnerDiscoverRemoteControlRssiThresholdCallback callback) {

    }

    @Override
    public void setLiftControllerReadingHeadRssiThreshold(int rssiValue, byte[] aesKey, InnerLiftControllerReadingHeadRssiThresholdCallback callback) {

    }

    @Override
    public void readLiftControllerDirectSuccessDuration(byte[] aesKey, InnerDirectSuccessDurationCallback callback) {

    }

    @Override
    public void setLiftControllerDirectSuccessDuration(int openDurationTime, byte[] aesKey, InnerDirectSuccessDurationCallback callback) {

    }

    @Override
    public void directFloorTest(int type, String floor, byte[] aesKey, InnerDirectFloorTestCallback callback) {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public void readLiftControllerTime(int floor, byte[] aesKey, InnerReadLiftControllerTimeCallback callback) {

    }


    /**
     * Dispatches a notification by the characteristic it came on: f002 carries admin replies and
     * f004 user replies, and anything else is ignored. Within each, mCommandType says which
     * command the reply answers. Several branches send the next command, which moves mCommandType
     * on, so this one method drives every multi-step flow.
     */
    @Override
    public void parseResponse(BluetoothGattCharacteristic characteristic, byte[] value)
    {
        AdamUtils.printHexString("蓝牙返回", value);
        if (characteristic.getUuid().toString().equals("0000f002-0000-1000-8000-00805f9b34fb")) {
            switch (mCommandType) {
                // Admin verification reply. A two-byte 0x22 frame with a code from 1 to 6 is a
                // rejection routed by checkAdminError; for example 22 02 gives -12. Any other
                // frame, such as one of a different length or first byte, counts as passed and
                // goes on to the step chosen by mMinorCommandType.
                case 0x0A: {
                    if (value.length == 2) {
                        if (value[0] == 0x22) {
                            switch (value[1]) {
                                case 0x01:
                                    checkAdminError(-30);
                                    return;
                                case 0x02:
                                    checkAdminError(-12);
                                    return;
                                case 0x03:
                                    checkAdminError(-32);
                                    return;
                                case 0x04:
                                    checkAdminError(-43);
                                    return;
                                case 0x05:
                                    checkAdminError(-44);
                                    return;
                                case 0x06:
                                    checkAdminError(-45);
                                    return;
                            }
                            // This break leaves the whole mCommandType switch, not just the inner
                            // one. So a two-byte 0x22 reply with any other code, including 0x00,
                            // skips the minor-command dispatch below. The admin unlock block after
                            // the switch then handles it with the same second byte.
                            break;
                        }
                    }
                    if (mMinorCommandType == 0x65) {
                        // The reply itself is handed over, and adminUnlock derives the open key
                        // from it through CodeUtils.createAdminiOpenLockKey.
                        adminUnlock(value);
                        return;
                    } else if (mMinorCommandType == 0x64) {
                        // For any other minor type there is no break, so control falls into case
                        // 0x0B and then to the admin unlock block after the switch.
                        calibrateTime();
                        return;
                    }
                }
                // Admin unlock result. It leaves the switch so the block after it reads the 0x22
                // frame.
                case 0x0B:
                    break;
                // Time-setting result, from calibrateTime or userCalibrateTime. A 0x25 frame with
                // code 0 reports 0. Any other code is passed through as the signed byte, so 25 03
                // reports 3 and 25 FF reports -1. Frames of any other shape are dropped.
                case 0x0D:
                    if (value.length == 2 && value[0] == 0x25) {
                        if (value[1] != (byte) 0x00) {
                            if (mInnerCalibrateTimeCallback != null) {
                                mInnerCalibrateTimeCallback.calibrateTime(value[1],
                                    GetErrorStringUtils.getErrorMsg(value[1]));
                            }
                        } else {
                            if (mInnerCalibrateTimeCallback != null) {
                                mInnerCalibrateTimeCallback.calibrateTime(0, GetErrorStringUtils.getErrorMsg(0));
                            }
                        }
                    }
                    return;
                // Password reset reply during admin setup. Any payload ends setup with success,
                // and the whole reply is handed over as a hex string in the result argument.
                case 0x10: {
                    String result = ToolsUtils.bytesToHex(value);
                    mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0), mAdminPsd,
                        mUserPsd, null, result, -1);
                    return;
                }
                // Time setting during admin setup. On success, setup continues with resetPassword
                // using the stored admin password. A failure is reported through the add-admin
                // callback with the second byte as the code.
                case 0x11:
                    if (value.length == 2 && value[0] == 0x25) {
                        if (value[1] != (byte) 0x00) {
                            mInnerAddAdminCallback.addAdminCallback(value[1], GetErrorStringUtils.getErrorMsg(value[1]),
                                mAdminPsd, mUserPsd, null, "", -1);
                        } else {
                            if (isPassword) {
                                resetPassword(AdamUtils.StringToBytes(mAdminPsd), passwordType);
                            } else {
                                mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0), mAdminPsd,
                                    mUserPsd, null, "", -1);
                            }
                        }
                    }
                    return;
                // Add-admin reply. Code 0 either starts autoCalibrateTime, when isPassword is set,
                // or reports success with both generated passwords. Codes 1 to 5 report errors
                // with empty passwords; 04 maps to -34 and 05 to -33. Other codes and frames end
                // the flow with no callback.
                case 0x0F: {
                    if (value.length == 2 && value[0] == 0x26) {
                        switch (value[1]) {
                            case 0x00:
                                if (isPassword) {
                                    autoCalibrateTime();
                                } else {
                                    mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0),
                                        mAdminPsd, mUserPsd, null, "", -1);
                                }
                                break;
                            case 0x01:
                                mInnerAddAdminCallback.addAdminCallback(-30, GetErrorStringUtils.getErrorMsg(-30), "",
                                    "", null, "", -1);
                                break;
                            case 0x02:
                                mInnerAddAdminCallback.addAdminCallback(-31, GetErrorStringUtils.getErrorMsg(-31), "",
                                    "", null, "", -1);
                                break;
                            case 0x03:
                                mInnerAddAdminCallback.addAdminCallback(-32, GetErrorStringUtils.getErrorMsg(-32), "",
                                    "", null, "", -1);
                                break;
                            case 0x04:
                                mInnerAddAdminCallback.addAdminCallback(-34, GetErrorStringUtils.getErrorMsg(-34), "",
                                    "", null, "", -1);
                                break;
                            case 0x05:
                                mInnerAddAdminCallback.addAdminCallback(-33, GetErrorStringUtils.getErrorMsg(-33), "",
                                    "", null, "", -1);
                                break;
                        }
                    }
                    return;
                }
                // Covers the initial -1 and the user states 0x0C and 0x0E, so an f002 reply in
                // those states is dropped.
                default:
                    return;
            }
            // Admin unlock result
            if (value[0] == 0x22) {
                byte status = 0x00;
                if (value.length > 2) {
                    status = value[2];
                }
                switch (value[1]) {
                    case 0x00:
                        Log.i(TAG, "parseResponse: !!!!开锁成功!!!!!");
                        if (mInnerAdminUnlockCallback != null) {
                            mInnerAdminUnlockCallback.adminUnlockCallback(0, GetErrorStringUtils.getErrorMsg(0), status);
                        }
                        break;
                    case 0x01:
                        if (mInnerAdminUnlockCallback != null) {
                            mInnerAdminUnlockCallback.adminUnlockCallback(-90, GetErrorStringUtils.getErrorMsg(-90), status);
                        }
                        break;
                    case 0x02:
                        if (mInnerAdminUnlockCallback != null) {
                            mInnerAdminUnlockCallback.adminUnlockCallback(-12, GetErrorStringUtils.getErrorMsg(-12), status);
                        }
                        break;
                    case 0x03:
                        if (mInnerAdminUnlockCallback != null) {
                            mInnerAdminUnlockCallback.adminUnlockCallback(-32, GetErrorStringUtils.getErrorMsg(-32), status);
                        }
                        break;
                    case 0x04:
                        if (mInnerAdminUnlockCallback != null) {
                            mInnerAdminUnlockCallback.adminUnlockCallback(-43, GetErrorStringUtils.getErrorMsg(-43), status);
                        }
                        break;
                    case 0x05:
                        if (mInnerAdminUnlockCallback != null) {
                            mInnerAdminUnlockCallback.adminUnlockCallback(-44, GetErrorStringUtils.getErrorMsg(-44), status);
                        }
                        break;
                    case 0x06:
                        if (mInnerAdminUnlockCallback != null) {
                            mInnerAdminUnlockCallback.adminUnlockCallback(-45, GetErrorStringUtils.getErrorMsg(-45), status);
                        }
                        break;
                }
            }
        } else if (characteristic.getUuid().toString().equals("0000f004-0000-1000-8000-00805f9b34fb")) {
            switch (mCommandType) {
                // User verification reply. 40 00 accepts the password and sends the time window,
                // moving the state to 0x0E. 40 01 reports -12. Other codes change nothing and
                // leave the state at 0x0C.
                case 0x0C: {
                    if (value.length >= 2 && value[0] == 0x40) {
                        if (value[1] == 0x00) {
                            checkUserTime();
                        } else if (value[1] == 0x01) {
                            if (mInnerUserUnlockCallback != null) {
                                mInnerUserUnlockCallback.userUnlockCallback(-12,
                                    GetErrorStringUtils.getErrorMsg(-12), 0);
                            }
                        }
                    }
                    break;
                }
                case 0x0E: {
                    // User time reply. A two- or three-byte 0x51 frame ends the flow, with the
                    // optional third byte as the status. Codes 0 to 9 map to 0 and -40 to -48,
                    // except that 02 gives -42 and 03 gives -41. A 20-byte frame with any first
                    // byte is instead used to build the user open key.
                    if ((value.length == 2 || value.length == 3) && value[0] == 0x51) {
                        byte status = 0x00;
                        if (value.length == 3) {
                            status = value[2];
                        }
                        switch (value[1]) {
                            case 0x00:
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(0,
                                        GetErrorStringUtils.getErrorMsg(0), status);
                                }
                                break;
                            case 0x01:
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(-40, GetErrorStringUtils.getErrorMsg(-40), status);
                                }
                                break;
                            case 0x03:
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(-41, GetErrorStringUtils.getErrorMsg(-41), status);
                                }
                                break;
                            case 0x02:
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(-42, GetErrorStringUtils.getErrorMsg(-42), status);
                                }
                                break;
                            case 0x04:
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(-43, GetErrorStringUtils.getErrorMsg(-43), status);
                                }
                                break;
                            case 0x05:
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(-44, GetErrorStringUtils.getErrorMsg(-44), status);
                                }
                                break;
                            case 0x06:
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(-45, GetErrorStringUtils.getErrorMsg(-45), status);
                                }
                                break;
                            case 0x07:
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(-46, GetErrorStringUtils.getErrorMsg(-46), status);
                                }
                                break;
                            case 0x08:
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(-47, GetErrorStringUtils.getErrorMsg(-47), status);
                                }
                                break;
                            case 0x09:
                                if (mInnerUserUnlockCallback != null) {
                                    mInnerUserUnlockCallback.userUnlockCallback(-48,
                                        GetErrorStringUtils.getErrorMsg(-48), status);
                                }
                                break;
                        }
                    } else if (value.length == 20) {
                        userUnlock(value);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Second subscription attempt for the characteristic kept by getService. It uses the stored
     * mBluetoothGatt, so getService must have run. The slot is cleared whatever the result, so
     * each kept characteristic gets one retry, and with nothing kept the method does nothing.
     */
    public void setNotify(BluetoothGatt gatt)
    {
        if (mNotifyCharacteristic != null) {
            mBluetoothGatt.setCharacteristicNotification(mNotifyCharacteristic, true);
            BluetoothGattDescriptor clientConfig = mNotifyCharacteristic.getDescriptor(AdamConstant.CLIENT_CHARACTERISTIC_CONFIG);
            clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            System.out.print(clientConfig.getValue());
            boolean isSuccess = mBluetoothGatt.writeDescriptor(clientConfig);
            Log.i(TAG, "第二次订阅 结果 " + isSuccess);
            mNotifyCharacteristic = null;
        } else {
            return;
        }
    }

    /**
     * Starts admin verification: frame 0x22, the sendType byte, then the password encoded by
     * CodeUtils.checkCCPsd, written to f001. mCommandType is set first so the reply goes to case
     * 0x0A.
     */
    void checkAdmin(byte[] adminPwd, int sendType)
    {
        Log.i(TAG, "验证管理员身份");
        mCommandType = 0x0A;
        byte[] bytes = CodeUtils.checkCCPsd(adminPwd);
        byte[] cmd = new byte[bytes.length + 2];
        cmd[0] = 0x22;
        cmd[1] = (byte) sendType;
        System.arraycopy(bytes, 0, cmd, 2, bytes.length);
        sendBytes(cmd, mAdminWriteCharacteristic);
    }

    /**
     * Sends a verification failure to the flow that started it: the calibrate callback when
     * mMinorCommandType is 0x64, otherwise the admin unlock callback with status 0. A null
     * callback drops the error.
     */
    private void checkAdminError(int code)
    {
        if (mMinorCommandType == 0x64) {
            if (mInnerCalibrateTimeCallback != null) {
                mInnerCalibrateTimeCallback.calibrateTime(code, GetErrorStringUtils.getErrorMsg(code));
            }
        } else if (mInnerAdminUnlockCallback != null) {
            mInnerAdminUnlockCallback.adminUnlockCallback(code, GetErrorStringUtils.getErrorMsg(code), 0);
        }
    }

    /**
     * Last write of admin setup. It uses the admin password created in addLockAdmin, and the frame
     * is the aging command byte followed by the encoded password.
     */
    void resetPassword(byte[] adminPwd, String passwordType)
    {
        Log.i(TAG, "重置密码");
        // Set before the write so the reply, whatever its content, is read by case 0x10 and ends
        // setup.
        mCommandType = 0x10;
        byte[] bytes = CodeUtils.checkCCPsd(adminPwd);
        byte[] cmd = new byte[bytes.length + 1];
        // passwordType must be SHORT_AGING (sends 0x23) or LONG_AGING (sends 0x27). Any other
        // value leaves the command byte 0, and null throws.
        if (passwordType.equals(SHORT_AGING)) {
            Log.i(TAG, "短时效");
            cmd[0] = 0x23;
        } else if ((passwordType.equals(LONG_AGING))) {
            Log.i(TAG, "长时效");
            cmd[0] = 0x27;
        }
        System.arraycopy(bytes, 0, cmd, 1, bytes.length);
        sendBytes(cmd, mAdminWriteCharacteristic);
    }

    /**
     * Only encodes the password and sets the expected reply. The caller builds and sends the 0x40
     * frame.
     */
    byte[] checkUser(byte[] userPwd)
    {
        mCommandType = 0x0C;
        return CodeUtils.checkCCPsd(userPwd);
    }

    /**
     * Builds the time frame: 0x25 followed by CodeUtils.settingDeviceTime of the current local
     * time. It differs from autoCalibrateTime only in the state set afterwards: 0x0D reports to
     * the calibrate callback, while 0x11 continues admin setup.
     */
    void calibrateTime()
    {
        byte[] settingDeviceTime = CodeUtils.settingDeviceTime(AdamUtils.getTimeToBytes(Calendar.getInstance().getTime()));
        byte[] temp = new byte[settingDeviceTime.length + 1];
        temp[0] = 0x25;
        System.arraycopy(settingDeviceTime, 0, temp, 1, settingDeviceTime.length);
        sendBytes(temp, mAdminWriteCharacteristic);
        mCommandType = 0x0D;
    }

    /**
     * Same frame as calibrateTime, sent during admin setup. State 0x11 routes the reply either to
     * resetPassword or to the add-admin callback.
     */
    void autoCalibrateTime()
    {
        byte[] settingDeviceTime = CodeUtils.settingDeviceTime(AdamUtils.getTimeToBytes(Calendar.getInstance().getTime()));
        byte[] temp = new byte[settingDeviceTime.length + 1];
        temp[0] = 0x25;
        System.arraycopy(settingDeviceTime, 0, temp, 1, settingDeviceTime.length);
        sendBytes(temp, mAdminWriteCharacteristic);
        mCommandType = 0x11;
    }

    /**
     * Sends the validity window saved by userUnlock to f003 as 0x51 followed by
     * CodeUtils.createUserTime. State 0x0E is set first so the reply is read as the user result.
     */
    void checkUserTime()
    {
        mCommandType = 0x0E;
        byte[] userTime = CodeUtils.createUserTime(mStartTime, mEndTime);
        byte[] cmd = new byte[userTime.length + 1];
        cmd[0] = 0x51;
        System.arraycopy(userTime, 0, cmd, 1, userTime.length);
        sendBytes(cmd, mUserWriteCharacteristic);
    }

    /**
     * Writes the open key built from a 20-byte user reply to f006. mCommandType is left unchanged.
     */
    void userUnlock(byte[] data)
    {
        sendBytes(CodeUtils.createUserOpenLockKey(data), mUserUnlockCharacteristic);
    }

    /**
     * The parameter shadows the field of the same name and holds the admin verification reply, not
     * the stored password. State 0x0B routes the result to the admin unlock block in
     * parseResponse.
     */
    void adminUnlock(byte[] mAdminPsd)
    {
        mCommandType = 0x0B;
        sendBytes(CodeUtils.createAdminiOpenLockKey(mAdminPsd), mAdminUnlockCharacteristic);
    }

    /**
     * Queues a command behind any earlier ones and tries to send at once. If a write is in flight,
     * the command waits until appendSendData is called.
     */
    void sendBytes(byte[] cmd, BluetoothGattCharacteristic characteristic)
    {
        Log.i(TAG, "sendBytes: 准备写入数据");
        Pair<BluetoothGattCharacteristic, byte[]> pair = new Pair<>(characteristic, cmd);
        mLinkedList.offer(pair);
        send();
    }

    /**
     * Must be called when the previous characteristic write completes, so the next queued write
     * can start. Without this call, everything queued after the first write stays queued.
     */
    public void appendSendData()
    {
        Log.i(TAG, "appendSendData: 发送完成");
        isBusy = false;
        if (mBluetoothGatt == null) {
            return;
        }
        // The entry is removed before writing, so a command whose writeCharacteristic returns
        // false is not tried again. The rest of the queue then waits for the next sendBytes or
        // appendSendData.
        if (mLinkedList.size() > 0) {
            Pair<BluetoothGattCharacteristic, byte[]> pair = mLinkedList.poll();
            BluetoothGattCharacteristic writeGattCharacteristic = pair.first;
            byte[] writeBytes = pair.second;
            writeGattCharacteristic.setValue(writeBytes);
            boolean writeGattCharacteristic2 = mBluetoothGatt.writeCharacteristic(writeGattCharacteristic);
            Log.i(TAG, "appendSendData: 写入数据成功" + writeGattCharacteristic2);
            isBusy = writeGattCharacteristic2;
        }
    }

    /**
     * Starts a write only when none is in flight, because the GATT client handles one operation at
     * a time.
     */
    private void send()
    {
        if (!isBusy) {
            if (mBluetoothGatt == null) {
                return;
            }
            if (mLinkedList.size() > 0) {
                Log.i(TAG, "appendSendData: 直接写入");
                Pair<BluetoothGattCharacteristic, byte[]> pair = mLinkedList.poll();
                BluetoothGattCharacteristic writeGattCharacteristic = pair.first;
                byte[] writeBytes = pair.second;
                // The characteristic object carries the value to write, so setValue must come
                // right before writeCharacteristic.
                writeGattCharacteristic.setValue(writeBytes);
                boolean writeGattCharacteristic2 = mBluetoothGatt.writeCharacteristic(writeGattCharacteristic);
                Log.i(TAG, "appendSendData: 写入数据成功" + writeGattCharacteristic2);
                // Busy only when the write actually started. After a false return, the next
                // sendBytes call tries the head of the queue at once.
                isBusy = writeGattCharacteristic2;
            }
        } else {
            Log.i(TAG, "appendSendData: 推迟发送");
        }
    }
}
