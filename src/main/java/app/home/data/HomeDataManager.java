/*
 * Keeps an in-memory list of the signed-in user's homes, loaded from the local database, with a
 * map from home id to list position for quick lookup, and mirrors adds, updates and removals to
 * the database. parseHomeList turns a server home-list response into models and syncs the home
 * list through updateHomes. It pushes each home's rooms and devices to RoomCache and
 * DeviceDataManager, and for the current home it also refreshes the group cache through
 * GroupDataManager. The map is rebuilt by removeHome and removeDuplicates, and load relies on
 * removeDuplicates to build it. The single instance loads on construction and is dropped by
 * clear().
 */
package app.home.data;

import app.core.AppContext;
import app.device.sync.DbManager;
import app.device.sync.LocalDataManager;
import app.device.cache.DeviceDataManager;
import app.parse.JsonParser;

import com.google.gson.Gson;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.HomeInfoResult;
import com.dradafen.smart.bean.result.RoomInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.mqtt.MqttManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 家庭管理类
 */

public class HomeDataManager {
    /**
     * 缓存所有的家庭
     */
    private List<HomeModel> homes = null;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a manager whose
     * constructor, including its load, has not finished.
     */
    private static volatile HomeDataManager instance;
    /**
     * homeId和家庭的索引映射，以快速定位列表中的家庭
     */
    private Map<Integer, Integer> indexByHomeId = null;

    /**
     * Loads at construction, so the first getInstance call reads homes for the uid signed in at
     * that moment.
     */
    private HomeDataManager() {
        load();
    }

