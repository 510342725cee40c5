package com.brarolia.library.Sun;

import android.util.Log;

public class SunUtils {

    /**
     * Logs the bytes as upper-case hex, two digits each, under the given tag.
     */
    public static void printHexString(String tag, byte[] b) {
        if (b == null) {
            Log.i(tag, "null");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (byte value : b) {
            sb.append(String.format("%02X ", value & 0xff));
        }
        Log.i(tag, sb.toString().trim());
    }
}
