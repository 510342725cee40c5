package com.dradafen.smart.manager.sigmesh.telink;

import java.io.Serializable;

/**
 * The unicast addresses, low to high inclusive, this phone may give to the nodes it provisions.
 */
public class AddressRange implements Serializable {
    private static final long serialVersionUID = 1L;

    public int low;
    public int high;

    public AddressRange(int low, int high) {
        this.low = low;
        this.high = high;
    }
}
