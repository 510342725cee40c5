/*
 * Group id setting result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnSetGroupIdCallback {
    void onSetGroupIdCallback(int errorCode, String errorMsg);
}
