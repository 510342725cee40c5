// Stand-in for the Telink SIG mesh SDK provisioning-data builder (SIG mesh Provisioning Data PDU).
package com.telink.sig.mesh.light;

public final class ProvisionDataGenerator {
    private ProvisionDataGenerator() {
    }

    /**
     * Network key (16), key index (2), flags (1), IV index (4), unicast address (2): 25 bytes,
     * multi-byte fields big-endian.
     */
    public static byte[] getProvisionData(byte[] networkKey, int netKeyIndex, int ivUpdateFlag, int ivIndex, int unicastAddress) {
        byte[] data = new byte[25];
        System.arraycopy(networkKey, 0, data, 0, 16);
        data[16] = (byte) (netKeyIndex >> 8);
        data[17] = (byte) netKeyIndex;
        data[18] = (byte) ivUpdateFlag;
        data[19] = (byte) (ivIndex >> 24);
        data[20] = (byte) (ivIndex >> 16);
        data[21] = (byte) (ivIndex >> 8);
        data[22] = (byte) ivIndex;
        data[23] = (byte) (unicastAddress >> 8);
        data[24] = (byte) unicastAddress;
        return data;
    }
}
