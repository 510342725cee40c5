/*
 * Result of the lift-caller disconnect RSSI threshold call: a code and message.
 */
package com.brarolia.library.api;

public interface OnDisconnectLiftCallerRssiThresholdCallback {
    void onResult(int errorCode, String errorMsg);
}
