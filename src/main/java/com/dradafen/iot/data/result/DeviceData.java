/*
 * Holds one bound device entry as a plain bean. The outer class carries the binding record: role,
 * alias, bind time, room, icon, share and relation fields. The nested DeviceInfoBean carries the
 * device's own identity, status and timing data. Each field is reached only through a getter and
 * setter pair, with no validation or derived values, so whatever a caller or mapper stores is
 * returned unchanged. Primitive fields read 0 and object fields read null until set.
 */
package com.dradafen.iot.data.result;

public class DeviceData {

    /**
     * Not listed in the sample field notes below; like the other int fields it reads 0 until
     * setDaily is called.
     */
    private int daily;
    /**
     * "deviceInfo":{}
     * "nudStatus":0,
     * "role":0,
     * "remarks":"",
     * "binDingTime":1542617344982,
     * "roomId":0,
     * "deviceIcon":"1352",
     * "shareInfoId":0
     */

    private int nudStatus;            //0 为不需要配网  1 需要配网
    /**
     * Role and relationType both read 0 when never set, which matches the owner and own-home
     * meanings in the field notes, so an unset bean cannot be told apart from an owned device.
     */
    private int role;      //角色(0:拥有者,1:被共享者)
    private String remarks;              //别名
    /**
     * Held as long because a value the size of the thirteen-digit sample exceeds the int limit of
     * 2147483647.
     */
    private long binDingTime;            //绑定的时间
    private int roomId;                  //房间id
    /**
     * Kept as a String even though the sample value is numeric text, so it must be compared as
     * text, not as a number.
     */
    private String deviceIcon;           //设备图标
    /**
     * Null until setDeviceInfo runs; getDeviceInfo returns that reference without a null guard, so
     * a chained read such as getDeviceInfo().getDeviceId() needs a check first.
     */
    private DeviceInfoBean deviceInfo;
    private int shareInfoId;             //分享信息ID
    private int relationType;             //0:自己家, 1:共享的

    public int getDaily() {
        return daily;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    //角色(0:拥有者,1:被共享者)
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getBinDingTime() {
        return binDingTime;
    }

    public void setBinDingTime(long binDingTime) {
        this.binDingTime = binDingTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getShareInfoId() {
        return shareInfoId;
    }

    public void setShareInfoId(int shareInfoId) {
        this.shareInfoId = shareInfoId;
    }

    public int getNudStatus() {
        return nudStatus;
    }

    public void setNudStatus(int nudStatus) {
        this.nudStatus = nudStatus;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    /**
     * Static nested class, so it can be created on its own without a DeviceData instance and then
     * attached through setDeviceInfo.
     */
    public static class DeviceInfoBean {

        private int deviceId;
        private String productId;
        private String deviceAddress;
        private String statusInfo;
        private String versionInfo;
        private String deviceWifiSSID;
        private String deviceName;
        private int deviceStatus;
        private int userId;
        /**
         * Both timestamps are long for the same reason as binDingTime, and they read 0 when unset.
         */
        private long createTime;
        private long latelyLoginTime;
        private int hid;
        /**
         * DeviceScanInfo.toDeviceDTOSBean always sends 0 for the field of this name on the
         * add-device request.
         */
        private int locaDid;
        /**
         * The same mainDeviceId name appears on DeviceScanInfo, whose toDeviceDTOSBean copies it
         * into the add-device request.
         */
        private int mainDeviceId;
        private int classification;

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceWifiSSID() {
            return deviceWifiSSID;
        }

        public void setDeviceWifiSSID(String deviceWifiSSID) {
            this.deviceWifiSSID = deviceWifiSSID;
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getVersionInfo() {
            return versionInfo;
        }

        public void setVersionInfo(String versionInfo) {
            this.versionInfo = versionInfo;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public void setStatusInfo(String statusInfo) {
            this.statusInfo = statusInfo;
        }

        public int getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getLatelyLoginTime() {
            return latelyLoginTime;
        }

        public void setLatelyLoginTime(long latelyLoginTime) {
            this.latelyLoginTime = latelyLoginTime;
        }

        public int getClassification() {
            return classification;
        }

        public void setClassification(int classification) {
            this.classification = classification;
        }

        public int getMainDeviceId() {
            return mainDeviceId;
        }

        public void setMainDeviceId(int mainDeviceId) {
            this.mainDeviceId = mainDeviceId;
        }

        public int getLocaDid() {
            return locaDid;
        }

        public void setLocaDid(int locaDid) {
            this.locaDid = locaDid;
        }

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
