/*
 * Data-free event that signals a WX payment result to subscribers.
 */
package com.syvevan.event;

public class WXPayEvent {
    public WXPayEvent() {
    }
}
