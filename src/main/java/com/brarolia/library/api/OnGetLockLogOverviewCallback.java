/*
 * Log overview result: an error code, message, and start and end codes.
 */
package com.brarolia.library.api;

public interface OnGetLockLogOverviewCallback {
    void onGetLockLogOverviewCallback(int error, String message, long startCode, long endCode);
}
