/*
 * Drives a Bluetooth parking lock through a two-level state machine. Each public operation stores
 * its callback and either sends the park command at once, when a session is already authenticated,
 * or first sends a permission check. mCommandType records which reply parseResponse expects next.
 * mMinorCommandType remembers which operation asked, so a successful authentication reply can
 * resume that command. Replies are decrypted with the session key, validated, matched on their
 * first two bytes, and reported through the stored user, admin, add-admin, time or battery
 * callback. The session flag, key, command helper and write characteristic are inherited from
 * SunLock.
 */
package com.brarolia.library.Sun;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brarolia.library.interfaces.ParkProduct;
import com.brarolia.library.middle.InnerAdminOperateParkLockCallback;
import com.brarolia.library.middle.InnerUserOperateParkLockCallback;
import com.brarolia.library.utils.GetErrorStringUtils;

/**
 * Adds park up/down commands and their reply handling on top of the inherited lock session; the
 * other reply types in parseResponse reuse callbacks held by the parent.
 */
public class SunParkLock extends SunLock implements ParkProduct {
    private final boolean DBG = true;
    private static final String TAG = "SunParkLock";
    /**
     * Holds the callback of the latest user request; each new user call replaces it, and
     * parseResponse reports both user unlock and user lock results through it.
     */
    private InnerUserOperateParkLockCallback mInnerUserOperateParkLockCallback;
    /**
     * Holds the callback of the latest admin request; it is replaced on each admin call and serves
     * admin unlock and admin lock replies alike.
     */
    private InnerAdminOperateParkLockCallback mInnerAdminOperateParkLockCallback;

    public SunParkLock() {
    }


    /**
     * Lowers the park lock for a user, or authenticates first when no session key is established
     * yet.
     */
    @Override
    public void userParkUnLock(final String userPwd, long startTimeStamp, long endTimeStamp, int minuteTime, byte[] finalPermissionData, InnerUserOperateParkLockCallback callback) {
        mInnerUserOperateParkLockCallback = callback;
        // When authenticated, command type 13 makes parseResponse treat the next reply as the user
        // unlock result.
        if (isAuthFinish) {
            mCommandType = 13;
            unlockPark();
        } else {
            // Type 10 marks the next reply as the permission check answer; the byte 2 argument is
            // passed unchanged to the check command builder.
            mCommandType = 10;
            sendBytes(mCommandUtils.checkPermission (finalPermissionData, (byte) 2), mWriteCharacteristic);
        }
        // Set on both branches, because parseResponse reads it after a successful permission check
        // to pick the command to resume (111 resumes unlockPark as type 13).
        mMinorCommandType = 111;
    }

    @Override
    public void userParkLock(final String userPwd, long startTimeStamp, long endTimeStamp, int minuteTime, byte[] finalPermissionData, InnerUserOperateParkLockCallback callback) {
        mInnerUserOperateParkLockCallback = callback;
        if (isAuthFinish) {
            mCommandType = 14;
            lockPark();
        } else {
            mCommandType = 10;
            sendBytes(mCommandUtils.checkPermission (finalPermissionData, (byte) 2), mWriteCharacteristic);
        }
        mMinorCommandType = 112;

    }

    @Override
    public void adminParkUnlock(String adminId, String adminPwd, int orderConfig, byte[] finalPermissionData, InnerAdminOperateParkLockCallback callback) {
        mInnerAdminOperateParkLockCallback = callback;
        if (isAuthFinish) {
            mCommandType = 15;
            unlockPark();
        } else {
            mCommandType = 10;
            sendBytes(mCommandUtils.checkPermission (finalPermissionData, (byte) 2), mWriteCharacteristic);
        }
        mMinorCommandType = 113;
    }

    @Override
    public void adminParkLock(String adminId, String adminPwd, int orderConfig, byte[] finalPermissionData, InnerAdminOperateParkLockCallback callback) {
        mInnerAdminOperateParkLockCallback = callback;
        if (isAuthFinish) {
            lockPark();
            mCommandType = 16;
        } else {
            mCommandType = 10;
            sendBytes(mCommandUtils.checkPermission (finalPermissionData, (byte) 2), mWriteCharacteristic);
        }
        mMinorCommandType = 114;
    }

