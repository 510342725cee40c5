/*
 * Lift controller floors result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnLiftControllerFloorsCallback {
    void onResult(int errorCode, String errorMsg);
}
