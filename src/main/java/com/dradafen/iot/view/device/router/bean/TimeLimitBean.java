package com.dradafen.iot.view.device.router.bean;

import java.io.Serializable;

/**
 * One internet-time rule of a device connected to the router, as the router reports it:
 * index, start and end time ("HH:mm"), repeat (weekday bits) and enable (1 on, 0 off).
 */
public class TimeLimitBean implements Serializable {
    private int index;
    private String startTime;
    private String endTime;
    private int repeat;
    private int enable;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "TimeLimitBean{" +
                "index=" + index +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", repeat=" + repeat +
                ", enable=" + enable +
                '}';
    }
}
