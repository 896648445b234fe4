/*
 * Member event with no codes or fields of its own; what comes from the caller.
 */
package com.dradafen.iot.event;

public class EventMember extends BzBaseEvent {

    public EventMember() {
        super();
    }

    public EventMember(int what) {
        super(what);
    }

    public EventMember(int what, String hint) {
        super(what, hint);
    }
}
