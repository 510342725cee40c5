/*
 * Holds one page of messages together with counts that describe the whole result set; fields are
 * public and the accessors do no work.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class MessageResult
{
    /**
     * Null until set, and the getter hands back the same list object, so changes made through it
     * show up in this result.
     */
    public List<MessageInfo> messageList;
    /**
     * Nothing here checks that totalNum, totalPage and unReadNum agree with each other or with the
     * list size.
     */
    public int totalNum;
    public int totalPage;
    public int unReadNum;

    public List<MessageInfo> getMessageList()
    {
        return this.messageList;
    }

    public int getTotalNum()
    {
        return this.totalNum;
    }

    public int getTotalPage()
    {
        return this.totalPage;
    }

    public int getUnReadNum()
    {
        return this.unReadNum;
    }

    public void setMessageList(List<MessageInfo> messageList)
    {
        this.messageList = messageList;
    }

    public void setTotalNum(int totalNum)
    {
        this.totalNum = totalNum;
    }

    public void setTotalPage(int totalPage)
    {
        this.totalPage = totalPage;
    }

    public void setUnReadNum(int unReadNum)
    {
        this.unReadNum = unReadNum;
    }
}
