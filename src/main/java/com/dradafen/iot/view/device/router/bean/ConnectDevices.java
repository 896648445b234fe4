/*
 * Holds a devList of ConnectDeviceBean entries, stored and returned as the same list object, which
 * stays null until set.
 */
package com.dradafen.iot.view.device.router.bean;

import java.util.List;

public class ConnectDevices {
    private List<ConnectDeviceBean> devList;

    public List<ConnectDeviceBean> getDevList() {
        return devList;
    }

    public void setDevList(List<ConnectDeviceBean> devList) {
        this.devList = devList;
    }
}
