/*
 * Group change event: one code for updates inside a group, one for server notices that grouping
 * changed.
 */
package com.dradafen.iot.event;

public class EventGroup extends BzBaseEvent {
    public static final int DATA_CHANGE_GROUP_INFO = 80001;//群组内更新
    public static final int STATE_GROUP_INFORM = 80002;//服务端通知,分组发生变化

    public EventGroup() {
        super();
    }

    public EventGroup(int what) {
        super(what);
    }

    public EventGroup(int what, String hint) {
        super(what, hint);
    }
}
