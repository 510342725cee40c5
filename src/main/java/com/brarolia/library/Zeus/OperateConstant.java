/*
 * Defines public int codes for admin unlock, user unlock and time calibration operations.
 */
package com.brarolia.library.Zeus;

public class OperateConstant {

    //管理员解锁
    public static final int ADMIN_UNLOCK = 3;
    //普通解锁
    public static final int USER_UNLOCK = 4;
    //校准时间
    public static final int CALIBRATE = 5;
}
