/*
 * Holds one device as seen by a user, matching the JSON sample in the class comment. The top level
 * has the relation data (binding time, role, relation type, room, share id, remarks, icon), and
 * the device's own record sits in the nested DeviceInfoBean. Reading a device's name or status
 * means going through getDeviceInfo() first, and that returns null until setDeviceInfo has been
 * called. Every member is a plain getter or setter with no logic, so the class only carries values
 * between whoever fills it and its readers.
 */
package com.dradafen.smart.bean.request;

public class DeviceData {



    /**
     * binDingTime : 0
     * daily : 0
     * deviceIcon : string
     * deviceInfo : {"classification":1,"createTime":0,"deviceAddress":"string","deviceId":1,"deviceName":"string","deviceStatus":1,"deviceWifiSSID":"string","hid":1,"latelyLoginTime":0,"locaDid":1,"mainDeviceId":1,"productId":"string","statusInfo":"string","userId":1,"versionInfo":"string"}
     * nudStatus : 0
     * relationType : 1
     * remarks : string
     * role : 1
     * roomId : 1
     * shareInfoId : 1
     */

    private long binDingTime;
    private int daily;
    private String deviceIcon;
    /**
     * Null until set; the getter returns the stored object itself, so changes made through that
     * reference alter this DeviceData.
     */
    private DeviceInfoBean deviceInfo;
    private int nudStatus;
    private int relationType;
    private String remarks;
    private int role;
    private int roomId;
    private int shareInfoId;

    /**
     * A long, like createTime and latelyLoginTime in DeviceInfoBean, so time values beyond the int
     * range are kept whole; the capital D in the field name carries into the accessor name
     * getBinDingTime.
     */
    public long getBinDingTime() {
        return binDingTime;
    }

    public void setBinDingTime(long binDingTime) {
        this.binDingTime = binDingTime;
    }

    public int getDaily() {
        return daily;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    /**
     * Callers must check for null before chaining: getDeviceInfo().getDeviceName() on a freshly
     * created DeviceData throws NullPointerException.
     */
    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getShareInfoId() {
        return shareInfoId;
    }

    public void setShareInfoId(int shareInfoId) {
        this.shareInfoId = shareInfoId;
    }

    /**
     * Static, so it can be built on its own and then attached with setDeviceInfo.
     */
    public static class DeviceInfoBean {
        /**
         * classification : 1
         * createTime : 0
         * deviceAddress : string
         * deviceId : 1
         * deviceName : string
         * deviceStatus : 1
         * deviceWifiSSID : string
         * hid : 1
         * latelyLoginTime : 0
         * locaDid : 1
         * mainDeviceId : 1
         * productId : string
         * statusInfo : string
         * userId : 1
         * versionInfo : string
         */

        private int classification;
        private long createTime;
        private String deviceAddress;
        /**
         * deviceId is an int here, whereas DeviceScanInfo keeps its deviceId as a String, so
         * moving an id between the two needs a conversion.
         */
        private int deviceId;
        private String deviceName;
        private int deviceStatus;
        private String deviceWifiSSID;
        /**
         * hid, userId, mainDeviceId and locaDid are ints that default to 0 when unset, so 0 cannot
         * be told apart from a value that was never provided.
         */
        private int hid;
        private long latelyLoginTime;
        private int locaDid;
        private int mainDeviceId;
        private String productId;
        /**
         * statusInfo and versionInfo are free Strings; deviceStatus holds the numeric status, and
         * the class does not keep statusInfo and deviceStatus in step.
         */
        private String statusInfo;
        private int userId;
        private String versionInfo;

        public int getClassification() {
            return classification;
        }

        public void setClassification(int classification) {
            this.classification = classification;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public int getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public String getDeviceWifiSSID() {
            return deviceWifiSSID;
        }

        public void setDeviceWifiSSID(String deviceWifiSSID) {
            this.deviceWifiSSID = deviceWifiSSID;
        }

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public long getLatelyLoginTime() {
            return latelyLoginTime;
        }

        public void setLatelyLoginTime(long latelyLoginTime) {
            this.latelyLoginTime = latelyLoginTime;
        }

        public int getLocaDid() {
            return locaDid;
        }

        public void setLocaDid(int locaDid) {
            this.locaDid = locaDid;
        }

        public int getMainDeviceId() {
            return mainDeviceId;
        }

        public void setMainDeviceId(int mainDeviceId) {
            this.mainDeviceId = mainDeviceId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public void setStatusInfo(String statusInfo) {
            this.statusInfo = statusInfo;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getVersionInfo() {
            return versionInfo;
        }

        public void setVersionInfo(String versionInfo) {
            this.versionInfo = versionInfo;
        }
    }
}
