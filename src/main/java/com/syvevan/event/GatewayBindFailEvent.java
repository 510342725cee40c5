/*
 * Event reporting a failed gateway bind for the given request id.
 */
package com.syvevan.event;

public class GatewayBindFailEvent {
    public long requestId;

    public GatewayBindFailEvent(long requestId) {
        this.requestId = requestId;
    }
}
