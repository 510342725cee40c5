/*
 * Callback interface whose single onResult method takes an integer and a message string.
 */
package com.brarolia.library.middle;

public interface InnerOnLiftControllerFloorsCallback {
    void onResult(int num, String msg);
}
