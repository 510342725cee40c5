package com.brarolia.library.Sun;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerAddCardCallback;
import com.brarolia.library.middle.InnerAdminUnlockCallback;
import com.brarolia.library.middle.InnerCalibrateTimeCallback;
import com.brarolia.library.middle.InnerCardStatusCallback;
import com.brarolia.library.middle.InnerChangeElectronicLockCallback;
import com.brarolia.library.middle.InnerChangeLockUseStateCallback;
import com.brarolia.library.middle.InnerChangeNormalOpenCallback;
import com.brarolia.library.middle.InnerChangeOpenToneCallback;
import com.brarolia.library.middle.InnerClearCardCallback;
import com.brarolia.library.middle.InnerGetBatteryCallback;
import com.brarolia.library.middle.InnerGetLockInfoCallback;
import com.brarolia.library.middle.InnerGetLockStateCallback;
import com.brarolia.library.middle.InnerInitCardCallback;
import com.brarolia.library.middle.InnerLocationCodeCallback;
import com.brarolia.library.middle.InnerOpenLockDurationTimeCallback;
import com.brarolia.library.middle.InnerRequestEntryCardReaderModeCallback;
import com.brarolia.library.middle.InnerResetCallback;
import com.brarolia.library.middle.InnerRespondEntryReaderModeCardCallback;
import com.brarolia.library.middle.InnerUpdateTimeCallback;
import com.brarolia.library.middle.InnerUserUnlockCallback;

// Each lock command stores its callback and runs the action directly once authentication
// is done; otherwise it sends a permission check first (command type 10) and remembers
// the pending command in mMinorCommandType.
public class SunLock implements LockProduct {
    BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * Set once authentication with the lock is done. While false, every command below sends a
     * permission check (command type 10) and does not run its action.
     */
    boolean isAuthFinish;
    CommandUtils mCommandUtils;
    private int locationCode;
    private long durationTime;
    private boolean isNormalOpen;
    private boolean isOpenElectronicLock;
    private boolean isOpenUnlockWarningTone;
    private int deviceUseState;
    InnerCalibrateTimeCallback mInnerCalibrateTimeCallback;
    InnerGetBatteryCallback mInnerGetBatteryCallback;
    private InnerRequestEntryCardReaderModeCallback mInnerRequestEntryCardReaderModeCallback;
    private InnerRespondEntryReaderModeCardCallback mInnerRespondEntryCardReaderModeCallback;
    private InnerUpdateTimeCallback mInnerUpdateTimeCallback;
    private InnerAddCardCallback mInnerAddCardCallback;
    private InnerClearCardCallback mInnerClearCardCallback;
    private InnerCardStatusCallback mInnerCardStatusCallback;
    private InnerOpenLockDurationTimeCallback mInnerOpenLockDurationTimeCallback;
    private InnerLocationCodeCallback mInnerLocationCodeCallback;
    private InnerResetCallback mInnerResetCallback;
    private InnerGetLockInfoCallback mInnerGetLockInfoCallback;
    private InnerGetLockStateCallback mInnerGetLockStateCallback;
    private InnerChangeNormalOpenCallback mInnerChangeNormalOpenCallback;
    private InnerChangeElectronicLockCallback mInnerChangeElectronicLockCallback;
    private InnerChangeOpenToneCallback mInnerChangeOpenToneCallback;
    private InnerChangeLockUseStateCallback mInnerChangeLockUseStateCallback;
    private InnerInitCardCallback mInnerInitCardCallback;
    InnerAdminUnlockCallback mInnerAdminUnlockCallback;
    InnerUserUnlockCallback mInnerUserUnlockCallback;
    private int mInitCount;
    /**
     * Holds the command whose reply is expected. 10 means a permission check is in flight. Any
     * other value is the code of the action just run directly.
     */
    int mCommandType ;
    byte[] mGetEntranceUniqueId;
    byte[] mCardReaderModeKey;
    /**
     * Code of the action that was requested. It is set on both the authenticated and the
     * unauthenticated path, so the action stays identifiable after a permission check. For most
     * commands it is the direct command type plus 100, for example 19 gives 119 and 25 gives 125.
     * calibrateTime (17 gives 115) and getBattery (18 gives 116) do not follow that pattern.
     */
    int mMinorCommandType;
    byte[] mOpenLockDurationTime;
    byte[] mInitCard;
    private int mCardId;

