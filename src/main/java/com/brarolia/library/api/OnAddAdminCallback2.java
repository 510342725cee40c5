/*
 * Add-admin result variant that also carries a room id and key id.
 */
package com.brarolia.library.api;

public interface OnAddAdminCallback2 {
    void onAddAdminCallback(int errorCode, String errorMsg, String roomId, String keyId);
}
