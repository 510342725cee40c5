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
    void userUnlock(final String password, long startTime, long endTime, int type, byte[] gatewayId, InnerUserUnlockCallback innerUnlock);

    //open lock
    void adminUnlock(final String password, String lockMac, int type, byte[] gatewayId, InnerAdminUnlockCallback innerUnlock);

    /**
     * Unlike the unlock calls this takes no password; like most commands here, the device is
     * addressed by a gatewayId byte array.
     */
    void getFirmwareVersion(byte[] gatewayId, InnerFirmwareVersionCallback innerFirmwareVersionCallback);

    /**
     ************************************ 后台添加管理员 *****************************************
     */

    //add admin
    void addLockAdmin(boolean isAdd, String account, byte[] gatewayId, InnerAddAdminCallback innerAdminCallback);

    /**
     **************************** 添加密码 **************************************
     */

    //add password
    void addLockPassword(boolean isAddPassword, boolean isUserTwo, boolean isSetErrorCount, String password, byte[] gatewayId, InnerAddLockPasswordCallback innerLockPasswordCallback);

    /**
     **************************** 修改功能 **************************************
     */

    //change password
    void changePassword(int adminOld, String oldPsw, String newPsw, byte[] gatewayId, InnerChangePasswordCallback innerPasswordCallback);

    //change open lock  duration time
    void openLockDuration1S(long time, byte[] gatewayId, InnerOpenLockDurationTimeCallback openLockDurationTimeCallback);

    // change open lock  duration time
    void openLockDuration100MS(long time, byte[] gatewayId, InnerOpenLockDurationTimeCallback openLockDurationTimeCallback);

    /**
     ****************************** clear card ***********************************************
     */

    void clearCardEncrypt(int type, byte[] gatewayId, InnerClearCardEncryptCallback innerClearCardCallback);

    //clear card
    void clearCard(byte[] gatewayId, InnerClearCardCallback innerClearCardCallback);

    /**
     * The blacklist index is passed as two ints, indexHight then indexLow. Add, delete and clear
     * all report through InnerBlacklistCallback, so one implementation must handle all three
     * outcomes.
     */
    void addBlacklist(int indexHight, int indexLow, byte[] gatewayId, InnerBlacklistCallback innerBlacklistCallback);

    /**
     * Deleting takes a type and a single int index, unlike adding, which splits the index into two
     * ints.
     */
    void deleteBlacklist(int type, int index, byte[] gatewayId, InnerBlacklistCallback innerBlacklistCallback);

    void clearBlacklist(byte[] gatewayId, InnerBlacklistCallback innerBlacklistCallback);

    /**
     * Reports through InnerReadCardCallback; type, location and ic are plain ints with no range
     * fixed by this signature.
     */
    void readCardV2(int type, int location, int ic, byte[] gatewayId, InnerReadCardCallback innerReadCardCallback);

    /**
     ***********************put card operation ******************************************
     */

    //add card
    void addCard(byte[] cardNo, byte[] gatewayId, InnerAddCardCallback innerAddCardCallback);

    //Turn card reader mode
    void requestEntryCardReaderMode(byte[] gatewayId, InnerRequestEntryCardReaderModeCallback innerRequestEntryCardReaderModeCallback);

    //respond entry card reader mode
    void respondEntryCardReaderMode(byte[] gatewayId, InnerRespondEntryReaderModeCardCallback cardReaderModeCardCallback);

    //clear card version 2
    void clearCardV2(int deviceType, byte[] gatewayId, InnerClearCardCallback innerClearCardCallback);

    //initialise card
    void initCard(int deviceType, byte[] gatewayId, InnerInitCardCallback innerInitCardCallback);

    /**
     * Shares InnerInitCardCallback with initCard, so a callback passed to both cannot tell the two
     * requests apart by its type.
     */
    void initCardPartly(int type, int startDate, byte[] gatewayId, InnerInitCardCallback innerInitCardCallback);

    /**
     * Takes only the gatewayId; the status comes back through InnerCardStatusCallback.
     */
    void cardStatus(byte[] gatewayId, InnerCardStatusCallback innerCardStatusCallback);

    //add card
    void addCardV2(byte deviceType, byte[] cardSector, byte[] gatewayId, InnerAddCardCallback innerAddCardCallback);

    //add fingerprint
    void addFingerprintNotify(InnerAddFingerprintNotifyCallback innerAddFingerprintNotifyCallback);

    //add card
    void addCardNotify(InnerAddCardNotifyCallback innerAddCardNotifyCallback);

    /**
     ****************************** 防撬报警修改 ***********************************************
     */

    //change anti lock alarm
    void changeAntiLockAlarm(boolean isOpen, byte[] gatewayId, InnerChangeAntiLockAlarmCallback change);

    /**
     ****************************** 静音功能修改 ***********************************************
     */

    //change electronic lock mute/unmute
    void changeElectronicLock(boolean isOpen, byte[] gatewayId, InnerChangeElectronicLockCallback change);

    /**
     ****************************** 经常开锁修改 ***********************************************
     */

    //change the frequently to open the lock
    void changeNormalOpen(boolean isOpen, byte[] gatewayId, InnerChangeNormalOpenCallback change);

    /**
     ****************************** open or close door tone修改 ***********************************************
     */

    void changeOpenTone(boolean isOpenTone, byte[] gatewayId, InnerChangeOpenToneCallback change);

    /**
     ****************************** 添加指纹，添加卡权限设置 ***********************************************
     */

    //设置指纹权限
    void changeAddFingerprintManagement(boolean isOpenDetector, boolean isOneButtons, boolean isTowButtons, boolean isPassword, byte[] gatewayId, InnerChangeAddFingerprintManagementCallback innerChangeAddFingerprintManagementCallback);

    //add card open lock settings
    void changeAddCardMode(boolean isOpenDetector, boolean isOneButton, boolean isTwoButton, boolean isPassword, byte[] gatewayId, InnerChangeAddCardModeCallback innerChangeAddCardModeCallback);


    /**
     ****************************** 重置 ***********************************************
     */

    //reset
    void reset(byte[] gatewayId, InnerResetCallback restCallback);

    /**
     ****************************** 校准，锁的状态修改 ***********************************************
     */

    //calibrate the lock time
    void calibrateTime(final String password, int gatewayId, byte[] shellGatewayId, InnerCalibrateTimeCallback innerCallback);

    /**
     * Parameter roles differ from calibrateTime: here the int is shellGatewayId and the byte array
     * is lastByte, while calibrateTime calls them gatewayId and shellGatewayId. Both report
     * through InnerCalibrateTimeCallback.
     */
    void factoryCalibrateTime(final String password, int shellGatewayId, byte[] lastByte, InnerCalibrateTimeCallback innerCallback);

    //change the lock mode
    void changeLockUseState(int state, byte[] gatewayId, InnerChangeLockUseStateCallback innerChangeLockUseStateCallback);


    /**
     ****************************** 读取信息 ***********************************************
     */

    //get lock version message and lock electricity message
    void getLockInfo(byte[] gatewayId, InnerGetLockInfoCallback innerLockInfoCallback);

    //Upload the operation record
    void getLockLog(long lastLogId, byte[] gatewayId, InnerGetLockLogCallback getLockLogCallback);

    /**
     * Unlike getLockLog, this takes no lastLogId and reports through its own callback type.
     */
    void getLockLogOverview(byte[] gatewayId, InnerGetLockLogOverviewCallback getLockLogOverviewCallback);

    /**
     * Takes only the gatewayId; the count arrives through InnerGetKeyCountCallback.
     */
    void getKeyCount(byte[] gatewayId, InnerGetKeyCountCallback getKeyCountCallback);

    //Read the remote control user number
    void readRemoteControlUserid(byte[] gatewayId, InnerReadRemoteControlUseridCallback innerReadRemoteControlUseridCallback);

    //write remote control user number
    void setRemoteControlUserid(int remoteControlUserid, byte[] gatewayId, InnerSetRemoteControlUseridCallback setRemoteControlUseridCallback);

    //read entrance guard remote function key
    void readRemoteControlEntranceKeys(byte[] gatewayId, InnerReadRemoteControlEntranceKeysCallback innerReadRemoteControlEntranceKeysCallback);

    //setting entrance guard remote function key
    void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> entranceKeyBeanList, byte[] gatewayId, InnerSetRemoteControlEntranceKeysCallback setRemoteControlEntranceKeysCallback);

    /**
     * Reading and setting lift keys use separate callback types. The setter takes a list of
     * RmeoteControlLiftKeyBean, a type distinct from the entrance-key bean list.
     */
    void readRemoteControlLiftKeys(byte[] gatewayId, InnerReadRemoteControlLiftKeysCallback innerReadRemoteControlLiftKeysCallback);

    //setting lift remote function key
    void setRemoteControlLiftKeys(List<RmeoteControlLiftKeyBean> entranceKeyBeanList, byte[] gatewayId, InnerSetRemoteControlLiftKeysCallback setRemoteControlLiftKeysCallback);

    /**
     * The RSSI setters that follow each take a bare int with no range fixed here. Each has its own
     * callback type, so results from different setters cannot be mixed up.
     */
    void setDiscoverRemoteControlRssiThreshold(int rssi, byte[] gatewayId, InnerDiscoverRemoteControlRssiThresholdCallback setDiscoverRemoteControlRssiThresholdCallback);

    void setDisconnectRemoteControlRssiThreshold(int rssi, byte[] gatewayId, InnerDisconnectRemoteControlRssiThresholdCallback setDisconnectRemoteControlRssiThresholdCallback);

    void setDiscoverLiftCallerRssiThreshold(int rssi, byte[] gatewayId, InnerDiscoverLiftCallerRssiThresholdCallback setDiscoverLiftCallerRssiThresholdCallback);

    void setDisconnectLiftCallerRssiThreshold(int rssi, byte[] gatewayId, InnerDisconnectLiftCallerRssiThresholdCallback setDisconnectLiftCallerRssiThresholdCallback);

    /**
     * This disconnect threshold reports through a callback distinct from
     * setLiftControllerReadingHeadRssiThreshold, though both concern the reading head.
     */
    void setDisconnectLiftControllerReadingHeadRssiThreshold(int rssi, byte[] gatewayId, InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback callback);

    /**
     * Carries no payload beyond the gatewayId.
     */
    void messageConfirm(byte[] gatewayId, InnerMessageConfirmCallback callback);

    /**
     * Reading and setting the device group id use different callback types,
     * InnerReadDeviceGroupCallback and InnerDeviceGroupIdCallback.
     */
    void readDeviceGroupId(byte[] gatewayId, InnerReadDeviceGroupCallback callback);

    void setDeviceGroupId(int groupId, byte[] gatewayId, InnerDeviceGroupIdCallback callback);

    /**
     * Read and set share InnerFirstSectorNumberCallback, so its implementation receives the
     * outcome of both requests.
     */
    void readFirstSectorNumber(byte[] gatewayId, InnerFirstSectorNumberCallback innerFirstSectorNumberCallback);

    void setFirstSectorNumber(int number, byte[] gatewayId, InnerFirstSectorNumberCallback innerFirstSectorNumberCallback);

    /**
     * Takes only a callback and no gatewayId, like addFingerprintNotify and addCardNotify.
     */
    void addGatewayLog(InnerAddGatewayLogCallback addGatewayLogCallback);

    /**
     * time is a plain int; this signature fixes no unit or range for it.
     */
    void enableGatewaySearch(int time, byte[] gatewayId, InnerEnableGatewaySearchCallback innerEnableGatewaySearchCallback);

    /**
     * Kept apart from reset, with its own callback type, InnerRestoreFactorySettingCallback.
     */
    void restoreFactorySetting(byte[] gatewayId, InnerRestoreFactorySettingCallback innerRestoreFactorySettingCallback);

    /**
     * Takes a time int in the same form as enableGatewaySearch, but reports through its own
     * callback.
     */
    void enableAddGateway(int time, byte[] gatewayId, InnerEnableAddGatewayCallback innerEnableAddGatewayCallback);

    void getLockState(byte[] gatewayId, InnerGetLockStateCallback callback);

    /**
     * This group id pair is separate from the device group id pair: reading uses
     * InnerReadGroupIdCallback, setting uses InnerGroupIdCallback.
     */
    void readGroupId(byte[] gatewayId, InnerReadGroupIdCallback callback);

    void setGroupId(int groupId, byte[] gatewayId, InnerGroupIdCallback callback);

    /**
     * type is a plain int; the location code result comes back through InnerLocationCodeCallback.
     */
    void locationCode(int type, byte[] gatewayId, InnerLocationCodeCallback callback);

    /**
     * dateType, index and resetIndex are all plain ints with no range fixed here.
     */
    void getKeyInfo(int dateType, int index, int resetIndex, byte[] gatewayId, InnerGetKeyInfoCallback innerGetKeyInfoCallback);

    /**
     * A key is identified by keyType plus id; both are needed to address a single key.
     */
    void deleteKey(int keyType, int id, byte[] gatewayId, InnerDeleteKeyCallback deleteKeyCallback);


    /**
     * Reading the lift controller id uses InnerGetLiftControllerIdCallback, while
     * setLiftControllerId reports through InnerLiftControllerSetIdCallback.
     */
    void getLiftControllerId(byte[] gatewayId, InnerGetLiftControllerIdCallback callback);

    /**
     * mode and writingMode are separate ints, both sent with a single request.
     */
    void operateLiftControllerExecutionMode(int mode, int writingMode, byte[] gatewayId, InnerLiftControllerExecutionModeCallback callback);

    /**
     * The floor range is passed as two ints, floorHeight first and floorLow second.
     */
    void setLiftControllerFloors(int floorHeight, int floorLow, byte[] gatewayId, InnerOnLiftControllerFloorsCallback innerOnLiftControllerFloorsCallback);

    void getLiftControllerStatus(byte[] gatewayId, InnerGetLiftControllerStatusCallback callback);

    /**
     * Like updateTime, this takes a dateType int.
     */
    void readLiftControllerTime(int dateType, byte[] gatewayId, InnerReadLiftControllerTimeCallback callback);

    /**
     * updateTime, updateTime10S and updateTime240S all share InnerUpdateTimeCallback; only
     * updateTime takes a dateType.
     */
    void updateTime(int dateType, byte[] gatewayId, InnerUpdateTimeCallback callback);

    void updateTime10S(byte[] gatewayId, InnerUpdateTimeCallback callback);

    void updateTime240S(byte[] gatewayId, InnerUpdateTimeCallback callback);

    /**
     * floorNum is a String here, while the other floor values in this interface are ints.
     */
    void directFloorTest(int type, String floorNum, byte[] gatewayId, InnerDirectFloorTestCallback callback);

    void setLiftControllerId(int liftControllerId, byte[] gatewayId, InnerLiftControllerSetIdCallback callback);

    /**
     * Start and stop report through separate callback types.
     */
    void startLiftController(byte[] gatewayId, InnerStartLiftControllerCallback callback);

    void stopLiftController(byte[] gatewayId, InnerStopLiftControllerCallback callback);

    /**
     * Set and read share InnerOpenFloorDurationCallback, so one implementation sees both outcomes.
     */
    void setLiftControllerOpenDuration(int durationNum, byte[] gatewayId, InnerOpenFloorDurationCallback callback);

    void readLiftControllerOpenDuration(byte[] gatewayId, InnerOpenFloorDurationCallback callback);

    /**
     * Set and read share InnerDirectSuccessDurationCallback.
     */
    void setLiftControllerDirectSuccessDuration(int durationNum, byte[] gatewayId, InnerDirectSuccessDurationCallback callback);

    void readLiftControllerDirectSuccessDuration(byte[] gatewayId, InnerDirectSuccessDurationCallback callback);

    void setLiftControllerReadingHeadRssiThreshold(int rssiThreshold, byte[] gatewayId, InnerLiftControllerReadingHeadRssiThresholdCallback callback);

    /**
     * Set and read share InnerLiftControllerRSSIThresholdCallback, which is separate from the
     * reading-head threshold callback.
     */
    void setLiftControllerRSSIThreshold(int rssiThreshold, byte[] gatewayId, InnerLiftControllerRSSIThresholdCallback callback);

    void readLiftControllerRSSIThreshold(byte[] gatewayId, InnerLiftControllerRSSIThresholdCallback callback);
}
