/*
 * Smart module event for the large dialog flow, with codes for the edited item being deleted and
 * for dialog confirmation.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          : 智慧模块-通用事件(弹出大弹窗的接口事件)
 * </pre>
 */
public class EventWisdom extends BzBaseEvent {
    public static final int EVENT_CURRENT_EDIT_WISDOM_DELETED = 80001;
    public static final int EVENT_WISDOM_DIALOG_CONFIRM = 80002;
    public EventWisdom() {
        super();
    }

    public EventWisdom(int what) {
        super(what);
    }

    public EventWisdom(int what, String hint) {
        super(what, hint);
    }
}
