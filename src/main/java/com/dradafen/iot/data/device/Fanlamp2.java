/*
 * Holds the state of a fan light with two extra status values, mode, fan speed, reversal, an error
 * code, and brightness and cct that start at 50. The SET_ keys are the names of those fields
 * prefixed with set_, and the ONOFF keys name switch commands. copy takes over another instance's
 * state field by field. The nested Fanlamp2ErrorCode enum turns a numeric dev_error into message
 * and remedy text from string resources through getError.
 */
package com.dradafen.iot.data.device;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

/**
 * className : Fanlamp2
 * des : 可进可退风扇灯实体
 *
 */
public class Fanlamp2 extends BaseDeviceState {
    private int status1; //照明灯
    private int status2; //风扇
    private int mode; //模式
    private int speed; //风扇 风速
    private int reversal;           //是否反转
    private int dev_error;          //错误
    /**
     * These fields are initialized in their declarations; because no constructor is declared,
     * these values apply to every new instance.
     */
    private int brightness = 50;
    private int cct = 50;
    public static final String ONOFF = "onoff";
    public static final String ONOFF1 = "onoff1";
    public static final String ONOFF2 = "onoff2";
    public static final String SET_MODE = "set_mode";
    public static final String SET_SPEED = "set_speed";
    public static final String SET_REVERSAL = "set_reversal";
    public static final String SET_BRIGHTNESS = "set_brightness";
    public static final String SET_CCT = "set_cct";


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

    public int getReversal() {
        return reversal;
    }

    public void setReversal(int reversal) {
        this.reversal = reversal;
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

    public int getDev_error() {
        return dev_error;
    }

    public void setDev_error(int dev_error) {
        this.dev_error = dev_error;
    }

    @Override
    public boolean isOnOff() {
        return getStatus() == 1;
    }

    /**
     * The source must not be null; the inherited status and all eight fields of this class are
     * copied, and deviceId and type are left untouched.
     */
    public void copy(Fanlamp2 lamp) {
        status = lamp.status;
        this.status1 = lamp.status1;
        this.status2 = lamp.status2;
        this.mode = lamp.mode;
        this.speed = lamp.speed;
        this.reversal = lamp.reversal;
        this.dev_error = lamp.dev_error;
        this.brightness = lamp.brightness;
        this.cct = lamp.cct;
    }

    @Override
    public void initType() {
    }

    /**
     * Each constant reads its message and remedy text through App.getApp() once, when the enum
     * class is initialized, so App.getApp() must already return a usable instance by then. ERROR_0
     * has an empty remedy.
     */
    public enum Fanlamp2ErrorCode {
        ERROR_0(App.getApp().getString(R.string.fanlmp_error_0), "", 0),
        ERROR_1(App.getApp().getString(R.string.fanlmp_error_1), App.getApp().getString(R.string.fanlmp_error_resolve_1), 1),
        ERROR_2(App.getApp().getString(R.string.fanlmp_error_2), App.getApp().getString(R.string.fanlmp_error_resolve_2), 2),
        ERROR_3(App.getApp().getString(R.string.fanlmp_error_3), App.getApp().getString(R.string.fanlmp_error_resolve_3), 3),
        ERROR_4(App.getApp().getString(R.string.fanlmp_error_4), App.getApp().getString(R.string.fanlmp_error_resolve_4), 4),
        ERROR_5(App.getApp().getString(R.string.fanlmp_error_5), App.getApp().getString(R.string.fanlmp_error_resolve_5), 5),
        ERROR_6(App.getApp().getString(R.string.fanlmp_error_6), App.getApp().getString(R.string.fanlmp_error_resolve_6), 6),
        ERROR_7(App.getApp().getString(R.string.fanlmp_error_7), App.getApp().getString(R.string.fanlmp_error_resolve_7), 7);

        /**
         * These fields are mutable and belong to shared enum constants, so a setter call changes
         * the value seen by every user of that constant.
         */
        private String message;
        private int code;
        private String resolveProblem;

        Fanlamp2ErrorCode(String message, String resolveProblem, int code) {
            this.message = message;
            this.resolveProblem = resolveProblem;
            this.code = code;
        }


        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getResolveProblem() {
            return resolveProblem;
        }

        public void setResolveProblem(String resolveProblem) {
            this.resolveProblem = resolveProblem;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code matches.
         * With the declared codes, 9 or -1 falls back to ERROR_0. Because setCode can alter codes,
         * the lookup follows the current values, not the declared ones.
         */
        public static Fanlamp2ErrorCode getError(int errorCode) {
            for (Fanlamp2ErrorCode code : Fanlamp2ErrorCode.values()) {
                if (code.getCode() == errorCode) {
                    return code;
                }
            }
            return Fanlamp2ErrorCode.ERROR_0;
        }
    }

    /**
     * Lists the class's own fields, then the inherited deviceId, type and status.
     */
    @Override
    public String toString() {
        return "Fanlamp2{" +
                "status1=" + status1 +
                ", status2=" + status2 +
                ", mode=" + mode +
                ", speed=" + speed +
                ", reversal=" + reversal +
                ", brightness=" + brightness +
                ", cct=" + cct +
                ", dev_error=" + dev_error +
                ", modelId=" + deviceId +
                ", type=" + type +
                ", status=" + status +
                '}';
    }
}
