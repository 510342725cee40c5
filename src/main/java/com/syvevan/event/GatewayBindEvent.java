/*
 * Event reporting a gateway bind, tagged with the request id it answers.
 */
package com.syvevan.event;

public class GatewayBindEvent {
    public long requestId;

    public GatewayBindEvent(long requestId) {
        this.requestId = requestId;
    }
}
