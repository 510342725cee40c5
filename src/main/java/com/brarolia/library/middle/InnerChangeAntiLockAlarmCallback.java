/*
 * Callback for changing the anti-lock alarm: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerChangeAntiLockAlarmCallback {
    void changeAntiLockAlarmCallback(int errorCode, String errorMsg);
}
