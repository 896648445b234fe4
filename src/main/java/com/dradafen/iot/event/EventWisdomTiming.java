/*
 * Smart timing event with a refresh-notice code; REFRESH_REPEAT is 10, the same value EventTiming
 * uses, outside the 80001 range.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          : 智慧模块-智慧定时设备相关
 * </pre>
 */
public class EventWisdomTiming extends BzBaseEvent {
    public static final int REFRESH_NOTIFY = 80001;//智慧定时刷新状态提醒
    public static final int REFRESH_REPEAT = 10;

    public EventWisdomTiming() {
        super();
    }

    public EventWisdomTiming(int what) {
        super(what);
    }

    public EventWisdomTiming(int what, String hint) {
        super(what, hint);
    }
}
