/*
 * Wraps the list of SharedDevice entries; the list is null until setShareDeviceList is called and
 * the getter returns that same list object.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class SharedDeviceResult
{

    private List<SharedDevice> shareDeviceList;

    public List<SharedDevice> getShareDeviceList()
    {
        return shareDeviceList;
    }

    public void setShareDeviceList(List<SharedDevice> shareDeviceList)
    {
        this.shareDeviceList = shareDeviceList;
    }
}
