package com.brarolia.library.Sun;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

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
import com.brarolia.library.middle.InnerStopLiftControllerCallback;
import com.brarolia.library.module.KeyInfo;
import com.brarolia.library.module.LockLog;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RmeoteControlLiftKeyBean;
import com.brarolia.library.utils.GetErrorStringUtils;
import com.brarolia.library.utils.GetStatusStringUtils;
import com.brarolia.library.utils.ToolsUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives one lock over BLE in two stages: an identity check, then the real command. mCommandType
 * names the reply that the next frame is parsed as. mMinorCommandType names the command to send
 * once the check passes. Per-command inputs wait in fields, because the actual send happens later,
 * inside parseResponse.
 */
public class SunLock implements LockProduct {
    /**
     * Held until the identity check passes, then handed to enableAddGateway under minor command
     * 148.
     */
    private int addGatewayTime;
    /**
     * Held until the identity check passes, then sent by changeLockUseState under minor command
     * 136.
     */
    private int deviceUseState;
    /**
     * Chooses the admin-binding path. When true, two more exchanges (states 117 and 118) follow
     * the bind reply before the add-admin callback fires. When false, the callback fires straight
     * from state 11.
     */
    private boolean isPassword;
    /**
     * Shared by deleteKey (140) and changePassword (146), so whichever request set it last decides
     * the value sent.
     */
    private int keyCode;
    /**
     * Shared by deleteKey (140) and getKeyInfo (142); set it for the request that is about to run.
     */
    private int keyType;
    /**
     * Sent by locationCode under minor command 129.
     */
    private int locationCode;
    /**
     * Key taken from the bind reply in state 11. It is kept until state 118, because on the
     * password path it is only delivered to the caller there.
     */
    private byte[] mAddAdminAesKey;
    /**
     * Passed with mBLUserId to both addBlacklist (181) and deleteBlacklist (182).
     */
    private int mBLCardType;
    private int mBLUserId;
    private int mBroadcastDuration;
    /**
     * First 12 bytes of the latest fingerprint, card or gateway-log notice from the status
     * characteristic. Each new such frame overwrites it.
     */
    private byte[] mCommandData;
    /**
     * Filled in state 117, before seq2 is requested, so the later concat always has seq1 first.
     */
    private byte[] mCommandSeq1;
    /**
     * Filled in state 118 and appended after mCommandSeq1 in the string handed to the add-admin
     * callback.
     */
    private byte[] mCommandSeq2;
    /**
     * Package-private, so other classes in this package can set the expected reply. 10 means
     * waiting for the identity check; every other value selects one reply handler below.
     */
    int mCommandType;
    /**
     * The whole decrypted bind reply. Only byte 2 is read later, as the last argument of the
     * add-admin callback on the password path.
     */
    private byte[] mDesNum;
    /**
     * Sent by setDeviceGroupId under minor command 192.
     */
    private int mDeviceGroupId;
    /**
     * Paired with mDirectSuccessMode for operateDirectFloorSuccessDuration (177).
     */
    private int mDirectSuccessDuration;
    private int mDirectSuccessMode;
    /**
     * Paired with mFloorsInfo for directFloorTest (174).
     */
    private int mDirectWay;
    /**
     * Paired with mBroadcastDuration for operateOpenFloorDuration (176).
     */
    private int mDurationMode;
    /**
     * Paired with mOperation for operateLiftControllerExecutionMode (178).
     */
    private int mExecutionMode;
    /**
     * Paired with mSerialNo for setLiftControllerFloors (1106).
     */
    private int mFloorPosition;
    private String mFloorsInfo;
    /**
     * Sent by setGroupId under minor command 190.
     */
    private int mGroupId;
    /**
     * Passed with mCardId to initCardPartly (161). The full initCard (160) does not use it.
     */
    private int mInitCount;
    InnerAddAdminCallback mInnerAddAdminCallback;
    private InnerAddCardCallback mInnerAddCardCallback;
    private InnerAddCardNotifyCallback mInnerAddCardNotifyCallback;
    private InnerAddFingerprintNotifyCallback mInnerAddFingerprintNotifyCallback;
    private InnerAddGatewayLogCallback mInnerAddGatewayLogCallback;
    private InnerAddLockPasswordCallback mInnerAddLockPasswordCallback;
    InnerAdminUnlockCallback mInnerAdminUnlockCallback;
    private InnerBlacklistCallback mInnerBlacklistCallback;
    InnerCalibrateTimeCallback mInnerCalibrateTimeCallback;
    private InnerCardStatusCallback mInnerCardStatusCallback;
    private InnerChangeAddCardModeCallback mInnerChangeAddCardModeCallback;
    private InnerChangeAddFingerprintManagementCallback mInnerChangeAddFingerprintManagementCallback;
    private InnerChangeAntiLockAlarmCallback mInnerChangeAntiLockAlarmCallback;
    private InnerChangeElectronicLockCallback mInnerChangeElectronicLockCallback;
    private InnerChangeLockUseStateCallback mInnerChangeLockUseStateCallback;
    private InnerChangeNormalOpenCallback mInnerChangeNormalOpenCallback;
    private InnerChangeOpenToneCallback mInnerChangeOpenToneCallback;
    private InnerChangePasswordCallback mInnerChangePasswordCallback;
    private InnerClearCardCallback mInnerClearCardCallback;
    private InnerClearCardEncryptCallback mInnerClearCardEncryptCallback;
    private InnerStopLiftControllerCallback mInnerCloseLiftControllerCallback;
    private InnerDeleteKeyCallback mInnerDeleteKeyCallback;
    private InnerDeviceGroupIdCallback mInnerDeviceGroupIdCallback;
    private InnerDirectFloorTestCallback mInnerDirectFloorTestCallback;
    private InnerDirectSuccessDurationCallback mInnerDirectSuccessDurationCallback;
    private InnerDisconnectLiftCallerRssiThresholdCallback mInnerDisconnectLiftCallerRssiThresholdCallback;
    private InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback mInnerDisconnectLiftControllerReadingHeadRssiThresholdCallback;
    private InnerDisconnectRemoteControlRssiThresholdCallback mInnerDisconnectRemoteControlRssiThresholdCallback;
    private InnerDiscoverLiftCallerRssiThresholdCallback mInnerDiscoverLiftCallerRssiThresholdCallback;
    private InnerDiscoverRemoteControlRssiThresholdCallback mInnerDiscoverRemoteControlRssiThresholdCallback;
    private InnerEnableAddGatewayCallback mInnerEnableAddGatewayCallback;
    private InnerEnableGatewaySearchCallback mInnerEnableGatewaySearchCallback;
    private InnerFirmwareVersionCallback mInnerFirmwareVersionCallback;
    private InnerFirstSectorNumberCallback mInnerFirstSectorNumberCallback;
    InnerGetBatteryCallback mInnerGetBatteryCallback;
    private InnerGetKeyCountCallback mInnerGetKeyCountCallback;
    private InnerGetKeyInfoCallback mInnerGetKeyInfoCallback;
    private InnerGetLiftControllerIdCallback mInnerGetLiftControllerIdCallback;
    private InnerGetLiftControllerStatusCallback mInnerGetLiftControllerStatusCallback;
    private InnerGetLockInfoCallback mInnerGetLockInfoCallback;
    private InnerGetLockLogCallback mInnerGetLockLogCallback;
    private InnerGetLockLogOverviewCallback mInnerGetLockLogOverviewCallback;
    private InnerGetLockStateCallback mInnerGetLockStateCallback;
    private InnerGroupIdCallback mInnerGroupIdCallback;
    private InnerInitCardCallback mInnerInitCardCallback;
    private InnerLiftControllerExecutionModeCallback mInnerLiftControllerExecutionModeCallback;
    private InnerLiftControllerRSSIThresholdCallback mInnerLiftControllerRSSIThresholdCallback;
    /**
     * Passed to readLiftControllerTime (179); the reply echoes a mode byte next to the time.
     */
    private int mLCReadTimeMode;

