/*
 * Callback for a user unlock: error code and message plus battery.
 */
package com.brarolia.library.middle;

public interface InnerUserUnlockCallback {
    void userUnlockCallback(int errorCode, String errorMsg, int battery);
}
