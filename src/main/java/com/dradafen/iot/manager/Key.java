/*
 * Holds string constants used as shared keys for the room id, the room order index, the home
 * page's selected room id and the menu's checked devices.
 */
package com.dradafen.iot.manager;

public class Key {



    //---------------------视图相关-----------------------
    /**
     * 房间id
     */
    public static final String FRAGMENT_ROOM_ID = "fragment_room_id";
    /**
     * [房间id] [房间排列index]
     */
    public static final String FRAGMENT_ROOM_INDEX ="fragment_room_index";
    /**
     * 首页Home 选中房间Id
     */
    public static final String HOME_CURRENT_RID ="home_current_rid";
    /**
     * [MenuFragment] [选中的设备]
     */
    public static final String MENU_CHECK_DEVICES = "menu_check_devices";

}
