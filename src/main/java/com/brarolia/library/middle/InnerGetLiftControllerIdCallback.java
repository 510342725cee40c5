/*
 * Callback interface whose single method takes a result code, message and identifier string.
 */
package com.brarolia.library.middle;

public interface InnerGetLiftControllerIdCallback {
    void getLiftControllerIdCallback(int code, String msg, String id);
}
