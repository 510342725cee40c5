/*
 * Callback interface with one method taking a result code, message and integer status.
 */
package com.brarolia.library.middle;

public interface InnerAdminOperateParkLockCallback {
    void adminOperateParkUnlock(int code, String msg, int status);
}
