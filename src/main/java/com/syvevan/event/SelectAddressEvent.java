/*
 * Event carrying the RecvAdd that was selected, for subscribers to use.
 */
package com.syvevan.event;

import com.syvevan.entity.RecvAdd;

public class SelectAddressEvent {

    public RecvAdd recvAdd;

    public SelectAddressEvent(RecvAdd recvAdd) {
        this.recvAdd = recvAdd;
    }
}
