/*
 * Countdown refresh event with general, minute and second codes; it has no no-arg constructor, so
 * a what code is always required.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          : 刷新倒计时
 * </pre>
 */
public class EventCountDown extends BzBaseEvent {
    public static final int REFRESH = 80001;//刷新倒计时
    public static final int MINUTE_REFRESH = 80002;//刷新倒计时(分钟)
    public static final int SECOND_REFRESH = 80003;//刷新倒计时(秒 专用于音频秒)

    public EventCountDown(int what) {
        super(what);
    }

    public EventCountDown(int what, String hint) {
        super(what, hint);
    }
}
