/*
 * Callback for changing the open tone: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerChangeOpenToneCallback {
    void changeOpenToneCallback(int errorCode, String errorMsg);
}
