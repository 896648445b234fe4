/*
 * Bluetooth device upgrade event whose only code of its own is the success state; other what
 * values come from the caller.
 */
package com.dradafen.iot.event;

public class EventBleDeviceUpdate extends BzBaseEvent {//todo 升级状态还需要再补充,就目前来看没有失败回调
    public static final int STATE_UPDATE_SUCCESS = 80001;//蓝牙设备升级成功

    public EventBleDeviceUpdate() {
        super();
    }

    public EventBleDeviceUpdate(int what) {
        super(what);
    }

    public EventBleDeviceUpdate(int what, String hint) {
        super(what, hint);
    }
}
