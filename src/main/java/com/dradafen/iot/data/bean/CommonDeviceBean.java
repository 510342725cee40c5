package com.dradafen.iot.data.bean;

/**
 * A row of the common-device list: a title row (itemType 0) or a device row (1).
 */
public class CommonDeviceBean {
    /** The title row a device row belongs to. */
    public int titleId;
    public int itemType;
    public String itemName;
    public int itemIcon;
    public boolean itemCheck;
}
