/*
 * Holds the state of a lamp with brightness, three extra status values, and a timer with its
 * remaining time. getCachedState reads a string stored in shared preferences under a per-device
 * key and deserializes it into a Lamp, falling back to a fresh instance. copy moves a full state
 * from one instance into another.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.GsonUtils;

/**
 * className : Lamp
 * des : 灯类设备实体
 *
 */
public class Lamp extends BaseDeviceState {

    private int brightness;         //亮度
    private int status2;            //类型 (普通开关、可进可退、插座)
    private int status3;            //属于普通开关时，按键闪烁，插座时夜灯模式
    private int status4;            //属于插座时，按键闪烁
    private int timing_period;      //可变风扇灯 定时时间
    private int timing_period_remain;      //可变风扇灯 定时时间 剩余时间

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

    public int getStatus3() {
        return status3;
    }

    public void setStatus3(int status3) {
        this.status3 = status3;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getTiming_period() {
        return timing_period;
    }

    public void setTiming_period(int timing_period) {
        this.timing_period = timing_period;
    }

    public int getStatus4() {
        return status4;
    }

    public void setStatus4(int status4) {
        this.status4 = status4;
    }

    public int getTiming_period_remain() {
        return timing_period_remain;
    }

    public void setTiming_period_remain(int timing_period_remain) {
        this.timing_period_remain = timing_period_remain;
    }

    /**
     * Reads the field directly; status 1 is on and any other value is off.
     */
    @Override
    public boolean isOnOff() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "Lamp{" +
                "status=" + status +
                ", status2=" + status2 +
                ", status3=" + status3 +
                ", brightness=" + brightness +
                ", timing_period=" + timing_period +
                '}';
    }

    /**
     * The source must not be null; the inherited status and all six fields of this class are
     * copied, including status4 and timing_period_remain.
     */
    public void copy(Lamp lamp) {
        this.status = lamp.status;
        this.status2 = lamp.status2;
        this.status3 = lamp.status3;
        this.status4 = lamp.status4;
        this.brightness = lamp.brightness;
        this.timing_period = lamp.timing_period;
        this.timing_period_remain = lamp.timing_period_remain;
    }

    @Override
    public void initType() {
    }


    /**
     * 获取Lamp的SP缓存
     */
    public static Lamp getCachedState(int deviceId) {
        // For deviceId 12 the key is "BaseDeviceState12"; ToshibaToplight.getCachedState builds
        // the same key, so both read the same entry for a given id.
        String key = "BaseDeviceState" + deviceId;
        // An absent key or an empty stored string skips parsing, and an exception from
        // deserializing or casting is printed and swallowed. In either case a new Lamp, with its
        // own fields at zero, is returned.
        if (SPUtil.contains(App.getApp(), key) && !TextUtils.isEmpty((String) SPUtil.get(App.getApp(), key, ""))) {
            try {
                return (Lamp) GsonUtils.deSerializeModel(Lamp.class, (String) SPUtil.get(App.getApp(), key, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Lamp();
    }

}
