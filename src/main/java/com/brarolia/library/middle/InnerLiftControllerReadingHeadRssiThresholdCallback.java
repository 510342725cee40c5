/*
 * Callback interface whose onResult method takes an integer and a message string.
 */
package com.brarolia.library.middle;

public interface InnerLiftControllerReadingHeadRssiThresholdCallback {
    void onResult(int num, String msg);
}
