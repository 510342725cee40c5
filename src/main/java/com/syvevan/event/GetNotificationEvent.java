/*
 * Event carrying a notification count for subscribers to show.
 */
package com.syvevan.event;

public class GetNotificationEvent {
    public int count;

    public GetNotificationEvent(int count) {
        this.count = count;
    }
}
