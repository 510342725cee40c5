/*
 * Carries no fields; posting it is the whole signal to subscribers.
 */
package com.syvevan.event;

/**
 * Refresh cart
 */

public class RefreshCartEvent {
    public RefreshCartEvent() {
    }
}
