/*
 * Callback interface whose onResult method takes a result code and a message string.
 */
package com.brarolia.library.middle;

public interface InnerDisconnectLiftCallerRssiThresholdCallback {
    void onResult(int code, String msg);
}
