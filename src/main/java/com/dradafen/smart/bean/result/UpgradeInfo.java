/*
 * Wraps a list of UpdateInfoBean results, kept as passed in and null until set or parsed.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class UpgradeInfo {
    private List<UpdateInfoBean> upgradeInfoList;

    public List<UpdateInfoBean> getUpgradeInfoList() {
        return upgradeInfoList;
    }

    public void setUpgradeInfoList(List<UpdateInfoBean> upgradeInfoList) {
        this.upgradeInfoList = upgradeInfoList;
    }
}
