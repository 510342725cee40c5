// Stand-in for the Telink SIG mesh SDK string helpers.
package com.telink.sig.mesh.util;

public final class Strings {
    private Strings() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
