/*
 * Stores one timing record for a device: its dtid, name, mode, day string, an int status, start
 * and end info strings, owner userId and creation time. It implements Serializable so a whole
 * record can be written by Java serialization; no field is parsed or checked here.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;

public class Timing implements Serializable
{
    private long   createTime;
    private int    deviceId;
    /**
     * dtDays and dtMode are kept as raw strings; this class does not interpret or validate them.
     */
    private String dtDays;
    private String dtMode;
    private String dtName;
    /**
     * Any int is accepted; no status values are defined in this class.
     */
    private int    dtStatus;
    private int    dtid;
    /**
     * startInfo and endInfo are opaque text here, in whatever format the source produced.
     */
    private String endInfo;
    private String startInfo;
    private int    userId;

    public long getCreateTime()
    {
        return createTime;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public String getDtDays()
    {
        return dtDays;
    }

    public String getDtMode()
    {
        return dtMode;
    }

    public String getDtName()
    {
        return dtName;
    }

    public int getDtStatus()
    {
        return dtStatus;
    }

    public int getDtid()
    {
        return dtid;
    }

    public String getEndInfo()
    {
        return endInfo;
    }

    public String getStartInfo()
    {
        return startInfo;
    }

    public int getUserId()
    {
        return userId;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setDeviceId(int deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setDtDays(String dtDays)
    {
        this.dtDays = dtDays;
    }

    public void setDtMode(String dtMode)
    {
        this.dtMode = dtMode;
    }

    public void setDtName(String dtName)
    {
        this.dtName = dtName;
    }

    public void setDtStatus(int dtStatus)
    {
        this.dtStatus = dtStatus;
    }

    public void setDtid(int dtid)
    {
        this.dtid = dtid;
    }

    public void setEndInfo(String endInfo)
    {
        this.endInfo = endInfo;
    }

    public void setStartInfo(String startInfo)
    {
        this.startInfo = startInfo;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }
}
