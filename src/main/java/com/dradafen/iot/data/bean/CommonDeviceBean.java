/*
 * Grid item for a device chooser, either a title or a device cell. Each constructor sets itemType
 * and spanSize together, so a title spans 4 and a content cell spans 1. titleId records the header
 * an item belongs to.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.model.DeviceModel;

public class CommonDeviceBean {
    public static final int DEVICE_TITLE = 0;
    public static final int DEVICE_CONTENT = 1;

    public int titleId;//组头
    public int deviceId;
    public int spanSize;
    public int itemType;
    public int itemIcon;
    public String itemName;
    public boolean itemCheck;
    /**
     * No constructor fills this; callers assign it directly.
     */
    public DeviceModel commonDevice;


    public CommonDeviceBean(String itemName, int titleId) {
        this.itemName = itemName;
        this.titleId = titleId;
        itemType = DEVICE_TITLE;
        spanSize = 4;
    }

    public CommonDeviceBean(String itemName, int itemIcon, int titleId) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.titleId = titleId;
        itemType = DEVICE_CONTENT;
        spanSize = 1;
    }

    /**
     * The only constructor that sets deviceId; the others leave it at 0.
     */
    public CommonDeviceBean(String itemName, int itemIcon, int titleId, int deviceId) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.titleId = titleId;
        this.deviceId = deviceId;
        itemType = DEVICE_CONTENT;
        spanSize = 1;
    }

    /**
     * Leaves titleId and deviceId at 0 and stores the checked state instead.
     */
    public CommonDeviceBean(String itemName, int itemIcon, boolean itemCheck) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        this.itemCheck = itemCheck;
        itemType = DEVICE_CONTENT;
        spanSize = 1;
    }
}
