/*
 * Stores one device's record through LitePal and converts it to and from the beans used when
 * adding, scanning or listing devices. The toDeviceModel overloads fill this same instance from a
 * bean and return it. The toAddModel overloads build a new DeviceAddNew from the fields. Boxed
 * fields may be null, and most getters turn null into 0 (or into 1 for the role). Equality and
 * hashing rest on deviceId alone. The capability checks read bits of an attribute value that is
 * not persisted, and the wireless type is looked up in PidManager by product id.
 */
package com.dradafen.smart.manager.model;

import app.device.sync.CmdSender;
import app.home.data.RoomCache;
import app.parse.ParseManager;

import android.text.TextUtils;

import com.dradafen.smart.bean.request.DeviceAdd;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.common.BeanCopyUtil;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.MapToBeanUtil;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.PidManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class DeviceModel extends LitePalSupport implements Cloneable {

    private static final String TAG = "DeviceModel";


    /**
     * Role values held in userRole. An unset role reads as ROLE_ADMIN through getUserRole, so
     * isAdmin is true for a record whose role was never set.
     */
    public static final int ROLE_ADMIN = 1;//设备管理员
    public static final int ROLE_SHARED = 2;//设备共享者

    /**
     * Values held in relationType. Both isDeviceShared and isSharedDevice compare against
     * RELATION_TYPE_SHARED; the home-shared value is not checked by any method here.
     */
    public static final int RELATION_TYPE_ADD = 1;//已添加设备
    public static final int RELATION_TYPE_SHARED = 2;//已分享设备
    public static final int RELATION_TYPE_HOME_SHARED = 3;//家庭分享设备

    protected int id;

    /**
     * 用户 ID
     */
    protected Integer userId;

    /**
     * 房间 ID
     */
    protected Integer roomId;


    protected Integer homeId;

    /**
     * 设备 ID
     */
    protected Integer deviceId;

    /**
     * 设备添加时间
     */
    protected Long createTime;

    /**
     * 房间名称
     */
    protected String roomName;

    /**
     * 设备号
     */
    protected String deviceMac;

    /**
     * 设备名
     */
    protected String deviceName;

    /**
     * 设备ICON
     */
    protected String deviceIcon;

    /**
     * 设备 IP
     */
    protected String deviceIp;

    /**
     * 设备 MCU 版本
     */
    protected String bleMcuVersion;

    protected int bleAttribute;

    /**
     * 设备分类
     */
    protected Integer classification;

    /**
     * 设备 PID
     */
    protected String productId;

    /**
     * 局域网 DID
     */
    protected Integer locaDid;

    /**
     * 设备版本
     */
    protected String deviceVersion;

    /**
     * 设备wifi ssid
     */
    protected String deviceWifiSSID;

    /**
     * 设备状态
     */
    protected Integer deviceStatus;

    /**
     * 角色
     */
    protected Integer userRole;

    /**
     * 关联 mesh 设备 ID
     */
    protected Integer mainDeviceId;

    /**
     * token list
     */
    protected String deviceTokenList;

    /**
     * token
     */
    protected String deviceToken;

    /**
     * password
     */
    protected String devicePwd;

    /**
     * 局域网登录
     */
    protected Boolean isLocalDevice;

    /**
     * 是否非法设备
     */
    protected Boolean isIllegalDevice;

    protected Integer daily;

    protected int orderNum;

    protected int localStatus;

    protected String deviceKey;

    private int regionCode;


    private int shareInfoId;

    private int nudStatus;

    /**
     * Attribute name to value pairs kept in insertion order; toDeviceStateBean maps them onto a
     * typed state bean.
     */
    private LinkedHashMap<String, String> deviceAttrs = new LinkedHashMap<>();
    /**
     * 扩展属性
     */
    private Map<String, String> deviceProperty = new HashMap<>();




    /**
     * 设备所属关系
     * 1--已添加设备
     * 2--分享设备
     * 3--家庭分享设备
     */
    private int relationType;
    private String aligenieProductId;
    private int sortNum;

    /**
     * Bit flags read by the support* methods. Column(ignore = true) keeps this out of the LitePal
     * table, so it holds a value only after toDeviceModel(DeviceData) or setAttribute on this
     * instance.
     */
    @Column(ignore = true)
    protected int attribute;
    /**
     * Runtime-only flag, also left out of the table by Column(ignore = true).
     */
    @Column(ignore = true)
    protected boolean needReconnectTcp;

    @Override
    public DeviceModel clone() {
        // Object.clone makes a shallow copy, so the clone shares the deviceAttrs and
        // deviceProperty maps with this instance. If super.clone throws, all fields are copied
        // reflectively instead. If that copy also fails, only the id, MAC, product id, daily value
        // and name are carried over.
        DeviceModel obj = null;
        try {
            obj = (DeviceModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            obj = new DeviceModel();
            try {
                BeanCopyUtil.copyFieldsExcept(this, obj, null);
            } catch (Exception copyException) {
                copyException.printStackTrace();
                LogUtil.e(TAG, "clone--Copy 报错");
                obj.setDeviceId(deviceId);
                obj.setDeviceMac(deviceMac);
                obj.setProductId(productId);
                obj.setDaily(daily);
                obj.setDeviceName(deviceName);
            }
        }
        return obj;
    }


    /**
     * Separator written between the two version parts by setDeviceFirstVersion and
     * setDeviceSecondVersion. The getters split on a bare comma, so the space stays at the front
     * of the second part.
     */
    String versionSplit = ", ";


    public String getAligenieProductId() {
        LogUtil.d(TAG, "getAligenieProductId() called " + aligenieProductId);
        return aligenieProductId;
    }

    public int getAttribute() {
        return attribute;
    }

    public int getBleAttribute() {
        return bleAttribute;
    }

    public String getBleMcuVersion() {
        return bleMcuVersion;
    }

    public int getClassification() {
        return classification == null ? 0 : classification;
    }

    public long getCreateTime() {
        return createTime == null ? 0 : createTime;
    }

    public Integer getDaily() {
        return daily == null ? 0 : daily;
    }

    public LinkedHashMap<String, String> getDeviceAttrs() {
        return deviceAttrs;
    }

    /**
     * deviceVersion must be non-null. For "1.0,2.0" this returns "1.0"; for "1.0" it returns
     * "1.0". If the split yields no elements (for example the value ","), the whole string is
     * returned.
     */
    public String getDeviceFirstVersion() {
        String[] arr = deviceVersion.split(",");
        if (arr.length > 0) {
            return arr[0];
        }
        return deviceVersion;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public int getDeviceId() {
        return deviceId == null ? 0 : deviceId;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Map<String, String> getDeviceProperty() {
        return deviceProperty;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    /**
     * deviceVersion must be non-null. For "1.0, 2.0" this returns " 2.0" with its leading space,
     * and for a value with no comma it returns "".
     */
    public String getDeviceSecondVersion() {
        String[] arr = deviceVersion.split(",");
        if (arr.length > 1) {
            return arr[1];
        }
        return "";
    }

    public int getDeviceStatus() {
        return deviceStatus == null ? 0 : deviceStatus;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceTokenList() {
        return deviceTokenList;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * Display form with one version part per line. Both ASCII and full-width commas become line
     * breaks, and a null or empty value is returned as is.
     */
    public String getDeviceVersion1() {
        if (TextUtils.isEmpty(deviceVersion)) {
            return deviceVersion;
        }
        return deviceVersion.replace(",", "\n").replace("，", "\n");
    }

    public String getDeviceWifiSSID() {
        return deviceWifiSSID;
    }

    /**
     * Inserts a colon after every two characters. For "AABBCCDDEEFF" (length 12) the loop runs for
     * i = 1 to 5 and inserts at 3i-1, that is at 2, 5, 8, 11 and 14. The positions shift by one
     * for each earlier colon, which gives "AA:BB:CC:DD:EE:FF". deviceMac must be non-null.
     */
    public String getHandleDeviceMac() {
        StringBuffer mac = new StringBuffer(deviceMac);
        for (int i = 1; i < deviceMac.length() / 2; i++) {
            mac.insert(2 * i + i - 1, ":");
        }
        return mac.toString();
    }

    public int getHomeId() {
        return homeId == null ? 0 : homeId;
    }

    public int getId() {
        return id;
    }

    public int getLocaDid() {
        return locaDid == null ? 0 : locaDid;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public int getMainDeviceId() {
        return mainDeviceId == null ? 0 : mainDeviceId;
    }

    public int getNudStatus() {
        return nudStatus;
    }

    public String getProductId() {
        return productId;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public int getRelationType() {
        return relationType;
    }

    public int getRoomId() {
        return roomId == null ? 0 : roomId;
    }

    /**
     * The cached field is overwritten from RoomCache on every call, so a value set through
     * setRoomName is not what this returns. The boxed roomId is passed as is, even when it is
     * null.
     */
    public String getRoomName() {
        roomName = RoomCache.getInstance().getRoomName(roomId);
        return roomName;
    }

    public int getShareInfoId() {
        return shareInfoId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getSystemVer() {
        return systemVer;
    }

    protected String systemVer;

    public int getUserId() {
        return userId == null ? 0 : userId;
    }

    public int getUserRole() {
        return userRole == null ? 1 : userRole;
    }

    /**
     * Looked up on each call from productId, so it changes when productId changes. isBleDevice,
     * isMeshDevice and isGatewayBleDevice all depend on it.
     */
    public WirelessType getWirelessType() {
        return PidManager.getInstance().getWirelessType(productId);
    }


    @Override
    public int hashCode() {
        // Hashes only deviceId, to match equals.
        return Objects.hash(deviceId);
    }

    public boolean isAdmin() {
        return getUserRole() == ROLE_ADMIN;
    }

    public boolean isBleDevice() {
        return getWirelessType() == WirelessType.BLE_MESH;
    }

    public boolean isDeviceShared() {
        return relationType == RELATION_TYPE_SHARED;
    }

    /**
     * BLE mesh devices split into two kinds by mainDeviceId: a non-zero value (null counts as 0)
     * makes this true. The same device then reports false from isMeshDevice.
     */
    public boolean isGatewayBleDevice() {
        return getWirelessType() == WirelessType.BLE_MESH && getMainDeviceId() != 0;
    }

    public boolean isIllegalDevice() {
        return isIllegalDevice == null ? false : isIllegalDevice;
    }

    public boolean isLocalDevice() {
        return isLocalDevice == null ? false : isLocalDevice;
    }

    public boolean isMeshDevice() {
        return getWirelessType() == WirelessType.BLE_MESH && getMainDeviceId() == 0;
    }

    public boolean isNeedReconnectTcp() {
        return needReconnectTcp;
    }

    /**
     * The local status takes priority. A local status of 1 means online whatever the server status
     * says; otherwise the result follows deviceStatus == 1, and null counts as 0.
     */
    public boolean isOnline() {
        LogUtil.d(TAG, "isOnline() called did=[" + deviceId + "]" + " LocalStatus=[" + getLocalStatus() + "]"
                + " DeviceStatus=[" + getDeviceStatus() + "]");

        if (getLocalStatus() == 1) {
            return true;
        }

        return getDeviceStatus() == 1;
    }

    /**
     * Needs both the shared role and the shared relation. isDeviceShared checks only the relation.
     */
    public boolean isSharedDevice() {
        return getUserRole() == ROLE_SHARED && relationType == RELATION_TYPE_SHARED;
    }

    /**
     * Treated as Wi-Fi whenever an SSID is recorded, whatever the wireless type from PidManager
     * says.
     */
    public boolean isWifiDevice() {
        return !TextUtils.isEmpty(getDeviceWifiSSID());
    }

    public void setAligenieProductId(String aligenieProductId) {
        this.aligenieProductId = aligenieProductId;
        LogUtil.d(TAG, "setAligenieProductId() called " + this.aligenieProductId);
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setBleAttribute(int bleAttribute) {
        this.bleAttribute = bleAttribute;
    }

    public void setBleMcuVersion(String bleMcuVersion) {
        this.bleMcuVersion = bleMcuVersion;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDaily(Integer daily) {
        this.daily = daily;
    }

    public void setDeviceAttrs(LinkedHashMap<String, String> deviceAttrs) {
        this.deviceAttrs = deviceAttrs;
    }

    /**
     * Replaces the first version part and keeps the second. deviceVersion must be non-null. With
     * "1.0,2.0" and "1.1" the result is "1.1, 2.0". With a single-part "1.0" the whole value
     * becomes "1.1".
     */
    public void setDeviceFirstVersion(String deviceFirstVersion) {
        String[] arr = deviceVersion.split(",");
        StringBuilder deviceVersionTemp = new StringBuilder();
        if (arr.length > 1) {

            deviceVersionTemp.append(deviceFirstVersion).append(versionSplit).append(arr[1]);
            deviceVersion = deviceVersionTemp.toString();

        } else {
            deviceVersion = deviceFirstVersion;
        }
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceProperty(Map<String, String> deviceProperty) {
        this.deviceProperty = deviceProperty;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    /**
     * Keeps the first part and appends the new second part after versionSplit, dropping any old
     * second part. "1.0,2.0" with "2.1" gives "1.0, 2.1", and "1.0" with "2.1" gives "1.0, 2.1" as
     * well. deviceVersion must be non-null.
     */
    public void setDeviceSecondVersion(String deviceSecondVersion) {

        String[] arr = deviceVersion.split(",");
        deviceVersion = (arr.length > 0
                ? arr[0]
                : deviceVersion) + versionSplit + deviceSecondVersion;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceTokenList(String deviceTokenList) {
        this.deviceTokenList = deviceTokenList;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setDeviceWifiSSID(String deviceWifiSSID) {
        this.deviceWifiSSID = deviceWifiSSID;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIllegalDevice(boolean illegalDevice) {
        isIllegalDevice = illegalDevice;
    }

    public void setLocaDid(int locaDid) {
        this.locaDid = locaDid;
    }

    public void setLocalDevice(boolean localDevice) {
        isLocalDevice = localDevice;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public void setNeedReconnectTcp(boolean needReconnectTcp) {
        this.needReconnectTcp = needReconnectTcp;
    }

    public void setNudStatus(int nudStatus) {
        this.nudStatus = nudStatus;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setShareInfoId(int shareInfoId) {
        this.shareInfoId = shareInfoId;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setSystemVer(String systemVer) {
        this.systemVer = systemVer;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * Each support* method tests one bit of attribute through ByteUtils.getBit and logs the value
     * in binary. Here bit 5 is tested.
     */
    public boolean supportBindWisdom() {
        LogUtil.d(TAG, "supportBindWisdom() called binaryString=" + Integer.toBinaryString(attribute) );
        return (ByteUtils.getBit(getAttribute(), 5) == 1);
    }

    public boolean supportBrandList() {
        LogUtil.d(TAG, "supportBrandList() called binaryString=" + Integer.toBinaryString(attribute) );
        return (ByteUtils.getBit(getAttribute(), 7) == 1);
    }

    public boolean supportGroup() {
        LogUtil.d(TAG, "supportGroup() called binaryString=" + Integer.toBinaryString(attribute) );
        return (ByteUtils.getBit(getAttribute(), 3) == 1);
    }

    public boolean supportHeart() {
        LogUtil.d(TAG, "supportHeart() called binaryString=" + Integer.toBinaryString(attribute) );
        return (ByteUtils.getBit(getAttribute(), 2) == 1);
    }

    public boolean supportSSL() {
        LogUtil.d(TAG, "supportSSL() called binaryString=" + Integer.toBinaryString(attribute) );
        return (ByteUtils.getBit(getAttribute(), 6) == 1);
    }

    /**
     * Tests the same bit 2 as supportHeart, so both methods always give the same answer.
     */
    public boolean supportSwitchServe() {
        LogUtil.d(TAG, "supportHeart() called binaryString=" + Integer.toBinaryString(attribute) );
        return (ByteUtils.getBit(getAttribute(), 2) == 1);
    }

    public boolean supportWisdomDelay() {
        LogUtil.d(TAG, "supportWisdomDelay() called binaryString=" + Integer.toBinaryString(attribute) );
        return (ByteUtils.getBit(getAttribute(), 8) == 1);
    }

    /**
     * The token field of the request is filled from deviceTokenList, not deviceToken. mainDeviceId
     * is passed boxed and may be null. locaDid, deviceKey and classification are set only when
     * non-null, so the request keeps its own defaults for them otherwise.
     */
    public DeviceAddNew toAddModel() {
        DeviceAddNew deviceAddNew = new DeviceAddNew();
        deviceAddNew.setDid(deviceId);
        deviceAddNew.setPid(productId);
        deviceAddNew.setDeviceName(deviceName);
        deviceAddNew.setDeviceAddress(deviceMac);
        deviceAddNew.setDeviceVersion(deviceVersion);
        deviceAddNew.setDeviceToken(deviceTokenList);
        deviceAddNew.setDevicePasswd(devicePwd);
        deviceAddNew.sethId(homeId);
        deviceAddNew.setRoomId(roomId);
        deviceAddNew.setDeviceWifiSSID(deviceWifiSSID);
        deviceAddNew.setMainDeviceId(mainDeviceId);
        if (locaDid != null) deviceAddNew.setLocaDid(locaDid);
        if (deviceKey != null) deviceAddNew.setDeviceKey(deviceKey);
        if (classification != null) deviceAddNew.setClassification(classification);
        deviceAddNew.setDevicePasswd(devicePwd);
        return deviceAddNew;
    }

    /**
     * @param username MQTT用户名
     * @param password MQTT密码
     * @param timestamp 时间戳
     */
    public DeviceAddNew toAddModel(String username, String password, String timestamp) {
        DeviceAddNew deviceAddNew = new DeviceAddNew();
        deviceAddNew.setDid(deviceId);
        deviceAddNew.setPid(productId);
        deviceAddNew.setDeviceName(deviceName);
        deviceAddNew.setDeviceAddress(deviceMac);
        deviceAddNew.setDeviceVersion(deviceVersion);
        deviceAddNew.setDeviceToken(deviceTokenList);
        deviceAddNew.setDevicePasswd(devicePwd);
        deviceAddNew.sethId(homeId);
        deviceAddNew.setRoomId(roomId);
        deviceAddNew.setDeviceWifiSSID(deviceWifiSSID);
        deviceAddNew.setMainDeviceId(getMainDeviceId());
        if (locaDid != null) deviceAddNew.setLocaDid(locaDid);
        if (deviceKey != null) deviceAddNew.setDeviceKey(deviceKey);
        if (classification != null) deviceAddNew.setClassification(classification);
        deviceAddNew.setMqttUsername(username);
        deviceAddNew.setMqttPassword(password);
        deviceAddNew.setTimestamp(timestamp);
        return deviceAddNew;
    }

    /**
     * Fills this instance in place and returns it, so the call can be chained. Fields not listed
     * keep their earlier values.
     */
    public DeviceModel toDeviceModel(DeviceAdd.AddDeviceDTOListBean deviceInfo, int classification, int roomId, int deviceId) {
        this.roomId = roomId;
        this.deviceId = deviceId;
        this.classification = classification;
        this.deviceMac = deviceInfo.getDeviceAddress();
        this.deviceName = deviceInfo.getName();
        this.productId = deviceInfo.getPid();
        this.locaDid = deviceInfo.getLocaDid();
        this.mainDeviceId = deviceInfo.getMainDeviceId();
        return this;
    }

    /**
     * deviceInfo's device id must be a decimal integer string; otherwise Integer.parseInt throws
     * NumberFormatException before any later field is set. roomId has already been overwritten by
     * then.
     */
    public DeviceModel toDeviceModel(DeviceScanInfo deviceInfo, int roomId, int classification) {
        this.roomId = roomId;
        this.deviceId = Integer.parseInt(deviceInfo.getDeviceId());
        this.deviceMac = deviceInfo.getDeviceMac();
        this.deviceName = deviceInfo.getDeviceName();
        this.deviceVersion = deviceInfo.getDeviceVersion();
        this.classification = classification;
        this.productId = deviceInfo.getDeviceProduct();
        this.mainDeviceId = deviceInfo.getMainDeviceId();
        return this;
    }

    /**
     * Overwrites this instance from a server result and returns it. The binding time is used as
     * createTime unless it is 0, in which case the device's own createTime is used.
     */
    public DeviceModel toDeviceModel(DeviceData deviceData) {

        this.userRole = deviceData.getRole();
        this.deviceName = deviceData.getRemarks();
        this.createTime = deviceData.getBinDingTime() == 0 ? deviceData.getDeviceInfo().getCreateTime() : deviceData.getBinDingTime();
        this.deviceId = deviceData.getDeviceInfo().getDeviceId();
        this.deviceWifiSSID = deviceData.getDeviceInfo().getDeviceWifiSSID();
        this.deviceMac = deviceData.getDeviceInfo().getDeviceAddress();
        this.deviceVersion = deviceData.getDeviceInfo().getVersionInfo();
        this.roomId = deviceData.getRoomId();
        this.userId = deviceData.getDeviceInfo().getUserId();
        this.classification = deviceData.getDeviceInfo().getClassification();
        this.homeId = deviceData.getDeviceInfo().getHid();
        this.productId = deviceData.getDeviceInfo().getProductId();
        this.deviceIcon = deviceData.getDeviceIcon();
        this.locaDid = deviceData.getDeviceInfo().getLocaDid();
        this.mainDeviceId = deviceData.getDeviceInfo().getMainDeviceId();
        this.daily = deviceData.getDaily();
        this.shareInfoId = deviceData.getShareInfoId();
        this.nudStatus = deviceData.getNudStatus();
        this.relationType = deviceData.getRelationType();
        this.aligenieProductId = deviceData.getDeviceInfo().getAligenieProductId();
        this.sortNum = deviceData.getSortNum();
        this.attribute = deviceData.getDeviceInfo().getAttribute();
        this.bleMcuVersion = deviceData.getDeviceInfo().getBleMcuVersion();
        this.bleAttribute = deviceData.getDeviceInfo().getBleAttribute();
        this.systemVer = deviceData.getDeviceInfo().getSystemVer();

        // 本地在线而服务端为 9 时，先查询设备确认状态
        if (deviceStatus != null && !isBleDevice() && deviceStatus == 1 && deviceData.getDeviceInfo().getDeviceStatus() == 9) {
            CmdSender.getInstance().getStatus(deviceId, 1, new ParseManager.CommandCallback() {
                @Override
                public void callback(String data, int state) {
                    if (state == -1) {
                        deviceStatus = 1;
                    } else {
                        deviceStatus = 9;
                    }
                }
            });
        } else {
            deviceStatus = deviceData.getDeviceInfo().getDeviceStatus();
        }
        return this;
    }

    /**
     * Converts deviceAttrs into an instance of clazz through MapToBeanUtil. Any exception is
     * printed and turned into a null result, so callers must check for null.
     */
    public <T> T toDeviceStateBean(Class<T> clazz) {
        try {
            return (T) MapToBeanUtil.mapToObject(deviceAttrs, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "DeviceModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", roomId=" + roomId +
                ", homeId=" + homeId +
                ", deviceId=" + deviceId +
                ", createTime=" + createTime +
                ", roomName='" + roomName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", classification=" + classification +
                ", productId='" + productId + '\'' +
                ", locaDid=" + locaDid +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceWifiSSID='" + deviceWifiSSID + '\'' +
                ", deviceStatus=" + deviceStatus +
                ", userRole=" + userRole +
                ", mainDeviceId=" + mainDeviceId +
                ", deviceTokenList='" + deviceTokenList + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", devicePwd='" + devicePwd + '\'' +
                ", isLocalDevice=" + isLocalDevice +
                ", isIllegalDevice=" + isIllegalDevice +
                ", daily=" + daily +
                ", localStatus=" + localStatus +
                ", deviceKey='" + deviceKey + '\'' +
                ", regionCode=" + regionCode +
                ", shareInfoId=" + shareInfoId +
                ", nudStatus=" + nudStatus +
                ", deviceAttrs=" + deviceAttrs +
                ", relationType=" + relationType +
                ", aligenieProductId='" + aligenieProductId + '\'' +
                ", sortNum=" + sortNum +
                ", orderNum=" + orderNum +
                ", needReconnectTcp=" + needReconnectTcp +
                ", attribute=" + attribute +
                '}';
    }

    /**
     * Only an exact DeviceModel class matches, so a subclass instance is never equal to a
     * DeviceModel. Two records whose deviceId is null compare equal, and so do two records with
     * the same id, even if their other fields differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // null 直接返回false
        if (o == null) {
            return false;
        }
        if (DeviceModel.class == o.getClass()) {
            DeviceModel other = (DeviceModel) o;
            // 按设备 ID 比较
            return Objects.equals(deviceId, other.deviceId);

        }

        return false;
    }
}
