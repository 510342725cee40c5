package com.brarolia.library.Sun;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerAddCardCallback;
import com.brarolia.library.middle.InnerClearCardCallback;
import com.brarolia.library.middle.InnerDeviceGroupIdCallback;
import com.brarolia.library.middle.InnerDirectFloorTestCallback;
import com.brarolia.library.middle.InnerDirectSuccessDurationCallback;
import com.brarolia.library.middle.InnerFirmwareVersionCallback;
import com.brarolia.library.middle.InnerFirstSectorNumberCallback;
import com.brarolia.library.middle.InnerGetLiftControllerStatusCallback;
import com.brarolia.library.middle.InnerGroupIdCallback;
import com.brarolia.library.middle.InnerLiftControllerExecutionModeCallback;
import com.brarolia.library.middle.InnerLiftControllerRSSIThresholdCallback;
import com.brarolia.library.middle.InnerOpenFloorDurationCallback;
import com.brarolia.library.middle.InnerReadCardCallback;
import com.brarolia.library.middle.InnerReadDeviceGroupCallback;
import com.brarolia.library.middle.InnerReadGroupIdCallback;
import com.brarolia.library.middle.InnerReadLiftControllerTimeCallback;
import java.util.Arrays;

/**
 * Drives one connected lift controller over a single write characteristic. Every public request
 * follows the same pattern: store the callback and arguments, then either send the command now or,
 * before authentication has finished, send a permission check in its place. Only one request is
 * tracked at a time. A second call before the reply overwrites the callback, the stored arguments
 * and both command codes.
 */
public class SunLock implements LockProduct {
    CommandUtils mCommandUtils;

    BluetoothGattCharacteristic mWriteCharacteristic;//写入的特征值
    /**
     * Code of the frame just written. It is the command's own code when the command was sent
     * directly, or 10 when a permission check went out instead.
     */
    int mCommandType;
    /**
     * Code of the request the caller actually asked for. In every method here it equals the direct
     * command code plus 100, e.g. 73 gives 173, and it is set on both paths.
     */
    int mMinorCommandType;
    /**
     * Chooses between sending the command directly and sending a permission check first.
     */
    boolean isAuthFinish;

    private int mGroupId;

    private InnerOpenFloorDurationCallback mInnerOpenFloorDurationCallback;

    private InnerDeviceGroupIdCallback mInnerDeviceGroupIdCallback;

    private InnerFirmwareVersionCallback mInnerFirmwareVersionCallback;

    private InnerGroupIdCallback mInnerGroupIdCallback;

    private InnerAddCardCallback mInnerAddCardCallback;

    private InnerFirstSectorNumberCallback mInnerFirstSectorNumberCallback;

    private InnerClearCardCallback mInnerClearCardCallback;

    private InnerReadCardCallback mInnerReadCardCallback;

    private InnerReadLiftControllerTimeCallback mInnerReadLiftControllerTimeCallback;

    private InnerLiftControllerExecutionModeCallback mInnerLiftControllerExecutionModeCallback;

    private InnerDirectSuccessDurationCallback mInnerDirectSuccessDurationCallback;

    private InnerLiftControllerRSSIThresholdCallback mInnerLiftControllerRSSIThresholdCallback;

    private InnerGetLiftControllerStatusCallback mInnerGetLiftControllerStatusCallback;

    private InnerDirectFloorTestCallback mInnerDirectFloorTestCallback;

    private InnerReadGroupIdCallback mInnerReadGroupIdCallback;

    private InnerReadDeviceGroupCallback mInnerReadDeviceGroupCallback;

    /**
     * Arguments of the pending request. They are kept in fields because on the unauthenticated
     * path the public method does not send the command itself. Read requests set their mode field
     * to 1 and set requests set it to 0.
     */
    private int mDurationMode;
    private int mBroadcastDuration;
    private int mDirectSuccessMode;
    private int mDirectSuccessDuration;
    private int mOperation;
    private int mExecutionMode;
    private int mLCReadTimeMode;
    private String mFloorsInfo;
    private int mDirectWay;
    private int mSectorNumber;
    private int mSectorOffset;
    private int mPkgNumber;
    private byte[] mSectorData;
    private byte mPkgPosition;
    private int mRSSIOperateMode;
    private int mRSSIThreshold;
    private int mDeviceGroupId;

    @Override
    public void getLiftControllerStatus(byte[] password,
                                        InnerGetLiftControllerStatusCallback callback) {
        Log.i("SunLock", "getLiftControllerStatus:读取梯控当前状态");
        mInnerGetLiftControllerStatusCallback = callback;
        if (isAuthFinish) {
            operateLiftController(2);
            mCommandType = 73;
        } else {
            // Mode 1 is used for every permission check here except the group ID requests, which
            // switch to mode 3 for the binding password.
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        // Assigned after the branch so the requested command is recorded even when only a
        // permission check was written.
        mMinorCommandType = 173;
    }

    @Override
    public void directFloorTest(int way, String floorsInfo, byte[] password,
                                InnerDirectFloorTestCallback callback) {
        Log.i("SunLock", "directFloorTest:直达命令（测试）");
        mInnerDirectFloorTestCallback = callback;
        mDirectWay = way;
        mFloorsInfo = floorsInfo;
        if (isAuthFinish) {
            // This calls the two-argument overload, not this method; dropping the extra arguments
            // would make the call recurse. The same holds for every other direct-path call that
            // passes only the plain values.
            directFloorTest(way, floorsInfo);
            mCommandType = 74;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 174;
    }

    @Override
    public void readLiftControllerRSSIThreshold(
            byte[] password,
            InnerLiftControllerRSSIThresholdCallback callback) {
        Log.i("SunLock", "readLiftControllerRSSIThreshold:读取梯控扫描广播阈值");
        mInnerLiftControllerRSSIThresholdCallback = callback;
        mRSSIOperateMode = 1;
        if (isAuthFinish) {
            // -1 fills the value slot on a read, since only the set request carries a threshold.
            operateLiftControllerRSSIThreshold(mRSSIOperateMode, -1);
            mCommandType = 75;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 175;
    }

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

    @Override
    public void readLiftControllerOpenDuration(
            byte[] password,
            InnerOpenFloorDurationCallback callback) {
        Log.i("SunLock", "readLiftControllerOpenDuration:\u8bfb\u53d6\u2fae\u76f4\u8fbe\u6309\u94ae\u5f00\u653e\u65f6\u2ed3");
        mInnerOpenFloorDurationCallback = callback;
        mDurationMode = 1;
        if (isAuthFinish) {
            // -1 fills the duration slot on a read; setLiftControllerOpenDuration passes the real
            // duration.
            operateOpenFloorDuration(mDurationMode, -1);
            mCommandType = 76;
        } else {
            byte[] data = mCommandUtils.checkPermission(password, (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 176;
    }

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
            // With the binding password the check is sent in mode 3, and with any other password
            // in mode 1. Arrays.equals compares contents, so any array holding the same bytes as
            // the constant also selects mode 3.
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

    @Override
    public void readCardV2(int sectorNumber, int sectorOffset, int pkgNumber,
                           byte[] password, InnerReadCardCallback callback) {
        Log.i("SunLock", "readCardV2:写入扇区内容");
        mInnerReadCardCallback = callback;
        // mSectorNumber is shared with setFirstSectorNumber and clearCardV2, so whichever of them
        // was called last decides its value.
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

}
