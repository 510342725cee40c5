/*
 * Callback interface whose one method takes a result code, message and integer user id.
 */
package com.brarolia.library.middle;

public interface InnerReadRemoteControlUseridCallback {
    void innerReadRemoteControlUseridCallback(int code, String msg, int userId);
}
