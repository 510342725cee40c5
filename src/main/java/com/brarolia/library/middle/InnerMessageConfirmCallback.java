/*
 * Callback for a message confirmation: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerMessageConfirmCallback {
    void messageConfirmCallback(int errorCode, String errorMsg);
}
