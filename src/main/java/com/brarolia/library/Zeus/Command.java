/*
 * Builds and parses Zeus packets. The LockVersion constructor starts an outgoing packet whose
 * command and data are set later, and buildCommand writes the header that the protocol type
 * selects, then the data, then the XOR checksum. The byte-array constructor reads an incoming
 * packet and records a bad prefix, a short packet or a checksum mismatch in checksumValid instead
 * of throwing. When encrypt is 2, setData encrypts and getData decrypts with a key and IV that the
 * caller supplies.
 */
package com.brarolia.library.Zeus;

import java.util.Arrays;

/**
 * One Zeus packet: 7F 5A, then a header and the data, then a checksum byte (the XOR of all bytes
 * before it). Protocol types 5 and up use the long header
 * <pre>type, version, scene, group id (2), org id (2), command, encrypt, length</pre>
 * (length at byte 11), older types the short header <pre>type, command, encrypt, length</pre>
 * (length at byte 5). Encrypt 2 means the data is AES/CBC encrypted.
 */
class Command {
    private LockVersion version;
    private byte command;
    private byte encrypt;
    private byte[] data = new byte[0];
    /**
     * Stays true for outgoing packets; only the parsing constructor clears it.
     */
    private boolean checksumValid = true;

    Command(LockVersion version) {
        this.version = version;
    }

    Command(byte[] raw) {
        // Byte 2, the protocol type, chooses the header form before the 127 and 90 prefix is
        // checked.
        boolean longHeader = raw.length > 2 && raw[2] >= 0x05;
        int headerLength = longHeader ? 12 : 6;
        if (raw.length < headerLength + 1 || raw[0] != 127 || raw[1] != 90) {
            checksumValid = false;
            return;
        }
        if (longHeader) {
            version = new LockVersion(raw[2], raw[3], raw[4],
                    (short) (((raw[5] & 0xff) << 8) | (raw[6] & 0xff)),
                    (short) (((raw[7] & 0xff) << 8) | (raw[8] & 0xff)));
            command = raw[9];
            encrypt = raw[10];
        } else {
            version = new LockVersion(raw[2], (byte) 0, (byte) 0, (short) 0, (short) 0);
            command = raw[3];
            encrypt = raw[4];
        }
        // The length is the last header byte, read unsigned. A long-header packet with 3 data
        // bytes needs 12 + 3 + 1 = 16 bytes, with its checksum at index 15.
        int length = raw[headerLength - 1] & 0xff;
        if (raw.length < headerLength + length + 1) {
            checksumValid = false;
            return;
        }
        data = Arrays.copyOfRange(raw, headerLength, headerLength + length);
        checksumValid = checksum(raw, headerLength + length) == raw[headerLength + length];
    }

    void setCommand(byte command) {
        this.command = command;
    }

    byte getCommand() {
        return command;
    }

    void setData(int encrypt, byte[] body, byte[] key, byte[] iv) {
        this.encrypt = (byte) encrypt;
        if (encrypt == 2) {
            try {
                data = ZeusAESUtils.Encrypt(body, key, iv);
            } catch (Exception e) {
                data = null;
            }
            // A thrown exception or a null result leaves empty data, so buildCommand still writes
            // length 0.
            if (data == null) {
                data = new byte[0];
            }
        } else {
            data = body;
        }
    }

    byte[] getData(byte[] key, byte[] iv) {
        if (encrypt != 2) {
            return data;
        }
        try {
            return ZeusAESUtils.Decrypt(data, key, iv);
        } catch (Exception e) {
            // null tells the caller the decryption failed.
            return null;
        }
    }

    boolean isChecksumValid() {
        return checksumValid;
    }

    byte[] buildCommand() {
        boolean longHeader = version.getProtocol_type() >= 0x05;
        byte[] header;
        if (longHeader) {
            header = new byte[]{127, 90, version.getProtocol_type(), version.getProtocol_version(),
                    version.getScene(), (byte) (version.getGroup_id() >> 8), (byte) version.getGroup_id(),
                    (byte) (version.getOrg_id() >> 8), (byte) version.getOrg_id(),
                    command, encrypt, (byte) data.length};
        } else {
            header = new byte[]{127, 90, version.getProtocol_type(), command, encrypt, (byte) data.length};
        }
        byte[] packet = new byte[header.length + data.length + 1];
        System.arraycopy(header, 0, packet, 0, header.length);
        System.arraycopy(data, 0, packet, header.length, data.length);
        // The checksum covers the prefix, the header and the data, which is every byte before the
        // last.
        packet[packet.length - 1] = checksum(packet, packet.length - 1);
        return packet;
    }

    private static byte checksum(byte[] bytes, int length) {
        byte sum = 0;
        for (int i = 0; i < length; i++) {
            sum ^= bytes[i];
        }
        return sum;
    }
}
