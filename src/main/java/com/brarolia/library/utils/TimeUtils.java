package com.brarolia.library.utils;

/**
 * Lock clock helpers. The locks count seconds from 2000-01-01 00:00 UTC+8.
 */
public class TimeUtils {
    /** 2000-01-01 00:00:00 UTC+8, in Unix seconds. */
    public static final long LOCK_EPOCH = 946656000L;

    public static int getUTCTimes(long millis) {
        return (int) (millis / 1000 - LOCK_EPOCH);
    }
}
