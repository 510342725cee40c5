/*
 * Data-free event that signals a payment succeeded.
 */
package com.syvevan.event;

public class PaySuccessEvent {
    public PaySuccessEvent() {
    }
}
