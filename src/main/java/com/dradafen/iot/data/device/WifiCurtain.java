/*
 * Holds the state of a curtain motor: a light status, the control command, an open percentage, an
 * error code and a run time. The SET_ keys name the commands for percentage, control status and
 * motor reboot. CONTROL_ values are commands and STATE_ values are reported motion states.
 */
package com.dradafen.iot.data.device;

/**
 * className : WifiCurtain
 * des : 面板类设备实体
 *
 */
public class WifiCurtain extends BaseDeviceState {
    public static final String SET_CTRL_PERCENT = "set_ctrl_percent";
    public static final String SET_CTRL_STATUS = "set_ctrl_status";
    public static final String SET_MOTOR_REBOOT = "set_motor_reboot";

    /**
     * CONTROL_ and STATE_ constants share the values 0, 1 and 2, so close and closing are both 0,
     * and a raw 0 alone does not say which set it belongs to.
     */
    public static final int CONTROL_CLOSE = 0;
    public static final int CONTROL_OPEN = 1;
    public static final int CONTROL_STOP = 2;

    public static final int STATE_CLOSEING = 0;
    public static final int STATE_OPENING = 1;
    public static final int STATE_STOPED = 2;

    /**
     * 120 * 1000 evaluates to 120000.
     */
    public static final int DEFAULT_RUNTIME = 120 * 1000;

    private int status1; // 灯状态
    private int ctrl_status; // 控制状态（打开 ，关闭 , 停止）
    private int ctrl_percent; // 控制滑动百分比
    private int dev_error; // 报错
    private int run_time; // 运行时间

    @Override
    public boolean isOnOff() {
        // For example, 90 gives true and 91 gives false; a new instance has ctrl_percent 0 and so
        // reports on.
        return getCtrl_percent()<=90; //打开度 小于等于90就是开 大于90就是关
    }

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getCtrl_status() {
        return ctrl_status;
    }

    public void setCtrl_status(int ctrl_status) {
        this.ctrl_status = ctrl_status;
    }


    public int getCtrl_percent() {
        return ctrl_percent;
    }

    public void setCtrl_percent(int ctrl_percent) {
        this.ctrl_percent = ctrl_percent;
    }

    public int getDev_error() {
        return dev_error;
    }

    public void setDev_error(int dev_error) {
        this.dev_error = dev_error;
    }

    public int getRun_time() {
        return run_time;
    }

    public void setRun_time(int run_time) {
        this.run_time = run_time;
    }

    @Override
    public String toString() {
        return "WifiCurtain{" +
                "status1=" + status1 +
                ", ctrl_status=" + ctrl_status +
                ", ctrl_percent=" + ctrl_percent +
                ", dev_error=" + dev_error +
                ", run_time=" + run_time +
                ", modelId=" + deviceId +
                ", status=" + status +
                '}';
    }

    /**
     * The source must not be null; status and all five fields of this class are copied.
     */
    public void copy(WifiCurtain wifiCurtain) {
        this.status = wifiCurtain.status;
        this.status1 = wifiCurtain.status1;
        this.ctrl_status = wifiCurtain.ctrl_status;
        this.ctrl_percent = wifiCurtain.ctrl_percent;
        this.dev_error = wifiCurtain.dev_error;
        this.run_time = wifiCurtain.run_time;
    }

    @Override
    public void initType() {
    }
}
