/*
 * Callback for adding a lock password: error code and message plus the resulting key id.
 */
package com.brarolia.library.middle;

public interface InnerAddLockPasswordCallback {
    void addLockPasswordCallback(int errorCode, String errorMsg, int keyId);
}
