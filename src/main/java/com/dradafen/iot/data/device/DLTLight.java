/*
 * Holds a light's brightness, cct and mode, with brightness and cct starting at 50, and lets one
 * instance take over another's state through copy.
 */
package com.dradafen.iot.data.device;

import com.dradafen.smart.common.LogUtil;

/**
 * className : DLTLight
 * des : 顶灯设备实体，可进可退设备
 *
 */
public class DLTLight extends BaseDeviceState {
    /**
     * Defaults are set here; the field declarations below carry no initializers, so they leave
     * these values in place.
     */
    public DLTLight() {
        brightness = 50;
        cct = 50;
    }

    protected int brightness;
    protected int cct;
    protected int mode;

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
    public boolean isOnOff() {
        return getStatus() == 1;
    }

    /**
     * A null source is logged and ignored; otherwise status, brightness, cct and mode are copied
     * and deviceId is left unchanged.
     */
    public void copy(DLTLight lamp) {
        if (null == lamp) {
            LogUtil.e("BaseDeviceState", "copy 时 swan lamp 为null");
            return;
        }
        this.status = lamp.status;
        this.brightness = lamp.brightness;
        this.cct = lamp.cct;
        this.mode = lamp.mode;
    }

    @Override
    public void initType() {
    }
}
