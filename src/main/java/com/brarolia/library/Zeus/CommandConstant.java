/*
 * Gathers the package's one-byte command codes as compile-time constants, so every sender and
 * check shares a single value for each command.
 */
package com.brarolia.library.Zeus;

class CommandConstant {
    public static final byte CHECK_ADMIN = 0x41;
    //获取Aes的key
    public static final byte GET_AES_KEY = 0x19;
    public static final byte ADD_ADMIN = 0x56;
    //管理员解锁
    public static final byte ADMIN_UNLOCK = 0x47;
    //校验时间
    public static final byte CALIBRATE_TIME = 0x43;
    public static final byte CHECK_USER_TIME = 0x55;

    public static final byte DEFAULT_COMMAND = 0x54;

}
