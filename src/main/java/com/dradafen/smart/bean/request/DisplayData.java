/*
 * One item for a smart screen, made of an id, name, icon, room name, a type code and a sort
 * number.
 */
package com.dradafen.smart.bean.request;

/**
 * A device, group or scene shown on a smart screen, in its sort order.
 */
public class DisplayData {
    public int id;
    public String name;
    public String icon;
    public String roomName;
    /**
     * type is a plain int, and nothing in this class limits its values.
     */
    public int type;
    /**
     * sortNum sets the item's place in the order. Like the other int fields, it stays 0 until set.
     */
    public int sortNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
