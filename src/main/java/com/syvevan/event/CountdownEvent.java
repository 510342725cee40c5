/*
 * Data-free event that signals a countdown to its subscribers.
 */
package com.syvevan.event;

public class CountdownEvent {

    public CountdownEvent() {
    }
}
