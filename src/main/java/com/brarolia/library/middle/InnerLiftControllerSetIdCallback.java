/*
 * Callback interface with one method receiving a result code and a message string.
 */
package com.brarolia.library.middle;

public interface InnerLiftControllerSetIdCallback {
    void onLiftControllerSetIdCallback(int code, String msg);
}
