/*
 * Lift controller execution mode result: an error code, message and the mode.
 */
package com.brarolia.library.api;

public interface OnLiftControllerExecutionMode {
    void liftControllerExecutionMode(int errorCode, String errorMsg, int mode);
}
