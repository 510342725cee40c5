/*
 * Callback interface with one method that takes a result code and a message.
 */
package com.brarolia.library.middle;

public interface InnerInitCardCallback {
    void initCardCallback(int code, String msg);
}
