/*
 * Provides big-endian integer conversions, a date formatter and a check for whether a framed
 * packet has fully arrived. The packet check keeps its remaining-byte count in a static field, so
 * chunks must be passed in arrival order, starting with the one that carries the header. That
 * count is shared by every caller in the process.
 */
package com.brarolia.library.Zeus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ZeusTools {
    /**
     * Bytes still expected for the packet in progress; set from a header chunk and reduced by each
     * later chunk.
     */
    private static int leftDataLength;

    /**
     * Writes big-endian: 0x1234 becomes {0x12, 0x34}.
     */
    public static byte[] shortToBytes(short length) {
        byte[] bytes = new byte[2];
        short temp = length;
        // 循环取出2位
        for (int i = 1; i >= 0; i--) {
            //将最低位保存在最低位
            bytes[i] = (byte) temp;
            //向右移8位
            temp >>= 8;
        }
        return bytes;
    }

    /**
     * 判断数据是否完整
     */
    public static boolean isDataReceiverFinished(byte[] receiverData) {
        boolean result = false;
        int currenReceiverDataLen = receiverData.length;
        // A chunk starting with bytes 127, 90 counts as a header; the byte at index 2 chooses
        // where the payload length is read.
        if (receiverData[0] == 127 && receiverData[1] == 90) {
            //带包头的数据
            int dataLen = receiverData[2];
            if (dataLen >= 0x05) {
                // Example: length byte 10 at index 11 and a 20-byte first chunk give 10 + 1 - 8 =
                // 3 bytes still to come.
                leftDataLength = (receiverData[11] & 0xFF) + 1 - (currenReceiverDataLen - 12);
            } else {
                leftDataLength = (receiverData[5] & 0xFF) + 1 - (currenReceiverDataLen - 6);
            }
        } else {
            //后续追加的数据
            leftDataLength = leftDataLength - currenReceiverDataLen;
        }
        if (leftDataLength == 0) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Also big-endian: 258 becomes {0, 0, 1, 2}.
     */
    public static byte[] integerToByte(int k) {
        byte[] b = new byte[4];
        int[] c = new int[]{24, 16, 8, 0};
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (k >> c[i]);
        }
        return b;
    }

    /**
     * The four bytes are read big-endian as an unsigned 32-bit value, so the result is never
     * negative.
     */
    public static long fourBytesToLong(byte[] buffer) {
        return ((buffer[0] << 24) & 0xFF000000L)
                | ((buffer[1] << 16) & 0x00FF0000)
                | ((buffer[2] << 8) & 0x0000FF00)
                | (buffer[3] & 0x000000FF);
    }

    public static String getDateString(Date mDate, String format) {

        // A new formatter is built on each call, so no formatter state is shared between threads.
        SimpleDateFormat fmt = new SimpleDateFormat(format, Locale.SIMPLIFIED_CHINESE);
        return fmt.format(mDate);
    }
}
