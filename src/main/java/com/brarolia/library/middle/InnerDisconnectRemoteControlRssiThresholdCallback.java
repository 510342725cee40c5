/*
 * Callback interface with a single onResult method taking a code and a message.
 */
package com.brarolia.library.middle;

public interface InnerDisconnectRemoteControlRssiThresholdCallback {
    void onResult(int code, String msg);
}
