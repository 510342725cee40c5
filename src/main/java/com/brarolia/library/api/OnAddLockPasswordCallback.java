/*
 * Add-password result with an error code, message and the new key id.
 */
package com.brarolia.library.api;

public interface OnAddLockPasswordCallback {
    void onAddLockPasswordCallback(int errorCode, String errorMsg, int keyId);
}
