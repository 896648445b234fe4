/*
 * Typed getters and chainable setters over the key-value store inherited from BaseParameter,
 * holding two flags (logging and limit enable) and three long timings: the minimum interval, the
 * maximum interval and the limit time. Each getter falls back to a fixed default when its key has
 * no value, and each setter returns this so calls can be chained.
 */
package com.dradafen.sdk.resource;

import com.dradafen.sdk.sigmesh.parameter.BaseParameter;

public class MsgLimitParameter extends BaseParameter {

    /**
     * Keys under which values sit in the parameter store; renaming one leaves values stored under
     * the old name unread.
     */
    private static final String LIMIT_LOG = "LIMIT_LOG";
    private static final String LIMIT_ENABLE = "LIMIT_ENABLE";
    private static final String LIMIT_INTERVAL_MIN = "LIMIT_INTERVAL_MIN";
    private static final String LIMIT_INTERVAL_MAX = "LIMIT_INTERVAL_MAX";
    private static final String LIMIT_TIME = "LIMIT_TIME";

    public boolean isLogEnable() {
        // Both flags read false until their setter stores true.
        return getBool(LIMIT_LOG, false);
    }

    public MsgLimitParameter setLimitLog(boolean enable) {
        set(LIMIT_LOG, enable);
        return this;
    }

    /**
     * @return 是否开启限制功能
     */
    public boolean isLimitEnable() {
        return getBool(LIMIT_ENABLE, false);
    }

    public MsgLimitParameter setLimitEnable(boolean enable) {
        set(LIMIT_ENABLE, enable);
        return this;
    }

    public long getIntervalMin() {
        // Unset defaults are 100 here, 200 for the maximum and 500 for the limit time.
        return getLong(LIMIT_INTERVAL_MIN, 100L);
    }

    public MsgLimitParameter setIntervalMin(long time) {
        set(LIMIT_INTERVAL_MIN, time);
        return this;
    }

    public long getIntervalMax() {
        return getLong(LIMIT_INTERVAL_MAX, 200L);
    }

    public MsgLimitParameter setIntervalMax(long time) {
        set(LIMIT_INTERVAL_MAX, time);
        return this;
    }

    public long getLimitTime() {
        return getLong(LIMIT_TIME, 500L);
    }

    public MsgLimitParameter setLimitTime(long time) {
        set(LIMIT_TIME, time);
        return this;
    }

}
