/*
 * Lock state result: battery, lock state, open tone and register status.
 */
package com.brarolia.library.api;

public interface OnGetLockStateCallback {
    void onGetLockStateCallback(int errorCode, String errorMsg, int battery, int lockState, int openTone, int registerStatus);
}
