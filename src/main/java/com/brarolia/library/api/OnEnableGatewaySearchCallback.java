/*
 * Result of enabling gateway search: an error code and a message.
 */
package com.brarolia.library.api;

public interface OnEnableGatewaySearchCallback {
    void onEnableGatewaySearchCallback(int errorCode, String errorMsg);
}
