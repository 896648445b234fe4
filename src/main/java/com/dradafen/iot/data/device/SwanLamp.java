/*
 * Holds the state of a lamp with two extra status values, brightness, cct, mode, and a timer with
 * its remaining time, starting at brightness 50 and cct 123. isOnOff follows the inherited status
 * alone. copy takes over another instance's state behind a null guard, and toString prints every
 * field of this class together with status.
 */
package com.dradafen.iot.data.device;

import com.dradafen.smart.common.LogUtil;

/**
 * className : SwanLamp
 * des : 西朗灯实体
 *
 */
public class SwanLamp extends BaseDeviceState {

    private int status1;             // 屏蔽灯光
    private int status2;
    private int brightness;         //亮度
    private int timing_period;      // 定时时间
    private int timing_period_remain;     // 定时剩余时间
    private int cct;           // 色温
    private int mode;           // 模式
    /**
     * Only bit 15 is set, so ANDing a 16-bit value with it tests that bit. For example, 0x805A &
     * 0x8000 is nonzero, while 0x805A & 0x7FFF leaves 90 in the lower bits.
     */
    public static final int REMAIN_FLAG = 0x8000;//剩余时间标志位short型 32768  1000 0000 0000 0000
    public SwanLamp() {
        super();
        brightness = 50;
        cct = 123;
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

    public int getTiming_period() {
        return timing_period;
    }

    public void setTiming_period(int timing_period) {
        this.timing_period = timing_period;
    }

    public int getTiming_period_remain() {
        return timing_period_remain;
    }

    public void setTiming_period_remain(int timing_period_remain) {
        this.timing_period_remain = timing_period_remain;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    /**
     * Status 1 is on; status1 and status2 are not consulted.
     */
    @Override
    public boolean isOnOff() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "SwanLamp{" +
                "status=" + status +
                ", status1=" + status1 +
                ", status2=" + status2 +
                ", brightness=" + brightness +
                ", cct=" + cct +
                ", mode=" + mode +
                ", timing_period=" + timing_period +
                ", timing_period_remain=" + timing_period_remain +
                '}';
    }

    /**
     * A null source is logged and the call returns without changes; otherwise status and all seven
     * fields are copied, and deviceId is left alone.
     */
    public void copy(SwanLamp lamp) {
        if (null == lamp) {
            LogUtil.e("BaseDeviceState", "copy 时 swan lamp 为null");
            return;
        }

        this.status = lamp.status;
        this.status1 = lamp.status1;
        this.status2 = lamp.status2;
        this.brightness = lamp.brightness;
        this.cct = lamp.cct;
        this.mode = lamp.mode;
        this.timing_period = lamp.timing_period;
        this.timing_period_remain = lamp.timing_period_remain;
    }

    @Override
    public void initType() {
    }
}
