/*
 * Callback for changing the normal-open setting: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerChangeNormalOpenCallback {
    void changeNormalOpenCallback(int errorCode, String errorMsg);
}
