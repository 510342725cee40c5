/*
 * Callback for adding an admin: error code and message, user id, new password, AES key, keyboard
 * password and lock edition.
 */
package com.brarolia.library.middle;

public interface InnerAddAdminCallback {
    void addAdminCallback(int errorCode, String errorMsg, String userId, String newPsd, byte[] aesKey, String keyboardPwd,int lockEdition);
}
