/*
 * Holds two int values from a message summary, an ignore status and an unread count, without
 * validation; both read 0 until set.
 */
package com.dradafen.smart.bean.result;

public class MessageInfoResult
{
    private int messageIgnoreStatus;
    private int unReadMessageNum;

    public int getMessageIgnoreStatus()
    {
        return messageIgnoreStatus;
    }

    public int getUnReadMessageNum()
    {
        return unReadMessageNum;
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
