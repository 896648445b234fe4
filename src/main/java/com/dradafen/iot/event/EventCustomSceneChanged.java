/*
 * Marks a change to a user custom scene; it adds no codes or fields, so what is whatever the
 * caller passes.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          : 用户自定义场景-通用事件
 * </pre>
 */
public class EventCustomSceneChanged extends BzBaseEvent {
    public EventCustomSceneChanged() {
        super();
    }

    public EventCustomSceneChanged(int what) {
        super(what);
    }

    public EventCustomSceneChanged(int what, String hint) {
        super(what, hint);
    }
}
