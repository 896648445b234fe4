/*
 * Describes one device in a sharing list: its id, name, icon, the room name and deviceShareNumber,
 * an int count kept as given. No logic runs here; SharedDeviceResult holds a list of these.
 */
package com.dradafen.smart.bean.result;

public class SharedDevice
{
    private String deviceIcon;
    private int    deviceId;
    private String deviceName;
    /**
     * Holds whatever count the source supplied; it is not derived from any list in this class and
     * is not range checked.
     */
    private int    deviceShareNumber;
    private String roomName;

    public String getDeviceIcon()
    {
        return deviceIcon;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public int getDeviceShareNumber()
    {
        return deviceShareNumber;
    }

    public String getRoomName()
    {
        return roomName;
    }

    public void setDeviceIcon(String deviceIcon)
    {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public void setDeviceShareNumber(int deviceShareNumber)
    {
        this.deviceShareNumber = deviceShareNumber;
    }

    public void setRoomName(String roomName)
    {
        this.roomName = roomName;
    }
}
