/*
 * Controls a parking-lock variant of the Adam lock over Bluetooth. It reuses the door-unlock flows
 * it inherits and adds a parking-lock command for admins and users. Each request first stores the
 * caller's callback and sets mCommandType or mMinorCommandType, then builds a byte frame and sends
 * it on the admin or user write characteristic. Replies arrive later through parseResponse, which
 * branches on the characteristic UUID, then on the command type left by the last request, then on
 * the first reply byte. Each new request overwrites these shared fields, so only the latest caller
 * of each kind receives a reply.
 */
package com.brarolia.library.Adam;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brarolia.library.interfaces.ParkProduct;
import com.brarolia.library.middle.InnerAdminOperateParkLockCallback;
import com.brarolia.library.middle.InnerAdminUnlockCallback;
import com.brarolia.library.middle.InnerUserOperateParkLockCallback;
import com.brarolia.library.middle.InnerUserUnlockCallback;
import com.brarolia.library.utils.CodeUtils;
import com.brarolia.library.utils.GetErrorStringUtils;
import com.brarolia.library.utils.TimeUtils;

/**
 * 停车锁
 */
public class AdamParkLock extends AdamLock implements ParkProduct {
    /**
     * Gates only the success log lines in parseResponse; being a final true constant, those log
     * calls always run.
     */
    private final boolean DBG = true;
    private static final String TAG = "AdamParkLock";

    /**
     * Values for mUserUnlockType. A 0x40 user-check reply selects the door value and a 0x41 reply
     * the parking value, and the unlock reply that follows goes to the door-unlock or parking-lock
     * user callback accordingly.
     */
    private static final int USER_UNLOCK_DOOR = 1;      //用户门锁开锁
    public static final int USER_UNLOCK_PARK = 2;      //用户停车锁开锁
    /**
     * Set only while parsing a command-12 reply and read only while parsing a command-14 reply, so
     * the check reply must arrive before the unlock reply. Until the first check reply it holds 0,
     * and the routing treats that as the parking type, because only USER_UNLOCK_DOOR is tested
     * explicitly.
     */
    private int mUserUnlockType;


    /**
     * Stored by userParkLock and read in the user reply branches. It is replaced on each call and
     * never cleared, so a late reply reaches the most recent caller.
     */
    private InnerUserOperateParkLockCallback mInnerUserOperateParkLockCallback;
    /**
     * Stored by adminParkLock and read for 0x27 replies. Like the user field it is only
     * overwritten, and every use in parseResponse checks it for null.
     */
    private InnerAdminOperateParkLockCallback mInnerAdminOperateParkLockCallback;

    /**
     * Starts the admin parking-lock command. The frame is built by checkAdminParkLock from the
     * order number and state, and the outcome later reaches callback through parseResponse.
     */
    @Override
    public void adminParkLock(String soNumber, String psd1, int state, byte[] board, InnerAdminOperateParkLockCallback
            callback) {
        // The callback is stored before the frame is sent, so a reply parsed right after the send
        // already finds it.
        mInnerAdminOperateParkLockCallback = callback;
        // 101 tells the command-10 parser to hand any reply that is not a two-byte 0x22 or 0x27
        // status to adminUnlock(byte[]).
        mMinorCommandType = 101;
        checkAdminParkLock(AdamUtils.StringToBytes(soNumber), state);
    }

    /**
     * Reuses the inherited admin unlock flow and adapts its result. The anonymous
     * InnerAdminUnlockCallback forwards errorCode, msg and type unchanged to
     * adminOperateParkUnlock, and a null callback means the result is dropped.
     */
    @Override
    public void adminParkUnlock(String soNumber, String psd1, int index, byte[] feature1, final
    InnerAdminOperateParkLockCallback callback) {
        adminUnlock(soNumber, psd1, index, feature1, new InnerAdminUnlockCallback() {
            @Override
            public void adminUnlockCallback(int errorCode, String msg, int type) {
                if (callback != null)
                    callback.adminOperateParkUnlock(errorCode, msg, type);
            }
        });
    }

