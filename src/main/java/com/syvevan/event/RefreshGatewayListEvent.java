/*
 * Data-free event that asks subscribers to reload the gateway list.
 */
package com.syvevan.event;

public class RefreshGatewayListEvent {
    public RefreshGatewayListEvent() {
    }
}
