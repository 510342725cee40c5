/*
 * Event carrying a Bluetooth status code and its accompanying message.
 */
package com.syvevan.event;

public class BTStateEvent {

    public int status;
    public String message;

    public BTStateEvent(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
