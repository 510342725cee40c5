/*
 * Callback for adding a gateway log: error code and message with start and end times as strings.
 */
package com.brarolia.library.middle;

public interface InnerAddGatewayLogCallback {
    void addGatewayLogCallback(int errorCode, String errorMsg, String startTime, String endTime);
}
