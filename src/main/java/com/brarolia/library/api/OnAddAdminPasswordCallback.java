/*
 * Add-admin-password result with the device, user id, new and keyboard passwords.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.Device;

public interface OnAddAdminPasswordCallback {
    void onAddAdminPasswordCallback(int errorCode, String errorMsg, Device device, String userId, String newPsd, String keyboardPwd);
}
