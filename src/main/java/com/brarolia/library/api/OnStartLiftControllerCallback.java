/*
 * Lift controller start result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnStartLiftControllerCallback {
    void onStartLiftController(int errorCode, String errorMsg);
}
