/*
 * Holds one upgrade-check result as a plain bean: version, change notes, download link, a
 * forced-update switch and integer status and type codes. The Gson annotations map two fields to
 * JSON keys and accept an older alternate key for each, so either naming fills the same field.
 * Getters and setters only read and write the fields, and toString renders them for logging.
 */
package com.dradafen.smart.bean.result;

import com.google.gson.annotations.SerializedName;

public class UpdateInfoBean {
    private int deviceStatus;
    /**
     * Gson writes this as versionInfo and, when reading, accepts either versionInfo or versionNum;
     * if both keys appear, the one read last wins.
     */
    @SerializedName(value = "versionInfo", alternate = "versionNum")
    private String versionInfo;//版本号
    /**
     * Read from either updateContent or content, with the same last-key-wins rule as versionInfo.
     */
    @SerializedName(value = "updateContent",alternate = "content")
    private String updateContent;//升级内容

    /**
     * Stored as text, not a boolean, so any yes/no meaning depends on how callers read the string;
     * it stays null when the key is absent.
     */
    private String isUpdate;//是否升级

    private String downloadUrl;//升级的下载链接

    /**
     * Primitive, so a missing key leaves it false rather than null.
     */
    private boolean forceUpdate;//是否强制升级

    /**
     * Primitive ints here default to 0 when the key is absent.
     */
    private int upgradeStatus;//升级状态说明
    private int updateType;//升级方式

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public int getUpdateType() {
        return updateType;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public String toString() {
        // forceUpdate is not included in this string, and any new field shows up here only if
        // added by hand.
        return "UpdateInfoBean{" +
                "deviceStatus=" + deviceStatus +
                ", versionInfo='" + versionInfo + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", isUpdate='" + isUpdate + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", upgradeStatus=" + upgradeStatus +
                ", updateType=" + updateType +
                '}';
    }
}
