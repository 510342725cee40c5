package com.brarolia.library.module;

/**
 * A lift key of a remote control: its number and the floors it calls up and down.
 */
public class RmeoteControlLiftKeyBean {
    private byte number;
    private byte upFloor;
    private byte downFloor;

    public byte getNumber() {
        return number;
    }

    public void setNumber(byte number) {
        this.number = number;
    }

    public byte getUpFloor() {
        return upFloor;
    }

    public void setUpFloor(byte upFloor) {
        this.upFloor = upFloor;
    }

    public byte getDownFloor() {
        return downFloor;
    }

    public void setDownFloor(byte downFloor) {
        this.downFloor = downFloor;
    }
}
