package com.videogo.http.bean;

/**
 * One entry of the camera's algorithm (motion detection) configuration list: channel, algorithm
 * type and its value (the sensitivity setAlgorithmConfig writes).
 */
public class AlgorithmConfig {
    /**
     * A field never set stays 0, which cannot be told from a real channel, type or value of 0.
     */
    private int channelNo;
    private int type;
    private int value;

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AlgorithmConfig{" +
                "channelNo=" + channelNo +
                ", type=" + type +
                ", value=" + value +
                '}';
    }
}
