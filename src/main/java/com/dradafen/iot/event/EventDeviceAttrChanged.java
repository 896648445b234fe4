/*
 * Device attribute change event; callers must supply a what code.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          : 设备属性值变化的事件
 * </pre>
 */
public class EventDeviceAttrChanged extends BzBaseEvent {
    public EventDeviceAttrChanged(int what) {
        super(what);
    }
}
