/*
 * Callback interface taking a result code, message, a long count and a long timestamp.
 */
package com.brarolia.library.middle;

public interface InnerGetLockLogOverviewCallback {
    void getLockLogOverviewCallback(int code, String msg, long logCount, long minTimeStamp);
}
