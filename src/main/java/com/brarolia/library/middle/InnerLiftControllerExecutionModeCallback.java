/*
 * Callback interface whose single method takes a result code, message and integer result.
 */
package com.brarolia.library.middle;

public interface InnerLiftControllerExecutionModeCallback {
    void liftControllerExecutionMode(int code, String msg, int result);
}
