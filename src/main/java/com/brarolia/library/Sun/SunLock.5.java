package com.brarolia.library.Sun;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerBlacklistCallback;
import com.brarolia.library.middle.InnerClearCardEncryptCallback;
import com.brarolia.library.middle.InnerDisconnectLiftCallerRssiThresholdCallback;
import com.brarolia.library.middle.InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.middle.InnerDisconnectRemoteControlRssiThresholdCallback;
import com.brarolia.library.middle.InnerDiscoverLiftCallerRssiThresholdCallback;
import com.brarolia.library.middle.InnerDiscoverRemoteControlRssiThresholdCallback;
import com.brarolia.library.middle.InnerLiftControllerReadingHeadRssiThresholdCallback;
import com.brarolia.library.middle.InnerLiftControllerSetIdCallback;
import com.brarolia.library.middle.InnerOnLiftControllerFloorsCallback;
import com.brarolia.library.middle.InnerReadRemoteControlEntranceKeysCallback;
import com.brarolia.library.middle.InnerReadRemoteControlLiftKeysCallback;
import com.brarolia.library.middle.InnerReadRemoteControlUseridCallback;
import com.brarolia.library.middle.InnerSetRemoteControlEntranceKeysCallback;
import com.brarolia.library.middle.InnerSetRemoteControlLiftKeysCallback;
import com.brarolia.library.middle.InnerSetRemoteControlUseridCallback;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RmeoteControlLiftKeyBean;
import java.util.Arrays;
import java.util.List;

/**
 * Every operation here follows one pattern. It stores the callback and arguments, then either
 * sends the command at once when authentication is already done, or sends only a permission check.
 * Each call overwrites the shared command fields, so only one operation is tracked at a time.
 */
public class SunLock implements LockProduct {
    private int mBLCardType;
    private int mBLUserId;
    private int mFloorPosition;
    private InnerBlacklistCallback mInnerBlacklistCallback;
    private InnerClearCardEncryptCallback mInnerClearCardEncryptCallback;
    private InnerDisconnectLiftCallerRssiThresholdCallback mInnerDisconnectLiftCallerRssiThresholdCallback;
    private InnerDisconnectLiftControllerReadingHeadRssiThresholdCallback mInnerDisconnectLiftControllerReadingHeadRssiThresholdCallback;
    private InnerDisconnectRemoteControlRssiThresholdCallback mInnerDisconnectRemoteControlRssiThresholdCallback;
    private InnerDiscoverLiftCallerRssiThresholdCallback mInnerDiscoverLiftCallerRssiThresholdCallback;
    private InnerDiscoverRemoteControlRssiThresholdCallback mInnerDiscoverRemoteControlRssiThresholdCallback;
    private InnerLiftControllerReadingHeadRssiThresholdCallback mInnerLiftControllerReadingHeadRssiThresholdCallback;
    private InnerLiftControllerSetIdCallback mInnerLiftControllerSetIdCallback;
    private InnerOnLiftControllerFloorsCallback mInnerOnLiftControllerFloorsCallback;
    private InnerReadRemoteControlEntranceKeysCallback mInnerReadRemoteControlEntranceKeysCallback;
    private InnerReadRemoteControlLiftKeysCallback mInnerReadRemoteControlLiftKeysCallback;
    private InnerReadRemoteControlUseridCallback mInnerReadRemoteControlUseridCallback;
    private InnerSetRemoteControlEntranceKeysCallback mInnerSetRemoteControlEntranceKeysCallback;
    private InnerSetRemoteControlLiftKeysCallback mInnerSetRemoteControlLiftKeysCallback;
    private InnerSetRemoteControlUseridCallback mInnerSetRemoteControlUseridCallback;
    private int mLiftControllerId;
    /**
     * All six RSSI threshold setters share this field, so a later threshold call replaces the
     * value stored by an earlier one.
     */
    private int mRSSIThreshold;
    private List<RemoteControlEntranceKeyBean> mRemoteControlEntranceKeys;
    private List<RmeoteControlLiftKeyBean> mRemoteControlLiftKeys;
    private int mSectorNumber;
    private int mSerialNo;
    private int mUserId;

    CommandUtils mCommandUtils;
    BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * Holds the code of the packet just sent. It is 10 after a permission check, otherwise the
     * operation's own code, such as 67 or 1000.
     */
    int mCommandType;
    /**
     * Names the requested operation on both paths, so it is set even when only the permission
     * check went out. Each code pairs with its direct code: 67 with 167, 81 with 181, 701 with
     * 1701, 1000 with 1100.
     */
    int mMinorCommandType;
    boolean isAuthFinish;// 权限认证是否已完成