    public static HomeDataManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // lock, keeps racing threads from building two managers.
        if (instance == null) {
            synchronized (HomeDataManager.class) {
                if (instance == null) {
                    instance = new HomeDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取列表中HomeId对应的索引，为了避免IndexOutOfBoundsException
     *
     * @param homeId
     * @return
     */
    private int safeIndexOf(int homeId) {
        // Returns -1 instead of throwing when the map is missing or the id is unknown; exceptions
        // are printed and also give -1.
        try {
            if (hasHome(homeId)) {
                return indexByHomeId.get(homeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取home在列表中的Index
     *
     * @param homeId
     * @return
     */
    private int indexOf(int homeId) {
        // Assumes the map exists, which removeDuplicates ensures during load.
        if (indexByHomeId.containsKey(homeId)) {
            return indexByHomeId.get(homeId);
        }
        return -1;
    }

    /**
     * 删除重复数据
     */
    private void removeDuplicates() {
        // Keeps one HashSet entry per set of homes equal under HomeModel.equals, then deletes from
        // cache and database each home whose database id matches no kept entry. Deletions are
        // collected first so the list is not modified while it is iterated.
        try {
            //去重
            Set h = new HashSet(getHomes());
            List<HomeModel> deleteList = new ArrayList<>();
            for (HomeModel bean : getHomes()) {
                boolean hasFind = false;
                for (HomeModel b : (Set<HomeModel>) h) {
                    if (b.getId() == bean.getId()) {
                        hasFind = true;
                    }
                }
                if (!hasFind) {
                    deleteList.add(bean);
                }
            }
            for (HomeModel integer : deleteList) {
                deleteHome(integer);
            }
            // This rebuild is how load builds the index, because load does not call rebuildIndex
            // itself.
            rebuildIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重建索引
     */
    private void rebuildIndex() {
        // Maps each home id to its position: homes [H id 7, K id 9] give {7=0, 9=1}. If two
        // entries share a home id, the later position wins.
        indexByHomeId = new HashMap<>();
        for (int i = 0; i < homes.size(); i++) {
            HomeModel home = homes.get(i);
            indexByHomeId.put(home.getHomeId(), i);
        }
    }

    /**
     * 获取设备
     *
     * @param userId
     * @param regionCode
     * @param homeId
     * @param deviceInfoList
     * @return
     */
    public DeviceModel createDeviceModel(int userId, int regionCode, int homeId, DeviceData deviceInfoList) {
        // Builds a device model for the given home. Device attrs are parsed from the attrMaps
        // object inside statusInfo only when the device status is non-zero. Properties come from
        // the attrs JSON, a zero userId leaves the model's own userId in place, and homeId and
        // regionCode are always set.
        DeviceModel model = new DeviceModel().toDeviceModel(deviceInfoList);
        if (deviceInfoList.getDeviceInfo().getStatusInfo() != null && !deviceInfoList.getDeviceInfo().getStatusInfo().equals("")) {
            JSONObject statusObject = JsonParser.getObjectFromString("attrMaps", deviceInfoList.getDeviceInfo().getStatusInfo());
            if (statusObject != null) {
                if (model.getDeviceStatus() != 0) {
                    model.setDeviceAttrs(JsonParser.parseMap(statusObject));
                }
            }
        }
        if (deviceInfoList.getAttrs() != null && !deviceInfoList.getAttrs().equals("")) {
            model.setDeviceProperty(JsonParser.parseMap(JsonParser.parseObject(deviceInfoList.getAttrs())));
        }
        if (userId != 0) {
            model.setUserId(userId);
        }
        model.setHomeId(homeId);
        model.setRegionCode(regionCode);
        return model;
    }

    /**
     * Synchronized so overlapping responses are applied one at a time. Returns null without
     * touching any cache when nobody is signed in (uid 0), or when the request was made for a
     * different uid than the one now signed in.
     */
    public synchronized List<HomeModel> parseHomeList(String result, int userId) {
        int myUserId = AppContext.AccountManager().getUid();
        if (myUserId == 0) {
            LogUtil.e("HomeDataManager", "callback() called uid =0 ，未登录，不处理");
            return null;
        }
        if (userId != myUserId) {
            LogUtil.e("HomeDataManager", "callback() called requestUid 已过时，不处理");
            return null;
        }
        int rigionCode = AppContext.AccountManager().getRegionCode();

        Gson gson = new Gson();
        // Gson needs the HomeInfoResult type token to deserialize the response body.
        HomeInfoResult carBeans = gson.fromJson(result, new HomeInfoResultType(this).getType());

        List<HomeInfo> homeInfo = carBeans.getHomeInfoList();
        List<HomeModel> homeModels = new ArrayList<>();
        for (HomeInfo h : homeInfo) {
            HomeModel home = new HomeModel().toHomeModel(h);
            home.setRegionCode(rigionCode);
            // The userId parsed from the server is kept as createId and then replaced by the
            // signed-in uid, so the cached home is stored under the current user while still
            // recording who created it.
            home.setCreateId(home.getUserId());
            home.setUserId(myUserId);
            homeModels.add(home);
            if (h.getRoomInfoList() != null) {
                // Counts are set only when the lists are present; otherwise the values from
                // toHomeModel stay.
                home.setRoomCount((h.getRoomInfoList().size()));
            }
            if (h.getDeviceInfoList() != null) {
                home.setDeviceCount((h.getDeviceInfoList().size()));
            }
        }
        // The home list is synced before rooms, devices and groups are handled, so homes the
        // server no longer reports are removed first.
        HomeDataManager.getInstance().updateHomes(homeModels);
        for (HomeInfo h : homeInfo) {
            // A second model is built from each HomeInfo only to read its home id and current
            // flag; the models already cached by updateHomes are not used here.
            HomeModel home = new HomeModel().toHomeModel(h);
            List<RoomModel> roomModels = new ArrayList<>();
            if (h.getRoomInfoList() != null) {
                HomeDataManager.getInstance().fillRooms(myUserId, rigionCode, h, roomModels);
            }
            ArrayList<DeviceModel> deviceModels = new ArrayList<>();
            if (h.getDeviceInfoList() != null) {
                HomeDataManager.getInstance().fillDevices(myUserId, rigionCode, h, deviceModels);
            }
            if (home.getHomeCurrent() == 1) {
                // Set before the group update below, so a GroupDataManager created for the first
                // time by that call loads the groups of this home.
                AppContext.AccountManager().setCurrentHomeId(home.getHomeId());
                // Rooms and devices of the current home replace the caches as a whole.
                RoomCache.getInstance().replaceAllRooms(roomModels);
                DeviceDataManager.getInstance().replaceDevices(deviceModels);
                for (int j = 0; j < roomModels.size(); j++) {
                    // The room with roomType 1 becomes the current room; when several rooms have
                    // that type, the last one in list order wins.
                    if (roomModels.get(j).getRoomType() == 1) {
                        int roomId = roomModels.get(j).getRoomId();
                        AppContext.AccountManager().setCurrentRoomId(roomId);
                    }
                }
                if (h.getGroupList() != null) {
                    for (GroupModel group : h.getGroupList()) {
                        group.setHomeId(h.getHid());
                        if (group.getGroupDeviceList() != null) {
                            // Stores the device list as a JSON string and turns the command-status
                            // and attrs JSON into maps, so every group is prepared before
                            // updateGroups caches it.
                            group.setGroupDeviceData(gson.toJson(group.getGroupDeviceList()));
                        }
                        if (group.getGroupCmdStatus() != null) {
                            JSONObject object = JsonParser.parseObject(group.getGroupCmdStatus());
                            if (object != null) {
                                group.setGroupAttrs(JsonParser.parseMap(object));
                            }
                        }
                        if (group.getAttrs() != null) {
                            group.setGroupProperty(JsonParser.parseMap(JsonParser.parseObject(group.getAttrs())));
                        }
                    }
                    GroupDataManager.getInstance().updateGroups(h.getGroupList());
                }
            } else {
                // Other homes get only their own rooms replaced and devices synced, scoped by home
                // id.
                RoomCache.getInstance().replaceRooms(roomModels, home.getHomeId());
                DeviceDataManager.getInstance().syncDevicesInFamily(deviceModels, home.getHomeId());
            }
        }
        List<HomeModel> homesList = new ArrayList<>();
        // Returns a new list holding the same models.
        for (HomeModel k : homeModels) {
            homesList.add(k);
        }
        // Runs after every cache above has been updated, then triggers the MQTT topic subscription
        // and the local data-change notification.
        MqttManager.getInstance().subscribeMissingHomeTopics();
        LocalDataManager.getInstance().notifyLocalDataChange2();
        return homesList;
    }


    /**
     * 清理家庭缓存
     */
    public void clear() {
        // Acts only when a list is loaded. Nulling the instance makes the next getInstance build a
        // new manager that loads homes for the uid signed in at that time.
        if (homes != null) {
            homes.clear();
            indexByHomeId.clear();
            homes = null;
            instance = null;
        }
    }

    public void removeHome(int homeId) {
        int index = indexOf(homeId);
        // Unlike the group manager, the database removal runs only when the home was cached.
        // Removing shifts later entries down, so the index is rebuilt.
        if (index != -1) {
            getHomes().remove(index);
            rebuildIndex();
            DbManager.getInstance().removeHomesByHomeId(homeId);
        }
    }

    public void addRoomCount(int homeId, int count) {
        // Adjusts the cached count only; a negative count lowers it, and an unknown home is
        // ignored.
        HomeModel home = getHomeById(homeId);
        if (home != null) {
            int roomCount = home.getRoomCount();
            home.setRoomCount(roomCount + count);
        }
    }

    public void fillDevices(int userId, int regionCode, HomeInfo h, List<DeviceModel> deviceModels) {
        // Same conversion as createDeviceModel, applied to each device of the home, with the home
        // id taken from the HomeInfo.
        for (DeviceData deviceInfo : h.getDeviceInfoList()) {
            DeviceModel model = new DeviceModel().toDeviceModel(deviceInfo);
            if (deviceInfo.getDeviceInfo().getStatusInfo() != null && !deviceInfo.getDeviceInfo().getStatusInfo().equals("")) {
                JSONObject statusObject = JsonParser.getObjectFromString("attrMaps", deviceInfo.getDeviceInfo().getStatusInfo());
                if (statusObject != null) {
                    if (model.getDeviceStatus() != 0) {
                        model.setDeviceAttrs(JsonParser.parseMap(statusObject));
                    }
                }
            }
            if (deviceInfo.getAttrs() != null && !deviceInfo.getAttrs().equals("")) {
                model.setDeviceProperty(JsonParser.parseMap(JsonParser.parseObject(deviceInfo.getAttrs())));
            }
            if (userId != 0) {
                model.setUserId(userId);
            }
            model.setHomeId(h.getHid());
            model.setRegionCode(regionCode);
            deviceModels.add(model);
        }
    }

    public void addHomeInfo(HomeInfo homeInfo) {
        // The user type is reset to 0 before conversion, so the new model carries that value.
        homeInfo.setUserType(0);
        HomeModel homeModel = new HomeModel().toHomeModel(homeInfo);
        homeModel.setRegionCode(AppContext.AccountManager().getRegionCode());
        List<RoomModel> roomModels = new ArrayList<>();
        // The home is added or updated before its rooms are handled. In both cases the cache then
        // holds this same object, so the room count set below is visible in the cache.
        addHome2(homeModel);
        if (homeInfo.getRoomInfoList() != null) {
            fillRooms(AppContext.AccountManager().getUid(), AppContext.AccountManager().getRegionCode(), homeInfo, roomModels);
        }
        homeModel.setRoomCount(roomModels.size());
        RoomCache.getInstance().replaceRooms(roomModels, homeModel.getHomeId());
    }

    /**
     * 添加家庭
     *
     * @param model 不为null
     */
    public void addHome2(HomeModel model) {
        // An id already in the index is treated as an update, which keeps the existing database id
        // and list position.
        if (hasHome(model.getHomeId())) {
            updateHome(model);
        } else {
            //添加到数据库
            model.save();
            LogUtil.d("HomeDataManager", "addHome() called with: model.save(); = [" + model + "] homeId=[" + model.getHomeId() + "]userId=" + model.getUserId() + " 数据库id=" + model.getId());
            // Homes are appended without sorting, so the size taken before the add is the new
            // entry's position: with three homes cached, the new one is indexed at 3.
            indexByHomeId.put(model.getHomeId(), getHomes().size());
            getHomes().add(model);
        }
    }

    /**
     * 更新所有家庭
     *
     * @param list 不为null
     */
    public void updateHomes(List<HomeModel> list) {
        //添加缺失的
        for (HomeModel model : list) {
            // Adds new homes and replaces cached ones by home id.
            addHome2(model);
        }
        //删除多余的
        List<Integer> deleteList = new ArrayList<>();
        for (HomeModel model : getHomes()) {
            // Cached homes that the incoming list does not contain, by equals, are collected first
            // and removed afterwards, so the list is not changed while it is iterated.
            if (!list.contains(model)) {
                deleteList.add(model.getHomeId());
            }
        }
        for (Integer integer : deleteList) {
            removeHome(integer);
        }
        //去重
        removeDuplicates();
    }

    /**
     * homeId获取目前缓存的家庭
     *
     * @param homeId
     * @return 可能为null
     */
    public HomeModel getHomeById(int homeId) {
        // Null when the id is not indexed.
        if (hasHome(homeId)) {
            int index = safeIndexOf(homeId);
            return getHomes().get(index);
        }
        return null;
    }

    /**
     * 获取当前用户的家庭
     *
     * @return 不为null
     */
    public List<HomeModel> getHomes() {
        // Reloads when the list has been dropped.
        if (homes == null) {
            load();
        }
        return homes;
    }

    public void fillRooms(int userId, int regionCode, HomeInfo h, List<RoomModel> rooms) {
        // Each room is tagged with the given region code and user id and appended to the caller's
        // list.
        for (RoomInfo r : h.getRoomInfoList()) {
            RoomModel rm = new RoomModel().toRoomModel(r);
            rm.setRegionCode(regionCode);
            rm.setUserId(userId);
            rooms.add(rm);
        }
    }

    /**
     * 删除家庭
     *
     * @param model
     */
    public void deleteHome(HomeModel model) {
        LogUtil.e("HomeDataManager", "deleteHomeById() called with: model = [" + model + "]");
        // Removes by HomeModel.equals from the cache and by database id from the database; the
        // index is not rebuilt here.
        getHomes().remove(model);
        DbManager.getInstance().removeHome(model.getId());
    }

    /**
     * 设置切换后的当前家庭
     *
     * @param home
     */
    public void setCurrentHome(HomeModel home) {
        //改变当前的家庭
        for (HomeModel k : getHomes()) {
            // Each cached home is cleared and persisted before the chosen one is set. updateHome
            // replaces entries in place without resizing the list, so the loop can keep iterating.
            // The chosen home is persisted only if it is cached.
            k.setHomeCurrent(0);
            updateHome(k);
        }
        home.setHomeCurrent(1);
        updateHome(home);
    }

    /**
     * 家庭缓存中是否有该家庭
     *
     * @param homeId
     * @return
     */
    public boolean hasHome(int homeId) {
        if (indexByHomeId != null) {
            // False until an index exists, so lookups made before load has finished return false
            // instead of throwing.
            return indexByHomeId.containsKey(homeId);
        }
        return false;
    }

    /**
     * 加载家庭
     */
    public void load() {
        // Homes are loaded for the signed-in uid; removeDuplicates then builds the index.
        int uid = AppContext.AccountManager().getUid();
        homes = DbManager.getInstance().findHomes(uid);
        removeDuplicates();
    }

    /**
     * 更新指定家庭
     *
     * @param model
     */
    public void updateHome(HomeModel model) {
        if (model != null) {
            // Only cached homes are updated. The incoming model takes the database id of the entry
            // it replaces, so the database update hits the same row, and it takes that entry's
            // list position.
            int homeIndex = safeIndexOf(model.getHomeId());
            if (homeIndex != -1) {
                int id = getHomes().get(homeIndex).getId();
                model.setId(id);
                getHomes().set(homeIndex, model);
                DbManager.getInstance().updateHome(id, model);
            }
        }
    }

}
