/*
 * Result of the lift-caller discover RSSI threshold call: a code and message.
 */
package com.brarolia.library.api;

public interface OnDiscoverLiftCallerRssiThresholdCallback {
    void onResult(int errorCode, String errorMsg);
}
