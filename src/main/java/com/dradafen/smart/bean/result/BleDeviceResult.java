package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The type Ble device result.
 */
public class BleDeviceResult {
    /**
     * Stays null when never set; the getter hands back that null, not an empty list.
     */
    private List<BleDeviceBean> deviceInfoList;

    /**
     * 获取 deviceInfoList
     *
     * @return the device info list
     */
    public List<BleDeviceBean> getDeviceInfoList() {
        // Returns the stored list itself, so a caller that edits it changes this object's
        // contents.
        return deviceInfoList;
    }

    /**
     * 设置 deviceInfoList
     *
     * @param deviceInfoList the device info list
     */
    public void setDeviceInfoList(List<BleDeviceBean> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }
}
