/*
 * Data-free event that signals a completed login to subscribers.
 */
package com.syvevan.event;

public class LoginEvent {
    public LoginEvent() {
    }
}