    /**
     * The callback is stored before branching, so it is in place on both the direct path and the
     * permission-check path. The mGroupId and serviceUUID parameters do not affect what is sent.
     */
    @Override
    public void adminUnlock(String serviceUUID, String charateristicUUID, int mGroupId, byte[] psd, InnerAdminUnlockCallback mInnerAdminUnlockCallback) {
        this.mInnerAdminUnlockCallback = mInnerAdminUnlockCallback;
        if (isAuthFinish) {
            // The action runs before mCommandType is updated to 19.
            unlock();
            mCommandType=19;
        } else {
            mCommandType=10;
            //验证设备权限
            byte[] checkDevicePermissionMsg = mCommandUtils.checkPermission(psd, (byte) 0x02);
            sendBytes(checkDevicePermissionMsg, mWriteCharacteristic);
        }
        // Each new request overwrites this field. A second command issued before the first one's
        // permission reply replaces the pending one.
        mMinorCommandType =119;
    }

    @Override
    public void userUnlock(String serviceUUID, long KeyId, long time, int mGroupId, byte[] psd, InnerUserUnlockCallback mInnerUserUnlockCallback) {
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
     * Identical to factoryCalibrateTime except for the permission level: this one checks with
     * 0x02, the factory variant with 0x01.
     */
    @Override
    public void calibrateTime(String mGroupId, int calibrateTime, byte[] psd, InnerCalibrateTimeCallback mInnerCalibrateTimeCallback) {
        Log.i("SunLock", "calibrateTime: 准备校验时间");
        this.mInnerCalibrateTimeCallback = mInnerCalibrateTimeCallback;
        if (isAuthFinish) {
            calibrateTime();
            mCommandType=17;
        } else {
            sendBytes(mCommandUtils.checkPermission(psd, (byte) 0x02), mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType =115;

    }

    /**
     * Same flow as calibrateTime, but the permission check uses level 0x01. The calibrateTime
     * integer parameter is not passed to the action.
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
     * The card-reader-mode key is stored and also doubles as the password for the permission
     * check, because this command has no separate psd.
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
            // Permission is checked with the card-reader-mode key rather than a psd.
            sendBytes(mCommandUtils.checkPermission(mCardReaderModeKey, (byte) 0x02), mWriteCharacteristic);
            mCommandType=10;
        }
        mMinorCommandType=121;
    }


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
     * TYPE is kept in mCardId and psd in mInitCard. That way the same values are in fields on both
     * paths, and the direct call reads them from there.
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
     * Same as initCard, but it also keeps KeyId in mInitCount. The direct and pending commands are
     * 61 and 161 instead of 60 and 160.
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
     * This only records the callback. Nothing is sent, and mCommandType and mMinorCommandType keep
     * whatever the previous command left in them.
     */
    @Override
    public void cardStatus(byte[] psd, InnerCardStatusCallback mInnerCardStatusCallback) {
        Log.i("SunLock", "cardStatus:" + "卡状态");
        this.mInnerCardStatusCallback = mInnerCardStatusCallback;
        //此命令不需要验证权限
    }

    /**
     * timeLength is counted in 1 s units here and in 100 ms units in openLockDuration100MS, so the
     * value 5 means 5 s here and 500 ms there. Both checks use permission level 0x01. psd is also
     * kept in mOpenLockDurationTime.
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
     * Same flow as openLockDuration1S. Only the unit of timeLength and the command codes (28 and
     * 128) differ.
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
     * The field is assigned first. The call below goes to the single-argument overload, not back
     * into this method.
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
     * Reset requires permission level 0x01, the same level as the duration and location-code
     * commands.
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
     * The default level for this command is 0x01. Level 0x03 is used only for the bind password.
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
            // Arrays compare by reference here, so 0x03 is chosen only when the caller passes the
            // very BIND_DEVICE_PSD array object. A copy with the same bytes gets 0x01. A null psd
            // throws a NullPointerException on this line.
            if (psd.equals(SunConstant.BIND_DEVICE_PSD))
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
     * The requested state is kept in isNormalOpen before branching, so it is in a field on both
     * paths.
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
     * The flag is kept in isOpenElectronicLock before branching. The direct and pending codes are
     * 34 and 134.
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
     * The tone state is kept in isOpenUnlockWarningTone, and the direct call reads it back from
     * that field.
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
     * deviceOperationMode is kept in deviceUseState and passed on as is. This method does not
     * check its range.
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

}
