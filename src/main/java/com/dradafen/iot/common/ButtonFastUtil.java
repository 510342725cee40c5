package com.dradafen.iot.common;

/**
 * Drops a second click on the same view that comes within the interval of the first.
 */
public class ButtonFastUtil {
    private static final long DEFAULT_INTERVAL = 1000;
    private static long lastClickTime;
    private static int lastViewId = -1;

    public static boolean isFastDoubleClick(int viewId) {
        return isFastDoubleClick(viewId, DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(int viewId, long interval) {
        long now = System.currentTimeMillis();
        boolean fast = lastViewId == viewId && now - lastClickTime >= 0 && now - lastClickTime < interval;
        if (!fast) {
            lastClickTime = now;
        }
        lastViewId = viewId;
        return fast;
    }
}
