package com.dradafen.smart.manager.model;

/**
 * A device countdown: the device id, the time it ends (epoch milliseconds) and the target state
 * as JSON text.
 */
public class CountDownModel {

    private int deviceId;
    /**
     * Epoch milliseconds, so compare it with wall-clock time, not with time since boot.
     */
    private long targetTime;
    /**
     * Kept as raw JSON text; nothing here parses it.
     */
    private String target;

    public CountDownModel() {
    }

    public CountDownModel(int deviceId, long targetTime, String target) {
        this.deviceId = deviceId;
        this.targetTime = targetTime;
        this.target = target;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public long getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
