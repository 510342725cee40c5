package com.brarolia.library.Sun;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.utils.ToolsUtils;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Builds the command frames for the lock. Every frame is a 15-byte array: byte 0 is the command
 * group, byte 1 the sub-command, and the payload follows. Bytes not written stay zero. Each frame
 * is passed through createCommandData with mTypeAesKey and written to mWriteCharacteristic, so
 * both have to be set before any command is sent.
 */
public class SunLock implements LockProduct {

    BluetoothGattCharacteristic mWriteCharacteristic;//写入特征值
    CommandUtils mCommandUtils;
    /**
     * Key handed to createCommandData for every command in this class.
     */
    byte[] mTypeAesKey;
    /***请求进入CardReader模式的随机密钥*/
    byte[] mCardReaderModeKey;

    /***待发送的命令*/
    private byte[] mCommandData;

    /***楼盘Id*/
    byte[] mGetEntranceUniqueId;
    /***开锁的时间*/
    byte[] mOpenLockDurationTime;

    /***添加管理员*/
    private void addAdmin() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_ADD_ADMIN, mTypeAesKey), mWriteCharacteristic);
    }

    /***获取电量*/
    void getBattery() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_BATTERY, mTypeAesKey), mWriteCharacteristic);
    }

    /***请求进入CardReader模式*/
    void requestEntryCardReaderMode() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_REQUEST_ENTER_CARD_READER_MODE,
                mTypeAesKey), mWriteCharacteristic);
    }

    /***回应进入CardReader模式*/
    void respondEntryCardReaderMode() {
        byte[] bytes = new byte[15];
        bytes[0] = 0x08;
        bytes[1] = 0x03;
        // mCardReaderModeKey must be at least 8 bytes long. Its first 8 bytes fill bytes 2 to 9.
        System.arraycopy(mCardReaderModeKey, 0, bytes, 2, 8);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***widge常开 10s*/
    void second10() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_TIME_10S, mTypeAesKey), mWriteCharacteristic);
    }

    /***widge常开 240s*/
    void second240() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_TIME_240S, mTypeAesKey), mWriteCharacteristic);
    }

    /***添加卡*/
    void addCard() {
        byte[] bytes = new byte[15];
        bytes[0] = 0x08;
        bytes[1] = 0x07;
        // mGetEntranceUniqueId must be at least 8 bytes long. Its first 8 bytes fill bytes 2 to 9.
        System.arraycopy(mGetEntranceUniqueId, 0, bytes, 2, 8);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***清空卡*/
    void clearCard() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_CLEAR_CARD, mTypeAesKey), mWriteCharacteristic);
    }

    /***开锁 1Hz*/
    void duration1s(long time) {
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x05;
        // Only the low 8 bits of time are kept. For example, 300 is sent as 44.
        bytes[2] = (byte) time;
        // mOpenLockDurationTime must be at least 8 bytes long. It fills bytes 3 to 10, after the
        // time byte.
        System.arraycopy(mOpenLockDurationTime, 0, bytes, 3, 8);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***开锁 10Hz*/
    void duration100ms(long time) {
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x07;
        // Only the low 8 bits of time are sent.
        bytes[2] = (byte) time;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***设置楼盘位置信息*/
    private int locationCode;

    void locationCode(int code) {
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x08;
        // The code is sent big-endian in bytes 2 to 5. For example, 0x01020304 becomes 01 02 03
        // 04.
        bytes[2] = (byte) ((code >> 24) & 0XFF);
        bytes[3] = (byte) ((code >> 16) & 0xFF);
        bytes[4] = (byte) ((code >> 8) & 0xFF);
        bytes[5] = (byte) (code & 0xFF);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***复位*/
    void reset() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_DEVICE_RESET, mTypeAesKey), mWriteCharacteristic);
    }

    /***获取锁信息*/
    void getLockInfo() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_GET_LOCK_INFO, mTypeAesKey), mWriteCharacteristic);
    }

    /***获取锁状态*/
    void getLockState() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_GET_LOCK_STATE, mTypeAesKey),
                mWriteCharacteristic);
    }

    /***获取锁概要信息*/
    void getLockLogOverview() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_GET_LOCK_LOG_OVERVIEW,
                mTypeAesKey), mWriteCharacteristic);
    }

    /***请求获取指定Index的日志*/
    private long logCode;

    void getLockLog() {
        byte[] bytes = new byte[15];
        // -9 is 0xF7 as an unsigned byte. The index comes from the field logCode, and only its low
        // 32 bits are sent, big-endian.
        bytes[0] = -9;
        bytes[1] = 1;
        bytes[2] = (byte) ((logCode >> 24) & 0XFF);
        bytes[3] = (byte) ((logCode >> 16) & 0xFF);
        bytes[4] = (byte) ((logCode >> 8) & 0xFF);
        bytes[5] = (byte) (logCode & 0xFF);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***管理卡 初始化*/
    void initCard(int timeStamp) {
        byte[] bytes = new byte[15];
        bytes[0] = 0x08;
        bytes[1] = 0x05;
        bytes[2] = 0x00;
        // Byte 2 stays 0. The timestamp fills bytes 3 to 6 big-endian.
        bytes[3] = (byte) ((timeStamp >> 24) & 0XFF);
        bytes[4] = (byte) ((timeStamp >> 16) & 0xFF);
        bytes[5] = (byte) ((timeStamp >> 8) & 0xFF);
        bytes[6] = (byte) (timeStamp & 0xFF);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }


    /***管理卡 按secteor进行部分初始化*/
    void initCardPartly(int timeStamp, int sectorSelections) {
        byte[] bytes = new byte[15];
        bytes[0] = 0x08;
        bytes[1] = 0x11;
        bytes[2] = 0x00;
        bytes[3] = (byte) ((timeStamp >> 24) & 0XFF);
        bytes[4] = (byte) ((timeStamp >> 16) & 0xFF);
        bytes[5] = (byte) ((timeStamp >> 8) & 0xFF);
        bytes[6] = (byte) (timeStamp & 0xFF);
        // Only the low 8 bits of sectorSelections are sent.
        bytes[7] = (byte) (sectorSelections);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void changeNormalOpen(boolean isAllow) {
        byte[] bytes = new byte[15];
        // -11 is 0xF5 as an unsigned byte. It is the group byte for all the settings commands
        // below.
        bytes[0] = -11;
        bytes[1] = 3;
        // The flag is sent as 1 or 0 in byte 2.
        if (isAllow) {
            bytes[2] = 1;
        } else {
            bytes[2] = 0;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void changeElectronicLock(boolean isAllow) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 4;
        if (isAllow) {
            bytes[2] = 1;
        } else {
            bytes[2] = 0;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void changeOpenTone(boolean isAllow) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 5;
        if (isAllow) {
            bytes[2] = 1;
        } else {
            bytes[2] = 0;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void changeLockUseState(int state) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 6;
        // Only the low 8 bits of state are sent.
        bytes[2] = (byte) (state);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void changeAntiLockAlarm(boolean isAllow) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 18;
        if (isAllow) {
            bytes[2] = 1;
        } else {
            bytes[2] = 0;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void addLockPassword(boolean isPeriod, boolean isInstance, boolean isLoop, String password) {
        byte[] bytes = new byte[15];
        String str = ToolsUtils.testStringBuffer(isPeriod ? 1 : 0, isInstance ? 1 : 0, isLoop ? 1 : 0);
        StringBuffer s = new StringBuffer(str);
        for (int i = 0; i < (8 - str.length()); i++) {
            s.append(0);
        }
        // The flag string is padded with '0' up to eight characters and then reversed, so the
        // padding ends up in front and the first flag character ends up last before bitToByte
        // reads it. If the string is already eight or more characters long, no padding is added.
        byte data = ToolsUtils.bitToByte(s.reverse().toString());
        bytes[0] = -11;
        bytes[1] = 7;
        bytes[2] = data;
        // Passwords shorter than 12 characters are padded with 'f' up to 12. Only the first six
        // bytes of the converted result are copied into bytes 3 to 8, so longer input is not sent
        // in full.
        StringBuffer s1 = new StringBuffer(password);
        if (password.length() < 12) {
            for (int i = 0; i < (12 - password.length()); i++) {
                s1.append("f");
            }
        }
        System.arraycopy(ToolsUtils.stringToHexBytes(s1.toString()), 0, bytes, 3, 6);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void changeCardMode(boolean isChange, boolean isPeriod, boolean isInstance, boolean isLoop) {
        String str1;
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 8;
        str1 = ToolsUtils.testStringBuffer(isPeriod ? 1 : 0, isInstance ? 1 : 0, isLoop ? 1 : 0);
        StringBuffer s = new StringBuffer(str1);
        for (int i = 0; i < (8 - str1.length()); i++) {
            s.append(0);
        }
        byte data = ToolsUtils.bitToByte(s.reverse().toString());
        // When isChange is false, the computed flag byte is discarded and byte 3 is forced to
        // 0xFF.
        if (isChange) {
            bytes[2] = 1;
            bytes[3] = data;
        } else {
            bytes[2] = 0;
            bytes[3] = (byte) 0xFF;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void changeAddFingerprintManagement(boolean isChange, boolean isPeriod, boolean isInstance, boolean isLoop) {
        String str1;
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 9;
        str1 = ToolsUtils.testStringBuffer(isPeriod ? 1 : 0, isInstance ? 1 : 0, isLoop ? 1 : 0);
        StringBuffer s = new StringBuffer(str1);
        for (int i = 0; i < (8 - str1.length()); i++) {
            s.append(0);
        }
        byte data = ToolsUtils.bitToByte(s.reverse().toString());
        // Same rule as changeCardMode: without a change, byte 3 is sent as 0xFF.
        if (isChange) {
            bytes[2] = 1;
            bytes[3] = data;
        } else {
            bytes[2] = 0;
            bytes[3] = (byte) 0xFF;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void deleteKey(int index, int keyIndex) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 10;
        // index and keyIndex are each cut to one byte.
        bytes[2] = (byte) (index);
        bytes[3] = (byte) (keyIndex);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void getKeyCount() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_GET_KEY_COUNT,
                mTypeAesKey), mWriteCharacteristic);
    }

    void getKeyInfo(int index, int keyIndex, int modulo) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 12;
        bytes[2] = (byte) (index);
        bytes[3] = (byte) (keyIndex);
        // All three arguments are cut to one byte each.
        bytes[4] = (byte) (modulo);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void restoreFactorySetting() {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 13;
        // Bytes 2 to 9 are a fixed sequence ending in zero. They must be sent exactly as written.
        bytes[2] = (byte) (82);
        bytes[3] = (byte) (101);
        bytes[4] = (byte) (115);
        bytes[5] = (byte) (116);
        bytes[6] = (byte) (111);
        bytes[7] = (byte) (114);
        bytes[8] = (byte) (101);
        bytes[9] = (byte) (0);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void changePassword(int type, String oldPassword, String newPassword) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 17;
        // Only the low 8 bits of type are sent.
        bytes[2] = (byte) (type);
        StringBuffer stringBuffer;
        // A null or empty old password is sent as twelve '0' characters, not padded with 'f' like
        // a non-empty one.
        if (oldPassword == null || oldPassword.length() == 0) {
            System.arraycopy(ToolsUtils.stringToHexBytes("000000000000"), 0, bytes, 3, 6);
        } else {
            stringBuffer = new StringBuffer(oldPassword);
            if (oldPassword.length() < 12) {
                for (int i = 0; i < (12 - oldPassword.length()); i++) {
                    stringBuffer.append("f");
                }
            }
            System.arraycopy(ToolsUtils.stringToHexBytes(stringBuffer.toString()), 0, bytes, 3, 6);
        }
        // newPassword must be non-null. It is padded the same way and fills bytes 9 to 14, the
        // last six bytes of the frame.
        StringBuffer s1 = new StringBuffer(newPassword);
        if (newPassword.length() < 12) {
            for (int i = 0; i < (12 - newPassword.length()); i++) {
                s1.append("f");
            }
        }
        System.arraycopy(ToolsUtils.stringToHexBytes(s1.toString()), 0, bytes, 9, 6);
        SunUtils.printHexString("修改密码传入数据：", bytes);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void messageConfirm() {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 14;
        // mCommandData must hold at least 12 bytes. They are echoed back in bytes 2 to 13.
        System.arraycopy(mCommandData, 0, bytes, 2, 12);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***请求设置锁的时间*/
    private int updateTime;

    void updateTime(int time) {
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x04;
        // Only the low 8 bits of time are sent.
        bytes[2] = (byte) (time);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***网关处于在线状态是否允许添加网关*/
    void enableAddGateway(int state) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 19;
        bytes[2] = (byte) state;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***开启离线码锁网关寻找*/
    void enableGatewaySearch(int state) {
        byte[] bytes = new byte[15];
        bytes[0] = -11;
        bytes[1] = 20;
        bytes[2] = (byte) state;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***获取电梯控制器ID*/
    void readLiftControllerID() {
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 1;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***操作电梯*/
    void operateLiftController(int operation) {
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 2;
        bytes[2] = (byte) operation;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***直达楼层测试*/
    void directFloorTest(int floor, String binaryString) {
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 3;
        bytes[2] = (byte) floor;
        // BigInteger throws NumberFormatException on a string it cannot parse. longValue() keeps
        // only the low 64 bits, which then fill bytes 3 to 10.
        BigInteger bigInteger = new BigInteger(binaryString);
        Log.i("SunLock", bigInteger.toString());
        byte[] bytes1 = ToolsUtils.longToBytes(bigInteger.longValue());
        Log.i("SunLock", Arrays.toString(bytes1));
        System.arraycopy(bytes1, 0, bytes, 3, 8);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***设置直达楼层RSSI阈值*/
    void operateLiftControllerRSSIThreshold(int operation, int value) {
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 4;
        bytes[2] = (byte) operation;
        // Byte 3 is written only for positive values. Zero or negative leaves it at 0, and values
        // above 255 keep only their low 8 bits.
        if (value > 0) {
            bytes[3] = (byte) value;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***设置直达楼层法定开门时间*/
    void operateOpenFloorDuration(int operation, int value) {
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 5;
        bytes[2] = (byte) operation;
        if (value > 0) {
            bytes[3] = (byte) value;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***设置直达楼层接口成功返回持续时间*/
    void operateDirectFloorSuccessDuration(int operation, int value) {
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 6;
        bytes[2] = (byte) operation;
        if (value > 0) {
            bytes[3] = (byte) value;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***设置电梯控制器执行方式*/
    void operateLiftControllerExecutionMode(int operation, int value) {
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 7;
        bytes[2] = (byte) operation;
        if (value > 0) {
            bytes[3] = (byte) value;
        }
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    /***获取电梯设置参数*/
    void readLiftControllerTime(int operation) {
        byte[] bytes = new byte[15];
        bytes[0] = 11;
        bytes[1] = 17;
        bytes[2] = (byte) operation;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void getFirmwareVersion() {
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x0D;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void setGroupId(int value) {
        byte[] bytes = new byte[15];
        bytes[0] = 2;
        bytes[1] = 6;
        // All 32 bits are sent big-endian in bytes 2 to 5.
        bytes[2] = (byte) ((value >> 24) & 0XFF);
        bytes[3] = (byte) ((value >> 16) & 0xFF);
        bytes[4] = (byte) ((value >> 8) & 0xFF);
        bytes[5] = (byte) (value & 0xFF);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void readGroupId() {
        byte[] bytes = new byte[15];
        bytes[0] = 2;
        bytes[1] = 7;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void setDeviceGroupId(int value) {
        byte[] bytes = new byte[15];
        bytes[0] = 2;
        bytes[1] = 8;
        // Only the low 16 bits are sent. For example, 0x12345 becomes 23 45.
        bytes[2] = (byte) ((value >> 8) & 0xFF);
        bytes[3] = (byte) (value & 0xFF);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void readDeviceGroupId() {
        byte[] bytes = new byte[15];
        bytes[0] = 2;
        bytes[1] = 9;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void setFirstSectorNumber(int operation) {
        byte[] bytes = new byte[15];
        bytes[0] = 8;
        bytes[1] = 18;
        bytes[2] = (byte) operation;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void readFirstSectorNumber() {
        byte[] bytes = new byte[15];
        bytes[0] = 8;
        bytes[1] = 19;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void addCardV2(byte cardType, byte[] cardData) {
        byte[] bytes = new byte[15];
        bytes[0] = 8;
        bytes[1] = 20;
        bytes[2] = cardType;
        // cardData must be non-null and at most 12 bytes long, because it starts at offset 3 in a
        // 15-byte frame. A longer array throws ArrayIndexOutOfBoundsException.
        System.arraycopy(cardData, 0, bytes, 3, cardData.length);
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void readCardV2(int type, int sector, int block) {
        byte[] bytes = new byte[15];
        bytes[0] = 8;
        bytes[1] = 21;
        bytes[2] = (byte) type;
        // type, sector and block are each cut to one byte.
        bytes[3] = (byte) sector;
        bytes[4] = (byte) block;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }

    void clearCardV2(int cardType) {
        byte[] bytes = new byte[15];
        bytes[0] = 8;
        bytes[1] = 22;
        bytes[2] = (byte) cardType;
        sendBytes(mCommandUtils.createCommandData(bytes, mTypeAesKey), mWriteCharacteristic);
    }
}
