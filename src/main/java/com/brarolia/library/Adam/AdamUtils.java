/*
 * Static helpers for the Adam lock protocol: random digit passwords as ASCII bytes, string and
 * byte conversion in US-ASCII, a six-byte time stamp, and hex logging of byte arrays.
 */
package com.brarolia.library.Adam;

import android.util.Log;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;

public class AdamUtils {
    private static final Charset ASCII = Charset.forName("US-ASCII");

    /**
     * 生成动态密码: length ASCII digits, the first always '0'.
     */
    public static byte[] generateDynamicPassword(int length) {
        byte[] pwd = new byte[length];
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            // Each byte is an ASCII digit, '0' plus 0 to 9, which gives 48 to 57. Only the
            // positions after the first come from SecureRandom.
            pwd[i] = (byte) (i == 0 ? '0' : '0' + random.nextInt(10));
        }
        return pwd;
    }

    public static String BytesToString(byte[] bytes) {
        return new String(bytes, ASCII);
    }

    public static byte[] StringToBytes(String text) {
        return text.getBytes(ASCII);
    }

    /**
     * The time as six bytes: year within the century, month, day, hour, minute, second.
     */
    public static byte[] getTimeToBytes(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months count from 0, hence the +1. The year keeps only its last two digits, so
        // every field fits in one byte.
        return new byte[]{
                (byte) (calendar.get(Calendar.YEAR) % 100),
                (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH),
                (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE),
                (byte) calendar.get(Calendar.SECOND)};
    }

    public static void printHexString(String tag, byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte value : b) {
            // Masking with 0xff turns a negative byte such as -1 into 255, which prints as FF. The
            // trim below drops the space after the last pair, and an empty array logs an empty
            // string.
            sb.append(String.format("%02X ", value & 0xff));
        }
        Log.i(tag, sb.toString().trim());
    }
}
