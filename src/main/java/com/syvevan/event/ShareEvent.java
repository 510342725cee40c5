/*
 * Event wrapping one ShareRecord for subscribers. The record is stored as given and can be
 * replaced through the setter.
 */
package com.syvevan.event;

import com.syvevan.entity.ShareRecord;

public class ShareEvent {

    private ShareRecord shareRecord;

    public ShareEvent(ShareRecord shareRecord) {
        this.shareRecord = shareRecord;
    }

    public ShareRecord getShareRecord() {
        return shareRecord;
    }

    public void setShareRecord(ShareRecord shareRecord) {
        this.shareRecord = shareRecord;
    }
}
