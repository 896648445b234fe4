/*
 * After the server creates a room, this builds the matching RoomModel locally. It uses the
 * constructor's home id, name and icon plus the new id from the reply. The model is added to
 * RoomCache, the home's room count goes up by one, and the model goes to onSuccess. On failure
 * only onError runs.
 */
package app.http.callback;

import app.home.data.HomeDataManager;
import app.home.data.RoomCache;
import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.model.RoomModel;

/**
 * Add room callback
 */
class RoomAddCallback extends ApiCallback {

    private final HttpManager manager;
    private final int homeId;
    private final String roomName;
    private final String roomIcon;
    private final ResultCallBack callback;

    RoomAddCallback(HttpManager manager, int homeId, String roomName, String roomIcon, ResultCallBack callback) {
        this.manager = manager;
        this.homeId = homeId;
        this.roomName = roomName;
        this.roomIcon = roomIcon;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc) {
        if (throwable == null) {
            HomeDataManager.getInstance().addRoomCount(homeId, 1);
            // The body is taken as the new room id in decimal text, so "12" gives roomId 12. Any
            // other text makes parseInt throw a NumberFormatException.
            int roomId = Integer.parseInt(responseCode);
            // The stored user id falls back to 0 when the preference is absent.
            int uId = (Integer) SharedStorage.getPreference("data_user_uid", Integer.valueOf(0));
            RoomModel info = new RoomModel();
            info.setUserId(uId);
            info.setHomeId(homeId);
            info.setRoomId(roomId);
            info.setRoomName(roomName);
            info.setRoomIcon(roomIcon);
            info.setCreateTime(System.currentTimeMillis());
            info.setRoomType(2);
            // The sort number is taken from RoomCache before the new room is added to it.
            int sortNum = RoomCache.getInstance().getNextSortNum();
            info.setSortNum(sortNum);
            LogUtil.i("HttpManager", "addRoom  sortNum=" + info.getSortNum());
            RoomCache.getInstance().addOrUpdateRoom(info);
            callback.onSuccess(info);
        } else
            callback.onError(responseCode, desc);
    }

}
