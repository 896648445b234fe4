/*
 * Sensor state whose isOnOff always returns false, ignoring status; initType does nothing.
 */
package com.dradafen.iot.data.device;

/**
 * className : SensorBody
 * des :
 */
public class SensorBody extends BaseDeviceState {
    @Override
    public boolean isOnOff() {
        return false;
    }

    @Override
    public void initType() {
    }
}
