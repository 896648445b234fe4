/*
 * Holds the state of a light with brightness, cct and mode values, all starting at zero; isOnOff
 * reports on only when the inherited status equals 1, so a status of 0 or 2 both read as off.
 */
package com.dradafen.iot.data.device;

/**
 * className : CWLight
 * des : 冷暖设备实体
 *
 */
public class CWLight extends BaseDeviceState {

    private int brightness;
    private int cct;
    private int mode;

    @Override
    public boolean isOnOff() {
        return getStatus() == 1;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void initType() {
    }
}
