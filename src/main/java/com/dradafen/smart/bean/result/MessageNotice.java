/*
 * Wraps one MessageInfo with two int flags, isCheck and sourceType, as a plain mutable bean.
 */
package com.dradafen.smart.bean.result;

public class MessageNotice
{
    public int isCheck;
    /**
     * May be null, since nothing here creates it, so callers reading through getMessageData must
     * check it before use.
     */
    public MessageInfo messageData;
    public int sourceType;

    public int getIsCheck()
    {
        return this.isCheck;
    }

    public MessageInfo getMessageData()
    {
        return this.messageData;
    }

    public int getSourceType()
    {
        return this.sourceType;
    }

    public void setIsCheck(int isCheck)
    {
        this.isCheck = isCheck;
    }

    public void setMessageData(MessageInfo messageData)
    {
        this.messageData = messageData;
    }

    public void setSourceType(int sourceType)
    {
        this.sourceType = sourceType;
    }
}
