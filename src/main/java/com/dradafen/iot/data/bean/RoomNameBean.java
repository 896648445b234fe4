/*
 * Holds a room name, an icon name and a selection flag. It converts to a RoomModel that carries
 * the name and icon, and builds the fixed list of room choices from the string arrays that
 * StringManager provides.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class RoomNameBean {

    private String roomName;
    private String roomIconName;
    private boolean selected;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomIconName() {
        return roomIconName;
    }

    public void setRoomIconName(String roomIconName) {
        this.roomIconName = roomIconName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public RoomNameBean(){};
    public RoomNameBean(String roomName, String roomIconName, boolean selected) {
        this.roomName = roomName;
        this.roomIconName = roomIconName;
        this.selected = selected;
    }

    /**
     * The selection flag is not carried into the RoomModel.
     */
    public RoomModel toRoomModel(){
        RoomModel roomModel = new RoomModel();
        roomModel.setRoomName(roomName);
        roomModel.setRoomIcon(roomIconName);
        return roomModel;
    }

    /**
     * Name and icon are read with the same index, so the two arrays must line up and hold at least
     * 23 items to cover the largest index, 22. The result has 15 beans, in the order of the index
     * table, all unselected.
     */
    public static List<RoomNameBean> getItemBeans(){
        String[]roomNameStrings=StringManager.getInstance().getRoomAddStrings();
        String[]roomIconStrings=StringManager.getInstance().getRoomIconStrings();
        int[] ints = {0, 1, 2, 3, 8, 9, 7, 10, 11, 4, 6, 22, 20, 18, 12};
        List<RoomNameBean> list =new ArrayList<>();
        for (int i=0;i<ints.length;i++){
            list.add(new RoomNameBean(roomNameStrings[ints[i]],roomIconStrings[ints[i]],false));
        }
        return list;
    }
}
