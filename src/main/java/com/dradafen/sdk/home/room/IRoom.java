package com.dradafen.sdk.home.room;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;
import java.util.Map;

/**
 * Room operations; ids are ints, and results come back through ResultCallBack, mostly with a null
 * payload.
 */
public interface IRoom {

    /**
     * 获取房间列表
     *
     * @param homeId   homeId
     * @param callBack ResultCallBack<List<RoomModel>> List<RoomModel>
     */
    void getRoomList(int homeId, ResultCallBack<List<RoomModel>> callBack);

    /**
     * 添加房间 和设备
     *
     * @param homeId   homeId
     * @param name     name
     * @param icon     icon
     * @param idList   idList
     * @param callBack ResultCallBack =>null
     */
    void addRoomAndDevice(int homeId, String name, String icon, List<Integer> idList, ResultCallBack callBack);

    /**
     * 添加房间
     *
     * @param homeId   homeId
     * @param name     name
     * @param icon     icon
     * @param callBack ResultCallBack =>RoomModel
     */
    void addRoom(int homeId, String name, String icon, ResultCallBack<RoomModel> callBack);

    /**
     * 更新房间信息
     *
     * @param roomId   roomId
     * @param name     name
     * @param icon     icon
     * @param callBack ResultCallBack=>null
     */
    void updateRoomInfo(int roomId, String name, String icon, ResultCallBack callBack);

    /**
     * 更新房间的排序
     *
     * @param homeId   homeId
     * @param map      map
     * @param callBack ResultCallBack=> null
     */
    void updateRoomSort(int homeId, Map<String, Integer> map, ResultCallBack callBack);

    /**
     * 删除房间
     *
     * @param roomId   roomId
     * @param carry    carry
     * @param callBack ResultCallBack => null
     */
    void deleteRoom(int roomId, int carry, ResultCallBack callBack);

    /**
     * 删除 房间列表
     *
     * @param carry    carry
     * @param roomList roomList
     * @param callBack ResultCallBack => null
     */
    void deleteRoomList(int carry, int[] roomList, ResultCallBack callBack);

    /**
     * 更新房间设备
     *
     * @param type     type
     * @param params   params
     * @param callBack ResultCallBack => null
     */
    void updateRoomDevice(int type, Map<Integer, List<Integer>> params, ResultCallBack callBack);


    /**
     * 注册房间状态改变监听
     * @param listener  OnRoomStatusListener
     */
    void registerRoomStatusListener(OnRoomStatusListener listener);

    /**
     * 取消注册房间改变监听
     */
    void unRegisterRoomStatusListener(OnRoomStatusListener listener);
}
