/*
 * Event for moving a device to a room, with one code.
 */
package com.dradafen.iot.event;

public class EventDeviceToRoom extends BzBaseEvent { //设备移动到房间

    public static final int REFRESH_REPEAT = 80001;


    public EventDeviceToRoom(int what) {
        super(what);
    }

}
