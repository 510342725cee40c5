/*
 * Describes one room (its id, name, icon, type, userId, hid and sort position) as a plain bean
 * with public fields and pass-through accessors.
 */
package com.dradafen.smart.bean.result;

public class RoomInfo
{
    public long createTime;
    /**
     * Spelled hid here with getHid, while MessageInfo uses hId with getHId, so code that matches
     * on names must use each class's exact spelling.
     */
    public int hid;
    public String roomIcon;
    public int roomId;
    public String roomName;
    public int roomType;
    /**
     * Stored as given; nothing here sorts rooms or checks that values are unique.
     */
    public int sortNum;
    public int userId;

    public long getCreateTime()
    {
        return this.createTime;
    }

    public int getHid()
    {
        return this.hid;
    }

    public String getRoomIcon()
    {
        return this.roomIcon;
    }

    public int getRoomId()
    {
        return this.roomId;
    }

    public String getRoomName()
    {
        return this.roomName;
    }

    public int getRoomType()
    {
        return this.roomType;
    }

    public int getSortNum()
    {
        return this.sortNum;
    }

    public int getUserId()
    {
        return this.userId;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setHid(int hid)
    {
        this.hid = hid;
    }

    public void setRoomIcon(String roomIcon)
    {
        this.roomIcon = roomIcon;
    }

    public void setRoomId(int roomId)
    {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName)
    {
        this.roomName = roomName;
    }

    public void setRoomType(int roomType)
    {
        this.roomType = roomType;
    }

    public void setSortNum(int sortNum)
    {
        this.sortNum = sortNum;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }
}
