/*
 * Holds the state of a light strip as hue, saturation and a float brightness, plus mode and speed,
 * with constructor defaults of hue 0, saturation 0, brightness 1 and speed 6. The CTRL_ keys name
 * the commands that set mode, hue, saturation, brightness and speed. copy transfers a whole state
 * between instances.
 */
package com.dradafen.iot.data.device;

import com.google.gson.annotations.SerializedName;
import com.dradafen.smart.common.LogUtil;

/**
 * className : LightStrip
 * des : 灯带类设备实体
 *
 */
public class LightStrip extends BaseDeviceState {
    public LightStrip() {
        hue = 0f;//色相
        saturation = 0f; //饱和度
        brightnessFloat = 1f;//亮度
        speed = 6;
    }

    public static final String CTRL_SCENE_MODE = "set_mode";


    public static final String CTRL_HUE_CTRL = "set_hue";
    public static final String CTRL_SAT_CTRL = "set_saturation";
    public static final String CTRL_BRIGHTNESS_CTRL = "set_brightness";

    public static final String CTRL_SPEED = "set_speed";


    private float hue;//色相
    private float saturation; //饱和度
    /**
     * Gson reads and writes this field under the key brightness, the same word used in
     * CTRL_BRIGHTNESS_CTRL; the class itself exposes no getter or setter for it.
     */
    @SerializedName(value = "brightness")
    private float brightnessFloat;//亮度

    private int mode;
    private int speed;

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public boolean isOnOff() {
        return getStatus() == 1;
    }

    /**
     * A null source is logged and ignored. brightnessFloat is copied along with the other fields.
     */
    public void copy(LightStrip lightStrip) {
        if (null == lightStrip) {
            LogUtil.e("BaseDeviceState", "copy 时 swan lamp 为null");
            return;
        }
        // The inherited deviceId is not copied; only status and this class's five fields are.
        this.status = lightStrip.status;
        this.hue = lightStrip.hue;
        this.saturation = lightStrip.saturation;
        this.brightnessFloat = lightStrip.brightnessFloat;
        this.mode = lightStrip.mode;
        this.speed = lightStrip.speed;
    }

    @Override
    public void initType() {
    }

    @Override
    public String toString() {
        return "LightStrip{" +
                "hue=" + hue +
                ", saturation=" + saturation +
                ", mode=" + mode +
                ", speed=" + speed +
                '}';
    }


}
