/*
 * Home event with no codes or fields of its own beyond the base.
 */
package com.dradafen.iot.event;

public class EventHome extends BzBaseEvent {

    public EventHome() {
        super();
    }

    public EventHome(int what) {
        super(what);
    }

    public EventHome(int what, String hint) {
        super(what, hint);
    }
}
