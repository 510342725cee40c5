/*
 * Callback for changing fingerprint management: error code and message plus a key id.
 */
package com.brarolia.library.middle;

public interface InnerChangeAddFingerprintManagementCallback {
    void changeAddFingerprintManagementCallback(int errorCode, String errorMsg, int keyId);
}
