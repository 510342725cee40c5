/*
 * Callback for a reset: a status and an error message.
 */
package com.brarolia.library.middle;

public interface InnerResetCallback {
    void resetCallback(int status, String errormsg);
}
