/*
 * Lift controller stop result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnStopLiftControllerCallback {
    void onStopLiftController(int errorCode, String errorMsg);
}
