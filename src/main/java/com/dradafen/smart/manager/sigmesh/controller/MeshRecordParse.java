/*
 * Parses mesh advertising records into identifiers. The hex helpers turn a dump into bytes, and
 * getSyDataIndex walks the length-prefixed records to find the block headed 0x1d, 0xFF, 'S', 'Y'.
 * The parse methods read little-endian fields either at fixed offsets of a whole record or at an
 * index the caller supplies. The fixed-offset parsers check the length first (more than 20 bytes,
 * or exactly 62) and otherwise return -1, 0 or an empty string. The index-based ones do no bounds
 * checks, so callers must pass an index whose fields fit in the array.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.net.body.RequestBodyUtil;

import com.dradafen.smart.common.LogUtil;

/**
 * 广播的解析
 */
public class MeshRecordParse {
    public static final String TAG = "SYConfigRecordParse";

    // 16进制字符转byte
    public static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Only the low 8 bits of each value are compared, so a signed byte such as (byte) 0xFF, which
     * widens to -1, still matches 0xFF: -1 & 0xFF = 255.
     */
    public static boolean compare(int value1, int compareValue) {
        return (value1 & 0xFF) == (compareValue & 0xFF);
    }

    /**
     * Each record takes its length value plus one byte for the length itself, so a record of
     * length 2 at index 0 is followed by the next one at index 3. A zero length ends the walk, and
     * -1 means no matching header was found.
     */
    public static int getSyDataIndex(byte[] data) {
        boolean found = false;
        int index = 0;
        for (; index < data.length; ) {
            int length = (data[index] & 0xFF);
            if (compare(length, 0x1d)
                    && compare(data[index + 1], 0xFF)
                    && compare(data[index + 2], 0x53) //S
                    && compare(data[index + 3], 0x59)) { //Y
                found = true;
                break;
            }
            if (length == 0) {
                break;
            } else {
                index += (length + 1);
            }
        }

        if (found) {
            return index;
        } else {
            return -1;
        }
    }

    /**
     * Null or empty input returns null. Each pair of characters becomes one byte with the high
     * digit first: "1a" is uppercased to "1A" and gives 1 << 4 | 10 = 0x1A. A trailing odd
     * character is ignored because length is the integer half.
     */
    public static byte[] hexStringToBytes(String hexstring) {
        if (hexstring == null || hexstring.equals("")) {
            return null;
        }
        hexstring = hexstring.toUpperCase();
        int length = hexstring.length() / 2;
        char[] hexChars = hexstring.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return bytes;
    }

    /**
     * Demo that strips the colon and space separators from a captured hex dump, converts it to
     * bytes and prints the two ids read from fixed offsets.
     */
    public static void main(String[] args) {
        String data = "02:01:06 :0D:09:42:4C:55:46:49:5F:44:45:56:49:43:45: 03:03:20:18: 1D:FF:53:59 :20:1A:6E:BF:71:3C :61 :04:02:00:04:11:00:01 :B3:06 :00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00".replace(":", "").replace(" ", "");
        byte[] pidByre = hexStringToBytes(data);
        int cidFilter = parseCid(pidByre);
        int pid = parseAliProductId(pidByre);

        System.out.println("cid = " + cidFilter + " pid = " + pid);
    }


    /**
     * Reads bytes 11 and 12 as a 16-bit little-endian value, so 0xA8 then 0x01 gives 0x01A8 = 424.
     * Records of 20 bytes or fewer return -1.
     */
    public static int parseCid(byte[] syData) {
        if (syData == null || syData.length <= 20) {
            return -1;
        }
        int cid = syData[11] & 0xFF;

        cid |= (syData[12] & 0xFF) << 8;
        return cid;
    }

    public static int parseAliProductId(byte[] data) {
        if (data == null || data.length <= 20) {
            return -1;
        }

        // Same little-endian read as parseCid, but from bytes 14 and 15.
        int pid = data[14] & 0xFF;

        pid |= (data[15] & 0xFF) << 8;
        return pid;
    }

