/*
 * Reading-head RSSI threshold result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnLiftControllerReadingHeadRssiThresholdCallback {
    void onResult(int errorCode, String errorMsg);
}
