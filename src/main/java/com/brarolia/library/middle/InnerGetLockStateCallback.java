/*
 * Callback for lock state: error code and message, lock state, random number, user type and
 * battery.
 */
package com.brarolia.library.middle;

public interface InnerGetLockStateCallback {
    void getLockStateCallback(int errorCode, String errorMsg, int lockState, int randomNum, int userType,int battery);
}