    /**
     * 解析did
     *
     * @param syData 解码前
     */
    public static int parseDid(byte[] syData) {
        int did = 0;
        // Only 62-byte records are read, and any other length returns 0. Bytes 56 to 59 form a
        // 32-bit int, which is negative when byte 59 is 0x80 or higher.
        if (syData.length == 62) {
            did = (syData[56] & 0xff)
                    | ((syData[57] & 0xff) << 8)
                    | ((syData[58] & 0xff) << 16)
                    | ((syData[59] & 0xff) << 24);
        } else {
            LogUtil.d(TAG, "广播字节不满62字节");
        }

        return did;

    }

    /**
     * 解析pid
     *
     * @param syData 解码前
     */
    public static String parsePid(byte[] syData) {
        String pid = "";
        if (syData.length == 62) {
            int schema = (syData[52] & 0xff);

            int trait = (syData[50] & 0xff)
                    | ((syData[51] & 0xff) << 8);

            int subCode = (syData[53] & 0xff)
                    | ((syData[54] & 0xff) << 8);
            int version = syData[55] & 0xff;
            // Joins zero-padded hex fields with a fixed 02 in the second slot. Trait 0x0012,
            // schema 0x01, subCode 0x0003 and version 0x05 give "00120201000305", a 14-character
            // id that is then uppercased. A record that is not 62 bytes gives "".
            pid = String.format("%04x", trait)
                    + String.format("%02x", 2)
                    + String.format("%02x", schema)
                    + String.format("%04x", subCode)
                    + String.format("%02x", version);//%02x 不足两位补0
        } else {
            LogUtil.d(TAG, "广播字节不满62字节");
        }
        return pid.toUpperCase();
    }

    /**
     * 解析丝印厂商特定字段PID
     *
     * @param syData 解码前
     */
    public static String parseSyDataPid(byte[] syData, int index) {
        // Reads the same 7-byte layout as parsePid, but from index onward. It takes the second
        // field from the data instead of a fixed 02 and leaves hex letters lowercase. index is a
        // local copy, so advancing it does not change the caller's value.
        int trait = (syData[index] & 0xff)
                | ((syData[index + 1] & 0xff) << 8);
        index += 2;
        int factoryName = (syData[index] & 0xff);
        index += 1;
        int product = (syData[index] & 0xff);
        index += 1;
        int subCode = (syData[index] & 0xff)
                | ((syData[index + 1] & 0xff) << 8);
        index += 2;
        int version = syData[index] & 0xff;
        return String.format("%04x", trait)
                + String.format("%02x", factoryName)
                + String.format("%02x", product)
                + String.format("%04x", subCode)
                + String.format("%02x", version);
    }

    /**
     * 解析丝印厂商特定字段DID
     *
     * @param syData 解码前
     */
    public static int parseSyDataDid(byte[] syData, int index) {
        // The four bytes from index form a little-endian 32-bit value.
        return (syData[index] & 0xff)
                | ((syData[index + 1] & 0xff) << 8)
                | ((syData[index + 2] & 0xff) << 16)
                | ((syData[index + 3] & 0xff) << 24);
    }

    /**
     * 解析丝印厂商特定字段 Mac
     *
     * @param syData 解码前
     */
    public static String parseSyDataMac(byte[] syData, int index) {
        byte[] mac = new byte[6];
        System.arraycopy(syData, index, mac, 0, mac.length);
        StringBuilder buf = new StringBuilder();
        // The six bytes are written in reverse order, uppercase and colon-separated.
        // Integer.toHexString does not pad, so bytes 01 02 03 04 05 06 give "6:5:4:3:2:1" and 0x0A
        // gives "A".
        for (int i = (mac.length - 1); i >= 0; i--) {
            buf.append(Integer.toHexString(mac[i] & 0xFF).toUpperCase());
            if (i != 0) {
                buf.append(":");
            }
        }
        return buf.toString();
    }

    /**
     * 解析属性数据（4字节）
     *
     * @param syData 解码前
     */
    public static int parseSyDatAttribute(byte[] syData, int index) {
        byte[] attribute = new byte[4];
        // Copies the four bytes at index and leaves their byte order to
        // RequestBodyUtil.bytesToInt.
        System.arraycopy(syData, index, attribute, 0, attribute.length);

        return RequestBodyUtil.bytesToInt(attribute);
    }
}
