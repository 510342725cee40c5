/*
 * Callback interface whose one method takes a result code, message and integer status.
 */
package com.brarolia.library.middle;

public interface InnerGetLiftControllerStatusCallback {
    void getLiftControllerStatusCallback(int code, String msg, int status);
}
