/*
 * Wraps android.util.Log so that every message is written under the single tag "API" and only
 * while isDebug is true; isDebug is private, starts true, and nothing in this class changes it.
 */
package com.brarolia.library.http.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "API";

    private static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }
    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

}
