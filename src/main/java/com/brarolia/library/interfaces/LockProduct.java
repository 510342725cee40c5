/*
 * Declares the device-side commands the library sends over Bluetooth to locks, card readers,
 * remote controls, gateways and lift controllers. getService receives the BluetoothGatt,
 * disconnect ends the link, and parseResponse receives the bytes of each incoming characteristic.
 * Every command returns void, so any outcome can only reach the caller through the callback it
 * takes. Apart from the three notify methods, each command also takes the lock's AES key as a byte
 * array. Several read/set or related commands share one callback type, and those shared types are
 * what tie their results together.
 */
package com.brarolia.library.interfaces;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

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

import java.util.List;

/**
 * dealing with signals from the device
 */

public interface LockProduct {

    //get the service
    void getService(BluetoothGatt gatt);

    //断开连接
    void disconnect();

    //解析返回的数据
    void parseResponse(BluetoothGattCharacteristic characteristic, byte[] data);

    /**
     * ********************************** 开锁 **************************************
     */

    //open lock
    void userUnlock(final String password, long startTime, long endTime, int type, byte[] aesKey, InnerUserUnlockCallback innerUnlock);

    //open lock
    void adminUnlock(final String password, String lockMac, int type, byte[] aesKey, InnerAdminUnlockCallback innerUnlock);

    /**
     * Unlike the unlock calls this takes no password; like most commands here, it takes the
     * lock's AES key as a byte array.
     */
    void getFirmwareVersion(byte[] aesKey, InnerFirmwareVersionCallback innerFirmwareVersionCallback);

    /**
     ************************************ 后台添加管理员 *****************************************
     */

    //add admin
    void addLockAdmin(boolean isAdd, String account, byte[] aesKey, InnerAddAdminCallback innerAdminCallback);

    /**
     **************************** 添加密码 **************************************
     */

    //add password
    void addLockPassword(boolean isAddPassword, boolean isUserTwo, boolean isSetErrorCount, String password, byte[] aesKey, InnerAddLockPasswordCallback innerLockPasswordCallback);

    /**
     **************************** 修改功能 **************************************
     */

    //change password
    void changePassword(int adminOld, String oldPsw, String newPsw, byte[] aesKey, InnerChangePasswordCallback innerPasswordCallback);

    //change open lock  duration time
    void openLockDuration1S(long time, byte[] aesKey, InnerOpenLockDurationTimeCallback openLockDurationTimeCallback);

    // change open lock  duration time
    void openLockDuration100MS(long time, byte[] aesKey, InnerOpenLockDurationTimeCallback openLockDurationTimeCallback);

    /**
     ****************************** clear card ***********************************************
     */

    void clearCardEncrypt(int type, byte[] aesKey, InnerClearCardEncryptCallback innerClearCardCallback);

    //clear card
    void clearCard(byte[] aesKey, InnerClearCardCallback innerClearCardCallback);

    /**
     * The blacklist position is split into two ints, indexHight and indexLow, whereas
     * deleteBlacklist takes a type plus a single index. All three blacklist methods report through
     * the same InnerBlacklistCallback.
     */
    void addBlacklist(int indexHight, int indexLow, byte[] aesKey, InnerBlacklistCallback innerBlacklistCallback);

    /**
     * Unlike addBlacklist, this call takes a type and one index rather than a high/low pair. It
     * shares InnerBlacklistCallback with the other blacklist methods.
     */
    void deleteBlacklist(int type, int index, byte[] aesKey, InnerBlacklistCallback innerBlacklistCallback);

    /**
     * Takes no index, only the AES key. Its result goes to the same InnerBlacklistCallback type as
     * the add and delete calls.
     */
    void clearBlacklist(byte[] aesKey, InnerBlacklistCallback innerBlacklistCallback);

    /**
     * Takes three int selectors (type, location and ic) besides the key. It is the only card read
     * call declared here and reports through InnerReadCardCallback.
     */
    void readCardV2(int type, int location, int ic, byte[] aesKey, InnerReadCardCallback innerReadCardCallback);

