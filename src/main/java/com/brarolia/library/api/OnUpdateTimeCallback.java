/*
 * Time update result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnUpdateTimeCallback {
    void onUpdateTimeCallback(int errorCode, String errorMsg);
}
