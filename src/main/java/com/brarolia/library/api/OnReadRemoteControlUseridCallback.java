/*
 * Remote-control user id read result: an error code, message and user id.
 */
package com.brarolia.library.api;

public interface OnReadRemoteControlUseridCallback {
    void onReadRemoteControlUseridCallback(int errorCode, String errorMsg, int userId);
}
