/*
 * Universal key result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnGetUniversalKeyCallback {
    void onGetUniversalKeyCallback(int errorCode, String errorMsg);
}
