/*
 * Callback interface with a single onResult method taking an integer and a message string.
 */
package com.brarolia.library.middle;

public interface InnerSetRemoteControlEntranceKeysCallback {
    void onResult(int num, String msg);
}
