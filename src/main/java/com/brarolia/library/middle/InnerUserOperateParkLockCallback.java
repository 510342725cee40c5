/*
 * Callback for a park-lock operation: error code and message plus battery.
 */
package com.brarolia.library.middle;

public interface InnerUserOperateParkLockCallback {
    void userOperateParkUnlock(int errorCode, String errorMsg, int battery);
}
