/*
 * Holds the state of a ceiling lamp with a main light and an auxiliary light. It can take over
 * another instance's state field by field, and on/off is read from the inherited status alone.
 */
package com.dradafen.iot.data.device;

import com.dradafen.smart.common.LogUtil;

/**
 * className : ToplightAux
 * des : 带辅光的顶灯实体
 * status1: main light 0/1, status2: auxiliary light 0/1; brightness_aux is the auxiliary light's
 * brightness.
 */
public class ToplightAux extends BaseDeviceState {

    /**
     * A new object starts with the main light on, the auxiliary light off, both brightnesses and
     * colour temperature at 50, and mode 0.
     */
    private int status1 = 1;
    private int status2 = 0;
    private int brightness = 50;
    private int brightness_aux = 50;
    private int cct = 50;
    private int mode;

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getBrightness_aux() {
        return brightness_aux;
    }

    public void setBrightness_aux(int brightness_aux) {
        this.brightness_aux = brightness_aux;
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
        return status == 1;
    }

    public void copy(ToplightAux toplight) {
        // A null source is logged and ignored, so this object keeps its current values.
        if (null == toplight) {
            LogUtil.e(TAG, "copy 时 ToplightAux 为null");
            return;
        }
        // Every field is copied, inherited status included. A field added to the class must be
        // added here too, or copies keep its old value.
        this.status = toplight.status;
        this.status1 = toplight.status1;
        this.status2 = toplight.status2;
        this.brightness = toplight.brightness;
        this.brightness_aux = toplight.brightness_aux;
        this.cct = toplight.cct;
        this.mode = toplight.mode;
    }

    @Override
    public void initType() {
    }
}
