/*
 * Event reporting that a gateway came online for the given request id.
 */
package com.syvevan.event;

public class GatewayOnlineEvent {
    public long requestId;

    public GatewayOnlineEvent(long requestId) {
        this.requestId = requestId;
    }
}
