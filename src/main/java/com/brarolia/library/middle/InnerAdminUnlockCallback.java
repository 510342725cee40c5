/*
 * Callback interface with one method taking a result code, message and integer unlock status.
 */
package com.brarolia.library.middle;

public interface InnerAdminUnlockCallback {
    void adminUnlockCallback(int code, String msg, int unlockStatus);
}
