/*
 * Callback interface whose one method takes a result code, message and integer threshold.
 */
package com.brarolia.library.middle;

public interface InnerLiftControllerRSSIThresholdCallback {
    void liftControllerRSSIThresholdCallback(int code, String msg, int threshold);
}
