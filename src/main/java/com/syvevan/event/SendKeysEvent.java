/*
 * Event wrapping a list of SendKey objects. The list reference is stored as given, so later
 * changes by the poster are visible to subscribers.
 */
package com.syvevan.event;

import com.syvevan.entity.SendKey;

import java.util.List;

public class SendKeysEvent {
    private List<SendKey> sendKeys;

    public SendKeysEvent(List<SendKey> sendKeys) {
        this.sendKeys = sendKeys;
    }

    public List<SendKey> getSendKeys() {
        return sendKeys;
    }

    public void setSendKeys(List<SendKey> sendKeys) {
        this.sendKeys = sendKeys;
    }
}
