package com.dradafen.smart.bean.result;

/**
 * One timer of a scene ("wisdom"): its id, on/off status and the time it fires.
 */
public class WisdomTimeInfo {

    private int wtId;
    private int status;
    private TimeInfo timeInfo;

    public int getWtId() {
        return wtId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only status has a setter, so a timer can be switched on or off locally.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }
}
