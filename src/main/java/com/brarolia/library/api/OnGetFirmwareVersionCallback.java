/*
 * Firmware version result: an error code, message and the version string.
 */
package com.brarolia.library.api;

public interface OnGetFirmwareVersionCallback {
    void getFirmwareVersion(int errorCode, String errorMsg, String version);
}
