/*
 * Wi-Fi device upgrade event. Codes come in success and failure pairs, an odd value for success
 * and the next even value for failure: 80001/80002 overall, 80003/80004 MCU, 80005/80006 gateway,
 * 80007/80008 Bluetooth module. 80009 marks an upgrade in progress.
 */
package com.dradafen.iot.event;

public class EventWifiDeviceUpdate extends BzBaseEvent {
    public static final int STATE_UPDATE_SUCCESS = 80001;//升级成功(蓝牙+mcu)
    public static final int STATE_UPDATE_FAILURE = 80002;//升级失败
    public static final int STATE_MCU_UPDATE_SUCCESS = 80003;//mcu设备升级成功
    public static final int STATE_MCU_UPDATE_FAILURE = 80004;//mcu设备升级失败
    public static final int STATE_GW_BLE_UPDATE_SUCCESS = 80005;//网关(软件、wifi模组)升级成功
    public static final int STATE_GW_BLE_UPDATE_FAILURE = 80006;//网关(wifi模组)升级失败
    public static final int STATE_BLE_UPDATE_SUCCESS = 80007;//蓝牙模组升级成功
    public static final int STATE_BLE_UPDATE_FAILURE = 80008;//蓝牙模组升级失败
    public static final int STATE_DEVICE_UPDATE_RUNNING = 80009;//设备正在升级



    public EventWifiDeviceUpdate() {
        super();
    }

    public EventWifiDeviceUpdate(int what) {
        super(what);
    }

    public EventWifiDeviceUpdate(int what, String hint) {
        super(what, hint);
    }
}
