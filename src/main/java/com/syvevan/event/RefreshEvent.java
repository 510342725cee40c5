/*
 * Data-free event that asks subscribers to refresh what they display.
 */
package com.syvevan.event;

public class RefreshEvent {
    public RefreshEvent() {
    }
}