    @Override
    public void clearCardEncrypt(int sectorNumber, byte[] key,
                                 InnerClearCardEncryptCallback callback) {
        Log.i("SunLock", "clearCardEncrypt:清空卡加密");
        // The callback and sector are stored before branching. On the unauthenticated path this
        // call sends no clear command, only the permission check, so the arguments must stay
        // available after it returns.
        mInnerClearCardEncryptCallback = callback;
        this.mSectorNumber = sectorNumber;
        if (isAuthFinish) {
            clearCardEncrypt(sectorNumber);
            mCommandType = 67;
        } else {
            // Permission type 1 is used here for any key. Some methods below use type 3 instead.
            byte[] data = mCommandUtils.checkPermission(key,
                    (byte) 1);
            sendBytes(data, mWriteCharacteristic);
            mCommandType = 10;
        }
        // Set after the branch so both paths record the same requested operation.
        mMinorCommandType = 167;
    }

    @Override
    public void addBlacklist(int cardType, int userId, byte[] key,
                             InnerBlacklistCallback callback) {
        Log.i("SunLock", "addBlacklist:添加黑名单");
        // Add, delete and clear share one callback field, so only the callback from the latest
        // blacklist call is kept.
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

    @Override
    public void clearBlacklist(byte[] key, InnerBlacklistCallback callback) {
        Log.i("SunLock", "clearBlacklist:清空黑名单");
        // Card type and user ID are not touched here, so the values from an earlier add or delete
        // stay in their fields.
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

    @Override
    public void setLiftControllerId(int liftControllerId, byte[] key,
                                    InnerLiftControllerSetIdCallback callback) {
        Log.i("SunLock", "setLiftControllerThirdPartyId:设置第三方梯控ID");
        mInnerLiftControllerSetIdCallback = callback;
        // Stored before branching, so the ID stays available when only the permission check is
        // sent.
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
        Log.i("SunLock", "setDiscoverLiftCallerRssiThreshold:设置发现呼梯模块RSSI阈值");
        mInnerDiscoverLiftCallerRssiThresholdCallback = callback;
        mRSSIThreshold = thresholdValue;
        if (isAuthFinish) {
            setDiscoverLiftCallerRssiThreshold(thresholdValue);
            mCommandType = 1002;
        } else {
            // Unlike the remote-control thresholds, this lift-caller threshold uses type 1 for
            // every key, including the bind password.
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
        Log.i("SunLock", "setLiftControllerReadingHeadRssiThreshold:设置发现梯控读头RSSI阈值");
        mInnerLiftControllerReadingHeadRssiThresholdCallback = callback;
        mRSSIThreshold = thresholdValue;
        if (isAuthFinish) {
            setLiftControllerReadingHeadRssiThreshold(thresholdValue);
            mCommandType = 1004;
        } else {
            // Unlike the remote-control setters, this one always uses type 3, whatever the key.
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
        Log.i("SunLock", "setDisconnectLiftControllerReadingHeadRssiThreshold:设置断开梯控读头RSSI阈值");
        mInnerDisconnectLiftControllerReadingHeadRssiThresholdCallback = callback;
        mRSSIThreshold = thresholdValue;
        if (isAuthFinish) {
            setDisconnectLiftControllerReadingHeadRssiThreshold(thresholdValue);
            mCommandType = 1005;
        } else {
            // Always type 3, matching the discover reading-head setter.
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
        Log.i("SunLock", "setLiftControllerFloors:设置梯控楼层");
        mInnerOnLiftControllerFloorsCallback = callback;
        // Serial number and floor position are both kept in fields, because the unauthenticated
        // path sends only the permission check.
        mSerialNo = serialNo;
        mFloorPosition = floorPosition;
        if (isAuthFinish) {
            setLiftControllerFloors(serialNo, floorPosition);
            mCommandType = 1006;
        } else {
            // Always type 3, like the two reading-head threshold setters.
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
        Log.i("SunLock", "setRemoteControlUserid:设置userID");
        mInnerSetRemoteControlUseridCallback = callback;
        mUserId = userid;
        if (isAuthFinish) {
            // Passes the stored field rather than the parameter. Both hold the same value at this
            // point.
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
        Log.i("SunLock", "setRemoteControlLiftKeys:写入梯控钥匙");
        mInnerSetRemoteControlLiftKeysCallback = callback;
        // The list is stored by reference, not copied.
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
        Log.i("SunLock", "readRemoteControlLiftKeys:读取门禁钥匙");
        mInnerSetRemoteControlEntranceKeysCallback = callback;
        // Stored by reference, like the lift keys.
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
}
