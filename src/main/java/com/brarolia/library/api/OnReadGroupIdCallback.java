/*
 * Group id read result: an error code, a message and a long id.
 */
package com.brarolia.library.api;

public interface OnReadGroupIdCallback {
    void onReadGroupIdCallback(int errorCode, String errorMsg, long groupId);
}
