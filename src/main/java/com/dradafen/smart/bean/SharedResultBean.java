/*
 * Holds the share list as one serializable object; the List set here must itself be serializable
 * for that to succeed.
 */
package com.dradafen.smart.bean;

import java.io.Serializable;
import java.util.List;

public class SharedResultBean implements Serializable {

    private List<ShareItemBean> shareList;

    public List<ShareItemBean> getShareList() {
        return shareList;
    }

    public void setShareList(List<ShareItemBean> shareList) {
        this.shareList = shareList;
    }
}