    /**
     ***********************put card operation ******************************************
     */

    //add card
    void addCard(byte[] cardNo, byte[] aesKey, InnerAddCardCallback innerAddCardCallback);

    //Turn card reader mode
    void requestEntryCardReaderMode(byte[] aesKey, InnerRequestEntryCardReaderModeCallback innerRequestEntryCardReaderModeCallback);

    //respond entry card reader mode
    void respondEntryCardReaderMode(byte[] aesKey, InnerRespondEntryReaderModeCardCallback cardReaderModeCardCallback);

    //clear card version 2
    void clearCardV2(int deviceType, byte[] aesKey, InnerClearCardCallback innerClearCardCallback);

    //initialise card
    void initCard(int deviceType, byte[] aesKey, InnerInitCardCallback innerInitCardCallback);

    /**
     * Shares InnerInitCardCallback with initCard. It adds an int startDate, while the unlock and
     * park calls pass their times as long.
     */
    void initCardPartly(int type, int startDate, byte[] aesKey, InnerInitCardCallback innerInitCardCallback);

    /**
     * Takes only the AES key; the status comes back through InnerCardStatusCallback.
     */
    void cardStatus(byte[] aesKey, InnerCardStatusCallback innerCardStatusCallback);

    //add card
    void addCardV2(byte deviceType, byte[] cardSector, byte[] aesKey, InnerAddCardCallback innerAddCardCallback);

    //add fingerprint
    void addFingerprintNotify(InnerAddFingerprintNotifyCallback innerAddFingerprintNotifyCallback);

    //add card
    void addCardNotify(InnerAddCardNotifyCallback innerAddCardNotifyCallback);

    /**
     ****************************** 防撬报警修改 ***********************************************
     */

    //change anti lock alarm
    void changeAntiLockAlarm(boolean isOpen, byte[] aesKey, InnerChangeAntiLockAlarmCallback change);

    /**
     ****************************** 静音功能修改 ***********************************************
     */

    //change electronic lock mute/unmute
    void changeElectronicLock(boolean isOpen, byte[] aesKey, InnerChangeElectronicLockCallback change);

    /**
     ****************************** 经常开锁修改 ***********************************************
     */

    //change the frequently to open the lock
    void changeNormalOpen(boolean isOpen, byte[] aesKey, InnerChangeNormalOpenCallback change);

    /**
     ****************************** open or close door tone修改 ***********************************************
     */

    void changeOpenTone(boolean isOpenTone, byte[] aesKey, InnerChangeOpenToneCallback change);

    /**
     ****************************** 添加指纹，添加卡权限设置 ***********************************************
     */

    //设置指纹权限
    void changeAddFingerprintManagement(boolean isOpenDetector, boolean isOneButtons, boolean isTowButtons, boolean isPassword, byte[] aesKey, InnerChangeAddFingerprintManagementCallback innerChangeAddFingerprintManagementCallback);

    //add card open lock settings
    void changeAddCardMode(boolean isOpenDetector, boolean isOneButton, boolean isTwoButton, boolean isPassword, byte[] aesKey, InnerChangeAddCardModeCallback innerChangeAddCardModeCallback);


    /**
     ****************************** 重置 ***********************************************
     */

    //reset
    void reset(byte[] aesKey, InnerResetCallback restCallback);

    /**
     ****************************** 校准，锁的状态修改 ***********************************************
     */

    //calibrate the lock time
    void calibrateTime(final String password, int gatewayId, byte[] aesKey, InnerCalibrateTimeCallback innerCallback);

    /**
     * Here the int is named shellGatewayId, while calibrateTime calls it gatewayId. Both report
     * through InnerCalibrateTimeCallback.
     */
    void factoryCalibrateTime(final String password, int shellGatewayId, byte[] aesKey, InnerCalibrateTimeCallback innerCallback);

