/*
 * Callback interface whose single method takes an integer and a message string.
 */
package com.brarolia.library.middle;

public interface InnerBlacklistCallback {
    void onBlacklistCallback(int num, String msg);
}
