/*
 * Base for device types whose new states are kept exactly as reported, because processDeviceState
 * does nothing.
 */
package com.dradafen.iot.manifest;

import com.dradafen.iot.data.device.state.DeviceState;

/**
 * 设备类型定义
 */
public abstract class CommonStatusDeviceManifest extends AbstractDeviceManifest {

    @Override
    public void processDeviceState(DeviceState lastDeviceState, DeviceState newDeviceState) {

    }

}
