/*
 * Device reset result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnDeviceResetCallback {
    void OnDeviceResetCallback(int errorCode, String errorMsg);
}
