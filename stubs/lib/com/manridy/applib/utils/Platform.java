// Stand-in for applib's Platform: runs work on the main thread.
package com.manridy.applib.utils;

import android.os.Handler;
import android.os.Looper;


public class Platform {
    private static final Platform PLATFORM = new Platform();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Platform get() {
        return PLATFORM;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
