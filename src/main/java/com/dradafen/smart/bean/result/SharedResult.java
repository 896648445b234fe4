/*
 * Wraps a list of ShareInfo entries, null until set and returned as the same list object.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class SharedResult
{

    private List<ShareInfo> shareList;

    public List<ShareInfo> getShareList()
    {
        return shareList;
    }

    public void setShareList(List<ShareInfo> shareList)
    {
        this.shareList = shareList;
    }
}
