/*
 * Lift controller RSSI threshold change result with a code, message and value.
 */
package com.brarolia.library.api;

public interface OnLiftControllerRSSIThresholdChangedCallback {
    void onLiftControllerRSSIThresholdChanged(int errorCode, String errorMsg, int value);
}
