/*
 * Unlock result: an error code, a message and a lock record id.
 */
package com.brarolia.library.api;

public interface OnUserUnlockCallback {
    void OnUserUnlockCallback(int errorcode, String errormsg, int lockRecordId);
}
