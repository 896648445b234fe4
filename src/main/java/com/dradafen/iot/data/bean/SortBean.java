/*
 * Wraps a device or a group with a sort key so that mixed lists can be ordered ascending by
 * sortNum, then by creation time. Each constructor fills only its own model, and wisdomImplement
 * is left for callers to set.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

public class SortBean implements Comparable<SortBean>{

    public DeviceModel deviceModel;
    public GroupModel groupModel;
    public WisdomImplement wisdomImplement;
    public int sortNum;
    public long createTime;

    public SortBean(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
        // A sortNum of 0 becomes 1000000, which puts items without a sort number after numbered
        // ones below that value; e.g. 0 against 5 compares as 1000000 against 5.
        this.sortNum = deviceModel.getSortNum() == 0 ? 1000000 : deviceModel.getSortNum();
        this.createTime = deviceModel.getCreateTime();
    }

    public SortBean(GroupModel groupModel) {
        this.groupModel = groupModel;
        this.sortNum = groupModel.getSortNum() == 0 ? 1000000 : groupModel.getSortNum();
        this.createTime = groupModel.getCreateTime();
    }

    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public GroupModel getGroupModel() {
        return groupModel;
    }

    public void setGroupModel(GroupModel groupModel) {
        this.groupModel = groupModel;
    }

    @Override
    public int compareTo(SortBean o) {
        if (sortNum > o.sortNum) {
            return 1;
        } else if (sortNum < o.sortNum) {
            return -1;
        } else {
            if (createTime > o.createTime) {
                return 1;
            } else if (createTime < o.createTime) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
