/*
 * Lift controller status result: an error code, message and a status integer.
 */
package com.brarolia.library.api;

public interface OnGetLiftControllerStatus {
    void getLiftControllerStatus(int errorCode, String errorMsg, int status);
}
