package com.brarolia.library.module;

/**
 * An entrance device a remote-control key may open.
 */
public class RemoteControlEntranceKeyBean {
    private byte deviceNumber;

    public byte getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(byte deviceNumber) {
        this.deviceNumber = deviceNumber;
    }
}