    //change the lock mode
    void changeLockUseState(int state, byte[] aesKey, InnerChangeLockUseStateCallback innerChangeLockUseStateCallback);


    /**
     ****************************** 读取信息 ***********************************************
     */

    //get lock version message and lock electricity message
    void getLockInfo(byte[] aesKey, InnerGetLockInfoCallback innerLockInfoCallback);

    //Upload the operation record
    void getLockLog(long lastLogId, byte[] aesKey, InnerGetLockLogCallback getLockLogCallback);

    /**
     * Takes only the AES key, whereas getLockLog also takes a long lastLogId. The two report
     * through separate callback types.
     */
    void getLockLogOverview(byte[] aesKey, InnerGetLockLogOverviewCallback getLockLogOverviewCallback);

    /**
     * Takes only the AES key; the count arrives through InnerGetKeyCountCallback.
     */
    void getKeyCount(byte[] aesKey, InnerGetKeyCountCallback getKeyCountCallback);

    //Read the remote control user number
    void readRemoteControlUserid(byte[] aesKey, InnerReadRemoteControlUseridCallback innerReadRemoteControlUseridCallback);

    //write remote control user number
    void setRemoteControlUserid(int remoteControlUserid, byte[] aesKey, InnerSetRemoteControlUseridCallback setRemoteControlUseridCallback);

    //read entrance guard remote function key
    void readRemoteControlEntranceKeys(byte[] aesKey, InnerReadRemoteControlEntranceKeysCallback innerReadRemoteControlEntranceKeysCallback);

