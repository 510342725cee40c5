/*
 * Remote-control lift keys setting result: an error code and a message.
 */
package com.brarolia.library.api;

public interface OnSetRemoteControlLiftKeysCallback {
    void onSetRemoteControlLiftKeysCallback(int errorCode, String errorMsg);
}
