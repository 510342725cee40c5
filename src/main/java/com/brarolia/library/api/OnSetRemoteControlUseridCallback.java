/*
 * Remote-control user id setting result: an error code and a message.
 */
package com.brarolia.library.api;

public interface OnSetRemoteControlUseridCallback {
    void onRemoteControlUseridCallback(int errorCode, String errorMsg);
}
