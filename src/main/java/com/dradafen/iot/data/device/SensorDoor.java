/*
 * Sensor state with isOnOff fixed at false regardless of status; initType is empty.
 */
package com.dradafen.iot.data.device;

/**
 * className : SensorDoor
 * des :
 */
public class SensorDoor  extends BaseDeviceState {

    @Override
    public boolean isOnOff() {
        return false;
    }

    @Override
    public void initType() {
    }

}
