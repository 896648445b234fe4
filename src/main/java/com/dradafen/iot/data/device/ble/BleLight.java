/*
 * Holds the last known state of a Bluetooth light on top of the shared base device state: a colour
 * string, lightness, colour temperature, scene and mode, plus a separate lightness for colour
 * mode. Plain setters let callers update each field, and copy pulls all light fields and the
 * status from another instance in one step.
 */
package com.dradafen.iot.data.device.ble;

import com.dradafen.iot.data.device.BaseDeviceState;

public class BleLight extends BaseDeviceState {

    /**
     * These are the candidate values for mode, and a new instance starts with mode 0, which equals
     * MODE_0.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_CW = 1;
    public static final int MODE_RGB = 2;
    public static final int MODE_SCENE = 3;

    private String hsl = "0000ffff7fff";
    private int lightness = 0xffff;
    private int temp = 0x4e20;
    private int scene;
    private int mode;
    /**
     * Kept apart from lightness, so setting one leaves the other unchanged.
     */
    private int hsl_lightness = 0xFFFF;

    @Override
    public void initType() {

    }

    /**
     * Only a status of exactly 1 counts as on; 0 or any other value reads as off.
     */
    @Override
    public boolean isOnOff() {
        return getStatus() == 1;
    }

    public String getHsl() {
        return hsl;
    }

    public void setHsl(String hsl) {
        this.hsl = hsl;
    }

    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getHsl_lightness() {
        return hsl_lightness;
    }

    public void setHsl_lightness(int hsl_lightness) {
        this.hsl_lightness = hsl_lightness;
    }

    /**
     * A null source leaves this object unchanged; otherwise status and all six light fields are
     * overwritten, so both objects then report the same light state.
     */
    public void copy(BleLight bleLight) {
        if (bleLight == null) {
            return;
        }
        this.status = bleLight.status;
        this.lightness = bleLight.lightness;
        this.temp = bleLight.temp;
        this.mode = bleLight.mode;
        this.scene = bleLight.scene;
        this.hsl = bleLight.hsl;
        this.hsl_lightness = bleLight.hsl_lightness;
    }

    @Override
    public String toString() {
        return "BleLight{" +
                "hsl='" + hsl + '\'' +
                ", lightness=" + lightness +
                ", temp=" + temp +
                ", scene=" + scene +
                ", mode=" + mode +
                ", hsl_lightness=" + hsl_lightness +
                '}';
    }
}
