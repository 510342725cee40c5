/*
 * Lift controller time read result: error fields, a mode and a long time.
 */
package com.brarolia.library.api;

public interface OnReadLiftControllerTimeCallback {
    void readLiftControllerTime(int errorCode, String errorMsg, int mode, long time);
}
