/*
 * Callback for clearing cards: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerClearCardCallback {
    void clearCardCallback(int errorCode, String errorMsg);
}
