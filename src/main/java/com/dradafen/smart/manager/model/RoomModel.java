/*
 * Persists one room of a home: its room id, owner, home, type, name, icon, sort order and creation
 * time. toRoomModel fills an instance from a RoomInfo result, and equals and hashCode depend on
 * roomId alone, so hash-based collections treat two records with the same roomId as one room even
 * when names or homes differ.
 */
package com.dradafen.smart.manager.model;

import com.dradafen.smart.bean.result.RoomInfo;

import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class RoomModel extends LitePalSupport {
    /**
     * Local row key, separate from roomId, which is the field equality uses.
     */
    private int id;
    private int roomId;
    private int roomType;
    private int userId;
    private int homeId;
    private long     createTime;
    private String   roomName;
    private int sortNum;
    private String   roomIcon;
    private int      regionCode;

    public RoomModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so an instance of a subclass never compares equal.
        if (obj == null || RoomModel.class != obj.getClass()) {
            return false;
        }
        RoomModel roomModel = (RoomModel) obj;
        if (roomId != roomModel.roomId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only roomId, the single field equals compares.
        return Objects.hash(roomId);
    }

    /**
     * Copies fields into this object and returns it; id and regionCode are not touched, and homeId
     * comes from the info's hid.
     */
    public RoomModel toRoomModel(RoomInfo roomInfo) {
        this.roomId = roomInfo.getRoomId();
        this.userId = roomInfo.getUserId();
        this.createTime = roomInfo.getCreateTime();
        this.roomType = roomInfo.getRoomType();
        this.roomName = roomInfo.getRoomName();
        this.roomIcon = roomInfo.getRoomIcon();
        this.homeId = roomInfo.getHid();
        this.sortNum = roomInfo.getSortNum();
        return this;
    }
}
