/*
 * Persists a device group: its name, icon, type, owning home and the devices in it. The member
 * list is held in two forms, groupDeviceList in memory and groupDeviceData as its Gson JSON text.
 * getGroupDeviceList rebuilds the list from the JSON on first access, and addGroupDevice,
 * removeGroupDevice and setGroupDeviceList rewrite the JSON after changing the list so the two
 * stay in step. getDeviceNum and the add and remove methods all go through that lazy load, while
 * groupAttrs is merged key by key once a map is set.
 */
package com.dradafen.smart.manager.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

public class GroupModel extends LitePalSupport {

    /**
     * Codes under the GROUP_DEVICE_ prefix; no method in this class reads or writes them.
     */
    public static final int GROUP_DEVICE_INITING = 0;
    public static final int GROUP_DEVICE_ADDING = 2;
    public static final int GROUP_DEVICE_REMOVEING = 4;
    public static final int GROUP_DEVICE_OVERFLOW = 5;

    private int          id;
    private int          groupId;
    private String       groupIcon;
    private String       groupName;
    private int          groupType;
    private int          groupLocalId;
    private int          groupInfoStatus;
    private String       groupCmdStatus;
    private String       groupPid;
    /**
     * Starts as an empty map, so getGroupProperty returns a non-null map unless setGroupProperty
     * is given null.
     */
    private Map<String, String> groupProperty  = new HashMap<>();
    private long         createTime;
    private int          sortNum;
    private int          deviceNum;
    private int          editUserId;
    private int          homeId;
    /**
     * In-memory member list; it may be null until getGroupDeviceList parses groupDeviceData, so
     * read it through that getter rather than the field.
     */
    private List<GroupDevice> groupDeviceList;
    /**
     * JSON text of the member list, from which the list is rebuilt when none is held in memory.
     */
    private String       groupDeviceData;
    private String       attrs;
    private LinkedHashMap<String, String> groupAttrs;

    /**
     * Loads the list from the JSON if needed, starting an empty list when there is none.
     * Duplicate dids are not checked, so the same device can be added
     * twice.
     */
    public void addGroupDevice(int did){
        if(getGroupDeviceList() == null){
            this.groupDeviceList = new ArrayList<>();
        }
        if(this.groupDeviceList != null){
            groupDeviceList.add(new GroupDevice(did));
            // Re-serializing after each add keeps groupDeviceData matching the list; without it, a
            // list rebuilt from the JSON would not contain the new device.
            groupDeviceData = new Gson().toJson(groupDeviceList);
        }
    }

    public String getAttrs() {
        return attrs;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeviceNum() {
        // Counts the list and stores the count in deviceNum, so a value from setDeviceNum is
        // overwritten on the next call whenever a list exists; with neither list nor JSON this
        // returns 0, not the stored field.
        if (getGroupDeviceList() != null) {
            deviceNum = getGroupDeviceList().size();
            return deviceNum;
        }
        return 0;
    }

    public int getEditUserId() {
        return editUserId;
    }

    public LinkedHashMap<String, String> getGroupAttrs() {
        return groupAttrs;
    }

    public String getGroupCmdStatus() {
        return groupCmdStatus;
    }

    public String getGroupDeviceData() {
        return groupDeviceData;
    }

    /**
     * Linear scan returning the first position whose did matches, or -1; for dids [3, 7, 3] a did
     * of 3 gives 0. It reads groupDeviceList directly, so the list must already be loaded, as
     * removeGroupDevice ensures by calling getGroupDeviceList first.
     */
    public int getGroupDeviceIndex(int groupId, int did) {
        for (int i = 0; i < groupDeviceList.size(); i++) {
            if (groupDeviceList.get(i).getDid() == did) {
                return i;
            }
        }
        return -1;
    }

    public List<GroupDevice> getGroupDeviceList() {
        // Parses only when no list is held and JSON exists; once a list is held, later text passed
        // to setGroupDeviceData is not re-read here.
        if (groupDeviceList == null && groupDeviceData != null) {
            groupDeviceList = new Gson().fromJson(groupDeviceData, new TypeToken<List<GroupDevice>>() {}.getType());
        }
        return groupDeviceList;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getGroupInfoStatus() {
        return groupInfoStatus;
    }

    public int getGroupLocalId() {
        return groupLocalId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPid() {
        return groupPid;
    }

    public Map<String, String> getGroupProperty() {
        return groupProperty;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getHomeId() {
        return homeId;
    }

    public int getId() {
        return id;
    }

    public int getSortNum() {
        return sortNum;
    }

    public boolean isMeshGroup() {
        // Only a group type of 1 counts as mesh; every other value, including the default 0, does
        // not.
        return getGroupType() == 1;
    }

    /**
     * Loads the list from the JSON if needed and is a no-op when there is none; removes only the
     * first entry with this did, and rewrites the JSON only when something was removed.
     */
    public void removeGroupDevice(int did){
        if(getGroupDeviceList() != null){
            int removeGroupDeviceIndex = getGroupDeviceIndex(groupId, did);
            if (removeGroupDeviceIndex != -1) {
                // Removes by index, so only the first matching entry goes and any later entry with
                // the same did stays.
                groupDeviceList.remove(removeGroupDeviceIndex);
                groupDeviceData = new Gson().toJson(groupDeviceList);
            }
        }
    }


    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setEditUserId(int editUserId) {
        this.editUserId = editUserId;
    }

    /**
     * Merges rather than replaces: the first call adopts the given map object itself, later calls
     * copy each entry in, overwriting values for existing keys and keeping keys the argument
     * lacks. Because the map is a LinkedHashMap, an overwritten key keeps its original position
     * and new keys go at the end. Once a map is held, the argument must not be null.
     */
    public void setGroupAttrs(LinkedHashMap<String, String> groupAttrs) {
        if (this.groupAttrs == null) {
            this.groupAttrs = groupAttrs;
        } else {
            Set<String> set = groupAttrs.keySet();
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String key = it.next();
                this.groupAttrs.put(key, groupAttrs.get(key));
            }
        }
    }

    public void setGroupCmdStatus(String groupCmdStatus) {
        this.groupCmdStatus = groupCmdStatus;
    }

    public void setGroupDeviceData(String groupDeviceData) {
        this.groupDeviceData = groupDeviceData;
    }

    public void setGroupDeviceList(List<GroupDevice> groupDeviceList) {
        // The JSON is written from the argument in the same call that stores it, so after this
        // both fields describe the same list.
        this.groupDeviceData = new Gson().toJson(groupDeviceList);
        this.groupDeviceList = groupDeviceList;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupInfoStatus(int groupInfoStatus) {
        this.groupInfoStatus = groupInfoStatus;
    }

    public void setGroupLocalId(int groupLocalId) {
        this.groupLocalId = groupLocalId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupPid(String groupPid) {
        this.groupPid = groupPid;
    }

    public void setGroupProperty(Map<String, String> groupProperty) {
        this.groupProperty = groupProperty;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
