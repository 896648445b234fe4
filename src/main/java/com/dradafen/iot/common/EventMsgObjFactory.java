/*
 * Creates an EventMsgObject for a command code through its one-argument constructor.
 */
package com.dradafen.iot.common;

public class EventMsgObjFactory {

    public static EventMsgObject createEventMsgObj(int cmd) {
        return new EventMsgObject(cmd);
    }
}
