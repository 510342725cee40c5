/*
 * Callback interface whose one method takes a result code, message and integer duration.
 */
package com.brarolia.library.middle;

public interface InnerOpenFloorDurationCallback {
    void openFloorDurationCallback(int code, String msg, int duration);
}
