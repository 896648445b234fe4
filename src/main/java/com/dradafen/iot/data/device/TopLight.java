/*
 * Holds a light's brightness, cct and mode, with defaults of brightness 100 and cct 123, and
 * copies another instance's state through copy.
 */
package com.dradafen.iot.data.device;

import com.dradafen.smart.common.LogUtil;

/**
 * className : TopLight
 * des : 顶灯设备实体
 *
 */
public class TopLight extends BaseDeviceState {
    public TopLight() {
        brightness = 100;
        cct = 123;
    }

    /**
     * These fields are protected so subclasses can read and set them directly; they have no
     * initializers, so the constructor's defaults stand.
     */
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
     * A null source is logged and ignored; otherwise status, brightness, cct and mode are copied.
     */
    public void copy(TopLight toplight) {
        if (null == toplight) {
            LogUtil.e("BaseDeviceState", "copy 时 swan lamp 为null");
            return;
        }
        this.status = toplight.status;
        this.brightness = toplight.brightness;
        this.cct = toplight.cct;
        this.mode = toplight.mode;
    }

    @Override
    public void initType() {
    }
}
