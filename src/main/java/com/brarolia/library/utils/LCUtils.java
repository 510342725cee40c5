/*
 * Converts between byte arrays and other forms: comma-separated binary text, a UUID, a big-endian
 * int, and bitmap bytes built from a list of set positions. floors2Bytes marks the chosen indexes
 * in a 64-character '0'/'1' string and hands it to string2bytes, which packs each eight characters
 * into one byte. No state is kept between calls.
 */
package com.brarolia.library.utils;

import java.util.Arrays;
import java.util.UUID;

public class LCUtils {


    /**
     * Writes each byte as unpadded unsigned binary, joined by commas, so {5, -1} gives
     * "101,11111111". The last character is cut to drop the trailing comma, so an empty array
     * makes substring(0, -1) throw.
     */
    public static String byteArrToBinStr(byte[] b) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            result.append(Long.toString(b[i] & 0xff, 2) + ",");
        }
        return result.toString().substring(0, result.length() - 1);
    }

    public static UUID byte2UUID(byte[] b) {
        // Requires exactly 16 bytes. The first eight form the most significant long and the last
        // eight the least, both read big-endian.
        if (b.length != 16) {
            throw new IllegalArgumentException("Invalid UUID byte[]");
        }
        long msl = 0;
        long lsl = 0;
        for (int i = 0; i < 8; i++) {
            msl = (msl << 8) | (b[i] & 0xFF);
        }
        for (int i = 8; i < 16; i++) {
            lsl = (lsl << 8) | (b[i] & 0xFF);
        }
        return new UUID(msl, lsl);
    }


    /**
     * Swaps characters from both ends toward the middle, so "abc" becomes "cba". Null returns an
     * empty string, and strings of length 0 or 1 come back unchanged.
     */
    public static String reverse(String str) {
        if (null == str) {
            return "";
        } else {
            int len = str.length();
            if (len <= 1) {
                return str;
            } else {
                int len2 = len >> 1;
                char[] inputArr = str.toCharArray();
                for (int i = 0; i < len2; i++) {
                    char tmp = inputArr[i];
                    inputArr[i] = inputArr[len - i - 1];
                    inputArr[len - i - 1] = tmp;
                }
                return new String(inputArr);
            }
        }
    }

    /**
     * 将255,15 大类型转成二进制数组
     */
    public static byte[] floors2Bytes(int[] floors) {

        // Each index must lie in 0..63, or the write throws ArrayIndexOutOfBoundsException;
        // duplicate indexes do no harm. Index 0 is the most significant bit of byte 0, so {0, 9}
        // gives 8 bytes starting 0x80, 0x40.
        char[] floorsChar = new char[64];
        Arrays.fill(floorsChar, '0');
        int len = floors.length;
        for (int i = 0; i < len; i++) {
            floorsChar[floors[i]] = '1';
        }

        return string2bytes(String.valueOf(floorsChar));
    }

    public static byte[] string2bytes(String str) {

        StringBuilder sb = new StringBuilder(str);

        // 如果不是8的整数倍会进行补0
        int remainder = sb.length() % 8;
        // Pads the end with zeros, so "101" becomes "10100000" and yields the single byte 0xA0.
        if (remainder > 0) {
            for (int i = 0; i < 8 - remainder; i++) {
                sb.append("0");
            }
        }

        byte[] bts = new byte[sb.length() / 8];
        for (int i = 0; i < bts.length; i++) {
            // Parsing as an int and then casting keeps the low 8 bits, so "11111111" gives 255 and
            // then -1. Any character other than 0 or 1 throws NumberFormatException.
            bts[i] = (byte) Integer.parseInt(sb.substring(8 * i, 8 * (i + 1)), 2);
        }

        return bts;
    }

    public static int bytesToInt(byte[] bytes, int startIndex) {
        // Reads four bytes from startIndex as a big-endian signed int, so {0, 0, 1, 0} at index 0
        // gives 256. startIndex + 3 must lie inside the array.
        return ((bytes[startIndex] & 0xFF) << 24)
                | ((bytes[startIndex + 1] & 0xFF) << 16)
                | ((bytes[startIndex + 2] & 0xFF) << 8)
                | (bytes[startIndex + 3] & 0xFF);
    }


}
