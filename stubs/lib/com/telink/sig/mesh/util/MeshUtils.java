// Stand-in for the Telink SIG mesh SDK utilities: random keys.
package com.telink.sig.mesh.util;

import java.security.SecureRandom;

public final class MeshUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    private MeshUtils() {
    }

    public static byte[] generateRandom(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
