/*
 * Callback interface whose one method takes a result code and a message string.
 */
package com.brarolia.library.middle;

public interface InnerDirectFloorTestCallback {
    void directFloorTestCallback(int code, String msg);
}
