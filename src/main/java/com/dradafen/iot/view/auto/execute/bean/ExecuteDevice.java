/*
 * Holds one selectable device or group card for the scene action and screen binding lists. It
 * carries the card's ids, names, ordering keys, selection and disabled flags, and the action or
 * display entry already attached to it. compareTo orders cards by sortNum and then by createTime,
 * so sorting a list puts a lower sortNum first and breaks ties by the smaller createTime. Apart
 * from compareTo, the type is plain state read and written through its accessors.
 */
package com.dradafen.iot.view.auto.execute.bean;

import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.WisdomImplement;

/**
 * A device (modelType 2) or group (modelType 1) card in the scene action and screen binding
 * lists: check is its selection, disable greys it out, and the action or display entry it already
 * has is kept with it. Sorted by sortNum, then by createTime.
 */
public class ExecuteDevice implements Comparable<ExecuteDevice> {
    private int modelId;
    /**
     * Defaults to 2, so a card built without calling setModelType counts as a device rather than a
     * group.
     */
    private int modelType = 2;
    private String deviceName;
    private String roomName;
    private String pid;
    private int rid;
    private int sortNum;
    private long createTime;
    private boolean check;
    private boolean disable;
    private WisdomImplement wisdomImplement;
    private DisplayData displayData;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean getDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public WisdomImplement getWisdomImplement() {
        return wisdomImplement;
    }

    public void setWisdomImplement(WisdomImplement wisdomImplement) {
        this.wisdomImplement = wisdomImplement;
    }

    public DisplayData getDisplayData() {
        return displayData;
    }

    public void setDisplayData(DisplayData displayData) {
        this.displayData = displayData;
    }

    @Override
    public int compareTo(ExecuteDevice o) {
        // Compares with > and < instead of subtracting, so a large sortNum gap or any long
        // createTime difference cannot overflow into the wrong sign. Example: sortNum 1 against 3
        // returns -1 at once. With sortNum 2 against 2, createTime 500 against 200 falls through
        // and returns 1, so the card with createTime 200 sorts first. Equal sortNum and createTime
        // give 0.
        if (sortNum > o.sortNum) {
            return 1;
        } else if (sortNum < o.sortNum) {
            return -1;
        }
        if (createTime > o.createTime) {
            return 1;
        } else if (createTime < o.createTime) {
            return -1;
        }
        return 0;
    }
}
