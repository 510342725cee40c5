/*
 * Open-lock duration result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnOpenLockDurationTimeCallback {
    void OnOpenLockDurationTimeCallback(int errorCode, String errorMsg);
}
