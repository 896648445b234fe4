/*
 * Handles the server reply to creating a room. On success it reads the new room id and raises the
 * home's room count by one. It then builds a RoomModel from the values captured when the request
 * was made, stores it in RoomCache and moves each listed device into the room before calling
 * onSuccess(null). Request errors and JSON errors both end in the callback's onError.
 */
package app.http.callback;

import app.home.data.HomeDataManager;
import app.home.data.RoomCache;
import app.device.cache.DeviceDataManager;
import app.net.http.ApiCallback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AddRoomHandler extends ApiCallback {
    final HttpManager owner; // outer class reference
    final int homeId;
    final String roomName;
    final String roomIcon;
    final List roomDeviceIds;
    final ResultCallBack callback;

    AddRoomHandler(HttpManager owner, int homeId, String roomName, String roomIcon, List roomDeviceIds, ResultCallBack callback) {
        this.owner = owner;
        this.homeId = homeId;
        this.roomName = roomName;
        this.roomIcon = roomIcon;
        this.roomDeviceIds = roomDeviceIds;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable error, String data, String message) {
        if (error == null) {
            try {
                JSONObject json = new JSONObject(data);
                // A missing roomId throws JSONException; the catch reports it through the callback's
                // onError.
                int roomId = json.getInt("roomId");
                // The logged-in user id comes from shared preferences and is 0 when none is
                // stored.
                int userId = (Integer) SharedStorage.getPreference("data_user_uid", 0);
                HomeDataManager.getInstance().addRoomCount(this.homeId, 1);
                RoomModel room = new RoomModel();
                room.setUserId(userId);
                room.setHomeId(this.homeId);
                room.setRoomId(roomId);
                room.setRoomName(this.roomName);
                room.setRoomIcon(this.roomIcon);
                room.setCreateTime(System.currentTimeMillis());
                room.setRoomType(2);
                // The sort number is read from RoomCache before the room is added, so it is
                // computed only against rooms already cached.
                room.setSortNum(RoomCache.getInstance().getNextSortNum());
                LogUtil.i("HttpManager", "addRoom  sortNum=" + room.getSortNum());
                RoomCache.getInstance().addOrUpdateRoom(room);

                // roomDeviceIds must hold Integer values. Each device's room id is set to the new
                // roomId, and an empty list leaves every device as it was.
                for (Integer deviceId : (List<Integer>) this.roomDeviceIds) {
                    DeviceDataManager.getInstance().setRoomId(deviceId.intValue(), roomId);
                }

                // Success carries no payload, so the new room id is not passed back to the caller.
                this.callback.onSuccess(null);
            } catch (JSONException e) {
                e.printStackTrace();
                this.callback.onError(data, e.getMessage());
            }
        } else {
            // On a request error the raw data string and the server message are forwarded
            // unchanged.
            this.callback.onError(data, message);
        }

    }
}
