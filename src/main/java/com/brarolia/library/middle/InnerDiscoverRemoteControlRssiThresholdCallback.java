/*
 * Callback interface with one onResult method receiving a code and a message string.
 */
package com.brarolia.library.middle;

public interface InnerDiscoverRemoteControlRssiThresholdCallback {
    void onResult(int code, String msg);
}
