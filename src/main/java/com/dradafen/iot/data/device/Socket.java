/*
 * Holds a metering socket's state: four readings stored as long values exactly as they are set,
 * plus on/off taken from the inherited status.
 */
package com.dradafen.iot.data.device;

/**
 * className : Socket
 * des : 计量插座实体；voltage/current/power/energy 为设备上报的原始值（千分之一单位，界面除以1000显示）
 */
public class Socket extends BaseDeviceState {

    private long voltage;
    private long current;
    private long power;
    private long energy;

    public long getVoltage() {
        return voltage;
    }

    public void setVoltage(long voltage) {
        this.voltage = voltage;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public long getEnergy() {
        return energy;
    }

    public void setEnergy(long energy) {
        this.energy = energy;
    }

    @Override
    public boolean isOnOff() {
        // Only status value 1 counts as on; any other value, such as 0, is off.
        return status == 1;
    }

    @Override
    public void initType() {
    }
}
