/*
 * Lift controller id result: an error code, message and the id string.
 */
package com.brarolia.library.api;

public interface OnGetLiftControllerIdCallback {
    void getLiftControllerId(int errorCode, String errorMsg, String liftControllerId);
}
