/*
 * Event wrapping a single SendKey for subscribers. The setter can replace the key before delivery.
 */
package com.syvevan.event;

import com.syvevan.entity.SendKey;

public class SendKeyEvent {
    private SendKey sendKey;

    public SendKeyEvent(SendKey sendKey) {
        this.sendKey = sendKey;
    }

    public SendKey getSendKey() {
        return sendKey;
    }

    public void setSendKey(SendKey sendKey) {
        this.sendKey = sendKey;
    }
}
