package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.model.GroupModel;

import java.util.List;

/**
 * The type Home info.
 */
public class HomeInfo {
    private long createDate;
    /**
     * deviceCount and roomCount are set separately from deviceInfoList and roomInfoList, and
     * nothing here makes the counts match the list sizes.
     */
    private int deviceCount;
    private int hid;
    private int homeCurrent;
    private String homeLocation;
    private String homeName;
    private String homeWallpaper;
    private int roomCount;
    private int status;
    private int userId;
    private int userType;
    /**
     * Uses GroupModel from the manager model package, so this result class depends on that model
     * type.
     */
    private List<GroupModel> groupList;
    /**
     * The four lists all start as null and are returned without copying.
     */
    private List<MemberInfo> memberList;
    private List<DeviceData> deviceInfoList;
    private List<RoomInfo> roomInfoList;

    /**
     * 获取 createDate
     *
     * @return the create date
     */
    public long getCreateDate() {
        return createDate;
    }

    /**
     * 获取 deviceCount
     *
     * @return the device count
     */
    public int getDeviceCount() {
        return deviceCount;
    }

    /**
     * 获取 deviceInfoList
     *
     * @return the device info list
     */
    public List<DeviceData> getDeviceInfoList() {
        // Holds DeviceData entries, not BleDeviceBean, so each item brings its own nested
        // DeviceInfoBean.
        return deviceInfoList;
    }

    /**
     * 获取 groupList
     *
     * @return the group list
     */
    public List<GroupModel> getGroupList() {
        return groupList;
    }

    /**
     * 获取 hid
     *
     * @return the hid
     */
    public int getHid() {
        return hid;
    }

    /**
     * 获取 homeCurrent
     *
     * @return the home current
     */
    public int getHomeCurrent() {
        return homeCurrent;
    }

    /**
     * 获取 homeLocation
     *
     * @return the home location
     */
    public String getHomeLocation() {
        return homeLocation;
    }

    /**
     * 获取 homeName
     *
     * @return the home name
     */
    public String getHomeName() {
        return homeName;
    }

    /**
     * 获取 homeWallpaper
     *
     * @return the home wallpaper
     */
    public String getHomeWallpaper() {
        return homeWallpaper;
    }

    /**
     * 获取 memberList
     *
     * @return the member list
     */
    public List<MemberInfo> getMemberList() {
        return memberList;
    }

    /**
     * 获取 roomCount
     *
     * @return the room count
     */
    public int getRoomCount() {
        return roomCount;
    }

    /**
     * 获取 roomInfoList
     *
     * @return the room info list
     */
    public List<RoomInfo> getRoomInfoList() {
        return roomInfoList;
    }

    /**
     * 获取 status
     *
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 获取 userId
     *
     * @return the user id
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 获取 userType
     *
     * @return the user type
     */
    public int getUserType() {
        return userType;
    }

    /**
     * 设置 createDate
     *
     * @param createDate the create date
     */
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * 设置 deviceCount
     *
     * @param deviceCount the device count
     */
    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    /**
     * 设置 deviceInfoList
     *
     * @param deviceInfoList the device info list
     */
    public void setDeviceInfoList(List<DeviceData> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    /**
     * 设置 groupList
     *
     * @param groupList the group list
     */
    public void setGroupList(List<GroupModel> groupList) {
        this.groupList = groupList;
    }

    /**
     * 设置 hid
     *
     * @param hid the hid
     */
    public void setHid(int hid) {
        this.hid = hid;
    }

    /**
     * 设置 homeCurrent
     *
     * @param homeCurrent the home current
     */
    public void setHomeCurrent(int homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    /**
     * 设置 homeLocation
     *
     * @param homeLocation the home location
     */
    public void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    /**
     * 设置 homeName
     *
     * @param homeName the home name
     */
    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    /**
     * 设置 homeWallpaper
     *
     * @param homeWallpaper the home wallpaper
     */
    public void setHomeWallpaper(String homeWallpaper) {
        this.homeWallpaper = homeWallpaper;
    }

    /**
     * 设置 memberList
     *
     * @param memberList the member list
     */
    public void setMemberList(List<MemberInfo> memberList) {
        this.memberList = memberList;
    }

    /**
     * 设置 roomCount
     *
     * @param roomCount the room count
     */
    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    /**
     * 设置 roomInfoList
     *
     * @param roomInfoList the room info list
     */
    public void setRoomInfoList(List<RoomInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    /**
     * 设置 status
     *
     * @param status the status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置 userId
     *
     * @param userId the user id
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 设置 userType
     *
     * @param userType the user type
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

}
