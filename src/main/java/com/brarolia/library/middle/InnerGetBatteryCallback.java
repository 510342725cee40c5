/*
 * Callback for a battery read: error code and message plus the battery value.
 */
package com.brarolia.library.middle;

public interface InnerGetBatteryCallback {
    void getBattery(int errorCode, String errorMsg, int buttonBattery);
}
