package com.brarolia.library.Sun;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.util.Pair;

import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerAddAdminCallback;
import com.brarolia.library.module.RemoteControlEntranceKeyBean;
import com.brarolia.library.module.RmeoteControlLiftKeyBean;
import com.brarolia.library.utils.GetErrorStringUtils;
import com.brarolia.library.utils.TimeUtils;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Every command is a 15-byte frame: bytes 0 and 1 pick the command, the rest carry its arguments,
 * and unused bytes stay zero. mCommandUtils encrypts each frame with mTypeAesKey before it is
 * queued for mWriteCharacteristic.
 */
public class SunLock implements LockProduct {

    /** A queue that caches all pending writes */
    private LinkedList<Pair<BluetoothGattCharacteristic,byte[]>> mLinkedList;
    /** Whether a write is in progress flag */
    private boolean isBusy;
    /** 蓝牙GATT对象 */
    private BluetoothGatt mBluetoothGatt;
    /** AES密钥 */
    byte[] mTypeAesKey;
    /** 用于处理数据 */
    CommandUtils mCommandUtils;
    /** 当前命令类型 */
    int mCommandType;
    /** 写数据的特征 */
    BluetoothGattCharacteristic mWriteCharacteristic;
    /** 添加管理员回调接口 */
    InnerAddAdminCallback mInnerAddAdminCallback;
    /** 是否已经完成认证 */
    boolean isAuthFinish;

