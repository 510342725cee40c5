/*
 * Park lock operation result: error fields and an operate record id.
 */
package com.brarolia.library.api;

public interface OnUserOptParkLockCallback {
    void userOptParkLockCallback(int errorcode, String errormsg, int operateRecordId);
}
