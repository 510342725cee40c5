/*
 * Callback interface whose single method takes a result code, message and long group identifier.
 */
package com.brarolia.library.middle;

public interface InnerReadGroupIdCallback {
    void readGroupIdCallback(int code, String msg, long groupId);
}
