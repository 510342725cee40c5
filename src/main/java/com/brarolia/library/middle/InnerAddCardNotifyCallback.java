/*
 * Callback for card-adding notifications: error code and message plus a status value.
 */
package com.brarolia.library.middle;

public interface InnerAddCardNotifyCallback {
    void addCardNotifyCallback(int errorCode, String errorMsg, int status);
}
