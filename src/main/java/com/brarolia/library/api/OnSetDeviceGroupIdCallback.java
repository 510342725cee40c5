/*
 * Device group id setting result taking an error code and message.
 */
package com.brarolia.library.api;

public interface OnSetDeviceGroupIdCallback {
    void onSetDeviceGroupIdCallback(int errorCode, String errorMsg);
}
