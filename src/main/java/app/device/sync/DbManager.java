/*
 * Singleton front for LitePal persistence of device, group, home, room and user models. Finder
 * methods bind int ids as strings into LitePal where placeholders and return the matching rows.
 * update and remove methods that take sqId act on one database row, while the removeXsByXId
 * methods delete every row whose model id column matches, whatever the user. saveDevice and
 * saveOrUpdateDevice2 differ in whose userId keys the upsert.
 */
package app.device.sync;

import app.core.AppContext;

import android.database.sqlite.SQLiteDatabase;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;

import java.util.List;

import org.litepal.LitePal;

public class DbManager {


    private SQLiteDatabase database;

    private DbManager() {
        // Fetches LitePal's database once, when getInstance first builds the manager.
        database = LitePal.getDatabase();
    }

    private static DbManager instance;

    /**
     * The method lock makes the first call create exactly one instance.
     */
    public synchronized static DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    /**
     * 查询指定家庭下的所有群组
     *
     * @param homeId
     */

    public List<GroupModel> findGroupsByHome(int homeId) {
        // The int is turned into a string with + "" because LitePal's where arguments are strings.
        return LitePal.where("homeId = ?", homeId + "").find(GroupModel.class);
    }


    /**
     * 查询指定家庭下的所有设备
     */
    public List<DeviceModel> findDevicesByUserHome(int userId, int homeId) {
        return LitePal.where("userId = ? and homeId = ?", userId + "", homeId + "").find(DeviceModel.class);
    }


    public List<DeviceModel> findDevicesByDeviceId(int userId, int homeId, int deviceId) {
        return LitePal.where("userId = ? and homeId = ? and deviceId= ?", userId + "", homeId + "", deviceId + "").find(DeviceModel.class);
    }




    public void updateDevice(int sqId, DeviceModel deviceModel) {
        // update(sqId) writes the model's fields onto the row with that database id, not onto a
        // row found by deviceId.
        deviceModel.update(sqId);
    }

    public void updateGroup(int sqId, GroupModel groupModel) {
        groupModel.update(sqId);
    }

    public void updateHome(int sqId, HomeModel homeModel) {
        homeModel.update(sqId);
    }

    public void updateRoom(int sqId, RoomModel roomModel) {
        roomModel.update(sqId);
    }

    public void saveDevice(DeviceModel deviceModel) {
        if (deviceModel == null) {
            return;
        }
        LogUtil.d("DB", "saveOrUpdateDevice() called with: deviceModel = [" + deviceModel.getDeviceId() + "]");
        // The upsert is keyed on the logged-in user from AppContext, not on the model's own
        // userId; with userId 0 the device is not saved.
        int userId = AppContext.getInstance().getUserId();
        if (userId == 0) {
            return;
        }
        // saveOrUpdate updates rows matching deviceId and userId, or inserts the model when none
        // match.
        deviceModel.saveOrUpdate("deviceId=? and userId=?", deviceModel.getDeviceId() + "", userId + "");

    }


    public void saveUser(UserModel user) {
        // Looks the user up by userId; a new user is inserted, and an existing one is overwritten
        // on that row's database id so no second row is created.
        UserModel userModel = findUser(user.getUserId());
        if (userModel == null) {
            user.save();
        } else {
            user.update(userModel.getId());
        }
    }

    public RoomModel findRoom(int userId, int roomId) {
        // findFirst yields null when no room matches.
        return LitePal.where("userId = ? and  roomId = ?", userId + "", roomId + "").findFirst(RoomModel.class);
    }

    public List<HomeModel> findHomes(int userId) {
        return LitePal.where("userId = ?", userId + "").find(HomeModel.class);
    }


    /**
     * 指定房间内的设备
     *
     * @param userId
     * @param homeId
     * @param roomId
     */
    public List<DeviceModel> findDevicesByRoom(int userId, int homeId, int roomId) {
        return LitePal.where("userId = ? and homeId = ? and roomId = ? ", userId + "", homeId + "", roomId + "").find(DeviceModel.class);
    }

    public void saveOrUpdateDevice2(DeviceModel deviceModel) {
        // Same upsert as saveDevice, but keyed on the userId stored in the model, so it also works
        // when AppContext has no user.
        deviceModel.saveOrUpdate("deviceId = ? and userId = ?", String.valueOf(deviceModel.getDeviceId()), String.valueOf(deviceModel.getUserId()));
    }


    /**
     * 寻找用户信息
     *
     * @param userId
     */
    public UserModel findUser(int userId) {
        // Returns null when no row has this userId.
        return LitePal.where("userId = ?", userId + "").findFirst(UserModel.class);
    }

    /**
     * 查询指定家庭下的所有房间
     *
     * @param homeId
     */

    public List<RoomModel> findRoomsByHome(int userId, int homeId) {

        return LitePal.where("userId = ? and homeId = ?", userId + "", homeId + "").find(RoomModel.class);
    }

    /**
     * 查询指定房间
     *
     * @param roomId
     */

    public List<RoomModel> findRoomsByRoomId(int userId, int homeId, int roomId) {
        return LitePal.where("userId = ? and homeId = ? and roomId = ?", userId + "", homeId + "", roomId + "").find(RoomModel.class);
    }


    /**
     * 删除该deviceId对应的设备
     *
     * @param deviceId
     */
    public void removeDevicesByDeviceId(int deviceId) {
        // Deletes every device row with this deviceId across all users and homes.
        LitePal.deleteAll(DeviceModel.class, "deviceId = ?", deviceId + "");
    }


    public void removeDevice(int sqId) {
        // Deletes only the single row whose database id is sqId.
        LitePal.delete(DeviceModel.class, sqId);
    }

    /**
     * 删除该groupId对应的群组
     *
     */
    public void removeGroupsByGroupId(int groupId) {
        LitePal.deleteAll(GroupModel.class, "groupId = ?", groupId + "");
    }


    public void removeGroup(int sqId) {
        LitePal.delete(GroupModel.class, sqId);
    }

    /**
     * 删除该homeId对应的家庭
     *
     * @param homeId
     */
    public void removeHomesByHomeId(int homeId) {
        LitePal.deleteAll(HomeModel.class, "homeId = ?", homeId + "");
    }


    public void removeHome(int sqId) {
        LitePal.delete(HomeModel.class, sqId);
    }

    /**
     * 删除该roomId对应的房间
     *
     */
    public void removeRoomsByRoomId(int roomIds) {
        LogUtil.d("DB", "removeRoom() called with: rid = [" + roomIds + "]");
        // Deletes every room row with this roomId, whatever the user or home.
        LitePal.deleteAll(RoomModel.class, "roomId = ? ", roomIds + "");
    }

    public void removeRoom2(int sqId) {
        LogUtil.i("DB", "removeRoomById Room sqId=" + sqId);
        LitePal.delete(RoomModel.class, sqId);
    }
}
