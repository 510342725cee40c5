/*
 * Callback interface whose one method takes a result code, message and a byte array.
 */
package com.brarolia.library.middle;

public interface InnerReadCardCallback {
    void readCardCallback(int code, String msg, byte[] cardNo);
}
