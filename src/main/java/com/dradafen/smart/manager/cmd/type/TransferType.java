/*
 * A single transfer kind, named "transparency" with index 0.
 */
package com.dradafen.smart.manager.cmd.type;

/**
 * How a device packet travels: passed through unchanged.
 */
public enum TransferType {
    TRANSFER_TRANSPARENCY("transparency", 0);

    /**
     * name is the string form of the kind and index is its numeric form.
     */
    public final String name;
    public final int index;

    TransferType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
