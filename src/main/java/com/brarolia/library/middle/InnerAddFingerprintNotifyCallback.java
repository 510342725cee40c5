/*
 * Callback for fingerprint-adding notifications: error code and message, status and index.
 */
package com.brarolia.library.middle;

public interface InnerAddFingerprintNotifyCallback {
    void addFingerprintNotifyCallback(int errorCode, String errorMsg, int status, int index);
}
