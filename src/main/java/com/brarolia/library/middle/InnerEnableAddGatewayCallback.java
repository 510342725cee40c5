/*
 * Callback for enabling gateway adding: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerEnableAddGatewayCallback {
    void enableAddGatewayCallback(int errorCode, String errorMsg);
}
