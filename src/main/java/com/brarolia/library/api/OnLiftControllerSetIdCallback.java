/*
 * Lift controller id setting result taking an error code and message.
 */
package com.brarolia.library.api;

public interface OnLiftControllerSetIdCallback {
    void onLiftControllerSetIdCallback(int errorCode, String errorMsg);
}
