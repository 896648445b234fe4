/*
 * Declares a cache holding key-value entries plus the current user, home, devices, rooms and
 * groups, looked up by numeric id or listed per home.
 */
package com.dradafen.sdk.cache;

import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;

import java.util.List;

/**
 * Description: 缓存接口
 */
public interface ICache {
    void put(String key, Object value);
    Object get(String key, Object defaultValue);
    UserModel getUser();
    int getUserId();
    int getCurrentHomeId();
    DeviceModel getDeviceForId(int deviceId);
    List<DeviceModel> getDeviceList();
    /**
     * Narrows the device list by both a home id and a room id, where the no-argument overload
     * takes neither.
     */
    List<DeviceModel> getDeviceList(int homeId, int roomId);
    RoomModel getRoomForId(int roomId);
    List<RoomModel> getRoomList(int homeId);
    HomeModel getHomeForId(int homeId);
    List<HomeModel> getHomeList();
    int getDefaultRoomId(int homeId);
    List<GroupModel> getGroupList();
    GroupModel getGroupForId(int groupId);
}
