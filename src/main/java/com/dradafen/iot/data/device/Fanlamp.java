/*
 * Holds the state of a fan light: three extra status values, a fan speed, three timer values, a
 * reversal flag and an error code, on top of the inherited status. Each SET_ constant is the name
 * of one of these fields prefixed with set_; for example, SET_SPEED is "set_speed" for speed. copy
 * moves a whole state from another instance field by field, and toString prints the fields for
 * logging together with the inherited deviceId and status.
 */
package com.dradafen.iot.data.device;

/**
 * className : Fanlamp
 * des : 风扇灯实体
 *
 */
public class Fanlamp extends BaseDeviceState {
    public static final String TAG = "Fanlamp";
    public static final String SET_SPEED = "set_speed";
    public static final String SET_TIMING_PERIOD = "set_timing_period";
    /**
     * The three timer keys differ only in their trailing digit, matching the three separate timer
     * fields below.
     */
    public static final String SET_TIMING_PERIOD1 = "set_timing_period1";
    public static final String SET_TIMING_PERIOD2 = "set_timing_period2";
    public static final String SET_REVERSAL = "set_reversal";
    public static final String SET_DEV_ERROR = "set_dev_error";

    private int status1;
    private int status2;
    private int status3;
    private int speed;              //风扇 风速
    private int timing_period;      //可变风扇灯 定时时间
    private int timing_period1;     //普通开关定时时间
    private int timing_period2;     //插座定时时间
    private int reversal;           //是否反转
    private int dev_error;          //错误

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

    public int getStatus3() {
        return status3;
    }

    public void setStatus3(int status3) {
        this.status3 = status3;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getTiming_period() {
        return timing_period;
    }

    public void setTiming_period(int timing_period) {
        this.timing_period = timing_period;
    }

    public int getTiming_period1() {
        return timing_period1;
    }

    public void setTiming_period1(int timing_period1) {
        this.timing_period1 = timing_period1;
    }

    public int getTiming_period2() {
        return timing_period2;
    }

    public void setTiming_period2(int timing_period2) {
        this.timing_period2 = timing_period2;
    }

    public int getReversal() {
        return reversal;
    }

    public void setReversal(int reversal) {
        this.reversal = reversal;
    }

    public int getDev_error() {
        return dev_error;
    }

    public void setDev_error(int dev_error) {
        this.dev_error = dev_error;
    }

    /**
     * Only the inherited status counts: status 1 means on, and status1 to status3 have no effect
     * on the result.
     */
    @Override
    public boolean isOnOff() {
        return getStatus() == 1;
    }

    /**
     * The source must not be null, since its fields are read directly; the inherited status and
     * all nine fields of this class are copied, while deviceId stays as it was.
     */
    public void copy(Fanlamp lamp) {
        status = lamp.status;
        this.status1 = lamp.status1;
        this.status2 = lamp.status2;
        this.status3 = lamp.status3;
        this.speed = lamp.speed;
        this.timing_period = lamp.timing_period;
        this.timing_period1 = lamp.timing_period1;
        this.timing_period2 = lamp.timing_period2;
        this.reversal = lamp.reversal;
        this.dev_error = lamp.dev_error;
    }

    @Override
    public void initType() {
    }

    /**
     * Prints the class's own fields first, then the inherited deviceId and status.
     */
    @Override
    public String toString() {
        return "Fanlamp{" +
                "status1=" + status1 +
                ", status2=" + status2 +
                ", status3=" + status3 +
                ", speed=" + speed +
                ", timing_period=" + timing_period +
                ", timing_period1=" + timing_period1 +
                ", timing_period2=" + timing_period2 +
                ", reversal=" + reversal +
                ", dev_error=" + dev_error +
                ", modelId=" + deviceId +
                ", status=" + status +
                '}';
    }
}
