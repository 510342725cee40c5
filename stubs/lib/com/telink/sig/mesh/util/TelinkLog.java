// Stand-in for the Telink SIG mesh SDK log switch.
package com.telink.sig.mesh.util;

import android.util.Log;

public final class TelinkLog {
    public static boolean ENABLE = true;
    private static final String TAG = "TelinkLog";

    private TelinkLog() {
    }

    public static void d(String msg) {
        if (ENABLE) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (ENABLE) {
            Log.w(TAG, msg);
        }
    }
}
