// Stand-in for the Telink SIG mesh SDK byte-array helpers.
package com.telink.sig.mesh.util;

public final class Arrays {
    private Arrays() {
    }

    /**
     * Upper-case two-digit hex per byte, joined by the separator; "" for null.
     */
    public static String bytesToHexString(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
