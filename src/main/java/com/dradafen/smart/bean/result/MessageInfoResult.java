/*
 * Carries two int counters for messages, an ignore status and an unread count, through plain
 * getters and setters; both read 0 until set, and neither is range checked.
 */
package com.dradafen.smart.bean.result;

public class MessageInfoResult
{
    public int messageIgnoreStatus;
    public int unReadMessageNum;

    public int getMessageIgnoreStatus()
    {
        return this.messageIgnoreStatus;
    }

    public int getUnReadMessageNum()
    {
        return this.unReadMessageNum;
    }

    public void setMessageIgnoreStatus(int messageIgnoreStatus)
    {
        this.messageIgnoreStatus = messageIgnoreStatus;
    }

    public void setUnReadMessageNum(int unReadMessageNum)
    {
        this.unReadMessageNum = unReadMessageNum;
    }
}