    /**
     * Sends the user parking-lock check frame on the user write characteristic. Its 0x41 prefix is
     * the same value that the command-12 reply parser maps to USER_UNLOCK_PARK.
     */
    @Override
    public void userParkLock(String soNumber, long startTime, long endTime, int state, byte[] board, InnerUserOperateParkLockCallback
            callback) {
        // Stored before the frame is sent, so the reply handlers can reach it as soon as a reply
        // comes in.
        mInnerUserOperateParkLockCallback = callback;
        //时间为0时使用永久有效期
        long start = startTime == 0L ? mPermanentStartCalendar.getTimeInMillis() : startTime;
        // Only an exact 0 triggers the substitution; any other value, negative ones included, goes
        // to TimeUtils.getUTCTimes unchanged.
        long end = endTime == 0L ? mPermanentEndCalendar.getTimeInMillis() : endTime;
        // mStartTime and mEndTime are set before checkUser is called, so any use of them during or
        // after that call sees this request's window.
        mStartTime = TimeUtils.getUTCTimes(start);
        mEndTime = TimeUtils.getUTCTimes(end);
        byte[] bytes = checkUser(AdamUtils.StringToBytes(soNumber));
        // The frame is 0x41 followed by the checkUser bytes. For example, an n-byte result gives
        // an n+1 byte frame with the check bytes at indexes 1 to n.
        byte[] bytess = new byte[bytes.length + 1];
        bytess[0] = (byte) 0x41;
        System.arraycopy(bytes, 0, bytess, 1, bytes.length);
        sendBytes(bytess, mUserWriteCharacteristic);
    }

    /**
     * Same adapter pattern as adminParkUnlock, applied to the inherited user unlock flow. The
     * times, index and feature1 pass straight to userUnlock, and the result is forwarded unchanged
     * to userOperateParkUnlock when callback is not null.
     */
    @Override
    public void userParkUnLock(String soNumber, long startTime, long endTime, int index, byte[] feature1, final
    InnerUserOperateParkLockCallback callback) {
        userUnlock(soNumber,startTime,endTime,index,feature1,new InnerUserUnlockCallback() {
            @Override
            public void userUnlockCallback(int errorCode, String msg, int type) {
                if (callback != null)
                    callback.userOperateParkUnlock(errorCode, msg, type);
            }
        });
    }

    /**
     * Builds the admin parking-lock frame: 0x27, then the state byte, then the bytes
     * CodeUtils.checkCCPsd derives from the password. The (byte) cast keeps only the low 8 bits,
     * so state 1 gives 0x01 and so does 257. With a 16-byte result from checkCCPsd the frame is 18
     * bytes. mCommandType 10 makes parseResponse handle the reply in its command-10 branch, where
     * 0x27 is one of the reply heads it matches.
     */
    void checkAdminParkLock(byte[] password, int state) {
        mCommandType = 10;
        byte[] bytes = CodeUtils.checkCCPsd(password);
        byte[] bytess = new byte[bytes.length + 2];
        bytess[0] = (byte) 0x27;
        bytess[1] = (byte) state;
        System.arraycopy(bytes, 0, bytess, 2, bytes.length);
        sendBytes(bytess, mAdminWriteCharacteristic);
    }

