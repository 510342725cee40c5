/*
 * Callback for changing the card-adding mode: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerChangeAddCardModeCallback {
    void changeAddCardModeCallback(int errorCode, String errorMsg);
}
