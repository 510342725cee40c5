/*
 * Result of the remote-control discover RSSI threshold call: a code and message.
 */
package com.brarolia.library.api;

public interface OnDiscoverRemoteControlRssiThresholdCallback {
    void onResult(int errorCode, String errorMsg);
}
