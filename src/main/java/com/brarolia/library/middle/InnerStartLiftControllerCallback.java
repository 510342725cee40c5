/*
 * Callback interface whose one method takes a result code and a message string.
 */
package com.brarolia.library.middle;

public interface InnerStartLiftControllerCallback {
    void startLiftControllerCallback(int code, String msg);
}
