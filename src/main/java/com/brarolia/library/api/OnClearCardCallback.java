/*
 * Card-clearing result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnClearCardCallback {
    void onClearCardCallback(int errorCode, String errorMsg);
}
