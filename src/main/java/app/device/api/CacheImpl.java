/*
 * Answers the SDK's cache queries from several local stores. Key/value pairs go to SharedStorage
 * preferences, and homes, rooms, devices and groups come from in-memory data managers. The current
 * user and the default room are read from the database through DbManager. User and home ids come
 * from the app's account manager, so results follow whichever account is currently signed in.
 */
package app.device.api;

import app.core.AppContext;
import app.device.cache.DeviceDataManager;
import app.device.sync.DbManager;
import app.home.data.GroupDataManager;
import app.home.data.HomeDataManager;
import app.home.data.RoomCache;

import com.dradafen.sdk.cache.ICache;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;

import java.util.List;

public class CacheImpl implements ICache {
    @Override
    public void put(String key, Object value) {
        // Keys and values are passed to SharedStorage unchanged, so type handling and storage
        // format are decided there.
        SharedStorage.putPreference(key, value);
    }

    @Override
    public Object get(String key, Object defaultObject) {
        return SharedStorage.getPreference(key, defaultObject);
    }

    @Override
    public UserModel getUser() {
        // The user id comes from getUserId, which reads the account manager. The lookup therefore
        // always targets the signed-in account.
        return DbManager.getInstance().findUser(getUserId());
    }

    @Override
    public HomeModel getHomeForId(int homeId) {
        // Returns null when HomeDataManager has no home with this id. Otherwise it returns that
        // manager's object.
        HomeModel home = HomeDataManager.getInstance().getHomeById(homeId);
        if (home != null) {
            return home;
        } else {
            return null;
        }
    }

    @Override
    public List<HomeModel> getHomeList() {
        return HomeDataManager.getInstance().getHomes();
    }

    @Override
    public List<RoomModel> getRoomList(int homeId) {
        return RoomCache.getInstance().getRoomList(homeId);
    }

    @Override
    public int getUserId() {
        return AppContext.getAccountManager().getUserId();
    }

    @Override
    public int getCurrentHomeId() {
        return AppContext.getAccountManager().getCurrentHomeId();
    }

    /**
     * Reads rooms from the database rather than RoomCache, scoped to the current user and the
     * given home. It returns the id of the first room whose type is 1. For rooms with types [0, 1,
     * 1] and ids [4, 7, 9], the result is 7. With no such room, or no rooms at all, it returns 0.
     */
    @Override
    public int getDefaultRoomId(int homeId) {
        int userId = AppContext.getAccountManager().getUserId();
        List<RoomModel> rooms = DbManager.getInstance().findRoomsByHome(userId, homeId);
        for (RoomModel room : rooms) {
            if (room.getRoomType() == 1) {
                return room.getRoomId();
            }
        }
        return 0;
    }

    @Override
    public RoomModel getRoomForId(int roomId) {
        // Returns null when RoomCache has no room with this id.
        RoomModel room = RoomCache.getInstance().getRoom(roomId);
        if (room != null) {
            return room;
        } else {
            return null;
        }
    }

    @Override
    public List<DeviceModel> getDeviceList(int homeId, int roomId) {
        // The room filter is applied inside DeviceDataManager. The no-argument overload returns
        // every cached device, with no home or room filter.
        return DeviceDataManager.getInstance().getDevicesByRoom(homeId, roomId);
    }

    @Override
    public List<DeviceModel> getDeviceList() {
        return DeviceDataManager.getInstance().getDevices();
    }

    @Override
    public DeviceModel getDeviceForId(int deviceId) {
        // Returns null when the device isn't in DeviceDataManager's cache.
        DeviceModel device = DeviceDataManager.getInstance().getDevice(deviceId);
        if (device != null) {
            return device;
        } else {
            return null;
        }
    }

    @Override
    public GroupModel getGroupForId(int groupId) {
        return GroupDataManager.getInstance().getGroupById(groupId);
    }

    @Override
    public List<GroupModel> getGroupList() {
        return GroupDataManager.getInstance().getGroups();
    }
}
