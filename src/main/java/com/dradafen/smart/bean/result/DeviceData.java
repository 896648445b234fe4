package com.dradafen.smart.bean.result;

/**
 * The type Device data.
 */
public class DeviceData {
    /**
     * attrs is kept as one raw string, and no parsing or checking of it happens here.
     */
    private String attrs;
    /**
     * The name keeps the "binDing" spelling, and its getter and setter follow it; renaming any of
     * them changes the property name that reflective mappers look for.
     */
    private long binDingTime;
    private int daily;
    private String deviceIcon;
    /**
     * Stays null until set, so callers must check it before reading the nested fields.
     */
    private DeviceInfoBean deviceInfo;
    private int nudStatus;
    private int relationType;
    private String remarks;
    private int role;
    private int roomId;
    private int shareInfoId;
    private int sortNum;

    /**
     * 获取 attrs
     *
     * @return the attrs
     */
    public String getAttrs() {
        return attrs;
    }

    /**
     * 获取 binDingTime
     *
     * @return the bin ding time
     */
    public long getBinDingTime() {
        return binDingTime;
    }

    /**
     * Unlike the other accessors, this getter and setter pair has no doc comment, and nothing in
     * the class gives daily a meaning.
     */
    public int getDaily() {
        return daily;
    }

    /**
     * 获取 deviceIcon
     *
     * @return the device icon
     */
    public String getDeviceIcon() {
        return deviceIcon;
    }

    /**
     * 获取 deviceInfo
     *
     * @return the device info
     */
    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 获取 nudStatus
     *
     * @return the nud status
     */
    public int getNudStatus() {
        return nudStatus;
    }

    /**
     * 获取 relationType
     *
     * @return the relation type
     */
    public int getRelationType() {
        return relationType;
    }

    /**
     * 获取 remarks
     *
     * @return the remarks
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * 获取 role
     *
     * @return the role
     */
    public int getRole() {
        return role;
    }

    /**
     * 获取 roomId
     *
     * @return the room id
     */
    public int getRoomId() {
        return roomId;
    }

    /**
     * 获取 shareInfoId
     *
     * @return the share info id
     */
    public int getShareInfoId() {
        return shareInfoId;
    }

    /**
     * 获取 sortNum
     *
     * @return the sort num
     */
    public int getSortNum() {
        return sortNum;
    }

