/*
 * Result of the reading-head disconnect RSSI threshold call: a code and message.
 */
package com.brarolia.library.api;

public interface OnDisconnectLiftControllerReadingHeadRssiThresholdCallback {
    void onResult(int errorCode, String errorMsg);
}
