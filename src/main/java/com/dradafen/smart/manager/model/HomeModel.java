/*
 * Persists one home as seen by one user: its ids, name, counts, location, wallpaper and the user's
 * role in it. The numeric fields are boxed, so an unset value is null, and each int or long getter
 * turns null into 0. toHomeModel fills an instance from a HomeInfo result and returns it, and
 * equals and hashCode treat two records as the same entry when userId and homeId match, whatever
 * the other fields hold.
 */
package com.dradafen.smart.manager.model;

import com.dradafen.smart.bean.result.HomeInfo;

import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class HomeModel extends LitePalSupport {
    private int id;
    private Integer userId;
    private Integer homeId;
    private String homeName;
    private Integer roomCount;
    private Integer deviceCount;
    private Integer status;
    private Long createDate;
    private Integer homeCurrent;
    private Integer regionCode;
    private String homeLocation;
    private Integer userType;
    // 0 是超级管理员
    // 1 是管理员
    // 9 是普通成员
    private Integer createId;
    private String homeWallpaper;
    /**
     * Because getUserType maps a null userType to 0, a record whose role was never set returns
     * true here and false from isAdmin and isMember.
     */
    public boolean isSuperAdmin() {
        return getUserType() == 0;
    }

    public boolean isAdmin(){
        return getUserType() == 1;
    }

    public boolean isMember(){
        return getUserType() == 9;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public HomeModel() {

    }

    public int getHomeId() {
        if (homeId == null) {
            return 0;
        }
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getUserId() {
        if (userId == null) {
            return 0;
        }
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Integer getCreateId() {
        // Unlike the other numeric getters this returns an Integer, giving Integer 0 when createId
        // is null.
        return createId == null ? Integer.valueOf(0) : createId;
    }

    public void setCreateId(Integer createId) {
        this.createId = createId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public int getRoomCount() {
        if (roomCount == null) {
            return 0;
        }
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getDeviceCount() {
        if (deviceCount == null) {
            return 0;
        }
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getStatus() {
        if (status == null) {
            return 0;
        }
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateDate() {
        if (createDate == null) {
            return 0;
        }
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getHomeCurrent() {
        if (homeCurrent == null) {
            return 0;
        }
        return homeCurrent;
    }

    public void setHomeCurrent(int homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public int getRegionCode() {
        if (regionCode == null) {
            return 0;
        }
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public String getHomeLocation() {
        return homeLocation;
    }

    public void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    public int getUserType() {
        if (userType == null) {
            return 0;
        }
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getHomeWallpaper() {
        return homeWallpaper;
    }

    public void setHomeWallpaper(String homeWallpaper) {
        this.homeWallpaper = homeWallpaper;
    }

    @Override
    public String toString() {
        // Prints the raw boxed fields, so unset values show as null rather than the 0 the getters
        // return; createId and homeWallpaper are not included.
        return "HomeModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", homeId=" + homeId +
                ", homeName='" + homeName + '\'' +
                ", roomCount=" + roomCount +
                ", deviceCount=" + deviceCount +
                ", status=" + status +
                ", homeCurrent=" + homeCurrent +
                ", createDate=" + createDate +
                ", regionCode=" + regionCode +
                ", homeLocation='" + homeLocation + '\'' +
                ", userType=" + userType +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison, so an instance of a subclass never equals a HomeModel.
        if (obj == null || HomeModel.class != obj.getClass()) {
            return false;
        }
        HomeModel homeModel = (HomeModel) obj;
        // Objects.equals lets two null ids match, so two records with neither id set compare
        // equal.
        if (!Objects.equals(userId, homeModel.userId)) {
            return false;
        }
        if (!Objects.equals(homeId, homeModel.homeId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal records land in the same hash
        // bucket.
        return Objects.hash(userId,homeId);
    }

    /**
     * Overwrites this object's fields from homeInfo and returns this for chaining; id, regionCode
     * and createId are left unchanged, so a stored row keeps its local id across the copy.
     */
    public HomeModel toHomeModel(HomeInfo homeInfo) {
        this.userId = homeInfo.getUserId();
        this.homeId = homeInfo.getHid();
        this.homeName = homeInfo.getHomeName();
        this.roomCount = homeInfo.getRoomCount();
        this.deviceCount = homeInfo.getDeviceCount();
        this.status = homeInfo.getStatus();
        this.homeCurrent = homeInfo.getHomeCurrent();
        this.createDate = homeInfo.getCreateDate();
        this.homeLocation = homeInfo.getHomeLocation();
        this.userType = homeInfo.getUserType();
        this.homeWallpaper = homeInfo.getHomeWallpaper();
        return this;
    }

}
