/*
 * Lift controller direct test result taking an error code and message.
 */
package com.brarolia.library.api;

public interface OnLiftControllerDirectTestCallback {
    void directLiftControllerTest(int errorCode, String errorMsg);
}
