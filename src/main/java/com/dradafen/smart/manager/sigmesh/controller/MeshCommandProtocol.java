/*
 * Builds a raw command packet from a fixed eight-byte header, the destination address, the opcode,
 * the fixed vendor bytes and optional extras.
 */
package com.dradafen.smart.manager.sigmesh.controller;

public class MeshCommandProtocol {

    public static final byte[] head = {(byte) 0xA3, (byte) 0xFF, 0x00, 0x00, 0x00, 0x00, 0x02, 0x00};

    public static byte[] repCode;

    public static byte[] destAddress;
    public static byte opCode;
    public static byte opSubCode;
    public static byte[] subData;
    public static byte[] vendor = {0x11, 0x02};



    public static byte[] cmd(byte[] destAddress,
                             byte opCode, byte[] vendor,
                             byte opSubCode, byte[] subData) {

        // 13 = head(8) + destAddress(2) + opCode(1) + vendor(2)
        byte[] ret = new byte[vendor.length + 13 + (opSubCode == 0 ? 0 : 1) + (subData == null ? 0 : subData.length)];
        // Example: a two-byte address and vendor, subcode 5 and three data bytes give 2+13+1+3 =
        // 19 bytes.
        int pos = 0;

        System.arraycopy(head, 0, ret, pos, head.length);
        pos += head.length;

        System.arraycopy(destAddress, 0, ret, pos, destAddress.length);
        pos += destAddress.length;

        ret[pos] = opCode;
        pos++;

        // This copies the static field. The vendor parameter of the same name is copied right
        // after it.
        System.arraycopy(MeshCommandProtocol.vendor, 0, ret, pos, MeshCommandProtocol.vendor.length);
        pos += MeshCommandProtocol.vendor.length;

        System.arraycopy(vendor, 0, ret, pos, vendor.length);
        pos += vendor.length;

        // A zero subcode is treated as absent and takes no byte, matching the length formula.
        if (opSubCode != 0) {
            ret[pos] = opSubCode;
            pos++;
        }

        if (subData != null) {
            System.arraycopy(subData, 0, ret, pos, subData.length);
            pos += subData.length;
        }

        return ret;
    }



}
