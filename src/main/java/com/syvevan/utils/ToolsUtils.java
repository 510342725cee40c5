/*
 * Converts between byte arrays and hex text. Three encoders write each byte as two hex digits:
 * lowercase with commas, lowercase run together, or uppercase run together. Two decoders read them
 * back, with hex2Bytes passing comma-separated input to convertAesKeyStrToBytes and parsing plain
 * pairs itself.
 */
package com.syvevan.utils;

import android.text.TextUtils;

public class ToolsUtils {

    /**
     * AESKEY byte[] 数组 转成 String串
     * 16进制字符串，通过逗号分隔，以便进行相互转换
     * 如：0c,05,0e,64
     */
    public static String convertAesKeyBytesToHexDividerByDot(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();

        if (data == null) {
            return "";
        } else {
            for (int i = 0; i < data.length; i++) {
                // Masking with 0xFF makes the byte unsigned so -1 prints as ff; single digits get
                // a leading zero, so {12, 5, -1} gives "0c,05,ff".
                String hex = Integer.toHexString(data[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                stringBuilder.append(hex);
                // No comma follows the last byte; an empty array gives an empty string.
                if (i != data.length - 1) {
                    stringBuilder.append(',');
                }
            }
            return stringBuilder.toString();
        }
    }

    public static String convertAesKeyBytesToHexDivider(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();

        if (data == null) {
            return "";
        } else {
            for (int i = 0; i < data.length; i++) {
                String hex = Integer.toHexString(data[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                stringBuilder.append(hex);
            }
            return stringBuilder.toString();
        }
    }

    /**
     * byte[] 数组 转成 String串
     * 如果是10进制exp: [12,14,13,45,55,66]
     * 将会返回  0C0E0D2D3742
     *
     * @param data
     *            byte[] 数组
     * @return String 串
     */
    public static String bytesToHex(byte[] data) {

        StringBuilder stringBuilder = new StringBuilder();

        if (data == null) {
            return "";
        } else {
            for (int i = 0; i < data.length; i++) {
                String hex = Integer.toHexString(data[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                stringBuilder.append(hex);
            }
            // Same pairing as above, only uppercased: {12, 14, 45} gives "0C0E2D".
            return stringBuilder.toString().toUpperCase();
        }
    }

    /**
     * @param keyStr keyStr: 12,05,14,100
     * @return byte[]
     */
    public static byte[] convertAesKeyStrToBytes(String keyStr) {
        if (TextUtils.isEmpty(keyStr)) {
            return new byte[]{};
        } else {
            if (keyStr.contains(",")) {
                String[] fields = keyStr.split(",");
                byte[] bytes = new byte[fields.length];
                for (int i = 0; i < bytes.length; i++) {
                    // Each field is parsed as base 16 and byteValue keeps only the low 8 bits, so
                    // "ff" becomes -1; a non-hex field throws NumberFormatException, which is not
                    // caught here.
                    bytes[i] = Integer.valueOf(fields[i], 16).byteValue();
                }
                return bytes;
            } else {
                // 如果是没有分割符 按照ASKII减去起始值（'0'的ASKII---》48）
                byte[] charCodes = keyStr.getBytes();
                byte[] bytes = new byte[charCodes.length];
                for (int i = 0; i < bytes.length; i++) {
                    // Each byte of the string's default-charset encoding is lowered by 48, so the
                    // digits "0129" give {0, 1, 2, 9}.
                    bytes[i] = (byte) (charCodes[i] - 48);
                }
                return bytes;
            }

        }
    }

    public static byte[] hex2Bytes(String hexStr) {
        if ((hexStr == null) || (hexStr.equals(""))) {
            return new byte[]{};
        }

        // Comma-separated text is decoded field by field instead of in pairs.
        if (hexStr.contains(",")) {
            return convertAesKeyStrToBytes(hexStr);
        }

        // Pairs are read left to right; with an odd length the last character is ignored.
        int len = hexStr.length() / 2;
        char[] chars = hexStr.toCharArray();
        byte[] bytes = new byte[len];
        String hexDigits = "0123456789ABCDEF";
        int high;
        int low;

        try {
            for (int i = 0; i < len; i++) {
                // Digits are uppercased before lookup so lowercase hex works: "0C1f" gives 0|12 =
                // 12 and (1<<4)|15 = 31.
                high = hexDigits.indexOf(String.valueOf(chars[i * 2]).toUpperCase()) << 4;
                low = hexDigits.indexOf(String.valueOf(chars[i * 2 + 1]).toUpperCase());
                // 如果存在非法16进制字符 返回空
                if ((high == -1) || (low == -1)) {
                    return new byte[]{};
                }
                bytes[i] = (byte) (high | low);
            }
        } catch (Exception e) {
            // An exception is only printed, and the array filled so far is still returned.
            e.printStackTrace();
        }

        return bytes;
    }
}
