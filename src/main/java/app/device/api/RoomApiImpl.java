/*
 * Forwards room calls to HttpManager with their arguments unchanged, and keeps room status
 * listeners in ListenerManager under the OnRoomStatusListener key. No state lives in this class.
 */
package app.device.api;

import app.device.sync.ListenerManager;
import app.http.callback.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.room.IRoom;
import com.dradafen.sdk.home.room.OnRoomStatusListener;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;
import java.util.Map;

public class RoomApiImpl implements IRoom {
    @Override
    public void addRoom(int homeId, String roomName, String extraInfo, ResultCallBack<RoomModel> resultCallBack) {
        // Creating a room goes through addRoom with the home, name and extra info.
        HttpManager.getInstance().addRoom(homeId, roomName, extraInfo, resultCallBack);
    }


    @Override
    public void addRoomAndDevice(int hoomId, String roomName, String groupIconKey, List<Integer> deviceIds, ResultCallBack resultCallBack) {
        // The parameter hoomId is passed as the home id, together with the icon key and the device
        // id list.
        HttpManager.getInstance().addRoomAndDevice(hoomId, roomName, groupIconKey, deviceIds, resultCallBack);
    }

    @Override
    public void deleteRoom(int homeId, int roomId, ResultCallBack resultCallBack) {
        // Deleting a room is delegated through deleteRoom with the home and room ids.
        HttpManager.getInstance().deleteRoom(homeId, roomId, resultCallBack);
    }

    @Override
    public void deleteRoomList(int homeId, int[] devices, ResultCallBack resultCallBack) {
        // The int array named devices is sent as given along with the home id, with no check for
        // null or empty.
        HttpManager.getInstance().deleteRoomList(homeId, devices, resultCallBack);
    }

    @Override
    public void getRoomList(int homeId, ResultCallBack<List<RoomModel>> resultCallBack) {
        // Rooms are fetched through getRoomModels on every call.
        HttpManager.getInstance().getRoomModels(homeId, resultCallBack);
    }

    @Override
    public void registerRoomStatusListener(OnRoomStatusListener resultCallback) {
        // The same class key is used here and in unRegisterRoomStatusListener.
        ListenerManager.getInstance().addListener(OnRoomStatusListener.class, resultCallback);

    }

    @Override
    public void unRegisterRoomStatusListener(OnRoomStatusListener resultCallback) {
        ListenerManager.getInstance().removeListener(OnRoomStatusListener.class, resultCallback);

    }

    @Override
    public void updateRoomDevice(int homeId, Map<Integer, List<Integer>> addMap, ResultCallBack resultCallBack) {
        // The Map<Integer, List<Integer>> goes through as is, and this class reads none of its
        // entries.
        HttpManager.getInstance().updateRoomDevice(homeId, addMap, resultCallBack);
    }

    @Override
    public void updateRoomInfo(int roomId, String roomName, String groupIconKey, ResultCallBack resultCallBack) {
        // Unlike the other room calls, only the room id is passed here, with no home id.
        HttpManager.getInstance().updateRoomInfo(roomId, roomName, groupIconKey, resultCallBack);

    }

    @Override
    public void updateRoomSort(int homeId, Map<String, Integer> roomMap, ResultCallBack resultCallBack) {
        // roomMap, with String keys and Integer values, is forwarded untouched to updateRoomSort.
        HttpManager.getInstance().updateRoomSort(homeId, roomMap, resultCallBack);
    }
}
