/*
 * Callback for changing the lock's use state: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerChangeLockUseStateCallback {
    void changeLockUseStateCallback(int errorCode, String errorMsg);
}
