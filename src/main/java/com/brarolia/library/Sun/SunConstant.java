package com.brarolia.library.Sun;

import java.util.UUID;

/**
 * Constants of the fff0 lock protocol. Each COMMAND_ frame is the 15-byte plain command that
 * CommandUtils.createCommandData encrypts: byte 0 is the command group, byte 1 the sub-command,
 * the rest its arguments (zero when it has none). A reply repeats the two header bytes.
 */
public class SunConstant {
    /** Notification switch descriptor of a characteristic. */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Factory key a lock takes before it has an admin (permission type 3). */
    public static final byte[] BIND_DEVICE_PSD = {
            0x5A, 0x4C, 0x6F, 0x63, 0x6B, 0x42, 0x69, 0x6E,
            0x64, 0x4B, 0x65, 0x79, 0x30, 0x30, 0x30, 0x31};

    /** 添加管理员 */
    public static final byte[] COMMAND_ADD_ADMIN = frame(0x02, 0x01);

    /** 开锁 */
    public static final byte[] COMMAND_UNLOCK_LOCK = frame(0x01, 0x01);

    /** 读取电量 */
    public static final byte[] COMMAND_BATTERY = frame(0x01, 0x04);

    /** 车位锁降下 */
    public static final byte[] COMMAND_DOWN_PARK = frame(0x01, 0x01);

    /** 车位锁升起 */
    public static final byte[] COMMAND_UP_PARK = frame(0x01, 0x02);

    /** 键盘密码序列一 */
    public static final byte[] COMMAND_SEQ1 = frame(0x05, 0x01);

    /** 键盘密码序列二 */
    public static final byte[] COMMAND_SEQ2 = frame(0x05, 0x02);

    /** 开锁时长10秒 */
    public static final byte[] COMMAND_TIME_10S = frame(0x07, 0x04, 10);

    /** 开锁时长240秒 */
    public static final byte[] COMMAND_TIME_240S = frame(0x07, 0x04, 240);

    /** 设备复位 */
    public static final byte[] COMMAND_DEVICE_RESET = frame(0x07, 0x0B);

    /** 请求进入读卡器模式 */
    public static final byte[] COMMAND_REQUEST_ENTER_CARD_READER_MODE = frame(0x08, 0x02);

    /** 清卡 */
    public static final byte[] COMMAND_CLEAR_CARD = frame(0x08, 0x06);

    /** 读取锁信息 */
    public static final byte[] COMMAND_GET_LOCK_INFO = frame(0xF5, 0x01);

    /** 读取锁状态 */
    public static final byte[] COMMAND_GET_LOCK_STATE = frame(0xF5, 0x02);

    /** 读取钥匙数量 */
    public static final byte[] COMMAND_GET_KEY_COUNT = frame(0xF5, 0x0B);

    /** 读取日志概况 */
    public static final byte[] COMMAND_GET_LOCK_LOG_OVERVIEW = frame(0xF7, 0x00);

    private static byte[] frame(int... head) {
        byte[] frame = new byte[15];
        for (int i = 0; i < head.length; i++) {
            frame[i] = (byte) head[i];
        }
        return frame;
    }
}
