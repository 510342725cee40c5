/*
 * Result of the remote-control disconnect RSSI threshold call: a code and message.
 */
package com.brarolia.library.api;

public interface OnDisconnectRemoteControlRssiThresholdCallback {
    void onResult(int errorCode, String errorMsg);
}
