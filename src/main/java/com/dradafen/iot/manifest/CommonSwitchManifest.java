/*
 * Filters switch state updates for up to four channels. Each status goes through its own filter
 * queue. A value the queue rejects is replaced with the previous state's value, changing
 * newDeviceState in place.
 */
package com.dradafen.iot.manifest;

import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;

/**
 * 开关定制
 */

public abstract class CommonSwitchManifest extends AbstractDeviceManifest {
    /**
     * Behaves the same as the inherited version: it passes flag straight to the static DeviceState
     * method.
     */
    @Override
    public void clearCacheStatus(int flag) {
        DeviceState.clearCacheStatus(flag);
    }



    @Override
    public void processDeviceState(DeviceState lastDeviceState, DeviceState newDeviceState) {
        // All four previous statuses are read before any setter runs on newDeviceState.
        int lastStatus1 = lastDeviceState.getStatus1();
        int lastStatus2 = lastDeviceState.getStatus2();
        int lastStatus3 = lastDeviceState.getStatus3();
        int lastStatus4 = lastDeviceState.getStatus4();
        // Each channel has a separate queue keyed by STATUS1 to STATUS4, so one channel's rejected
        // value does not affect the others.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.STATUS1).isInvalidData(newDeviceState.getStatus1())) {
            newDeviceState.setStatus1(lastStatus1);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.STATUS2).isInvalidData(newDeviceState.getStatus2())) {
            newDeviceState.setStatus2(lastStatus2);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.STATUS3).isInvalidData(newDeviceState.getStatus3())) {
            newDeviceState.setStatus3(lastStatus3);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.STATUS4).isInvalidData(newDeviceState.getStatus4())) {
            newDeviceState.setStatus4(lastStatus4);
        }

    }
}
