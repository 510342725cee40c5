/*
 * Card-reader mode key result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnGetCardReaderModeKeyCallback {
    void onGetCardReaderModeKeyCallback(int errorCode, String errorMessage);
}
