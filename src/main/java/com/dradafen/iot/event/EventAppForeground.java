/*
 * Event for the app moving to foreground or background; what carries one of the two state codes,
 * whose values other event classes also use.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          :app前后台切换事件状态
 * </pre>
 */
public class EventAppForeground extends BzBaseEvent {
    public static final int STATE_FOREGROUND = 80001;//app切换到前台
    public static final int STATE_BACKGROUND = 80002;//app切换到后台

    public EventAppForeground() {
        super();
    }

    public EventAppForeground(int what) {
        super(what);
    }

    public EventAppForeground(int what, String hint) {
        super(what, hint);
    }
}
