/*
 * Callback interface whose single method takes a result code, message and an integer.
 */
package com.brarolia.library.middle;

public interface InnerFirstSectorNumberCallback {
    void firstSectorNumberCallback(int code, String msg, int num);
}
