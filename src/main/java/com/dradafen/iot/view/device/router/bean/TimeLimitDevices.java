/*
 * Holds a timeList of TimeLimitBean entries, stored and returned as the same list object, which
 * stays null until set.
 */
package com.dradafen.iot.view.device.router.bean;

import java.util.List;

public class TimeLimitDevices {
    private List<TimeLimitBean> timeList;

    public List<TimeLimitBean> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeLimitBean> timeList) {
        this.timeList = timeList;
    }
}
