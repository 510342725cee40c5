/*
 * Card-reader public key result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnGetCardReaderPublicKeyCallback {
    void onGetCardReaderPublicKeyCallback(int errorCode, String errorMsg);
}
