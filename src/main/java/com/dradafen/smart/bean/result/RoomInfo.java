/*
 * Stores one room's record: ids for the room, its user and hid, plus name, icon, type, sort order
 * and creation time. All values pass straight through getters and setters without checks.
 */
package com.dradafen.smart.bean.result;

public class RoomInfo
{
    /**
     * The only long field, so a timestamp larger than the int range fits.
     */
    private long   createTime;
    private int    hid;
    private String roomIcon;
    private int    roomId;
    private String roomName;
    private int    roomType;
    /**
     * Only held here; ordering rooms by sortNum is up to the caller.
     */
    private int    sortNum;
    private int    userId;

    public long getCreateTime()
    {
        return createTime;
    }

    public int getHid()
    {
        return hid;
    }

    public String getRoomIcon()
    {
        return roomIcon;
    }

    public int getRoomId()
    {
        return roomId;
    }

    public String getRoomName()
    {
        return roomName;
    }

    public int getRoomType()
    {
        return roomType;
    }

    public int getSortNum()
    {
        return sortNum;
    }

    public int getUserId()
    {
        return userId;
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
