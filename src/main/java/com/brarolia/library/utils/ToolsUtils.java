/*
 * Converts between byte arrays and text or numbers: hex strings in several layouts, binary bit
 * strings, and big-endian ints and longs. The decoders accept what the encoders produce.
 * convertAesKeyStrToBytes and hex2Bytes read the comma-joined hex from
 * convertAesKeyBytesToHexDividerByDot, and longFrom8Bytes reverses longToBytes when littleEndian
 * is false. intArray2Bytes packs a list of set positions into bitmap bytes through string2bytes,
 * and bytes2IntArray unpacks them through convert2BinStr. No state is kept between calls.
 */
package com.brarolia.library.utils;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToolsUtils {


    /**
     * Writes lowercase two-digit hex per byte, joined by commas with none after the last, so
     * {0x0A, 0xFF} gives "0a,ff". Null gives an empty string.
     */
    public static String convertAesKeyBytesToHexDividerByDot(byte[] keyBytes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (keyBytes == null) {
            return "";
        }
        for (int i = 0; i < keyBytes.length; i++) {
            int v = keyBytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                hv = "0" + hv;
                stringBuilder.append(hv);
            } else {
                stringBuilder.append(hv);
            }
            if (i != keyBytes.length - 1) {
                stringBuilder.append(',');
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Uses the same per-byte encoding with no separator, so {0x0A, 0xFF} gives "0aff". Null gives
     * an empty string.
     */
    public static String convertAesKeyBytesToHexDivider(byte[] keyBytes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (keyBytes == null) {
            return "";
        }
        for (int i = 0; i < keyBytes.length; i++) {
            int v = keyBytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                hv = "0" + hv;
                stringBuilder.append(hv);
            } else {
                stringBuilder.append(hv);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * byte[]转换成String
     *
     * @param bytes
     * @return
     */
    public static String bytesToHex(byte[] bytes) {

        // Writes uppercase hex with no separators, so {0x0A, 0xFF} gives "0AFF". The zero pad
        // keeps each byte at two characters, so the string splits back into pairs.
        StringBuilder stringBuilder = new StringBuilder();
        if (bytes == null) {
            return "";
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {

                hv = "0" + hv;
                stringBuilder.append(hv);
            } else {
                stringBuilder.append(hv);
            }

        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Writes each byte as two hex digits followed by a dot, removes the final dot, then uppercases
     * the text, so {1, 0x0A} gives "01.0A". An empty array leaves no dot, so deleteCharAt(-1)
     * throws.
     */
    public static String formatFirmwareVersion(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (bytes == null) {
            return "";
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                hv = "0" + hv;
                stringBuilder.append(hv);
            } else {
                stringBuilder.append(hv);
            }
            stringBuilder.append(".");
        }
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("."));
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Accepts two input forms. With a comma, each field is read as base 16 and its low 8 bits
     * kept, so "0a,ff" gives {10, -1}; a field that is not hex throws NumberFormatException.
     * Without a comma, 48 (the code of '0') is subtracted from each character's byte, so "123"
     * gives {1, 2, 3}, while 'A' gives 17. Null or empty input yields an empty array.
     */
    public static byte[] convertAesKeyStrToBytes(String aesKeyStr) {
        if (TextUtils.isEmpty(aesKeyStr)) {
            return new byte[0];
        }
        byte[] result;
        if (aesKeyStr.contains(",")) {
            String[] temp = aesKeyStr.split(",");
            result = new byte[temp.length];
            for (int i = 0; i < temp.length; i++) {
                result[i] = Integer.valueOf(temp[i], 16).byteValue();
            }
        } else {
            byte[] tempBytes = aesKeyStr.getBytes();
            result = new byte[tempBytes.length];
            for (int i = 0; i < tempBytes.length; i++) {
                result[i] = (byte) (tempBytes[i] - 48);
            }
        }
        return result;
    }


    /**
     * 16进制字符串转byte数组
     *
     * @param result
     * @return
     */
    public static byte[] hex2Bytes(String result) {
        // Comma-separated input goes to convertAesKeyStrToBytes. Otherwise each pair of
        // characters, in either case, makes one byte, so "0aFF" gives {10, -1}. An odd length
        // drops the last character.
        if (result == null || result.equals("")) {
            return new byte[0];
        }

        if (result.contains(",")) {
            return convertAesKeyStrToBytes(result);
        } else {

            int length = result.length() / 2;
            char[] hexChars = result.toCharArray();

            byte[] d = new byte[length];

            try {
                for (int i = 0; i < length; i++) {
                    int pos = i * 2;
                    int value = "0123456789ABCDEF".indexOf(String.valueOf(hexChars[pos]).toUpperCase()) << 4;
                    int value2 = "0123456789ABCDEF".indexOf(String.valueOf(hexChars[pos + 1]).toUpperCase());
                    // 非法字符时indexOf返回-1，左移后为负数
                    if (value < 0 || value2 == -1) {
                        // One bad character discards every byte decoded so far and returns an
                        // empty array, not a partial result.
                        return new byte[0];
                    }
                    d[i] = (byte) (value | value2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return d;
        }
    }

    /**
     * Reads 1 to 4 bytes big-endian, each unsigned; any other length gives 0. {1, 0} gives 256,
     * and a 4-byte array with its top bit set comes out negative.
     */
    public static int bytes2int(byte[] param) {

        int tmp;
        if (param.length == 4) {
            tmp = (param[0] & 0xff) << 24 | (param[1] & 0xff) << 16 | (param[2] & 0xff) << 8 | param[3] & 0xff;
        } else if (param.length == 3) {
            tmp = (param[0] & 0xff) << 16 | (param[1] & 0xff) << 8 | param[2] & 0xff;
        } else if (param.length == 2) {
            tmp = (param[0] & 0xff) << 8 | param[1] & 0xff;
        } else if (param.length == 1) {
            tmp = param[0] & 0xff;
        } else {
            tmp = 0;
        }

        return tmp;

    }

    /**
     * Uses the same lengths and big-endian order as bytes2int, widened to long. Lengths other than
     * 1..4 give 0.
     */
    public static long bytes2long(byte[] param) {
        long tmp;
        if (param.length == 4) {
            // Casting the first term to long keeps a 4-byte value unsigned, so {0xFF, 0, 0, 0}
            // gives 4278190080 rather than a negative number. The other terms stay ints, which is
            // enough because none exceeds 24 bits.
            tmp = (long) (param[0] & 0xff) << 24 | (param[1] & 0xff) << 16 | (param[2] & 0xff) << 8 | param[3] & 0xff;
        } else if (param.length == 3) {
            tmp = (param[0] & 0xff) << 16 | (param[1] & 0xff) << 8 | param[2] & 0xff;
        } else if (param.length == 2) {
            tmp = (param[0] & 0xff) << 8 | param[1] & 0xff;
        } else if (param.length == 1) {
            tmp = param[0] & 0xff;
        } else {
            tmp = 0;
        }

        return tmp;
    }

    /**
     * Reads 8 bytes from offset, most significant first unless littleEndian is true. offset + 8
     * must not exceed the array length.
     */
    public static long longFrom8Bytes(byte[] input, int offset, boolean littleEndian) {
        long value = 0;
        for (int count = 0; count < 8; ++count) {
            int shift = (littleEndian ? count : (7 - count)) << 3;
            // Casting a negative byte to long sign-extends it. The 0xFF mask at the same shift
            // keeps only that byte's 8 bits, so -1 at count 0, big-endian, adds only
            // 0xFF00000000000000.
            value |= ((0xFFL << shift) & ((long) input[offset + count] << shift));
        }
        return value;
    }

    /**
     * ByteBuffer writes big-endian by default, so longFrom8Bytes(bytes, 0, false) reads the result
     * back. 1 gives seven zero bytes followed by 1.
     */
    public static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(x);
        return buffer.array();
    }


    /**
     * Splits a byte into 8 bits with the most significant at index 0, so 5 gives
     * {0,0,0,0,0,1,0,1}. Only the low bit is read after each shift, so sign extension of a
     * negative byte has no effect.
     */
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    /**
     * 将控制 字符串类型转化成byte数组
     *
     * @return
     */
    public static byte[] stringToHexBytes(String hexString) {
        // Null or empty input returns null, while hex2Bytes returns an empty array. Characters are
        // taken in pairs from the string's bytes, an odd last character is ignored, and each pair
        // goes through uniteBytes.
        if (hexString == null || hexString.length() == 0) {
            return null;
        }
        byte[] tmp = new byte[hexString.length() / 2];
        byte[] src = hexString.getBytes();
        for (int i = 0; i < src.length / 2; i++) {
            tmp[i] = uniteBytes(src[i * 2], src[i * 2 + 1]);
        }
        return tmp;
    }

    /**
     * Decodes each character as one hex digit with Byte.decode, which throws NumberFormatException
     * for anything else. The high digit moves into the top nibble, and since the nibbles don't
     * overlap, XOR acts as OR: '8' and '1' give 0x80 ^ 0x01 = 0x81.
     */
    public static byte uniteBytes(byte src0, byte src1) {
        byte b0 = Byte.decode("0x" + new String(new byte[]{src0})).byteValue();
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + new String(new byte[]{src1})).byteValue();
        return (byte) (b0 ^ b1);
    }


    /**
     * byte转二进制位字符串
     */
    public static String byteToBit(byte b) {
        // Writes the bits from most to least significant. The arithmetic shift of a negative byte
        // is masked to one bit, so -1 gives "11111111" and 5 gives "00000101".
        return ""
                + ((b >> 7) & 0x1) + ((b >> 6) & 0x1)
                + ((b >> 5) & 0x1) + ((b >> 4) & 0x1)
                + ((b >> 3) & 0x1) + ((b >> 2) & 0x1)
                + ((b >> 1) & 0x1) + ((b >> 0) & 0x1);
    }

    /**
     * Writes each byte as exactly 8 binary digits, left-padded with zeros, so {5} gives
     * "00000101". Unlike LCUtils.byteArrToBinStr it adds no commas, and an empty array gives an
     * empty string.
     */
    public static String convert2BinStr(byte[] b) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            String resuStr = Long.toString(b[i] & 0xff, 2);
            if (resuStr.length() < 8) {
                for (int j = 0; j < 8 - resuStr.length(); j++) {
                    result.append(0);
                }
            }
            result.append(resuStr);
        }
        return result.toString();
    }


    /**
     * 三个整数依次拼接成字符串，如 255,15,1 --> 255151
     ***/
    public static String concatNumbers(int floor, int unit, int no) {
        // Adds no separator, so different triples can give the same text: (1, 11, 1) and (11, 1,
        // 1) both give "1111".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.valueOf(floor)).append(String.valueOf(unit)).append(String.valueOf(no));
        return stringBuffer.toString();
    }


    /**
     * 将二进制字符串转为Byte
     *
     * @param str
     */
    public static byte bitToByte(String str) {
        // Accepts only 4 or 8 characters; null or any other length returns 0, which looks the same
        // as "0000". For "11111111" the parse gives 255, and subtracting 256 gives -1. Characters
        // that are not binary throw NumberFormatException.
        if (str == null) {
            return 0;
        }
        int len = str.length();
        if (len != 4 && len != 8) {
            return 0;
        }
        byte tmp;
        if (len == 8) {
            if (str.charAt(0) == '0') { // 0开头的正数
                tmp = (byte) Integer.parseInt(str, 2);
            } else { // 1开头的负数
                tmp = (byte) (Integer.parseInt(str, 2) - 256);
            }
        } else {
            tmp = (byte) Integer.parseInt(str, 2); // 4位 二进制数转换位byte类型时不存在负数。
        }

        return tmp;
    }

    /**
     * Sets position floors[i] in a bit string of length size, where 0 is the most significant bit
     * of the first byte, then packs it with string2bytes. Size 10 with {0, 9} gives {0x80, 0x40}
     * after padding to 16 bits. Each value must be in 0..size-1, or the write throws
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] intArray2Bytes(int size, int[] floors) {

        char[] floorsChar = new char[size];
        Arrays.fill(floorsChar, '0');
        int len = floors.length;
        for (int i = 0; i < len; i++) {
            floorsChar[floors[i]] = '1';
        }

        return string2bytes(String.valueOf(floorsChar));
    }

    /**
     * 二进制字符串转为byte数组，长度不是8的整数倍时末尾补0
     *
     * @param str
     * @return
     */
    public static byte[] string2bytes(String str) {


        // Parses each 8-character chunk in base 2 and casts it, so "11111111" becomes -1. Any
        // character other than 0 or 1 throws NumberFormatException.
        StringBuilder sb = new StringBuilder(str);
        int remainder = sb.length() % 8;
        if (remainder > 0) {
            for (int i = 0; i < 8 - remainder; i++) {
                sb.append("0");
            }
        }
        byte[] bts = new byte[sb.length() / 8];
        for (int i = 0; i < bts.length; i++) {
            bts[i] = (byte) Integer.parseInt(sb.substring(8 * i, 8 * (i + 1)), 2);
        }
        return bts;
    }

    /**
     * 返回层数(二进制)
     */
    public static int[] bytes2IntArray(byte[] mIndustrials) {

        // Reverses intArray2Bytes by returning the position of every 1 bit in ascending order,
        // counting from the most significant bit of the first byte, so {0x80, 0x40} gives {0, 9}.
        // Padding bits are always 0, so they never appear.
        List<Integer> dataList = new ArrayList<Integer>();

        char[] chars = convert2BinStr(mIndustrials).toCharArray();

        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '1') {
                dataList.add(i);
            }
        }
        int[] strs = new int[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {

            strs[i] = dataList.get(i);
        }

        return strs;
    }
}
