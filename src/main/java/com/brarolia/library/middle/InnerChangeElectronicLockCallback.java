/*
 * Callback for changing the electronic lock setting: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerChangeElectronicLockCallback {
    void changeElectronicLockCallback(int errorCode, String errorMsg);
}
