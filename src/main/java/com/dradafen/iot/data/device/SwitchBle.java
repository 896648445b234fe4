package com.dradafen.iot.data.device;

/**
 * className : SwitchBle
 * des : 蓝牙/无线开关实体，带低电量上报 (lowBattery: 0 normal, other values low battery)
 */
public class SwitchBle extends Switch {

    /**
     * Stays 0, read as normal, until a value is set.
     */
    private int lowBattery;

    public int getLowBattery() {
        return lowBattery;
    }

    public void setLowBattery(int lowBattery) {
        this.lowBattery = lowBattery;
    }
}
