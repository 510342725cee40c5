package com.dradafen.smart.manager.cmd.type;

/**
 * The radio of a product, read from digits 4-5 of its pid; getType gives null for an unknown code.
 */
public enum WirelessType {
    WIFI("wifi", 1),
    BLE_MESH("bleMesh", 2),
    BLE_GETAWAY("bleGateway", 3),
    ZIGBEE_GATEWAY("zigbeeGateway", 4),
    BLE_AND_ZIGBEE_GATEWAY("bleAndZigbeeGateway", 5);

    public final String name;
    public final int index;

    WirelessType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public static WirelessType getType(int index) {
        for (WirelessType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
