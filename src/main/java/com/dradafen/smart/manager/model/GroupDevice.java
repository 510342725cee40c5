/*
 * Pairs a device id with a group status value; equals compares only did, so list operations such
 * as contains or indexOf match entries by device id alone.
 */
package com.dradafen.smart.manager.model;

public class GroupDevice {
    public int did;
    public int groupDeviceStatus;

    public GroupDevice() {
    }

    public GroupDevice(int did) {
        this.did = did;
    }

    @Override
    public boolean equals(Object obj) {
        GroupDevice groupDevice= (GroupDevice) obj;
        return this.did == groupDevice.did;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getGroupDeviceStatus() {
        return groupDeviceStatus;
    }

    public void setGroupDeviceStatus(int groupDeviceStatus) {
        this.groupDeviceStatus = groupDeviceStatus;
    }
}
