/*
 * Wraps one MessageInfo together with two int codes, isCheck and sourceType; messageData stays
 * null until setMessageData is called, so readers must handle null.
 */
package com.dradafen.smart.bean.result;

public class MessageNotice
{

    private int isCheck;
    private MessageInfo messageData;
    private int sourceType;

    public int getIsCheck()
    {
        return isCheck;
    }

    public MessageInfo getMessageData()
    {
        return messageData;
    }

    public int getSourceType()
    {
        return sourceType;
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
