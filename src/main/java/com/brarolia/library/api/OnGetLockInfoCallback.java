/*
 * Lock info result: model, hardware and software versions, and a function value.
 */
package com.brarolia.library.api;

public interface OnGetLockInfoCallback {
    void onGetLockInfoCallback(int code, String msg, int deviceModel, String hardwareVer, String softwareVer, int function);
}
