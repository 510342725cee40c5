/*
 * Callback for setting the open-lock duration time: a status and an error message.
 */
package com.brarolia.library.middle;

public interface InnerOpenLockDurationTimeCallback {
    void openLockDurationTimeCallback(int status, String errormsg);
}
