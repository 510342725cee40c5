/*
 * Callback for a time update: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerUpdateTimeCallback {
    void updateTimeCallback(int errorCode, String errorMsg);
}
