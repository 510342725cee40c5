/*
 * Two packet kinds, each with a header name and an index: "request" is 0 and "response" is 1.
 */
package com.dradafen.smart.manager.cmd.type;

/**
 * Whether a device packet asks or answers.
 */
public enum PacketType {
    REQUEST("request", 0),
    RESPONSE("response", 1);

    /**
     * name is the string form of the kind and index is its numeric form.
     */
    public final String name;
    public final int index;

    PacketType(String name, int index) {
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
