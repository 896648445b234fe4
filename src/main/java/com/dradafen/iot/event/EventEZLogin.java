/*
 * Login success event; what is required, and a hint may be passed too.
 */
package com.dradafen.iot.event;

public class EventEZLogin extends BzBaseEvent {
    public static final int LOGIN_SUCCESS = 80001;

    public EventEZLogin(int what) {
        super(what);
    }

    public EventEZLogin(int what, String hint) {
        super(what, hint);
    }
}