    void clearCardEncrypt(int cardType) {
        byte[] commandData = new byte[15];
        commandData[0] = 8;
        commandData[1] = 0x17;
        commandData[2] = (byte) (cardType);
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void addBlacklist(int addBlacklistType, int number) {
        byte[] commandData = new byte[15];
        commandData[0] = 7;
        commandData[1] = 0x0e;
        commandData[2] = (byte) (addBlacklistType);
        // The number is written big-endian across bytes 3 to 6. For example, 300 becomes 00 00 01
        // 2C.
        commandData[3] = (byte) ((number >> 24) & 0xff);
        commandData[4] = (byte) ((number >> 16) & 0xff);
        commandData[5] = (byte) ((number >> 8) & 0xff);
        commandData[6] = (byte) (number & 0xff);
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void deleteBlacklist(int deleteType, int number) {
        byte[] commandData = new byte[15];
        commandData[0] = 7;
        commandData[1] = 0x0f;
        commandData[2] = (byte) (deleteType);
        // This uses the same big-endian layout as addBlacklist: 300 becomes 00 00 01 2C.
        commandData[3] = (byte) ((number >> 24) & 0xff);
        commandData[4] = (byte) ((number >> 16) & 0xff);
        commandData[5] = (byte) ((number >> 8) & 0xff);
        commandData[6] = (byte) (number & 0xff);
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void clearBlacklist(){
        byte[] commandData = new byte[15];
        commandData[0] = 7;
        // This frame has no arguments; bytes 2 to 14 stay zero.
        commandData[1] = 16;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setLiftControllerId(final int controllerId) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 25;
        // Only the low 24 bits are sent, high byte first: 0x123456 becomes 12 34 56. Shifts bind
        // tighter than &, so each byte is masked after the shift.
        commandData[2] = (byte) (controllerId >> 16 & 0xff);
        commandData[3] = (byte) (controllerId >> 8 & 0xff);
        commandData[4] = (byte) (controllerId & 0xff);
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setDiscoverRemoteControlRssiThreshold(int threshold) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 18;
        // Only the low 8 bits are kept. For example, -70 becomes 0xBA.
        commandData[2] = (byte) threshold;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setDisconnectRemoteControlRssiThreshold(int threshold) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 19;
        commandData[2] = (byte) threshold;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setDiscoverLiftCallerRssiThreshold(int threshold) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 20;
        commandData[2] = (byte) threshold;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setDisconnectLiftCallerRssiThreshold(int threshold) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 21;
        commandData[2] = (byte) threshold;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setLiftControllerReadingHeadRssiThreshold(int threshold) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 22;
        commandData[2] = (byte) threshold;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setDisconnectLiftControllerReadingHeadRssiThreshold(int threshold) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 23;
        commandData[2] = (byte) threshold;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setLiftControllerFloors(int minFloor, int maxFloor) {
        byte[] commandData = new byte[15];
        commandData[0] = 11;
        commandData[1] = 24;
        // Each floor takes one byte, so only the low 8 bits of each value are sent.
        commandData[2] = (byte) minFloor;
        commandData[3] = (byte) maxFloor;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setRemoteControlUserid(int userid) {
        byte[] commandData = new byte[15];
        commandData[0] = 13;
        commandData[1] = 1;
        // The user id is written big-endian across bytes 2 to 5.
        commandData[2] = (byte) ((userid >> 24) & 0xff);
        commandData[3] = (byte) ((userid >> 16) & 0xff);
        commandData[4] = (byte) ((userid >> 8) & 0xff);
        commandData[5] = (byte) (userid & 0xff);
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void readRemoteControlUserid() {
        byte[] commandData = new byte[15];
        commandData[0] = 13;
        commandData[1] = 2;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setRemoteControlLiftKeys(List<RmeoteControlLiftKeyBean> liftKeys) {
        byte[] commandData = new byte[15];
        commandData[0] = 13;
        commandData[1] = 3;
        commandData[2] = (byte) liftKeys.size();
        for (int i = 0; i < liftKeys.size(); i++) {
            // The count goes in byte 2, then 3 bytes per key from byte 3. For key i, bytes 3+3i to
            // 5+3i hold the number, the up floor and the down floor. Only four keys fit (3 + 4*3 =
            // 15); a fifth would index past the frame.
            commandData[3 + i * 3] = (byte) liftKeys.get(i).getNumber();
            commandData[3 + i * 3 + 1] = (byte) liftKeys.get(i).getUpFloor();
            commandData[3 + i * 3 + 2] = (byte) liftKeys.get(i).getDownFloor();
        }
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void readRemoteControlLiftKeys() {
        byte[] commandData = new byte[15];
        commandData[0] = 13;
        commandData[1] = 4;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void setRemoteControlEntranceKeys(List<RemoteControlEntranceKeyBean> entranceKeyBeans) {
        byte[] commandData = new byte[15];
        commandData[0] = 13;
        commandData[1] = 5;
        commandData[2] = (byte) (entranceKeyBeans.size());
        for (int i = 0; i < entranceKeyBeans.size(); i++) {
            // Each device number takes one byte from byte 3 on, so at most 12 entries fit in the
            // frame.
            commandData[3 + i] = (byte) entranceKeyBeans.get(i).getDeviceNumber();
        }
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void readRemoteControlEntranceKeys() {
        byte[] commandData = new byte[15];
        commandData[0] = 13;
        commandData[1] = 6;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    @Override
    public void disconnect() {
        // This only clears the auth flag. Queued writes and isBusy are left unchanged.
        isAuthFinish=false;
    }

    /**
     * 将错误码回调给当前命令（添加管理员）的回调接口
     * @param errorCode 错误码
     */
    void sendErrorCallback(int errorCode) {
        // Only command type 11 (add admin) reports errors. For any other mCommandType the error
        // code is dropped.
        switch (mCommandType) {
            case 11:
                if (mInnerAddAdminCallback != null) {
                    // There is no result data on failure, so empty strings, null and -1 fill the
                    // remaining callback arguments.
                    mInnerAddAdminCallback.addAdminCallback(errorCode, GetErrorStringUtils.getErrorMsg(errorCode), "", "", null, "",-1);
                }
                break;
        }
    }

    void sendCommandSeq1() {
        byte[] commandData = SunConstant.COMMAND_SEQ1;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    void sendCommandSeq2() {
        byte[] commandData = SunConstant.COMMAND_SEQ2;
        byte[] sendData = mCommandUtils.createCommandData(commandData, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }


    /**
     * 校验时间
     */
    void calibrateTime() {
        Log.i("SunLock", "准备校验时间");
        byte[] command = new byte[15];
        command[0] = 3;
        command[1] = 1;
        int time = TimeUtils.getUTCTimes(Calendar.getInstance().getTimeInMillis());
        // The time is sent big-endian in bytes 2 to 5. The command type is recorded only after the
        // frame is queued.
        command[2] = (byte) ((time >> 24) & 0xff);
        command[3] = (byte) ((time >> 16) & 0xff);
        command[4] = (byte) ((time >> 8) & 0xff);
        command[5] = (byte) (time & 0xff);
        byte[] sendData = mCommandUtils.createCommandData(command, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
        mCommandType = 17;
    }

    /**
     * To send a message, you will have to pass the characteristic representing the send line
     *
     * @param data           需要传输的数据数组
     * @param characteristic 写数据的特征
     */
    void sendBytes(byte[] data, BluetoothGattCharacteristic characteristic) {
        Log.i("SunLock", "sendBytes: 准备写入数据");
        Pair<BluetoothGattCharacteristic, byte[]> pair = new Pair<>(characteristic, data);
        mLinkedList.offer(pair);
        send();
    }

    /**
     * 上一次写入完成后调用，在此发送队列中的下一条消息
     */
    public void appendSendData() {
        // This must be called once per finished write, or the queue stalls with isBusy left true.
        // The flag is cleared first, so if the queue is empty or mBluetoothGatt is null the next
        // sendBytes writes at once.
        Log.i("SunLock", "appendSendData: 发送完成");
        isBusy = false;
        if(mBluetoothGatt != null && mLinkedList.size()>0) {
            Pair<BluetoothGattCharacteristic, byte[]> pair = mLinkedList.poll();
            BluetoothGattCharacteristic characteristic = pair.first;
            // The value must be set before writeCharacteristic, because the write sends whatever
            // value the characteristic holds at that moment.
            characteristic.setValue(pair.second);
            boolean writeResult = mBluetoothGatt.writeCharacteristic(characteristic);
            Log.i("SunLock", "appendSendData: 写入数据成功"+writeResult);
            SunUtils.printHexString("appendSendData 准备写入数据：", pair.second);
            isBusy = true;
        }
    }


    /**
     * 空闲时直接写入队首数据，否则推迟到上一次写入完成后再发送
     */
    private void send() {
        // Android's BluetoothGatt handles one operation at a time, so a write starts only when no
        // earlier write is outstanding. Otherwise the pair waits in mLinkedList until
        // appendSendData runs.
        if (!isBusy) {
            // With no GATT object the pair stays queued and isBusy stays false, so the queue is
            // sent later by the first send or appendSendData call that finds a GATT object.
            if (mBluetoothGatt != null && mLinkedList.size()>0) {
                Log.i("SunLock", "send: 直接写入");
                Pair<BluetoothGattCharacteristic,byte[]> pair=mLinkedList.poll();
                BluetoothGattCharacteristic characteristic  = pair.first;
                // The value is set before the write for the same reason as in appendSendData.
                characteristic.setValue(pair.second);
                SunUtils.printHexString("send 准备写入数据：", pair.second);
                boolean writeResult = mBluetoothGatt.writeCharacteristic(characteristic);
                Log.i("SunLock", "send: 写入数据成功"+writeResult);
                isBusy = true;
            }
        } else {
            Log.i("SunLock", "send: 推迟发送");
        }
    }

    /**
     * 开锁
     */
    private void unlock() {
        byte[] sendData = mCommandUtils.createCommandData(SunConstant.COMMAND_UNLOCK_LOCK, mTypeAesKey);
        sendBytes(sendData, mWriteCharacteristic);
    }

    /**
     * 将蓝牙硬件返回的错误码转换为SDK的错误码
     *
     * @param byteErrorCode 蓝牙硬件返回的错误码
     * @return SDK的错误码
     */
    int getErrorCode(byte byteErrorCode) {
        int error;
        switch (byteErrorCode) {
            case 0x01:
                error = -100;
                break;
            case 0x02:
                error = -101;
                break;
            case 0x03:
                error = -102;
                break;
            case 0x04:
                error = -103;
                break;
            case 0x05:
                error = -104;
                break;
            case 0x06:
                error = -105;
                break;
            case 0x07:
                error = -106;
                break;
            case 0x08:
                error = -107;
                break;
            case 0x09:
                // Hardware codes 0x02 and 0x09 both map to -101.
                error = -101;
                break;
            case 0x0a:
                error = -117;
                break;
            case 0x0b:
                error = -118;
                break;
            case 0x0c:
                error = -119;
                break;
            case 0x0d:
                error = -120;
                break;
            case 0x0e:
                error = -121;
                break;
            case 0x0f:
                error = -122;
                break;
            case 0x10:
                error = -123;
                break;
            case 0x11:
                error = -124;
                break;
            case 0x12:
                error = -125;
                break;
            case 0x13:
                error = -126;
                break;
            // Java bytes are signed, so codes 0x80 and above need a (byte) cast to match the byte
            // in the switch.
            case (byte) 0x80:
                error = -127;
                break;
            case (byte) 0x81:
                error = -128;
                break;
            case (byte) 0x82:
                error = -129;
                break;
            case (byte) 0x83:
                error = -130;
                break;
            case (byte) 0x84:
                error = -131;
                break;
            case (byte) 0x85:
                error = -132;
                break;
            case (byte) 0x86:
                error = -133;
                break;
            case (byte) 0x87:
                error = -134;
                break;
            case (byte) 0x88:
                error = -135;
                break;
            case (byte) 0x89:
                error = -136;
                break;
            default:
                // Any code not listed, including 0x00, maps to -116.
                error = -116;
        }
        return error;
    }

}
