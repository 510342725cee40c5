/*
 * Advertising start outcome: success with no data, or failure with a message.
 */
package com.brarolia.library.api;

public interface OnStartAdvertisingCallback {
    void onStartSuccess();
    void onStartFailure(String errorMsg);
}
