package com.dradafen.smart.bean.request;

/**
 * One entry shown on a smart screen: a device (type 2), a group (type 1) or a scene (type 3),
 * with its display name, icon, room name and position.
 */
public class DisplayData {

    private int id;
    /**
     * Tells which kind of entry id refers to.
     */
    private int type;
    private String name;
    private String icon;
    private String roomName;
    /**
     * The position of the entry on the screen.
     */
    private int sortNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
