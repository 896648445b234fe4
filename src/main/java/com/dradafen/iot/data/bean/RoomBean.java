/*
 * Plain holder for a room: a required room type plus an id or a name, depending on the
 * constructor, with a check flag and icon fields that callers set directly.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.iot.data.type.RoomType;

public class RoomBean {
    public RoomType roomType;
    public boolean roomCheck;
    public String roomName;
    public int roomIcon;
    public int roomIconCheck;
    public int roomId;

    public RoomBean(RoomType roomType) {
        this.roomType = roomType;
    }

    public RoomBean(RoomType roomType,int roomId) {
        this.roomType = roomType;
        this.roomId = roomId;
    }
    public RoomBean(RoomType roomType, String roomName) {
        this.roomType = roomType;
        this.roomName = roomName;
    }
}