    @Override
    public void parseResponse(BluetoothGattCharacteristic characteristic, byte[] response) {
        SunUtils.printHexString ("蓝牙返回", response);
        // Only notifications from this 16-bit UUID, expanded on the Bluetooth base UUID, are
        // handled; replies from any other characteristic are dropped without a callback.
        if (characteristic.getUuid ().toString ().equals ("0000fff2-0000-1000-8000-00805f9b34fb"))
            switch (mCommandType) {
                case 10:
                    Log.i (TAG, "parseResponse: 收到验证身份的回调");
                    int status = mCommandUtils.isAccessConfirm (response);
                    // Authentication succeeds only when the reply is 20 bytes long and the status
                    // is 0; the session key is then parsed from it and kept for every later
                    // encrypted command.
                    if (response.length == 20 && status == 0) {
                        isAuthFinish = true;
                        mTypeAesKey = mCommandUtils.parseAesKey (response);
                        // resume the operation that was pending on authentication
                        switch (mMinorCommandType) {
                            case 110:
                                sendBytes(mCommandUtils.createCommandData (SunConstant.COMMAND_ADD_ADMIN, mTypeAesKey), mWriteCharacteristic);
                                mCommandType = 11;
                                break;
                            case 111:
                                unlockPark();
                                mCommandType = 13;
                                break;
                            case 112:
                                lockPark();
                                mCommandType = 14;
                                break;
                            case 113:
                                unlockPark();
                                mCommandType = 15;
                                break;
                            case 114:
                                lockPark();
                                mCommandType = 16;
                                break;
                            case 115:
                                mCommandType = 17;
                                calibrateTime();
                                break;
                            case 116:
                                getBattery();
                                mCommandType = 18;
                                break;
                        }
                        // This break is reached only on success, so a failed check falls through
                        // to the error reporting below.
                        break;
                    }
                    // On failure, the status from isAccessConfirm is handed to whichever callback
                    // belongs to the pending operation; lock and unlock requests both report
                    // through the unlock-named methods, with 0 as the last argument.
                    if (mMinorCommandType == 110) {
                        if (mInnerAddAdminCallback != null) {
                            mInnerAddAdminCallback.addAdminCallback (status, GetErrorStringUtils.getErrorMsg (status),"","",null,"",-1);
                        }
                    } else if (mMinorCommandType == 111 || mMinorCommandType == 112) {
                        if (mInnerUserOperateParkLockCallback != null) {
                            mInnerUserOperateParkLockCallback.userOperateParkUnlock (status, GetErrorStringUtils.getErrorMsg (status), 0);
                        }
                    } else if (mMinorCommandType == 113 || mMinorCommandType == 114) {
                        if (mInnerAdminOperateParkLockCallback != null) {
                            mInnerAdminOperateParkLockCallback.adminOperateParkUnlock (status, GetErrorStringUtils.getErrorMsg (status), 0);
                        }
                    }
                    break;
                case 11:
                    Log.i (TAG, "parseResponse: 收到添加管理员之后的回调");
                    // Every encrypted reply is decrypted with the session key, and checkData
                    // compares the raw and decrypted bytes before any field is trusted.
                    byte[] response2 = mCommandUtils.parseCommandData (response, mTypeAesKey);
                    SunUtils.printHexString ("蓝牙返回--解析后", response2);
                    if (mCommandUtils.checkData (response, response2)) {
                        Log.i (TAG, "check 成功");
                        // An add-admin reply starts 0x02 0x01; byte 2 is passed to the callback as
                        // its final argument and must be at most 16 to count as a success.
                        if (response2[0] == 0x02 && response2[1] == 0x01) {
                            if (response2[2] <= 16) {
                                if (mInnerAddAdminCallback != null) {
                                    mInnerAddAdminCallback.addAdminCallback (0, GetErrorStringUtils.getErrorMsg (0), "", "", mCommandUtils.getAesKey(response,response2),"",response2[2]);
                                }
                                Log.i (TAG, "绑定成功");
                                // Right after a successful bind, a time calibration is started.
                                calibrateTime();
                            } else {
                                // A byte 2 above 16 is reported as -100, while a failed checkData
                                // is reported as -115; a header other than 0x02 0x01 produces no
                                // callback.
                                sendErrorCallback(-100);
                                Log.i (TAG, "绑定失败");
                            }
                        }
                    } else {
                        sendErrorCallback(-115);
                    }
                    break;
                // A lowering reply must start 1, 1. Byte 2 is the device status: for example,
                // decrypted bytes 1,1,0 report code 0, while 1,1,5 report getErrorCode(5). A wrong
                // header or a failed check sends nothing.
                case 13:
                    Log.i (TAG, "parseResponse: 收到普通用户开锁地锁的回调");
                    byte[] response2_1 = mCommandUtils.parseCommandData (response, mTypeAesKey);
                    SunUtils.printHexString ("蓝牙返回--解析后", response2_1);
                    if (mCommandUtils.checkData (response, response2_1)) {
                        Log.i (TAG, "check 成功");
                        if (response2_1[0] == 1 && response2_1[1] == 1) {
                            if (response2_1[2] == 0) {
                                if (mInnerUserOperateParkLockCallback != null) {
                                    mInnerUserOperateParkLockCallback.userOperateParkUnlock (0, GetErrorStringUtils.getErrorMsg (0), 0);
                                }
                            } else {
                                if (mInnerUserOperateParkLockCallback != null) {
                                    mInnerUserOperateParkLockCallback.userOperateParkUnlock (getErrorCode (response2_1[2]), GetErrorStringUtils.getErrorMsg (response2_1[2]), 0);
                                }
                            }
                        }
                    }
                    break;
                // A raising reply starts 1, 2; its result is still delivered through
                // userOperateParkUnlock.
                case 14:
                    Log.i (TAG, "parseResponse: 收到普通用户关闭地锁的回调");
                    byte[] response2_2 = mCommandUtils.parseCommandData (response, mTypeAesKey);
                    SunUtils.printHexString ("蓝牙返回--解析后", response2_2);
                    if (mCommandUtils.checkData (response, response2_2)) {
                        Log.i (TAG, "check 成功");
                        if (response2_2[0] == 1 && response2_2[1] == 2) {
                            if (response2_2[2] == 0) {
                                if (mInnerUserOperateParkLockCallback != null) {
                                    mInnerUserOperateParkLockCallback.userOperateParkUnlock (0, GetErrorStringUtils.getErrorMsg (0), 0);
                                }
                            } else {
                                if (mInnerUserOperateParkLockCallback != null) {
                                    mInnerUserOperateParkLockCallback.userOperateParkUnlock (getErrorCode (response2_2[2]), GetErrorStringUtils.getErrorMsg (response2_2[2]), 0);
                                }
                            }
                        }
                    }
                    break;
                // Admin lowering uses the same 1, 1 header and status rule as case 13, but reports
                // to the admin callback.
                case 15:
                    Log.i (TAG, "parseResponse: 收到管理员开锁地锁的回调");
                    byte[] response2_3 = mCommandUtils.parseCommandData (response, mTypeAesKey);
                    SunUtils.printHexString ("蓝牙返回--解析后", response2_3);
                    if (mCommandUtils.checkData (response, response2_3)) {
                        Log.i (TAG, "check 成功");
                        if (response2_3[0] == 1 && response2_3[1] == 1) {
                            if (response2_3[2] == 0) {
                                if (mInnerAdminOperateParkLockCallback != null) {
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock (0, GetErrorStringUtils.getErrorMsg (0), 0);
                                }
                            } else {
                                if (mInnerAdminOperateParkLockCallback != null) {
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock (getErrorCode (response2_3[2]), GetErrorStringUtils.getErrorMsg (getErrorCode(response2_3[2])), 0);
                                }
                            }
                        }
                    }
                    break;
                // Admin raising uses the 1, 2 header and reports to the admin callback.
                case 16:
                    Log.i (TAG, "parseResponse: 收到管理员关闭地锁的回调");
                    byte[] response2_4 = mCommandUtils.parseCommandData (response, mTypeAesKey);
                    SunUtils.printHexString ("蓝牙返回--解析后", response2_4);
                    if (mCommandUtils.checkData (response, response2_4)) {
                        Log.i (TAG, "check 成功");
                        if (response2_4[0] == 1 && response2_4[1] == 2) {
                            if (response2_4[2] == 0) {
                                if (mInnerAdminOperateParkLockCallback != null) {
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock (0, GetErrorStringUtils.getErrorMsg (0), 0);
                                }
                            } else {
                                if (mInnerAdminOperateParkLockCallback != null) {
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock (getErrorCode (response2_4[2]), GetErrorStringUtils.getErrorMsg (response2_4[2]), 0);
                                }
                            }
                        }
                    }
                    break;
                // A time calibration reply starts 0x03, 1; byte 2 is the status given to the
                // inherited time callback.
                case 17:
                    Log.i (TAG, "parseResponse: 收到校验时间的回调,手动调用校准");
                    byte[] response2_5 = mCommandUtils.parseCommandData (response, mTypeAesKey);
                    SunUtils.printHexString ("蓝牙返回--解析后", response2_5);
                    if (mCommandUtils.checkData (response, response2_5)) {
                        Log.i (TAG, "check 成功");
                        if (response2_5[0] == 0x03 && response2_5[1] == 1) {
                            if (response2_5[2] == 0) {
                                if (mInnerCalibrateTimeCallback != null) {
                                    mInnerCalibrateTimeCallback.calibrateTime (0, GetErrorStringUtils.getErrorMsg (0));
                                }
                            } else {
                                if (mInnerCalibrateTimeCallback != null) {
                                    mInnerCalibrateTimeCallback.calibrateTime (getErrorCode (response2_5[2]), GetErrorStringUtils.getErrorMsg (response2_5[2]));
                                }
                            }
                        }
                    }
                    break;
                // A battery reply starts 0x01, 4. On status 0, byte 3 is the level: decrypted
                // bytes 1,4,0,85 give 85. Any other status reports the mapped error code with -1
                // as the level.
                case 18:
                    Log.i (TAG, "parseResponse: 收到校验时间的回调,获取电量");
                    byte[] response2_0 = mCommandUtils.parseCommandData (response, mTypeAesKey);
                    SunUtils.printHexString ("蓝牙返回--解析后", response2_0);
                    if (mCommandUtils.checkData (response, response2_0)) {
                        Log.i (TAG, "check 成功");
                        if (response2_0[0] == 0x01 && response2_0[1] == 4) {
                            if (response2_0[2] == 0) {
                                if (mInnerGetBatteryCallback != null) {
                                    mInnerGetBatteryCallback.getBattery (0, GetErrorStringUtils.getErrorMsg (0), response2_0[3]);
                                }
                            } else {
                                if (mInnerGetBatteryCallback != null) {
                                    mInnerGetBatteryCallback.getBattery (getErrorCode (response2_0[2]), GetErrorStringUtils.getErrorMsg (getErrorCode (response2_0[2])), -1);
                                }
                            }
                        }
                    }
                    break;
            }
    }


    /**
     * Sends the raise command encrypted with the session key; it relies on mTypeAesKey having been
     * set by a successful authentication reply.
     */
    private void lockPark() {
        sendBytes(mCommandUtils.createCommandData (SunConstant.COMMAND_UP_PARK, mTypeAesKey), mWriteCharacteristic);
    }
    /**
     * Sends the lowering command under the same session key; both user and admin unlock requests
     * use it.
     */
    private void unlockPark() {
        sendBytes(mCommandUtils.createCommandData (SunConstant.COMMAND_DOWN_PARK, mTypeAesKey), mWriteCharacteristic);
    }


}
