/*
 * Callback for deleting a key: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerDeleteKeyCallback {
    void deleteKeyCallback(int errorCode, String errorMsg);
}
