package com.brarolia.library.Sun;

import com.brarolia.library.ErrorConstants;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Frame codec of the fff0 locks. Every frame on the air is 20 bytes:
 * <pre>
 * 0-15  AES/ECB(key, command[15] + check)
 * 16-19 extension bytes, sent in clear
 * </pre>
 * check is the XOR of the 15 command bytes and the 4 extension bytes. Replies put a 16-byte key
 * in command bytes 3-14 plus the 4 extension bytes; key lists and logs continue into the
 * extension bytes the same way.
 * <p>
 * The identity check is command 01 type, followed by the lock time (4 bytes, big-endian) and
 * random bytes, encrypted with the presented key. The lock answers with command 01 00 00 and the
 * session key, encrypted with the same key, or, if it refuses, with the clear frame 01 FF code,
 * where code is the negative error code as a signed byte.
 */
public class CommandUtils {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Key of the last identity check; its reply is encrypted with it. */
    private byte[] mPermissionKey;
    /** The last block parseCommandData decrypted, kept for checkData. */
    private byte[] mLastBlock = new byte[0];

    public byte[] checkPermission(byte[] key, byte type) {
        mPermissionKey = key;
        byte[] command = new byte[15];
        command[0] = 0x01;
        command[1] = type;
        int time = com.brarolia.library.utils.TimeUtils.getUTCTimes(System.currentTimeMillis());
        command[2] = (byte) (time >> 24);
        command[3] = (byte) (time >> 16);
        command[4] = (byte) (time >> 8);
        command[5] = (byte) time;
        byte[] random = new byte[9];
        RANDOM.nextBytes(random);
        System.arraycopy(random, 0, command, 6, 9);
        return createCommandData(command, key);
    }

    public byte[] createCommandData(byte[] command, byte[] aesKey) {
        byte[] block = new byte[16];
        System.arraycopy(command, 0, block, 0, Math.min(15, command.length));
        byte[] extension = new byte[4];
        block[15] = check(block, extension);
        byte[] encrypted;
        try {
            encrypted = SunAESUtils.encrypt(block, aesKey);
        } catch (Exception e) {
            encrypted = new byte[0];
        }
        if (encrypted.length != 16) {
            return new byte[0];
        }
        return concat(encrypted, extension);
    }

    /**
     * Decrypts the first 16 bytes of a reply and returns the 15 command bytes.
     */
    public byte[] parseCommandData(byte[] data, byte[] aesKey) {
        mLastBlock = new byte[0];
        if (data == null || data.length != 20) {
            return new byte[15];
        }
        byte[] block;
        try {
            block = SunAESUtils.decrypt(Arrays.copyOfRange(data, 0, 16), aesKey);
        } catch (Exception e) {
            block = new byte[0];
        }
        if (block.length != 16) {
            return new byte[15];
        }
        mLastBlock = block;
        return Arrays.copyOf(block, 15);
    }

    /**
     * True if parsed was decrypted from data and the check byte matches.
     */
    public boolean checkData(byte[] data, byte[] parsed) {
        if (data == null || data.length != 20 || parsed == null || mLastBlock.length != 16
                || !Arrays.equals(Arrays.copyOf(mLastBlock, 15), parsed)) {
            return false;
        }
        return mLastBlock[15] == check(mLastBlock, Arrays.copyOfRange(data, 16, 20));
    }

    /**
     * 0 if the lock accepted the identity check, else the lock's negative error code.
     */
    public int isAccessConfirm(byte[] data) {
        if (data == null || data.length != 20) {
            return ErrorConstants.ADD_LENGTH_ERROR;
        }
        if (data[0] == 0x01 && data[1] == (byte) 0xFF) {
            return data[2];
        }
        byte[] parsed = parseCommandData(data, mPermissionKey);
        if (!checkData(data, parsed) || parsed[0] != 0x01) {
            return ErrorConstants.LOCK_GET_AESKEY_FAILED;
        }
        return parsed[2];
    }

    /**
     * The session key of an accepted identity check.
     */
    public byte[] parseAesKey(byte[] data) {
        return getAesKey(data, parseCommandData(data, mPermissionKey));
    }

    /**
     * The 16-byte key a reply carries: command bytes 3-14, then the 4 extension bytes.
     */
    public byte[] getAesKey(byte[] data, byte[] parsed) {
        return concat(Arrays.copyOfRange(parsed, 3, 15), Arrays.copyOfRange(data, 16, 20));
    }

    /**
     * The payload of a list reply: command bytes 3-14, then the 4 extension bytes.
     */
    public byte[] getParseData(byte[] data, byte[] parsed) {
        return getAesKey(data, parsed);
    }

    public byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    private static byte check(byte[] block, byte[] extension) {
        byte check = 0;
        for (int i = 0; i < 15; i++) {
            check ^= block[i];
        }
        for (byte b : extension) {
            check ^= b;
        }
        return check;
    }
}
