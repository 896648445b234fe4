/*
 * Holds the state of a ceiling light with a display mode flag, a strip flag, brightness, cct, a
 * separate night brightness and mode, using field defaults of 1, 0, 50, 50, 3 and 0. getCctString
 * turns cct into one of five fixed text labels. getCachedState rebuilds a saved state from shared
 * preferences, and copy moves a full state into an existing instance.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.GsonUtils;

/**
 * className : ToshibaToplight
 * des : 东芝灯实体
 *
 */
public class ToshibaToplight extends BaseDeviceState {

    public static final String SET_BRIGHTNESS_NIGHT = "set_brightness_night";

    private int status1 = 1;         // 色温模式 1 主显示 0是夜灯模式
    private int status2 = 0;         // 灯带 0关闭 1打开

    private int brightness = 50;            // 亮度
    private int cct = 50;         // 色温
    private int brightness_night = 3;           // 夜灯模式下的亮度
    private int mode;          // 模式

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getCct() {
        return cct;
    }

    /**
     * Checks fixed inclusive bands: 0-19, 20-39, 50-59, 60-89 and 90-100 each give their own
     * label. Any other value, such as 45, 101 or -1, returns an empty string. The default cct of
     * 50 yields the third label.
     */
    public String getCctString(){
        if (cct>=0&&cct<=19){
            return "电球色";
        }else if (cct>=20&&cct<=39){
            return "温白色";
        }
        else if (cct>=50&&cct<=59){
            return "白色";
        }
        else if (cct>=60&&cct<=89){
            return "昼白色";
        }
        else if (cct>=90&&cct<=100){
            return "昼光色";
        }else  return "";

    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getBrightness_night() {
        return brightness_night;
    }

    public void setBrightness_night(int brightness_night) {
        this.brightness_night = brightness_night;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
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

    @Override
    public boolean isOnOff() {
        return status == 1;
    }


    /**
     * The source must not be null; status and all six fields of this class are copied.
     */
    public void copy(ToshibaToplight toplight) {
        this.status = toplight.status;
        this.status1 = toplight.status1;
        this.status2 = toplight.status2;
        this.brightness =  toplight.brightness;
        this.cct =  toplight.cct;
        this.brightness_night =  toplight.brightness_night;
        this.mode = toplight.mode;
    }

    /**
     * 获取ToshibaToplight的SP缓存
     */
    public static ToshibaToplight getCachedState(int deviceId) {
        // Uses the same key as Lamp.getCachedState, e.g. "BaseDeviceState7" for deviceId 7. A
        // missing or empty entry, or any exception while deserializing, leads to a new instance
        // with the field defaults above.
        String key = "BaseDeviceState" + deviceId;
        if (SPUtil.contains(App.getApp(), key) && !TextUtils.isEmpty((String) SPUtil.get(App.getApp(), key, ""))) {
            try {
                return (ToshibaToplight) GsonUtils.deSerializeModel(ToshibaToplight.class, (String) SPUtil.get(App.getApp(), key, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ToshibaToplight();
    }

    @Override
    public void initType() {
    }
}
