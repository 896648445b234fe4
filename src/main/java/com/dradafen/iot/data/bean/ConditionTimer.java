/*
 * Timer condition holding a repeat code, its display name and a time string, all set by the
 * constructor and changeable through setters.
 */
package com.dradafen.iot.data.bean;

public class ConditionTimer {
    /**
     * These fields are package-private, so code in this package can read them directly.
     */
    int repeatValue;
    String repeatName;
    String time;

    public ConditionTimer(int repeatValue, String repeatName, String time) {
        this.repeatValue = repeatValue;
        this.repeatName = repeatName;
        this.time = time;
    }

    public int getRepeatValue() {
        return repeatValue;
    }

    public void setRepeatValue(int repeatValue) {
        this.repeatValue = repeatValue;
    }

    public String getRepeatName() {
        return repeatName;
    }

    public void setRepeatName(String repeatName) {
        this.repeatName = repeatName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
