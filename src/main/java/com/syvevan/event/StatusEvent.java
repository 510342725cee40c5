package com.syvevan.event;

/**
 * The key request at position in the notification list was answered with status.
 */
public class StatusEvent {
    private int position;
    private int status;

    public StatusEvent(int position, int status) {
        this.position = position;
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }
}
