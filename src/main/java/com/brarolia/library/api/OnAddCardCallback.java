/*
 * Callback taking an error code and message for adding a card.
 */
package com.brarolia.library.api;

public interface OnAddCardCallback {
    void onAddCardCallback(int errorCode, String errorMsg);
}