    /**
     * Handles one notification. Frames from characteristic FFF2 are command replies and are
     * decoded according to mCommandType. Frames from FFF3 are unsolicited status notices and
     * ignore mCommandType. Frames from any other characteristic are only logged. The hex dump runs
     * before any check, so ignored frames still show in the log.
     */
    @Override
    public void parseResponse(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] data) {
        SunUtils.printHexString("蓝牙返回", data);

        // The full 128-bit UUID text is compared. java.util.UUID.toString gives lower-case hex, so
        // the literal must stay lower case to match.
        if (bluetoothGattCharacteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {

            byte[] parseData;

            // Every reply handler except state 10 decrypts with mTypeAesKey, which only state 10
            // sets. A command reply can therefore only be decoded after a successful identity
            // check.
            switch (mCommandType) {
                case 10: {
                    //身份验证的回调
                    isAuthFinish = true;
                    // The flag is raised before the result is inspected, so it reports that the
                    // check finished, not that it succeeded.
                    Log.i("SunLock", "parseResponse: 收到验证身份的回调");
                    // The confirmation is read from the raw frame; the frame is not decrypted
                    // first.
                    int accessConfirm = mCommandUtils.isAccessConfirm(data);
                    // Both the 20-byte length and a zero confirmation are required before the
                    // session key is taken from the frame.
                    if (data.length == 20 && accessConfirm == 0) {
                        // This key decrypts every later reply until the next identity check
                        // replaces it.
                        mTypeAesKey = mCommandUtils.parseAesKey(data);

                        //验证通过后发送真正的命令
                        switch (mMinorCommandType) {
                            // The requested command is sent only now, after the lock accepted the
                            // identity. Most reply states are the minor code minus 100, for
                            // example 121 → 21 and 193 → 93. The exceptions are 110 → 11, 115 →
                            // 17, 116 → 18, 1701 → 701, and the 11xx group, which maps to 10xx.
                            case 110:
                                addAdmin();
                                // The reply state is set right after the send. The next FFF2 frame
                                // is parsed by whichever handler mCommandType then names.
                                mCommandType = 11;
                                break;
                            case 1701:
                                setLiftControllerId(mLiftControllerId);
                                mCommandType = 701;
                                break;
                            case 115:
                                // Unlike its neighbours, this case sets the state before sending.
                                // mCommandType is therefore already 17 even if the reply is
                                // handled before calibrateTime() returns.
                                mCommandType = 17;
                                calibrateTime();
                                break;
                            case 116:
                                getBattery();
                                mCommandType = 18;
                                break;
                            case 119:
                                // Minor codes 119 and 120 both call unlock(). Only the reply
                                // state, 19 or 20, decides whether the admin or the user callback
                                // reports the result.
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
                            case 125:
                                addCard();
                                mCommandType = 25;
                                break;
                            case 126:
                                clearCard();
                                mCommandType = 26;
                                break;
                            case 127:
                                // Minor codes 127 and 128 send the same durationTime, one through
                                // duration1s and one through duration100ms. Their replies end in
                                // the same callback.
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
                                // isAdmin, isElectronicReverse and isTimelinessKey are shared by
                                // 137, 138 and 139. A request must set all three before the check,
                                // or stale values from an earlier request are sent.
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
                                // keyType here is the same field that getKeyInfo (142) reads.
                                deleteKey(keyCode, keyType);
                                mCommandType = 40;
                                break;
                            case 141:
                                getKeyCount();
                                mCommandType = 41;
                                break;
                            case 142:
                                // selectCount is read again in state 42 to trim the returned list,
                                // so it must not change between this send and the reply.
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
                                // keyCode is the same field deleteKey (140) uses.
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
                                // 160 and 161 both use mCardId; 161 also sends mInitCount.
                                initCard(mCardId);
                                mCommandType = 60;
                                break;
                            case 161:
                                initCardPartly(mCardId, mInitCount);
                                mCommandType = 61;
                                break;
                            case 162:
                                // mSectorNumber is shared by 162, 165, 166 and 167.
                                setFirstSectorNumber(mSectorNumber);
                                mCommandType = 62;
                                break;
                            case 163:
                                readFirstSectorNumber();
                                mCommandType = 63;
                                break;
                            case 164:
                                // Package position and sector data are sent as they stand; the
                                // reply in state 64 carries only a status.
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
                                // The argument selects the action. 1 starts the controller (reply
                                // state 71), 0 stops it (72), and 2 reads its status (73).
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
                            case 175:
                                // mRSSIThreshold is shared with 1100–1105, so each threshold
                                // request overwrites it.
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
                                // mBLCardType and mBLUserId are shared by add (181) and delete
                                // (182); clear (183) takes no arguments.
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
                                // The 11xx minor codes send threshold and floor settings; their
                                // replies are handled in states 1000–1006.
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
                                break;
                            case 1108:
                                readRemoteControlUserid();
                                break;
                            case 1109:
                                setRemoteControlLiftKeys(mRemoteControlLiftKeys);
                                break;
                            case 1110:
                                readRemoteControlLiftKeys();
                                break;
                            case 1111:
                                setRemoteControlEntranceKeys(mRemoteControlEntranceKeys);
                                break;
                            case 1112:
                                readRemoteControlEntranceKeys();
                                break;
                            // An unknown minor code sends nothing, and mCommandType stays 10.
                            default:
                                break;
                        }
                    } else {
                        // Each requester gets accessConfirm plus a neutral payload, such as -1, 0,
                        // null or an empty string, so no caller reads values from an earlier
                        // reply.
                        Log.i("SunLock", "parseResponse: 身份验证失败");
                        switch (mMinorCommandType) {
                            //添加管理员的回调报错
                            case 110:
                                if (mInnerAddAdminCallback != null) {
                                    // Empty strings, a null key and index -1 mark that no admin
                                    // was bound.
                                    mInnerAddAdminCallback.addAdminCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), "", "", null, "", -1);
                                }
                                break;

                            case 1701:
                                if (mInnerLiftControllerSetIdCallback != null) {
                                    // 1701 reports through the same setter callback that state 701
                                    // uses on success.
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
                                    // The trailing 0 matches the value the success path passes.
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

                            case 127:
                            case 128:
                                // 127 and 128 share one callback here, just as their replies do.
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
                                    // Zero info value, null version strings and zero info byte
                                    // stand in for the fields state 31 would fill.
                                    mInnerGetLockInfoCallback.getLockInfoCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0, null, null, 0);
                                }
                                break;

                            case 132:
                                if (mInnerGetLockStateCallback != null) {
                                    // Four zero states match the placeholder the reply handler
                                    // uses on a device error.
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
                                    // Three zero counts, the same shape as a successful key-count
                                    // reply.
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

                            case 160:
                            case 161:
                                // 160 and 161 share the init-card callback on failure as well as
                                // on success.
                                if (mInnerInitCardCallback != null) {
                                    mInnerInitCardCallback.initCardCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                                }
                                break;

                            case 162:
                            case 163:
                                if (mInnerFirstSectorNumberCallback != null) {
                                    // Sector -1 marks no value for both set (162) and read (163).
                                    mInnerFirstSectorNumberCallback.firstSectorNumberCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1);
                                }
                                break;

                            case 164:
                                // 164 reports through the same add-card callback as 125.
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
                                // 166 reports through the same clear-card callback as 126.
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
                                    // An empty string, not null, stands for no controller ID.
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
                                    // -1 for both mode and time, the same placeholders state 79
                                    // uses on a device error.
                                    mInnerReadLiftControllerTimeCallback.readLiftControllerTime(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1, -1L);
                                }
                                break;

                            case 180:
                                if (mInnerFirmwareVersionCallback != null) {
                                    mInnerFirmwareVersionCallback.getFirmwareVersion(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), "");
                                }
                                break;

                            case 181:
                            case 182:
                            case 183:
                                // All three blacklist requests share one callback, so the caller
                                // must remember which one it sent.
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
                                    // -1L as a long, matching the 4-byte group ID read in state
                                    // 91.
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
                                    // -1 stands in for the user ID that state 1008 would decode.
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
                                    // A null list, not an empty one, marks failure for key reads.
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

                            default:
                                break;
                        }
                    }
                    // State 10 ends here. The next frame is parsed in whatever state the switch
                    // above selected.
                    break;
                }

                // Reply to addAdmin, with header 02 01. Byte 2 is the index the lock assigned. It
                // is also the last argument of the add-admin callback, and values up to 0x10 count
                // as bound.
                case 11:
                    Log.i("SunLock", "parseResponse: 收到添加管理员之后的回调");
                    // Replies are decrypted with the session key from state 10. Byte 0 and byte 1
                    // of the result name the command, byte 2 is the status, and the payload
                    // follows.
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    // checkData compares the raw frame with its decrypted form. Here a failed
                    // check reports -115, whereas most later states drop such a frame without any
                    // callback.
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check 成功");
                        if (parseData[0] == 0x02 && parseData[1] == 0x01) { //添加结果
                            if (parseData[2] <= 0x10) {
                                Log.i("SunLock", "绑定成功");
                                // On the password path the callback is held back. The key and the
                                // whole reply are stored now, because state 118 reads them.
                                if (isPassword) {
                                    // The first sequence request goes out before the fields below
                                    // are set. Its reply is matched in state 117.
                                    sendCommandSeq1();
                                    mAddAdminAesKey = mCommandUtils.getAesKey(data, parseData);
                                    mDesNum = parseData;
                                    mCommandType = 117;
                                } else {
                                    //发送添加管理员回调
                                    if (mInnerAddAdminCallback != null) {
                                        // Without a password, the key goes straight to the caller
                                        // and the fifth argument stays empty; only the password
                                        // path fills it.
                                        mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0), "", "", mCommandUtils.getAesKey(data, parseData), "", parseData[2]);
                                    }

                                    // A successful bind is followed by a time calibration without
                                    // any action from the caller.
                                    calibrateTime();
                                }

                            } else {
                                // -100 means the lock answered but the index was above 0x10.
                                sendErrorCallback(-100);
                                Log.i("SunLock", "绑定失败");
                            }
                        }
                    } else {
                        // -115 means the decrypted frame failed checkData.
                        sendErrorCallback(-115);
                    }
                    break;

                // Second step of the password path, with header 05 01. A frame that fails
                // checkData here ends the exchange without a callback.
                case 117:
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    if (mCommandUtils.checkData(data, parseData)) {
                        if (parseData[0] == 0x05 && parseData[1] == 0x01) {
                            mCommandSeq1 = mCommandUtils.getAesKey(data, parseData);
                            // Seq2 is requested only after seq1 is stored, which keeps the concat
                            // order seq1 then seq2.
                            sendCommandSeq2();
                            mCommandType = 118;

                        } else {
                            sendErrorCallback(-117);
                        }
                    }
                    break;

                // Last step of the password path, with header 05 02. The callback finally fires
                // with the key stored in state 11 and the index byte from mDesNum.
                case 118:
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    if (mCommandUtils.checkData(data, parseData)) {
                        if (parseData[0] == 0x05 && parseData[1] == 0x02) {
                            mCommandSeq2 = mCommandUtils.getAesKey(data, parseData);
                            //发送添加管理员回调
                            if (mInnerAddAdminCallback != null) {
                                // The hex string joins seq1 then seq2. Swapping them changes the
                                // value the caller receives.
                                mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0),
                                        "", "", mAddAdminAesKey, ToolsUtils.convertAesKeyBytesToHexDivider(mCommandUtils.concat(mCommandSeq1, mCommandSeq2)), mDesNum[2]);
                            }
                        } else {
                            // Both password steps report -117, so a caller cannot tell which of
                            // the two failed.
                            sendErrorCallback(-117);
                        }
                    }
                    break;

                // Reply to setLiftControllerId, with header 0B 19. It carries only a status byte.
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
                                    // A non-zero status byte is mapped through getErrorCode before
                                    // the message lookup; the same pattern is used in every later
                                    // state.
                                    mInnerLiftControllerSetIdCallback.onLiftControllerSetIdCallback(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])));
                                }
                            }
                        }
                    }

                    break;

                // Reply to calibrateTime, with header 03 01. It carries only a status.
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

                // Reply to getBattery, with header 01 04. Byte 3 carries the battery value.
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
                                    // -1 means no battery reading.
                                    mInnerGetBatteryCallback.getBattery(getErrorCode(parseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(parseData[2])), -1);
                                }
                            }
                        }
                    }
                    break;

                // Admin unlock reply, with header 01 01. The user unlock reply in state 20 has the
                // same header, so only mCommandType tells them apart.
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

                // User unlock reply, with the same 01 01 header as state 19.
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

                // Reply to requestEntryCardReaderMode, with header 08 02. On success a key taken
                // from the frame goes to the caller; on error it gets null.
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

                // Reply to respondEntryCardReaderMode, with header 08 03. It carries only a
                // status.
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

                // Header 07 04, the same as states 24 and 45. All three report through the
                // update-time callback.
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

                // Header 07 04, shared with states 23 and 45.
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

                // Reply to addCard, with header 08 07.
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

                // Reply to clearCard, with header 08 06.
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

                // Reply to duration1s, with header 07 05. It uses the same callback as state 28.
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

                // Reply to duration100ms, with header 07 07. The header differs from state 27 even
                // though the callback is the same.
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

                // Reply to locationCode, with header 07 08.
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

                // Reply to reset, with header 07 0B.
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

                // Reply to getLockInfo. -11 is 0xF5 as a signed Java byte. Layout: bytes 3–4 hold
                // the info value, 5–6 the first version, 7–8 the second version, and byte 9 the
                // info byte.
                case 31:
                    Log.i("SunLock", "getLockInfo: 获取锁设备信息的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check17 成功");
                        if (parseData[0] == -11 && parseData[1] == 1) {
                            if (parseData[2] == 0) {
                                // One 2-byte buffer is reused for all three fields. Each copy
                                // overwrites both bytes, so nothing carries over.
                                byte[] buffer = new byte[2];
                                System.arraycopy(parseData, 3, buffer, 0, 2);
                                int infoValue = ToolsUtils.bytes2int(buffer);
                                //每个十六进制字符之间以点号分隔
                                System.arraycopy(parseData, 5, buffer, 0, 2);
                                String firstHex = ToolsUtils.bytesToHex(buffer);
                                String firstDotted = "";
                                for (int i = 0; i < firstHex.length(); i++) {
                                    firstDotted = firstDotted + firstHex.charAt(i) + ".";
                                }
                                // Removes the dot added after the last digit.
                                String firstVersion = firstDotted.substring(0, firstDotted.length() - 1);
                                System.arraycopy(parseData, 7, buffer, 0, 2);
                                String secondHex = ToolsUtils.bytesToHex(buffer);
                                String secondDotted = "";
                                for (int i = 0; i < secondHex.length(); i++) {
                                    secondDotted = secondDotted + secondHex.charAt(i) + ".";
                                }
                                String secondVersion = secondDotted.substring(0, secondDotted.length() - 1);
                                // Masked with 0xff so the info byte reaches the caller as 0–255,
                                // not as a negative value.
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

                // Reply to getLockState, with header F5 02. Bytes 3–6 hold four state values, each
                // masked to 0–255.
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

                // Reply to changeNormalOpen, with header F5 03.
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

                // Reply to changeElectronicLock, with header F5 04.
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

                // Reply to changeOpenTone, with header F5 05.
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

                // Reply to changeLockUseState, with header F5 06.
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

                // Reply to addLockPassword, with header F5 07. On success byte 3 is the code the
                // lock gave the new password.
                case 37:
                    Log.i("SunLock", "addLockPassword: 添加密码的回调");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check23 成功");
                        if (parseData[0] == -11 && parseData[1] == 7) {
                            if (parseData[2] == 0) {
                                if (mInnerAddLockPasswordCallback != null) {
                                    // The code is read only when a callback is registered; without
                                    // one the reply is dropped.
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

                // Reply to changeCardMode, with header F5 08.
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

                // Reply to changeAddFingerprintManagement, with header F5 09. Byte 3 is the
                // fingerprint code, masked to 0–255.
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

                // Reply to deleteKey, with header F5 0A.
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

                // Reply to getKeyCount, with header F5 0B. Bytes 3, 4 and 5 hold three counts,
                // each masked to 0–255.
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

                // Reply to getKeyInfo, with header F5 0C. The key list comes from getParseData
                // rather than parseData.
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
                                // Byte 0 is the number of keys the lock reports. It is passed to
                                // the callback unchanged, even when the list is shorter.
                                int keyCount = keyData[0] & 0xff;
                                int requestedCount = this.selectCount;
                                //每把钥匙两个字节：编号、属性
                                byte[] keyBytes;
                                // The list is trimmed to the smaller of the lock's count and the
                                // requested selectCount. With 5 keys and selectCount 3, bytes 1–6
                                // give 3 pairs. With 2 keys and selectCount 3, bytes 1–4 give 2
                                // pairs.
                                if (requestedCount > keyCount) {
                                    // Arrays.copyOfRange pads with zero bytes if the end index
                                    // passes keyData's length, so a short keyData yields entries
                                    // with code 0 and property 0.
                                    keyBytes = Arrays.copyOfRange(keyData, 1, keyCount * 2 + 1);
                                } else {
                                    keyBytes = Arrays.copyOfRange(keyData, 1, requestedCount * 2 + 1);
                                }
                                SunUtils.printHexString("查询钥匙返回==", keyBytes);
                                List<KeyInfo> list = new ArrayList<>();
                                // Holds the even byte until its odd partner arrives. An unpaired
                                // last byte never becomes an entry.
                                int code = 0;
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
                                if (mInnerGetKeyInfoCallback != null) {
                                    // keyCount is the lock's total, not list.size(); with
                                    // selectCount 3 and 5 keys the caller gets 5 and a list of 3.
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

                // Reply to restoreFactorySetting, with header F5 0D.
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

                // Reply to messageConfirm, with header F5 0E.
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

                // Reply to updateTime. Header 07 04 is shared with states 23 and 24.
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

                // Reply to changePassword, with header F5 11.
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

                // Reply to changeAntiLockAlarm, with header F5 12.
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

                // Reply to enableAddGateway, with header F5 13.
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

                // Reply to enableGatewaySearch, with header F5 14.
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

                // Reply to getLockLog. -9 is 0xF7 as a signed byte. Byte 3 is the log type, bytes
                // 4–7 the time, and the type decides the rest.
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
                                // Type 0 fills key, battery and password fields, type 1 fills only
                                // errorCode, and type 2 fills key and operation fields. Any other
                                // type keeps only the type and the time.
                                log.logType = ToolsUtils.bytes2int(new byte[]{logData[3]});
                                byte[] timeBytes = new byte[4];
                                System.arraycopy(logData, 4, timeBytes, 0, 4);
                                // The 4-byte time is passed on as read. No epoch shift is applied
                                // here, unlike the 946656000 added in state 79.
                                log.logTime = ToolsUtils.bytes2long(timeBytes);
                                if (logData[3] == 0) {
                                    log.keyCode = ToolsUtils.bytes2int(new byte[]{logData[8]});
                                    log.keyType = ToolsUtils.bytes2int(new byte[]{logData[9]});
                                    log.battery = ToolsUtils.bytes2int(new byte[]{logData[10]});
                                    log.privatePwdLength = ToolsUtils.bytes2int(new byte[]{logData[11]});
                                    byte[] pwdBytes = new byte[6];
                                    System.arraycopy(logData, 12, pwdBytes, 0, 6);
                                    // new String(byte[]) uses the platform default charset, which
                                    // is UTF-8 on Android.
                                    String pwd = new String(pwdBytes);
                                    // A length below 12 trims the decoded text to that many
                                    // characters; 12 or more keeps all of it.
                                    if (log.privatePwdLength < 12) {
                                        log.privatePwd = pwd.substring(0, log.privatePwdLength);
                                    } else {
                                        log.privatePwd = pwd;
                                    }
                                } else if (logData[3] == 1) {
                                    // Type 1 records set only errorCode; the key fields keep their
                                    // LockLog defaults.
                                    log.errorCode = ToolsUtils.bytes2int(new byte[]{logData[8]});
                                } else if (logData[3] == 2) {
                                    log.keyCode = ToolsUtils.bytes2int(new byte[]{logData[8]});
                                    log.keyType = ToolsUtils.bytes2int(new byte[]{logData[9]});
                                    log.keyOperation = ToolsUtils.bytes2int(new byte[]{logData[10]});
                                    log.privatePwdLength = ToolsUtils.bytes2int(new byte[]{logData[11]});
                                    byte[] pwdBytes = new byte[6];
                                    System.arraycopy(logData, 11, pwdBytes, 0, 6);
                                    String pwd = new String(pwdBytes);
                                    if (log.privatePwdLength < 12) {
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

                // Reply to getLockLogOverview, with header F7 00. Two 4-byte values are read from
                // bytes 3–6 and 7–10. A device error reports 0L for both.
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

                // Reply to initCard, with header 08 05.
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

                // Reply to initCardPartly, with header 08 11. It shares the init-card callback
                // with state 60.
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

                // Reply to setFirstSectorNumber, with header 08 12. Byte 3 echoes the sector,
                // masked to 0–255.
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

                // Reply to readFirstSectorNumber, with header 08 13. Byte 3 is the sector, masked
                // to 0–255.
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

                // Reply to addCardV2, with header 08 14. It reports through the same callback as
                // state 25.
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

                // Reply to readCardV2, with header 08 15. On success bytes 3–14 are copied as 12
                // bytes of card data.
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

                // Reply to clearCardV2, with header 08 16.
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

                // Reply to clearCardEncrypt, with header 08 17. Its callback is separate from the
                // clear-card callback of state 66.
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

                // Reply to readLiftControllerID, with header 0B 01. Bytes 3–5 form the ID, which
                // is returned as a decimal string.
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

                // Start reply, with header 0B 02. States 72 and 73 share this header, so
                // mCommandType alone decides which callback fires.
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

                // Stop reply, with the same 0B 02 header as states 71 and 73.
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

                // Status reply, with header 0B 02. On success byte 3 is the status.
                case 73:
                    Log.i("SunLock", "openLiftController:停用梯控");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "check43 成功");
                        if (parseData[0] == 11 && parseData[1] == 2) {
                            if (parseData[2] == 0) {
                                if (mInnerGetLiftControllerStatusCallback != null) {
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

                // Reply to directFloorTest, with header 0B 03. It carries only a status.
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

                // Reply to operateLiftControllerRSSIThreshold, with header 0B 04. Byte 3 returns
                // the threshold as 0–255; -1 means none.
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

                // Reply to operateOpenFloorDuration, with header 0B 05. Byte 3 returns the
                // duration as 0–255.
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

                // Reply to operateDirectFloorSuccessDuration, with header 0B 06. Byte 3 returns
                // the duration as 0–255.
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

                // Reply to operateLiftControllerExecutionMode, with header 0B 07. Byte 3 returns
                // the mode as 0–255.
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

                // Reply to readLiftControllerTime, with header 0B 11. Byte 3 is the mode and bytes
                // 4–7 the device time.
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
                                long time = ToolsUtils.bytes2long(timeBytes) + 946656000L;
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

                // Reply to getFirmwareVersion, with header 07 0D. Bytes 3–6 are turned into text
                // by formatFirmwareVersion.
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

                // Reply to addBlacklist, with header 07 0E.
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

                // Reply to deleteBlacklist, with header 07 0F.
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

                // Reply to clearBlacklist, with header 07 10. All three blacklist replies use one
                // callback.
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

                // Reply to setGroupId, with header 02 06.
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

                // Reply to readGroupId, with header 02 07. Bytes 3–6 are read as a long; -1L means
                // none.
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

                // Reply to setDeviceGroupId, with header 02 08.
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

                // Reply to readDeviceGroupId, with header 02 09. Bytes 3–4 are read as an int.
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

                // Threshold replies 1000–1005 use headers 0B 12 to 0B 17 in order. Each carries
                // only a status.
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

                // Reply to setLiftControllerFloors, with header 0B 18.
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

                // Remote-control replies 1007–1012 use headers 0D 01 to 0D 06.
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

                // Reply to readRemoteControlUserid. Bytes 3–6 form the user ID.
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

                // Reply to readRemoteControlLiftKeys. Byte 3 is the count, and the entries start
                // at byte 4.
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

                // Reply to readRemoteControlEntranceKeys. The count is clamped the same way as in
                // state 1010.
                case 1012:
                    Log.i("SunLock", "readRemoteControlEntranceKeys: 读取门禁钥匙");
                    parseData = mCommandUtils.parseCommandData(data, mTypeAesKey);
                    SunUtils.printHexString("蓝牙返回--解析后", parseData);
                    if (mCommandUtils.checkData(data, parseData)) {
                        Log.i("SunLock", "result77 成功");
                        if (parseData[0] == 13 && parseData[1] == 6) {
                            if (parseData[2] == 0) {
                                int keyCount = Math.min(parseData[3] & 0xff, Math.max(0, (parseData.length - 4) / 3));
                                byte[] keyBytes = new byte[keyCount * 3];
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
            SunUtils.printHexString("蓝牙返回--status", data);
            // Only 20-byte frames are read. The fixed offsets go up to byte 17, and any other
            // length is ignored.
            if (data.length == 20) {
                byte head = data[0];
                // Byte 0 selects the family. 8 carries card status; -11 (0xF5) carries
                // fingerprint, card-add and gateway-log notices.
                if (head == 8) {
                    //卡状态通知
                    if (data[1] == 4 && data[2] == 0) {
                        // Sub-status byte 3 maps to status codes: 0 → -11, 1 → -12, 2 → -13, 3 →
                        // -26, 4 → -27, 5 → -28. Messages come from GetStatusStringUtils, not
                        // GetErrorStringUtils. Other values give no callback.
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
                                byte[] numberBytes = new byte[4];
                                // Bytes 4–7 hold the card number and byte 8 its checksum.
                                System.arraycopy(data, 4, numberBytes, 0, 4);
                                int cardNumber = ToolsUtils.bytes2int(numberBytes);
                                int cardCheckSum = data[8] & 0xff;
                                if (mInnerCardStatusCallback != null) {
                                    mInnerCardStatusCallback.cardStatusCallback(-26, GetStatusStringUtils.getErrorMsg(-26), cardNumber, cardCheckSum, null, null);
                                }
                                break;

                            case 0x04:
                                // Bytes 4–5 are passed in the last argument slot.
                                byte[] status = Arrays.copyOfRange(data, 4, 6);

                                if (mInnerCardStatusCallback != null) {
                                    mInnerCardStatusCallback.cardStatusCallback(-27, GetStatusStringUtils.getErrorMsg(-27), 0, 0, null, status);
                                }
                                break;

                            case 0x05:
                                // Bytes 4–7 hold the sector number and byte 8 the checksum. Bytes
                                // 9–10 and 11–12 fill the two array slots.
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
                        // Every other head-8 frame, including one with a different byte 1, is
                        // reported as an error built from byte 2.
                        if (mInnerCardStatusCallback != null) {
                            mInnerCardStatusCallback.cardStatusCallback(getErrorCode(data[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(data[2])), 0, 0, null, null);
                        }
                    }
                } else if (head == -11) {
                    //添加指纹通知
                    if (data[1] == 15) {
                        // The fingerprint, card-add and gateway-log checks are separate ifs. Each
                        // needs its own byte 1 value (15, 16 or 21), so at most one of them runs
                        // per frame.
                        if (data[2] == 0) {
                            // Read before the switch. addr reaches the caller only on success,
                            // while num is passed on every sub-status.
                            int addr = data[4] & 0xff;
                            int num = data[5] & 0xff;
                            switch (data[3]) {
                                case 0x00:
                                    // Only success keeps the frame. The failure sub-statuses leave
                                    // mCommandData as it was.
                                    mCommandData = Arrays.copyOfRange(data, 0, 12);
                                    if (mInnerAddFingerprintNotifyCallback != null) {
                                        mInnerAddFingerprintNotifyCallback.addFingerprintNotifyCallback(0, GetStatusStringUtils.getErrorMsg(0), addr, num);
                                    }
                                    break;

                                case 0x01:
                                    if (mInnerAddFingerprintNotifyCallback != null) {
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
                        // Byte 4 is the current frame number, reported only on success.
                        // Sub-statuses 1–6 map to -17 to -21 and then -25.
                        if (data[2] == 0) {
                            int currentFrame = data[4] & 0xff;
                            switch (data[3]) {
                                case 0x00:
                                    // As with fingerprints, only success overwrites mCommandData.
                                    mCommandData = Arrays.copyOfRange(data, 0, 12);
                                    if (mInnerAddCardNotifyCallback != null) {
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(0, GetErrorStringUtils.getErrorMsg(0), currentFrame);
                                    }
                                    break;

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
                        // Runs whenever byte 2 is 0, before byte 3 is checked. The frame is stored
                        // even for failure sub-statuses and unknown ones.
                        mCommandData = Arrays.copyOfRange(data, 0, 12);

                        byte[] bytes1 = new byte[6];
                        System.arraycopy(data, 4, bytes1, 0, 6);
                        // Six bytes give a 12-character hex string.
                        String callerMobile = ToolsUtils.bytesToHex(bytes1);

                        byte[] bytes2 = new byte[6];
                        // Bytes 10–11 are skipped; the second string comes from bytes 12–17.
                        System.arraycopy(data, 12, bytes2, 0, 6);
                        String sourceMobile = ToolsUtils.bytesToHex(bytes2);

                        // Sub-status 0 reports 0, and 1–3 report -22 to -24. Both strings go to
                        // the caller in every case.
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
}
