/*
 * On/off state only: isOnOff is true just when the inherited status is 1.
 */
package com.dradafen.iot.data.device;

/**
 * className : Switch
 * des :
 */
public class Switch extends BaseDeviceState {
    @Override
    public boolean isOnOff() {
        return status==1;
    }

    @Override
    public void initType() {
    }


}
