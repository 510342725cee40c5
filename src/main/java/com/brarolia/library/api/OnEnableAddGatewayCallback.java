/*
 * Result of enabling gateway adding: a status and a description.
 */
package com.brarolia.library.api;

public interface OnEnableAddGatewayCallback {
    void onEnableAddGatewatCallback(int status, String description);
}
