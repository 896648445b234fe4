/*
 * Marks a change in custom color data; it defines no codes, so what is whatever the caller passes.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          : 自定义色数据变化
 * </pre>
 */
public class EventCustomColorChanged extends BzBaseEvent {
    public EventCustomColorChanged() {
        super();
    }

    public EventCustomColorChanged(int what) {
        super(what);
    }

    public EventCustomColorChanged(int what, String hint) {
        super(what, hint);
    }
}
