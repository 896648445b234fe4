/*
 * Holds the state of a ceiling lamp with a main light and a night light. It can overwrite itself
 * with another lamp's state, and it can rebuild a cached state by device id. If nothing usable is
 * cached, a default-valued lamp is returned instead.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.GsonUtils;

/**
 * className : FlushMount
 * des : 吸顶灯实体，主灯 + 夜灯
 * status1: 1 main light shown, 0 night-light mode; status2: night light 0 off / 1 on;
 * brightness_night applies to the night light.
 */
public class FlushMount extends BaseDeviceState {

    /**
     * A new lamp, and the fallback from getCachedState, starts from these defaults: main light
     * shown, night light off, brightness and colour temperature at 50, night brightness 3 and mode
     * 0.
     */
    private int status1 = 1;
    private int status2 = 0;

    private int brightness = 50;
    private int cct = 50;
    private int brightness_night = 3;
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

    public int getCct() {
        return cct;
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
    public boolean isOnOff() {
        // Only the inherited status decides on/off; status1 and status2 play no part here.
        return status == 1;
    }

    /**
     * Overwrites each field, inherited status included, with the given lamp's value. A field added
     * to the class must be added here too, or copies keep its old value.
     */
    public void copy(FlushMount flushMount) {
        this.status = flushMount.status;
        this.status1 = flushMount.status1;
        this.status2 = flushMount.status2;
        this.brightness = flushMount.brightness;
        this.cct = flushMount.cct;
        this.brightness_night = flushMount.brightness_night;
        this.mode = flushMount.mode;
    }

    /**
     * 获取FlushMount的SP缓存; a missing or unreadable entry gives the default state.
     */
    public static FlushMount getCachedState(int deviceId) {
        String key = "BaseDeviceState" + deviceId;
        // The entry must exist and be a non-empty string. For example, deviceId 12 reads key
        // "BaseDeviceState12".
        if (SPUtil.contains(App.getApp(), key) && !TextUtils.isEmpty((String) SPUtil.get(App.getApp(), key, ""))) {
            try {
                return (FlushMount) GsonUtils.deSerializeModel(FlushMount.class, (String) SPUtil.get(App.getApp(), key, ""));
            } catch (Exception e) {
                // A failed parse is only printed, so the caller gets the default lamp as if
                // nothing were cached.
                e.printStackTrace();
            }
        }
        return new FlushMount();
    }

    @Override
    public void initType() {
    }
}
