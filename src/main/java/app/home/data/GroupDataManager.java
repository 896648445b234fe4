/*
 * Keeps an in-memory list of the current home's groups, loaded from the local database, and
 * mirrors each add, update and removal back to it. The list is kept in create-time order, and a
 * map from group id to list position lets lookups skip a scan. Positions in that map go stale
 * whenever entries are removed or reordered, which is why removeGroup, addGroup2 and load rebuild
 * it. Writes go through addGroup2, updateGroup and removeGroup, which keep list, map and database
 * in step. The single instance is built lazily and loads on construction; clear() drops it so the
 * next getInstance reloads.
 */
package app.home.data;

import app.core.AppContext;
import app.device.sync.DbManager;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 群组管理类
 *
 */
public class GroupDataManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a manager whose construction, including its load, has not finished.
     */
    private static volatile GroupDataManager instance;
    /**
     * 缓存群组
     */
    private List<GroupModel> groups = null;
    /**
     * 群组id和群组的索引映射，以快速定位列表中的group
     */
    private Map<Integer, Integer> indexByGroupId = null;

    /**
     * Loading here means the first getInstance call reads the database for whichever home is
     * current at that moment.
     */
    private GroupDataManager() {
        load();
    }

    public static GroupDataManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // lock, keeps two racing threads from each building and loading a manager.
        if (instance == null) {
            synchronized (GroupDataManager.class) {
                if (instance == null) {
                    instance = new GroupDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取列表中GroupId对应的索引，为了避免IndexOutOfBoundsException
     *
     * @param groupId
     * @return
     */
    private int safeIndexOf(int groupId) {
        // Returns -1 instead of throwing when the map is not built or the id is unknown; any
        // exception from the lookup is printed and also gives -1.
        try {
            if (hasGroup(groupId)) {
                return indexByGroupId.get(groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取groupId对应的group在列表中的Index
     *
     * @param groupId
     * @return
     */
    private int indexOf(int groupId) {
        // Unlike safeIndexOf this assumes the map has already been built, which load does during
        // construction.
        if (indexByGroupId.containsKey(groupId)) {
            return indexByGroupId.get(groupId);
        }
        return -1;
    }

    /**
     * 删除重复数据
     */
    private void removeDuplicates() {
        // Puts all groups into a HashSet, which keeps one entry per set of groups that
        // GroupModel.equals treats as equal. Each list entry whose database id matches none of the
        // kept entries is collected, then deleted from cache and database. Collecting first keeps
        // the list unchanged while it is iterated. The index is not rebuilt here; load rebuilds it
        // afterwards.
        try {
            LogUtil.d("GroupDataManager", "deleteDuplicateData() called");
            //去重
            Set h = new HashSet(getGroups());
            List<GroupModel> deleteList = new ArrayList<>();
            for (GroupModel bean : getGroups()) {
                boolean hasFind = false;
                for (GroupModel b : (Set<GroupModel>) h) {
                    if (b.getId() == bean.getId()) {
                        hasFind = true;
                    }
                }
                if (!hasFind) {
                    deleteList.add(bean);
                }
            }
            for (GroupModel integer : deleteList) {
                deleteGroup(integer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重建索引
     */
    private void rebuildIndex() {
        // Maps each group id to its position: groups [A id 10, B id 20] give {10=0, 20=1}. If two
        // entries share a group id, the later position wins.
        indexByGroupId = new HashMap<>();
        for (int i = 0; i < groups.size(); i++) {
            GroupModel group = groups.get(i);
            indexByGroupId.put(group.getGroupId(), i);
        }
    }

    /**
     * 群组列表按照创建时间排序
     */
    private void sortByCreateTime() {
        try {
            // Sorts the cached list in place; any exception is printed and not passed on.
            Collections.sort(getGroups(), new GroupCreateTimeComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理群组缓存
     */
    public void clear() {
        // Acts only when a list is loaded. Nulling the instance makes the next getInstance build a
        // new manager that loads the home current at that time.
        if (groups != null) {
            groups.clear();
            indexByGroupId.clear();
            groups = null;
            instance = null;
        }
    }

    /**
     * 根据GroupId删除群组
     *
     * @param groupId
     */
    public void removeGroup(int groupId) {
        // Removing shifts later entries down, so the index is rebuilt: from {10=0, 20=1, 30=2},
        // removing 20 leaves 30 at position 1. The database removal for the id runs even when the
        // group was not cached.
        int index = indexOf(groupId);
        if (index != -1) {
            getGroups().remove(index);
            rebuildIndex();
        }
        DbManager.getInstance().removeGroupsByGroupId(groupId);
    }

    public void setDeviceStatusInGroup(int groupId, int did, int status) {
        // Changes only the cached device entry with the first matching did; there is no
        // updateGroup call, so nothing is written to the database here.
        GroupModel groupModel = getGroupById(groupId);
        if (groupModel != null) {
            for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                if (groupDevice.getDid() == did) {
                    groupDevice.setGroupDeviceStatus(status);
                    break;
                }
            }
        }
    }

    /**
     * The renamed object is persisted through updateGroup, under the database id of the cached
     * entry.
     */
    public void renameGroup(int groupId, String newName) {
        GroupModel group = getGroupById(groupId);
        if (group != null) {
            group.setGroupName(newName);
            updateGroup(group);
        }
    }

    /**
     * Replaces the device list on the cached object only, with no database write; an unknown group
     * id is ignored.
     */
    public void setGroupDevices(int groupId, List<GroupDevice> deviceList) {
        GroupModel groupModel = getGroupById(groupId);
        if (groupModel != null) {
            groupModel.setGroupDeviceList(deviceList);
        }
    }

    /**
     * Same as setGroupDevices: the cached object changes, the database is not written, and an
     * unknown id is ignored.
     */
    public void setGroupProperty(int groupId, Map<String, String> stringMap) {
        GroupModel groupModel = getGroupById(groupId);
        if (groupModel != null) {
            groupModel.setGroupProperty(stringMap);
        }
    }

    /**
     * 向群组缓存中创建一个群组
     *
     * @param groupId
     * @param deviceList
     * @param groupName
     * @param groupPid
     * @param localId
     */
    public void createGroup(int groupId, int[] deviceList, String groupName, String groupPid, int localId) {
        // 添加到本地缓存
        GroupModel groupModel = new GroupModel();
        groupModel.setGroupId(groupId);
        groupModel.setGroupName(groupName);
        groupModel.setGroupLocalId(localId);
        List<GroupDevice> devices = new ArrayList<>();
        // One GroupDevice per device id, in array order; an empty array gives a group with no
        // devices.
        for (int i = 0; i < deviceList.length; i++) {
            GroupDevice groupDevice = new GroupDevice(deviceList[i]);
            devices.add(groupDevice);
        }
        groupModel.setGroupDeviceList(devices);
        groupModel.setGroupPid(groupPid);
        // Goes through addGroup2, so an id that is already cached is updated in place instead of
        // being added twice.
        GroupDataManager.getInstance().addGroup2(groupModel);
    }

    /**
     * 向群组中加入和移除多个设备
     * 需要更新缓存
     *
     * @param groupId
     * @param deviceIdListAdd
     * @param deviceIdListRemove
     */
    public void updateGroupDevices(int groupId, int[] deviceIdListAdd, int[] deviceIdListRemove) {
        GroupModel group = getGroupById(groupId);
        if (group != null) {
            for (int i = 0; i < deviceIdListAdd.length; i++) {
                // Only ids not already in the group are added. Removals run afterwards, so an id
                // in both arrays ends up removed. The result is written with updateGroup.
                if (!containsDevice(groupId, deviceIdListAdd[i])) {
                    group.addGroupDevice(deviceIdListAdd[i]);
                }
            }
            for (int i = 0; i < deviceIdListRemove.length; i++) {
                group.removeGroupDevice(deviceIdListRemove[i]);
            }
            updateGroup(group);
        }
    }

    /**
     * 添加群组
     *
     * @param model
     */
    public void addGroup2(GroupModel model) {
        // An id already in the index is treated as an update, which keeps the existing database id
        // and list position.
        if (hasGroup(model.getGroupId())) {
            updateGroup(model);
        } else {
            // Saved before caching so a database id exists. The position stored below holds only
            // until the sort: a new group older than the three cached ones is appended at 3 but
            // sorts to 0, hence the rebuild after sorting.
            model.save();
            indexByGroupId.put(model.getGroupId(), getGroups().size());
            getGroups().add(model);
            LogUtil.d("GroupDataManager", "addGroup() called with: model.save(); = [" + model + "]  数据库id=" + model.getId() + " size = " + getGroups().size());
            sortByCreateTime();
            rebuildIndex();
        }
    }

    /**
     * 删除群组
     *
     * @param groupIds GroupId列表
     */
    public void removeGroups(List<Integer> groupIds) {
        for (Integer groupId : groupIds) {
            // Each removal rebuilds the index, so later ids in the loop are looked up against
            // current positions.
            removeGroup(groupId);
        }
    }

    /**
     * 群组内是否包含该设备
     *
     * @param groupId
     * @param did
     * @return
     */
    public boolean containsDevice(int groupId, int did) {
        GroupModel group = getGroupById(groupId);
        if (group != null) {
            // Linear scan of the group's devices; false both for an unknown group and for a did
            // that is not in it.
            for (GroupDevice k : group.getGroupDeviceList()) {
                if (k.getDid() == did) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 群组Id获取群组
     *
     * @param groupId
     * @return
     */
    public GroupModel getGroupById(int groupId) {
        // Null when the id is not indexed.
        int groupIndex = safeIndexOf(groupId);
        if (groupIndex != -1) {
            return getGroups().get(groupIndex);
        }
        return null;
    }

    /**
     * 获取群组
     *
     * @return
     */
    public List<GroupModel> getGroups() {
        // Reloads when the list has been dropped, so callers get a freshly loaded list.
        if (groups == null) {
            load();
        }
        return groups;
    }

    /**
     * 设置排序
     *
     * @param groupId
     * @param sortNum
     */
    public void setGroupSortNum(int groupId, int sortNum) {
        GroupModel model = getGroupById(groupId);
        if (model != null) {
            // Persists the new sort number; the cached list keeps its create-time order and is not
            // re-sorted here.
            model.setSortNum(sortNum);
            updateGroup(model);
        }
    }

    /**
     * 删除群组
     *
     * @param model
     */
    public void deleteGroup(GroupModel model) {
        LogUtil.e("GroupDataManager", "deleteGroupById() called with: model = [" + model + "]");
        // Removes by GroupModel.equals from the cache and by database id from the database; the
        // index is not rebuilt here.
        getGroups().remove(model);
        DbManager.getInstance().removeGroup(model.getId());
    }

    /**
     * 更新所有群组
     *
     * @param list 不为null
     */
    public void updateGroups(List<GroupModel> list) {
        LogUtil.d("GroupDataManager", "updateGroupList() called with: list = [" + list.size() + "]");
        //添加缺失的
        for (GroupModel model : list) {
            // Adds new groups and replaces cached ones by group id.
            addGroup2(model);
        }
        //删除多余的
        List<Integer> deleteList = new ArrayList<>();
        for (GroupModel model : getGroups()) {
            // Cached groups that the incoming list does not contain, by equals, are marked for
            // removal. Ids are collected first so the cached list is not changed while it is
            // iterated.
            if (!list.contains(model)) {
                deleteList.add(model.getGroupId());
            }
        }
        for (Integer integer : deleteList) {
            LogUtil.d("GroupDataManager", "deleteDeviceList() called with: integer = [" + integer + "]");
            removeGroup(integer);
        }
        //去重
        removeDuplicates();
    }

    public void updateGroup(GroupModel model) {
        if (model != null) {
            // Only cached groups are updated. The incoming model takes the database id of the
            // entry it replaces, so the database update hits the same row, and it takes that
            // entry's list position.
            int groupIndex = safeIndexOf(model.getGroupId());
            if (groupIndex != -1) {
                int id = getGroups().get(groupIndex).getId();
                model.setId(id);
                getGroups().set(groupIndex, model);
                DbManager.getInstance().updateGroup(id, model);
            }
        }
    }

    public boolean hasGroup(int groupId) {
        // False until an index exists, which lets safeIndexOf run safely before the first load has
        // finished.
        if (indexByGroupId != null) {
            return indexByGroupId.containsKey(groupId);
        }
        return false;
    }

    /**
     * 加载当前家庭的群组
     */
    public void load() {
        // Loads groups for the current home. Duplicates are removed before sorting, and the index
        // is rebuilt last because it records positions from the final order.
        int homeId = AppContext.AccountManager().getCurrentHomeId();
        groups = DbManager.getInstance().findGroupsByHome(homeId);
        removeDuplicates();
        sortByCreateTime();
        rebuildIndex();
    }

}
