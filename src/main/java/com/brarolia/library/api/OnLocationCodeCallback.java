/*
 * Location code result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnLocationCodeCallback {
    void OnLocationCodeCallback(int errorCode, String errorMsg);
}
