/*
 * Gateway-log result with an error code, message, and start and end times.
 */
package com.brarolia.library.api;

public interface OnAddGatewayLogCallback {
    void onAddGatewayLogCallback(int errorCode, String errorMsg, String startTime, String endTime);
}
