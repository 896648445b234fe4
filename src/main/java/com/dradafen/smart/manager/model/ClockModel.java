package com.dradafen.smart.manager.model;

/**
 * A device timer shown in the clock lists: name, on/off status, repeat mask and start/end times.
 */
public class ClockModel {

    private String name;
    private int dtStatus;
    private int repeatType;
    private String timeStart;
    private String timeEnd;

    public String getName() {
        return name;
    }

    public int getDtStatus() {
        return dtStatus;
    }

    /**
     * Only the on/off status has a setter, so a timer can be switched locally.
     */
    public void setDtStatus(int dtStatus) {
        this.dtStatus = dtStatus;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }
}
