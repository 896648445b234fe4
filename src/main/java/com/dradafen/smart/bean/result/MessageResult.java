/*
 * Carries one page of MessageInfo records together with its counts: total records, total pages and
 * unread messages.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class MessageResult
{
    /**
     * Not checked against totalNum or totalPage; the list length is whatever the source supplied,
     * and it is null when never set.
     */
    private List<MessageInfo> messageList;
    private int totalNum;
    private int totalPage;
    private int unReadNum;

    public List<MessageInfo> getMessageList()
    {
        return messageList;
    }

    public int getTotalNum()
    {
        return totalNum;
    }

    public int getTotalPage()
    {
        return totalPage;
    }

    public int getUnReadNum()
    {
        return unReadNum;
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
