/*
 * Builds the parameter map for a child play-time entry, which RouterCmd.setChildTime sends to the
 * router. Each setter writes one key and returns this so calls chain, and each getter reads that
 * key back through BaseParameter's typed getters. Ints are stored as decimal text and enable as
 * "1" or "0"; absent ints read as 0, absent enable as false and absent strings as null.
 */
package com.dradafen.iot.helper.router;

public class RouterChildTime extends BaseParameter {

    private static final String ROUTER_PLAY_MAC = "devMac";
    private static final String ROUTER_PLAY_TYPE = "cmdType";
    private static final String ROUTER_PLAY_INDEX = "index";
    private static final String ROUTER_PLAY_START_TIME = "startTime";
    private static final String ROUTER_PLAY_END_TIME = "endTime";
    private static final String ROUTER_PLAY_REPEAT = "repeat";
    private static final String ROUTER_PLAY_ENABLE = "enable";

    public RouterChildTime() {
        super();
    }

    public RouterChildTime setDeviceMac(String mac) {
        set(ROUTER_PLAY_MAC, mac);
        return this;
    }

    public RouterChildTime setCmdType(int cmdType) {
        set(ROUTER_PLAY_TYPE, cmdType);
        return this;
    }

    public RouterChildTime setIndex(int index) {
        set(ROUTER_PLAY_INDEX, index);
        return this;
    }

    public RouterChildTime setStartTime(String startTime) {
        set(ROUTER_PLAY_START_TIME, startTime);
        return this;
    }

    /**
     * Writes the endTime key; the parameter name startTime does not change which key is set.
     */
    public RouterChildTime setEndTime(String startTime) {
        set(ROUTER_PLAY_END_TIME, startTime);
        return this;
    }

    public RouterChildTime setRepeat(int repeat) {
        set(ROUTER_PLAY_REPEAT, repeat);
        return this;
    }

    /**
     * setEnable(true) stores "1", so getEnable then returns true; setEnable(false) stores "0",
     * which reads the same as never setting it.
     */
    public RouterChildTime setEnable(boolean enable) {
        set(ROUTER_PLAY_ENABLE, enable);
        return this;
    }

    public String getDeviceMac() {
        return getString(ROUTER_PLAY_MAC);
    }

    /**
     * An unset cmdType reads as 0, indistinguishable from an explicit 0; a stored "3" parses back
     * to 3.
     */
    public int getCmdType() {
        return getInt(ROUTER_PLAY_TYPE, 0);
    }

    public int getIndex() {
        return getInt(ROUTER_PLAY_INDEX, 0);
    }

    public String getStartTime() {
        return getString(ROUTER_PLAY_START_TIME);
    }

    public String getEndTime() {
        return getString(ROUTER_PLAY_END_TIME);
    }

    public int getRepeat() {
        return getInt(ROUTER_PLAY_REPEAT, 0);
    }

    public boolean getEnable() {
        return getBool(ROUTER_PLAY_ENABLE, false);
    }

}
