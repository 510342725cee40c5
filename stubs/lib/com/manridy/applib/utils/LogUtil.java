// Stand-in for applib's LogUtil: logcat output behind one switch per level.
package com.manridy.applib.utils;

import android.util.Log;

public class LogUtil {
    public static boolean LOGV = true;
    public static boolean LOGD = true;
    public static boolean LOGI = true;
    public static boolean LOGW = true;
    public static boolean LOGE = true;

    /** Turns every level on or off; appName is not used. */
    public static void initLog(String appName, boolean debug) {
        LOGV = debug;
        LOGD = debug;
        LOGI = debug;
        LOGW = debug;
        LOGE = debug;
    }

    public static void v(String tag, String msg) {
        if (LOGV) Log.v(tag, msg);
    }

    public static void v(String tag, String msg, boolean print) {
        if (LOGV && print) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (LOGD) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (LOGI) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (LOGW) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (LOGE) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOGE) Log.e(tag, msg, tr);
    }
}