    //setting entrance guard remote function key
    void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> entranceKeyBeanList, byte[] aesKey, InnerSetRemoteControlEntranceKeysCallback setRemoteControlEntranceKeysCallback);

    /**
     * This is the read counterpart of setRemoteControlLiftKeys, which takes a list of
     * RmeoteControlLiftKeyBean. Read and set use different callback types.
     */
    void readRemoteControlLiftKeys(byte[] aesKey, InnerReadRemoteControlLiftKeysCallback innerReadRemoteControlLiftKeysCallback);

    //setting lift remote function key
    void setRemoteControlLiftKeys(List<RmeoteControlLiftKeyBean> entranceKeyBeanList, byte[] aesKey, InnerSetRemoteControlLiftKeysCallback setRemoteControlLiftKeysCallback);

    /**
     * The threshold is a plain int, and no range is stated here. It pairs with
     * setDisconnectRemoteControlRssiThreshold, and each has its own callback type.
     */
    void setDiscoverRemoteControlRssiThreshold(int rssi, byte[] aesKey, InnerDiscoverRemoteControlRssiThresholdCallback setDiscoverRemoteControlRssiThresholdCallback);

    /**
     * This is the disconnect half of the remote-control threshold pair. It reports through a
     * callback type separate from the discover setter.
     */
    void setDisconnectRemoteControlRssiThreshold(int rssi, byte[] aesKey, InnerDisconnectRemoteControlRssiThresholdCallback setDisconnectRemoteControlRssiThresholdCallback);

    /**
     * This is the discover threshold for the lift caller, shaped like the remote-control discover
     * setter. It also takes an int and has its own callback type.
     */
    void setDiscoverLiftCallerRssiThreshold(int rssi, byte[] aesKey, InnerDiscoverLiftCallerRssiThresholdCallback setDiscoverLiftCallerRssiThresholdCallback);

    /**
     * This is the disconnect half of the lift-caller pair. It takes an int threshold and has its
     * own callback type.
     */
    void setDisconnectLiftCallerRssiThreshold(int rssi, byte[] aesKey, InnerDisconnectLiftCallerRssiThresholdCallback setDisconnectLiftCallerRssiThresholdCallback);

    /**
     * Only the disconnect threshold for the lift controller reading head is declared here. The
     * other reading-head threshold is set by setLiftControllerReadingHeadRssiThreshold, which uses
     * a different callback type.
     */
    void setDisconnectLiftControllerReadingHeadRssiThreshold(int rssi, byte[] aesKey, InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback callback);

    /**
     * Carries no payload beyond the AES key.
     */
    void messageConfirm(byte[] aesKey, InnerMessageConfirmCallback callback);

    /**
     * Read and set of the device group id use two different callback types. These methods are
     * separate from readGroupId and setGroupId below.
     */
    void readDeviceGroupId(byte[] aesKey, InnerReadDeviceGroupCallback callback);

    /**
     * The group id is passed as an int. Its confirmation arrives on InnerDeviceGroupIdCallback,
     * not the read callback.
     */
    void setDeviceGroupId(int groupId, byte[] aesKey, InnerDeviceGroupIdCallback callback);

    /**
     * Read and set of the first sector number share InnerFirstSectorNumberCallback. A caller
     * handling both must tell the replies apart through that one type.
     */
    void readFirstSectorNumber(byte[] aesKey, InnerFirstSectorNumberCallback innerFirstSectorNumberCallback);

    /**
     * The number is an int, and no range is stated here. It reports through the same callback type
     * as readFirstSectorNumber.
     */
    void setFirstSectorNumber(int number, byte[] aesKey, InnerFirstSectorNumberCallback innerFirstSectorNumberCallback);

    /**
     * Takes only a callback and no AES key, like addFingerprintNotify and addCardNotify.
     */
    void addGatewayLog(InnerAddGatewayLogCallback addGatewayLogCallback);

    /**
     * The int time argument carries no unit in this signature. enableAddGateway has the same
     * shape, but each has its own callback type.
     */
    void enableGatewaySearch(int time, byte[] aesKey, InnerEnableGatewaySearchCallback innerEnableGatewaySearchCallback);

    /**
     * This is declared separately from reset, and each has its own callback type.
     */
    void restoreFactorySetting(byte[] aesKey, InnerRestoreFactorySettingCallback innerRestoreFactorySettingCallback);

    /**
     * Like enableGatewaySearch, it takes an int time whose unit is not given here.
     */
    void enableAddGateway(int time, byte[] aesKey, InnerEnableAddGatewayCallback innerEnableAddGatewayCallback);

    /**
     * Takes only the AES key. It reports through InnerGetLockStateCallback, a different type from
     * the lock info and lock log callbacks.
     */
    void getLockState(byte[] aesKey, InnerGetLockStateCallback callback);

    /**
     * This group id pair is separate from readDeviceGroupId and setDeviceGroupId. It again splits
     * read and set across two callback types.
     */
    void readGroupId(byte[] aesKey, InnerReadGroupIdCallback callback);

    /**
     * Takes an int group id. The reply comes through InnerGroupIdCallback.
     */
    void setGroupId(int groupId, byte[] aesKey, InnerGroupIdCallback callback);

    /**
     * The single int type is the only input besides the key.
     */
    void locationCode(int type, byte[] aesKey, InnerLocationCodeCallback callback);

    /**
     * Takes three ints: dateType, index and resetIndex. dateType is also a parameter of
     * readLiftControllerTime and updateTime.
     */
    void getKeyInfo(int dateType, int index, int resetIndex, byte[] aesKey, InnerGetKeyInfoCallback innerGetKeyInfoCallback);

    /**
     * The key is chosen by a keyType and an int id.
     */
    void deleteKey(int keyType, int id, byte[] aesKey, InnerDeleteKeyCallback deleteKeyCallback);


    /**
     * Reads the id with its own callback type. setLiftControllerId reports through
     * InnerLiftControllerSetIdCallback instead.
     */
    void getLiftControllerId(byte[] aesKey, InnerGetLiftControllerIdCallback callback);

    /**
     * Takes two ints, mode and writingMode, and reports through a single callback type.
     */
    void operateLiftControllerExecutionMode(int mode, int writingMode, byte[] aesKey, InnerLiftControllerExecutionModeCallback callback);

    /**
     * The floors arrive as two ints, floorHeight and floorLow, which mirrors the split pair in
     * addBlacklist.
     */
    void setLiftControllerFloors(int floorHeight, int floorLow, byte[] aesKey, InnerOnLiftControllerFloorsCallback innerOnLiftControllerFloorsCallback);

    /**
     * Takes only the AES key and reports through InnerGetLiftControllerStatusCallback.
     */
    void getLiftControllerStatus(byte[] aesKey, InnerGetLiftControllerStatusCallback callback);

    /**
     * Takes a dateType int, like updateTime and getKeyInfo.
     */
    void readLiftControllerTime(int dateType, byte[] aesKey, InnerReadLiftControllerTimeCallback callback);

    /**
     * updateTime, updateTime10S and updateTime240S all report through InnerUpdateTimeCallback.
     * Only this variant takes a dateType.
     */
    void updateTime(int dateType, byte[] aesKey, InnerUpdateTimeCallback callback);

    /**
     * Takes no dateType. It shares InnerUpdateTimeCallback with updateTime and updateTime240S.
     */
    void updateTime10S(byte[] aesKey, InnerUpdateTimeCallback callback);

    /**
     * Has the same shape and callback type as updateTime10S.
     */
    void updateTime240S(byte[] aesKey, InnerUpdateTimeCallback callback);

    /**
     * The floor number is passed as a String, unlike the int floor values in
     * setLiftControllerFloors.
     */
    void directFloorTest(int type, String floorNum, byte[] aesKey, InnerDirectFloorTestCallback callback);

    /**
     * The id is an int. The confirmation uses InnerLiftControllerSetIdCallback, not the type used
     * by getLiftControllerId.
     */
    void setLiftControllerId(int liftControllerId, byte[] aesKey, InnerLiftControllerSetIdCallback callback);

    /**
     * Start and stop take only the key, and each uses its own callback type.
     */
    void startLiftController(byte[] aesKey, InnerStartLiftControllerCallback callback);

    /**
     * Mirrors startLiftController with a separate callback type.
     */
    void stopLiftController(byte[] aesKey, InnerStopLiftControllerCallback callback);

    /**
     * Set and read of the open duration share InnerOpenFloorDurationCallback. The duration is an
     * int whose unit is not given here.
     */
    void setLiftControllerOpenDuration(int durationNum, byte[] aesKey, InnerOpenFloorDurationCallback callback);

    /**
     * This read reports through the same callback type as setLiftControllerOpenDuration.
     */
    void readLiftControllerOpenDuration(byte[] aesKey, InnerOpenFloorDurationCallback callback);

    /**
     * Set and read of the direct-success duration share InnerDirectSuccessDurationCallback.
     */
    void setLiftControllerDirectSuccessDuration(int durationNum, byte[] aesKey, InnerDirectSuccessDurationCallback callback);

    /**
     * This read shares its callback type with setLiftControllerDirectSuccessDuration.
     */
    void readLiftControllerDirectSuccessDuration(byte[] aesKey, InnerDirectSuccessDurationCallback callback);

    /**
     * The int threshold is reported through a callback type separate from the disconnect
     * reading-head setter.
     */
    void setLiftControllerReadingHeadRssiThreshold(int rssiThreshold, byte[] aesKey, InnerLiftControllerReadingHeadRssiThresholdCallback callback);

    /**
     * Set and read of the lift controller RSSI threshold share
     * InnerLiftControllerRSSIThresholdCallback.
     */
    void setLiftControllerRSSIThreshold(int rssiThreshold, byte[] aesKey, InnerLiftControllerRSSIThresholdCallback callback);

    /**
     * This read shares its callback type with setLiftControllerRSSIThreshold.
     */
    void readLiftControllerRSSIThreshold(byte[] aesKey, InnerLiftControllerRSSIThresholdCallback callback);
}