    /**
     * Dispatches one notification in three steps: the characteristic UUID picks the admin-side or
     * user-side branch, mCommandType picks the handler, and the first reply byte picks the result
     * mapping. Many reply shapes match no case and end without any callback.
     */
    @Override
    public void parseResponse(BluetoothGattCharacteristic characteristic, byte[] responseBytes) {
        AdamUtils.printHexString("蓝牙返回", responseBytes);
        // Compared as lowercase strings, which matches the lowercase hex that UUID.toString
        // produces.
        if (characteristic.getUuid().toString().equals("0000f002-0000-1000-8000-00805f9b34fb")) {
            // Under command 11 the block below is skipped, so only the 0x22 and 0x27 handlers
            // further down run.
            if (mCommandType == 10 || mCommandType == 11) {
                if (mCommandType == 10) {
                    //开锁
                    if (responseBytes.length == 2 && responseBytes[0] == (byte) 0x22) {
                        switch (responseBytes[1]) {
                            case (byte) 0x01:
                                if (mInnerAdminUnlockCallback != null)
                                    mInnerAdminUnlockCallback.adminUnlockCallback(-30, GetErrorStringUtils.getErrorMsg(-30), 0);
                                break;
                            case (byte) 0x02:
                                if (mInnerAdminUnlockCallback != null)
                                    mInnerAdminUnlockCallback.adminUnlockCallback(-12, GetErrorStringUtils.getErrorMsg(-12), 0);
                                break;
                            case (byte) 0x03:
                                if (mInnerAdminUnlockCallback != null)
                                    mInnerAdminUnlockCallback.adminUnlockCallback(-32, GetErrorStringUtils.getErrorMsg(-32), 0);
                                break;
                            case (byte) 0x04:
                                if (mInnerAdminUnlockCallback != null)
                                    mInnerAdminUnlockCallback.adminUnlockCallback(-43, GetErrorStringUtils.getErrorMsg(-43), 0);
                                break;
                            case (byte) 0x05:
                                if (mInnerAdminUnlockCallback != null)
                                    mInnerAdminUnlockCallback.adminUnlockCallback(-44, GetErrorStringUtils.getErrorMsg(-44), 0);
                                break;
                            case (byte) 0x06:
                                if (mInnerAdminUnlockCallback != null)
                                    mInnerAdminUnlockCallback.adminUnlockCallback(-45, GetErrorStringUtils.getErrorMsg(-45), 0);
                                break;
                        }
                        if (responseBytes[1] != (byte) 0x00)
                            return;
                    }
                    //停车锁
                    else if (responseBytes.length == 2 && responseBytes[0] == (byte) 0x27) {
                        switch (responseBytes[1]) {
                            case (byte) 0x01:
                                if (mInnerAdminOperateParkLockCallback != null)
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(-30, GetErrorStringUtils.getErrorMsg(-30), 0);
                                break;
                            case (byte) 0x02:
                                if (mInnerAdminOperateParkLockCallback != null)
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(-12, GetErrorStringUtils.getErrorMsg(-12), 0);
                                break;
                            case (byte) 0x03:
                                if (mInnerAdminOperateParkLockCallback != null)
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(-32, GetErrorStringUtils.getErrorMsg(-32), 0);
                                break;
                            case (byte) 0x04:
                                if (mInnerAdminOperateParkLockCallback != null)
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(-43, GetErrorStringUtils.getErrorMsg(-43), 0);
                                break;
                            case (byte) 0x05:
                                if (mInnerAdminOperateParkLockCallback != null)
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(-44, GetErrorStringUtils.getErrorMsg(-44), 0);
                                break;
                            case (byte) 0x06:
                                if (mInnerAdminOperateParkLockCallback != null)
                                    mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(-45, GetErrorStringUtils.getErrorMsg(-45), 0);
                                break;
                        }
                        if (responseBytes[1] != (byte) 0x00)
                            return;
                    }
                    else {
                        // Reached by a command-10 reply that is not a two-byte 0x22 or 0x27
                        // status. Minor type 100 calls calibrateTime() and then still runs the
                        // head checks below. Minor type 101, which adminParkLock sets, hands the
                        // whole reply to adminUnlock(byte[]) and stops.
                        if (mMinorCommandType == 100)           //校准时间
                            calibrateTime();
                        else if (mMinorCommandType == 101) {//开锁
                            adminUnlock(responseBytes);
                            return;
                        }
                    }
                }
                // Handles 0x22 replies of any length. An optional third byte becomes the type
                // passed to the callback, and the type is 0 when that byte is absent. Because Java
                // bytes are signed, a third byte of 0x80 or more arrives as a negative type.
                // Example: 22 00 05 reports 0 with type 5, and 22 03 reports -32.
                if (responseBytes[0] == ((byte) 0x22))  //开锁应答
                {
                    byte errorCode[] = null;
                    if (responseBytes.length > 2)
                        errorCode = new byte[]{responseBytes[2]};
                    byte errorCodes = 0;
                    if (errorCode != null)
                        errorCodes = errorCode[0];
                    switch (responseBytes[1]) {
                        case (byte) 0x00:
                            if (DBG) Log.i(TAG, "parseResponse: !!!!开锁成功!!!!!");
                            if (mInnerAdminUnlockCallback != null)
                                mInnerAdminUnlockCallback.adminUnlockCallback(0, GetErrorStringUtils.getErrorMsg(0), errorCodes);
                            break;
                        case (byte) 0x01:
                            if (mInnerAdminUnlockCallback != null)
                                mInnerAdminUnlockCallback.adminUnlockCallback(-90, GetErrorStringUtils.getErrorMsg(-90), errorCodes);
                            break;
                        case (byte) 0x02:
                            if (mInnerAdminUnlockCallback != null)
                                mInnerAdminUnlockCallback.adminUnlockCallback(-12, GetErrorStringUtils.getErrorMsg(-12), errorCodes);
                            break;
                        case (byte) 0x03:
                            if (mInnerAdminUnlockCallback != null)
                                mInnerAdminUnlockCallback.adminUnlockCallback(-32, GetErrorStringUtils.getErrorMsg(-32), errorCodes);
                            break;
                        case (byte) 0x04:
                            if (mInnerAdminUnlockCallback != null)
                                mInnerAdminUnlockCallback.adminUnlockCallback(-43, GetErrorStringUtils.getErrorMsg(-43), errorCodes);
                            break;
                        case (byte) 0x05:
                            if (mInnerAdminUnlockCallback != null)
                                mInnerAdminUnlockCallback.adminUnlockCallback(-44, GetErrorStringUtils.getErrorMsg(-44), errorCodes);
                            break;
                        case (byte) 0x06:
                            if (mInnerAdminUnlockCallback != null)
                                mInnerAdminUnlockCallback.adminUnlockCallback(-45, GetErrorStringUtils.getErrorMsg(-45), errorCodes);
                            break;
                    }
                } else if (responseBytes[0] == ((byte) 0x27))  //停车锁应答
                {
                    // Mirrors the 0x22 handler with the same status table and third-byte type, but
                    // reports to mInnerAdminOperateParkLockCallback. Statuses 07 and above produce
                    // no callback.
                    byte errorCode[] = null;
                    if (responseBytes.length > 2)
                        errorCode = new byte[]{responseBytes[2]};
                    byte errorCodes = 0;
                    if (errorCode != null)
                        errorCodes = errorCode[0];
                    switch (responseBytes[1]) {
                        case (byte) 0x00:
                            if (DBG) Log.i(TAG, "parseResponse: !!!!开锁成功!!!!!");
                            if (mInnerAdminOperateParkLockCallback != null)
                                mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(0, GetErrorStringUtils.getErrorMsg(0), errorCodes);
                            break;
                        case (byte) 0x01:
                            if (mInnerAdminOperateParkLockCallback != null)
                                mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(-90, GetErrorStringUtils.getErrorMsg(-90), errorCodes);
                            break;
                        case (byte) 0x02:
                            if (mInnerAdminOperateParkLockCallback != null)
                                mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(-12, GetErrorStringUtils.getErrorMsg(-12), errorCodes);
                            break;
                        case (byte) 0x03:
                            if (mInnerAdminOperateParkLockCallback != null)
                                mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(-32, GetErrorStringUtils.getErrorMsg(-32), errorCodes);
                            break;
                        case (byte) 0x04:
                            if (mInnerAdminOperateParkLockCallback != null)
                                mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(-43, GetErrorStringUtils.getErrorMsg(-43), errorCodes);
                            break;
                        case (byte) 0x05:
                            if (mInnerAdminOperateParkLockCallback != null)
                                mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(-44, GetErrorStringUtils.getErrorMsg(-44), errorCodes);
                            break;
                        case (byte) 0x06:
                            if (mInnerAdminOperateParkLockCallback != null)
                                mInnerAdminOperateParkLockCallback.adminOperateParkUnlock(-45, GetErrorStringUtils.getErrorMsg(-45), errorCodes);
                            break;
                    }
                }
            } else if (mCommandType == 13)//校时
            {
                // Time calibration replies must be exactly two bytes with head 0x25. A nonzero
                // status is passed on as the error code itself, not looked up in a table. So
                // status 0x02 reports code 2, and a status of 0x80 or more reports a negative
                // code.
                if (responseBytes.length == 2 && responseBytes[0] == (byte) 0x25) {
                    if (responseBytes[1] != 0) {
                        if (mInnerCalibrateTimeCallback != null)
                            mInnerCalibrateTimeCallback.calibrateTime(responseBytes[1], GetErrorStringUtils.getErrorMsg(responseBytes[1]));
                    } else {
                        if (mInnerCalibrateTimeCallback != null)
                            mInnerCalibrateTimeCallback.calibrateTime(0, GetErrorStringUtils.getErrorMsg(0));
                    }
                }
            } else if (mCommandType == 15)//添加管理员
            {
                // On status 00 the stored mAdminPsd and mUserPsd are returned. Statuses 01 to 05
                // report -30, -31, -32, -34 and -33, in that order, with empty strings.
                // mInnerAddAdminCallback is called directly here, so it has to be non-null
                // whenever a command-15 reply arrives.
                if (responseBytes.length == 2 && responseBytes[0] == (byte) 0x26) {
                    switch (responseBytes[1]) {
                        case (byte) 0x00:
                            mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0), mAdminPsd, mUserPsd, null, "", -1);
                            break;
                        case (byte) 0x01:
                            mInnerAddAdminCallback.addAdminCallback(-30, GetErrorStringUtils.getErrorMsg(-30), "", "", null, "", -1);
                            break;
                        case (byte) 0x02:
                            mInnerAddAdminCallback.addAdminCallback(-31, GetErrorStringUtils.getErrorMsg(-31), "", "", null, "", -1);
                            break;
                        case (byte) 0x03:
                            mInnerAddAdminCallback.addAdminCallback(-32, GetErrorStringUtils.getErrorMsg(-32), "", "", null, "", -1);
                            break;
                        case (byte) 0x04:
                            mInnerAddAdminCallback.addAdminCallback(-34, GetErrorStringUtils.getErrorMsg(-34), "", "", null, "", -1);
                            break;
                        case (byte) 0x05:
                            mInnerAddAdminCallback.addAdminCallback(-33, GetErrorStringUtils.getErrorMsg(-33), "", "", null, "", -1);
                            break;
                    }
                }
            }
        } else if (characteristic.getUuid().toString().equals("0000f004-0000-1000-8000-00805f9b34fb")) {
            // User check replies need at least two bytes with head 0x40 or 0x41. The head sets
            // mUserUnlockType before the status is read, so even a failed check decides which
            // callback the later command-14 reply uses.
            if (mCommandType == 12) {//用户校验
                if (responseBytes.length >= 2 && (responseBytes[0] == ((byte) 0x40) || responseBytes[0] == ((byte) 0x41))) {
                    //40执行门锁开锁   41执行停车锁开锁
                    if (responseBytes[0] == ((byte) 0x40)) {
                        mUserUnlockType = USER_UNLOCK_DOOR;
                    } else {
                        mUserUnlockType = USER_UNLOCK_PARK;
                    }
                    // Only status 0 moves on to checkUserTime(). Status 1 is a failed check,
                    // reported as -12 to the callback chosen above; other codes are dropped.
                    if (responseBytes[1] == (byte) 0x00) {
                        checkUserTime();
                    } else if (responseBytes[1] == (byte) 0x01) {
                        // Routes by the type just set from this same reply's head.
                        if (mUserUnlockType == USER_UNLOCK_DOOR) {
                            if (mInnerUserUnlockCallback != null)
                                mInnerUserUnlockCallback.userUnlockCallback(-12, GetErrorStringUtils.getErrorMsg(-12), 0);
                        } else {
                            if (mInnerUserOperateParkLockCallback != null)
                                mInnerUserOperateParkLockCallback.userOperateParkUnlock(-12, GetErrorStringUtils.getErrorMsg(-12), 0);
                        }
                    }
                }
            } else if (mCommandType == 14) {//用户开锁
                // A two- or three-byte frame is a status reply, which is handled only when its
                // head is 0x51; any other head is ignored.
                if (responseBytes.length == 2 || responseBytes.length == 3) {
                    if (responseBytes[0] == (byte) 0x51) {
                        byte errorCode[] = null;
                        if (responseBytes.length == 3)
                            errorCode = new byte[]{responseBytes[2]};
                        byte errorCodes = 0;
                        if (errorCode != null)
                            errorCodes = errorCode[0];
                        // Statuses 00 to 09 map to 0, -40, -42, -41, -43, -44, -45, -46, -47 and
                        // -48, so 02 and 03 do not follow numeric order. Each result goes to the
                        // callback chosen by mUserUnlockType, and the optional third byte is the
                        // type. Example: 51 03 after a door check gives userUnlockCallback(-41,
                        // ..., 0).
                        switch (responseBytes[1]) {
                            case (byte) 0x00:
                                if (mUserUnlockType == USER_UNLOCK_DOOR) {
                                    if (mInnerUserUnlockCallback != null)
                                        mInnerUserUnlockCallback.userUnlockCallback(0, GetErrorStringUtils.getErrorMsg(0), errorCodes);
                                } else {
                                    if (mInnerUserOperateParkLockCallback != null)
                                        mInnerUserOperateParkLockCallback.userOperateParkUnlock(0, GetErrorStringUtils.getErrorMsg(0), errorCodes);
                                }
                                break;
                            case (byte) 0x01:
                                if (mUserUnlockType == USER_UNLOCK_DOOR) {
                                    if (mInnerUserUnlockCallback != null)
                                        mInnerUserUnlockCallback.userUnlockCallback(-40, GetErrorStringUtils.getErrorMsg(-40), errorCodes);
                                } else {
                                    if (mInnerUserOperateParkLockCallback != null)
                                        mInnerUserOperateParkLockCallback.userOperateParkUnlock(-40, GetErrorStringUtils.getErrorMsg(-40), errorCodes);
                                }
                                break;
                            case (byte) 0x02:
                                if (mUserUnlockType == USER_UNLOCK_DOOR) {
                                    if (mInnerUserUnlockCallback != null)
                                        mInnerUserUnlockCallback.userUnlockCallback(-42, GetErrorStringUtils.getErrorMsg(-42), errorCodes);
                                } else {
                                    if (mInnerUserOperateParkLockCallback != null)
                                        mInnerUserOperateParkLockCallback.userOperateParkUnlock(-42, GetErrorStringUtils.getErrorMsg(-42), errorCodes);
                                }
                                break;
                            case (byte) 0x03:
                                if (mUserUnlockType == USER_UNLOCK_DOOR) {
                                    if (mInnerUserUnlockCallback != null)
                                        mInnerUserUnlockCallback.userUnlockCallback(-41, GetErrorStringUtils.getErrorMsg(-41), errorCodes);
                                } else {
                                    if (mInnerUserOperateParkLockCallback != null)
                                        mInnerUserOperateParkLockCallback.userOperateParkUnlock(-41, GetErrorStringUtils.getErrorMsg(-41), errorCodes);
                                }
                                break;
                            case (byte) 0x04:
                                if (mUserUnlockType == USER_UNLOCK_DOOR) {
                                    if (mInnerUserUnlockCallback != null)
                                        mInnerUserUnlockCallback.userUnlockCallback(-43, GetErrorStringUtils.getErrorMsg(-43), errorCodes);
                                } else {
                                    if (mInnerUserOperateParkLockCallback != null)
                                        mInnerUserOperateParkLockCallback.userOperateParkUnlock(-43, GetErrorStringUtils.getErrorMsg(-43), errorCodes);
                                }
                                break;
                            case (byte) 0x05:
                                if (mUserUnlockType == USER_UNLOCK_DOOR) {
                                    if (mInnerUserUnlockCallback != null)
                                        mInnerUserUnlockCallback.userUnlockCallback(-44, GetErrorStringUtils.getErrorMsg(-44), errorCodes);
                                } else {
                                    if (mInnerUserOperateParkLockCallback != null)
                                        mInnerUserOperateParkLockCallback.userOperateParkUnlock(-44, GetErrorStringUtils.getErrorMsg(-44), errorCodes);
                                }
                                break;
                            case (byte) 0x06:
                                if (mUserUnlockType == USER_UNLOCK_DOOR) {
                                    if (mInnerUserUnlockCallback != null)
                                        mInnerUserUnlockCallback.userUnlockCallback(-45, GetErrorStringUtils.getErrorMsg(-45), errorCodes);
                                } else {
                                    if (mInnerUserOperateParkLockCallback != null)
                                        mInnerUserOperateParkLockCallback.userOperateParkUnlock(-45, GetErrorStringUtils.getErrorMsg(-45), errorCodes);
                                }
                                break;
                            case (byte) 0x07:
                                if (mUserUnlockType == USER_UNLOCK_DOOR) {
                                    if (mInnerUserUnlockCallback != null)
                                        mInnerUserUnlockCallback.userUnlockCallback(-46, GetErrorStringUtils.getErrorMsg(-46), errorCodes);
                                } else {
                                    if (mInnerUserOperateParkLockCallback != null)
                                        mInnerUserOperateParkLockCallback.userOperateParkUnlock(-46, GetErrorStringUtils.getErrorMsg(-46), errorCodes);
                                }
                                break;
                            case (byte) 0x08:
                                if (mUserUnlockType == USER_UNLOCK_DOOR) {
                                    if (mInnerUserUnlockCallback != null)
                                        mInnerUserUnlockCallback.userUnlockCallback(-47, GetErrorStringUtils.getErrorMsg(-47), errorCodes);
                                } else {
                                    if (mInnerUserOperateParkLockCallback != null)
                                        mInnerUserOperateParkLockCallback.userOperateParkUnlock(-47, GetErrorStringUtils.getErrorMsg(-47), errorCodes);
                                }
                                break;
                            case (byte) 0x09:
                                if (mUserUnlockType == USER_UNLOCK_DOOR) {
                                    if (mInnerUserUnlockCallback != null)
                                        mInnerUserUnlockCallback.userUnlockCallback(-48, GetErrorStringUtils.getErrorMsg(-48), errorCodes);
                                } else {
                                    if (mInnerUserOperateParkLockCallback != null)
                                        mInnerUserOperateParkLockCallback.userOperateParkUnlock(-48, GetErrorStringUtils.getErrorMsg(-48), errorCodes);
                                }
                                break;
                        }
                    }
                } else {
                    // Reached for lengths other than 2 or 3. Only an exact 20-byte frame is passed
                    // to userUnlock(byte[]); a 19- or 21-byte frame, for example, produces
                    // nothing.
                    if (responseBytes.length == 20)
                        userUnlock(responseBytes);
                }
            }
        }
    }
}
