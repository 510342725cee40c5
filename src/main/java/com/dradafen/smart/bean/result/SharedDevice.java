/*
 * Describes one device in a share listing (id, name, icon, room name and an int deviceShareNumber)
 * as public fields with pass-through accessors. SharedDeviceResult carries a list of these.
 */
package com.dradafen.smart.bean.result;

public class SharedDevice
{
    public String deviceIcon;
    public int deviceId;
    public String deviceName;
    public int deviceShareNumber;
    /**
     * Holds the room name as text rather than a RoomInfo or a room id, so showing it needs no
     * lookup.
     */
    public String roomName;

    public String getDeviceIcon()
    {
        return this.deviceIcon;
    }

    public int getDeviceId()
    {
        return this.deviceId;
    }

    public String getDeviceName()
    {
        return this.deviceName;
    }

    public int getDeviceShareNumber()
    {
        return this.deviceShareNumber;
    }

    public String getRoomName()
    {
        return this.roomName;
    }

    public void setDeviceIcon(String deviceIcon)
    {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public void setDeviceShareNumber(int deviceShareNumber)
    {
        this.deviceShareNumber = deviceShareNumber;
    }

    public void setRoomName(String roomName)
    {
        this.roomName = roomName;
    }
}
