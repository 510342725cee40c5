/*
 * Anti-lock alarm change result taking an error code and message.
 */
package com.brarolia.library.api;

public interface OnChangeAntiLockAlarmCallback {
    void onChangeAntiLockAlarmCallback(int errorCode, String errorMsg);
}
