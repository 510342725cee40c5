/*
 * Callback for changing a password: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerChangePasswordCallback {
    void changePasswordCallback(int errorCode, String errorMsg);
}
