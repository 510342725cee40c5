/*
 * Remote-control entrance keys setting result: an error code and a message.
 */
package com.brarolia.library.api;

public interface OnSetRemoteControlEntranceKeysCallback {
    void onSetRemoteControlEntranceKeysCallback(int errorCode, String errorMsg);
}
