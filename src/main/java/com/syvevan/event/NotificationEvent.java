/*
 * Event pairing a Notification with its position, so a subscriber can update the matching list
 * item. Both values are set in the constructor and can be replaced through the setters.
 */
package com.syvevan.event;

import com.syvevan.entity.Notification;

public class NotificationEvent {
    private int mPosition;
    private Notification mNotification;

    public NotificationEvent(int position, Notification notification) {
        mPosition = position;
        mNotification = notification;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public void setNotification(Notification notification) {
        mNotification = notification;
    }
}
