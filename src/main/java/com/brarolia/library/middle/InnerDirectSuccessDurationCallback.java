/*
 * Callback interface whose one method takes a result code, message and integer duration.
 */
package com.brarolia.library.middle;

public interface InnerDirectSuccessDurationCallback {
    void directSuccessDurationCallback(int code, String msg, int duration);
}