    /**
     * 设置 attrs
     *
     * @param attrs the attrs
     */
    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    /**
     * 设置 binDingTime
     *
     * @param binDingTime the bin ding time
     */
    public void setBinDingTime(long binDingTime) {
        this.binDingTime = binDingTime;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    /**
     * 设置 deviceIcon
     *
     * @param deviceIcon the device icon
     */
    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    /**
     * 设置 deviceInfo
     *
     * @param deviceInfo the device info
     */
    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * 设置 nudStatus
     *
     * @param nudStatus the nud status
     */
    public void setNudStatus(int nudStatus) {
        this.nudStatus = nudStatus;
    }

    /**
     * 设置 relationType
     *
     * @param relationType the relation type
     */
    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    /**
     * 设置 remarks
     *
     * @param remarks the remarks
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * 设置 role
     *
     * @param role the role
     */
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * 设置 roomId
     *
     * @param roomId the room id
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * 设置 shareInfoId
     *
     * @param shareInfoId the share info id
     */
    public void setShareInfoId(int shareInfoId) {
        this.shareInfoId = shareInfoId;
    }

    /**
     * 设置 sortNum
     *
     * @param sortNum the sort num
     */
    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * The type Device info bean.
     */
    public static class DeviceInfoBean {
        /**
         * Every field is a primitive or a string with no initializer, so anything never set reads
         * as 0 or null.
         */
        private String aligenieProductId;
        private int attribute;
        private int bleAttribute;
        private String bleMcuVersion;
        private int classification;
        private long createTime;
        private String deviceAddress;
        private int deviceId;
        private String deviceName;
        private int deviceStatus;
        private String deviceWifiSSID;
        private int hid;
        /**
         * latelyLoginTime and createTime are longs, so they hold 64-bit values without the int
         * overflow an int field would have.
         */
        private long latelyLoginTime;
        /**
         * The name keeps the "locaDid" spelling, which its accessors repeat; renaming it would
         * change the derived property name. It is an int here, while BleInfo keeps localId as a
         * string.
         */
        private int locaDid;
        /**
         * A plain int with no link to deviceId; both are set and read separately.
         */
        private int mainDeviceId;
        private String productId;
        private String statusInfo;
        private String systemVer;
        private int userId;
        private String versionInfo;

        /**
         * 获取 aligenieProductId
         *
         * @return the aligenie product id
         */
        public String getAligenieProductId() {
            return aligenieProductId;
        }

        /**
         * 获取 attribute
         *
         * @return the attribute
         */
        public int getAttribute() {
            return attribute;
        }

        /**
         * 获取 bleAttribute
         *
         * @return the ble attribute
         */
        public int getBleAttribute() {
            return bleAttribute;
        }

        /**
         * 获取 bleMcuVersion
         *
         * @return the ble mcu version
         */
        public String getBleMcuVersion() {
            return bleMcuVersion;
        }

        /**
         * 获取 classification
         *
         * @return the classification
         */
        public int getClassification() {
            return classification;
        }

        /**
         * 获取 createTime
         *
         * @return the create time
         */
        public long getCreateTime() {
            return createTime;
        }

        /**
         * 获取 deviceAddress
         *
         * @return the device address
         */
        public String getDeviceAddress() {
            return deviceAddress;
        }

        /**
         * 获取 deviceId
         *
         * @return the device id
         */
        public int getDeviceId() {
            return deviceId;
        }

        /**
         * 获取 deviceName
         *
         * @return the device name
         */
        public String getDeviceName() {
            return deviceName;
        }

        /**
         * 获取 deviceStatus
         *
         * @return the device status
         */
        public int getDeviceStatus() {
            return deviceStatus;
        }

        /**
         * 获取 deviceWifiSSID
         *
         * @return the device wifi ssid
         */
        public String getDeviceWifiSSID() {
            return deviceWifiSSID;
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
         * 获取 latelyLoginTime
         *
         * @return the lately login time
         */
        public long getLatelyLoginTime() {
            return latelyLoginTime;
        }

        /**
         * 获取 locaDid 本地did
         *
         * @return the loca did
         */
        public int getLocaDid() {
            return locaDid;
        }

        /**
         * 获取 mainDeviceId
         *
         * @return the main device id
         */
        public int getMainDeviceId() {
            return mainDeviceId;
        }

        /**
         * 获取 productId
         *
         * @return the product id
         */
        public String getProductId() {
            return productId;
        }

        /**
         * 获取 statusInfo
         *
         * @return the status info
         */
        public String getStatusInfo() {
            return statusInfo;
        }

        /**
         * 获取 systemVer
         *
         * @return the system ver
         */
        public String getSystemVer() {
            return systemVer;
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
         * 获取 versionInfo
         *
         * @return the version info
         */
        public String getVersionInfo() {
            return versionInfo;
        }

        /**
         * 设置 aligenieProductId
         *
         * @param aligenieProductId the aligenie product id
         */
        public void setAligenieProductId(String aligenieProductId) {
            this.aligenieProductId = aligenieProductId;
        }

        /**
         * 设置 attribute
         *
         * @param attribute the attribute
         */
        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }

        /**
         * 设置 bleAttribute
         *
         * @param bleAttribute the ble attribute
         */
        public void setBleAttribute(int bleAttribute) {
            this.bleAttribute = bleAttribute;
        }

        /**
         * 设置 bleMcuVersion
         *
         * @param bleMcuVersion the ble mcu version
         */
        public void setBleMcuVersion(String bleMcuVersion) {
            this.bleMcuVersion = bleMcuVersion;
        }

        /**
         * 设置 classification
         *
         * @param classification the classification
         */
        public void setClassification(int classification) {
            this.classification = classification;
        }

        /**
         * 设置 createTime
         *
         * @param createTime the create time
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * 设置 deviceAddress
         *
         * @param deviceAddress the device address
         */
        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        /**
         * 设置 deviceId
         *
         * @param deviceId the device id
         */
        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * 设置 deviceName
         *
         * @param deviceName the device name
         */
        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        /**
         * 设置 deviceStatus
         *
         * @param deviceStatus the device status
         */
        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        /**
         * 设置 deviceWifiSSID
         *
         * @param deviceWifiSSID the device wifi ssid
         */
        public void setDeviceWifiSSID(String deviceWifiSSID) {
            this.deviceWifiSSID = deviceWifiSSID;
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
         * 设置 latelyLoginTime
         *
         * @param latelyLoginTime the lately login time
         */
        public void setLatelyLoginTime(long latelyLoginTime) {
            this.latelyLoginTime = latelyLoginTime;
        }

        /**
         * 设置 locaDid 本地did
         *
         * @param locaDid the loca did
         */
        public void setLocaDid(int locaDid) {
            this.locaDid = locaDid;
        }

        /**
         * 设置 mainDeviceId
         *
         * @param mainDeviceId the main device id
         */
        public void setMainDeviceId(int mainDeviceId) {
            this.mainDeviceId = mainDeviceId;
        }

        /**
         * 设置 productId
         *
         * @param productId the product id
         */
        public void setProductId(String productId) {
            this.productId = productId;
        }

        /**
         * 设置 statusInfo
         *
         * @param statusInfo the status info
         */
        public void setStatusInfo(String statusInfo) {
            this.statusInfo = statusInfo;
        }

        /**
         * 设置 systemVer
         *
         * @param systemVer the system ver
         */
        public void setSystemVer(String systemVer) {
            this.systemVer = systemVer;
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
         * 设置 versionInfo
         *
         * @param versionInfo the version info
         */
        public void setVersionInfo(String versionInfo) {
            this.versionInfo = versionInfo;
        }
    }
}
