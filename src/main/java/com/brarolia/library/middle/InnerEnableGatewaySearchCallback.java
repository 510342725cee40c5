/*
 * Callback for enabling gateway search: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerEnableGatewaySearchCallback {
    void enableGatewaySearchCallback(int errorCode, String errorMsg);
}
