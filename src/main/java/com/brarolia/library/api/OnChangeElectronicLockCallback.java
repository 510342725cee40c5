/*
 * Electronic-lock setting change result taking an error code and message.
 */
package com.brarolia.library.api;

public interface OnChangeElectronicLockCallback {
    void onChangeElectronicLockCallback(int errorCode, String errorMsg);
}
