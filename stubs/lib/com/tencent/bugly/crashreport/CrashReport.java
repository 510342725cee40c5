package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly crash reporting, an outside service (its SDK uploads to its servers and ends the
 * process on any uncaught exception): it keeps the user id and writes caught exceptions to the log.
 */
public class CrashReport {
    private static String userId;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "crash reports are kept in the log here (app " + appId + ")");
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w("CrashReport", "caught exception of user " + userId, throwable);
    }
}
