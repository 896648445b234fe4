package com.dradafen.sdk.home.room;

import java.util.List;

/**
 * Callbacks for room changes; onRoomListRemoved reports batch deletion as a list of ids, matching
 * deleteRoomList.
 */
public interface OnRoomStatusListener {

    /**
     * 回调刷新 房间列表
     */
    void onRoomDeviceListChanged();

    /**
     * 房间 信息改变
     *
     * @param roomId roomId
     * @param name   name
     */
    void onRoomInfoChanged(int roomId, String name);

    /**
     * 房间顺序改变
     */
    void onRoomSortChanged();

    /**
     * 房间内设备改变
     *
     * @param roomId roomId
     */
    void onRoomDeviceChanged(int roomId);

    /**
     * 房间被删除
     *
     * @param roomId   roomId
     * @param roomName roomName
     */
    void onRoomRemoved(int roomId, String roomName);


    /**
     * 房间列表被删除
     *
     * @param roomId   roomId
     * @param roomName roomName
     */
    void onRoomListRemoved(List<Integer> roomId, String roomName);

    /**
     * 房间 添加成功
     *
     * @param roomId   roomId
     * @param roomName roomName
     */
    void onRoomAdded(int roomId, String roomName);
}
