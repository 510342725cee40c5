/*
 * Holds one message record as a plain mutable bean. Every field is public, and each getter or
 * setter just reads or writes the matching field, with no checks, defaults or conversion.
 * MessageResult carries lists of it and MessageNotice wraps one, so a field renamed here changes
 * what those containers expose. Status and type codes are bare ints, and this class defines no
 * values for them.
 */
package com.dradafen.smart.bean.result;

public class MessageInfo
{
    /**
     * The only field typed long; this class does not fix its unit.
     */
    public long createTime;
    /**
     * Left at 0 until set, since an int cannot be null, so an unset status looks the same as a
     * status of 0.
     */
    public int dealStatus;
    public String deviceIcon;
    public int deviceId;
    public int hId;
    public int messageId;
    public String msgContent;
    public int msgType;
    public int readStatus;
    public String title;

    public long getCreateTime()
    {
        return this.createTime;
    }

    public int getDealStatus()
    {
        return this.dealStatus;
    }

    public String getDeviceIcon()
    {
        return this.deviceIcon;
    }

    public int getDeviceId()
    {
        return this.deviceId;
    }

    public int getHId()
    {
        return this.hId;
    }

    public int getMessageId()
    {
        return this.messageId;
    }

    public String getMsgContent()
    {
        return this.msgContent;
    }

    public int getMsgType()
    {
        return this.msgType;
    }

    public int getReadStatus()
    {
        return this.readStatus;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setDealStatus(int dealStatus)
    {
        this.dealStatus = dealStatus;
    }

    public void setDeviceIcon(String deviceIcon)
    {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setHId(int hId)
    {
        this.hId = hId;
    }

    public void setMessageId(int messageId)
    {
        this.messageId = messageId;
    }

    public void setMsgContent(String msgContent)
    {
        this.msgContent = msgContent;
    }

    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }

    public void setReadStatus(int readStatus)
    {
        this.readStatus = readStatus;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
