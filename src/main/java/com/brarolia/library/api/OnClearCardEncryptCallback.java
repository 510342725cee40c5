/*
 * Result of the encrypted card-clearing call: an error code and message.
 */
package com.brarolia.library.api;

public interface OnClearCardEncryptCallback {
    void onClearCardEncryptCallback(int errorCode, String errorMsg);
}
