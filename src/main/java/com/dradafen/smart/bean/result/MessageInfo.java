/*
 * Carries one message record with its timestamp, status codes, device references and the text
 * shown to the user, and has no logic beyond getters and setters. It is the element type of
 * MessageResult's list and the payload of MessageNotice in this package.
 */
package com.dradafen.smart.bean.result;

public class MessageInfo
{

    /**
     * Kept as a long while the ids and codes are int, so a value above 2147483647, such as an
     * epoch timestamp in milliseconds, still fits.
     */
    private long createTime;
    /**
     * dealStatus, msgType and readStatus are plain int codes; no range check is applied, so any
     * int is stored as given.
     */
    private int  dealStatus;
    private String deviceIcon;
    private int deviceId;
    private int hId;
    private int messageId;
    private String msgContent;
    private int msgType;
    private int readStatus;
    private String title;

    public long getCreateTime()
    {
        return createTime;
    }

    public int getDealStatus()
    {
        return dealStatus;
    }

    public String getDeviceIcon()
    {
        return deviceIcon;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public int getHId()
    {
        return hId;
    }

    public int getMessageId()
    {
        return messageId;
    }

    public String getMsgContent()
    {
        return msgContent;
    }

    public int getMsgType()
    {
        return msgType;
    }

    public int getReadStatus()
    {
        return readStatus;
    }

    public String getTitle()
    {
        return title;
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
