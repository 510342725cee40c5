/*
 * Converts a string of digit pairs into bytes and generates random digit passwords as ASCII bytes.
 */
package com.brarolia.library.Zeus;

import java.security.SecureRandom;

class ZeusUtils {

    /**
     * 校准时间转换成byte数组
     */
    public static byte[] convertTimeToBytes(String time) {
        byte[] timeBytes = new byte[time.length() >> 1];
        for (int index = 0; index < timeBytes.length; index++) {
            int temp = index << 1;
            // Each character pair is parsed as a decimal byte, so "2405" gives {24, 5}; an odd
            // last character is dropped and a non-digit throws NumberFormatException.
            timeBytes[index] = Byte.valueOf(time.substring(temp, temp + 2));
        }
        return timeBytes;
    }

    /**
     * 生成动态密码
     */
    public static byte[] generateDynamicPassword(int length) {
        byte[] pwd = new byte[length];
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            if (i == 0) {
                // The first character is always ASCII '0'.
                pwd[i] = (byte) (0 + 48);
            } else {
                // nextDouble is below 1.0, so value is 0 to 9, and adding 48 gives ASCII '0' to
                // '9'.
                int value = (int) (random.nextDouble() * 10);
                if (value >= 10) {
                    value = 9;
                }
                pwd[i] = (byte) (value + 48);
            }
        }
        return pwd;
    }
}
