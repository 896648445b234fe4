/*
 * Holds one sort-order entry for either a device or a group. putDeviceSort and putGroupSort fill
 * all four fields at once, fix type to 1 or 2, and return this, so a call can follow new
 * SortData() directly.
 */
package com.dradafen.smart.bean.request;

public class SortData {

    /**
     * "hid": 1,//家庭id
     * "id": 1,//设备或群组id
     * "sortNum": 1,//排序
     * "type": 1//1.设备排序 2.群组排序
     */

    private int hid;
    private int id;
    private int sortNum;
    private int type;

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getType() {
        return type;
    }

    /**
     * setType accepts any int; only the two put methods guarantee that type ends up as 1 or 2.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * For example, new SortData().putDeviceSort(3, 8, 2) gives hid 3, id 8, sortNum 2 and type 1;
     * any earlier values on the object are overwritten.
     */
    public SortData putDeviceSort(int hid, int id, int sortNum) {
        this.type = 1;
        this.hid = hid;
        this.id = id;
        this.sortNum = sortNum;
        return this;
    }

    public SortData putGroupSort(int hid, int id, int sortNum) {
        this.type = 2;
        this.hid = hid;
        this.id = id;
        this.sortNum = sortNum;
        return this;
    }
}
