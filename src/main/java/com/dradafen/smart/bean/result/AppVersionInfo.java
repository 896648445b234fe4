package com.dradafen.smart.bean.result;

/**
 * The type App version info.
 */
public class AppVersionInfo {
    /**
     * Every field is private with no initializer, so any value the source leaves out stays at its
     * Java default: null for strings, 0 for numbers, false for booleans.
     */
    private String appId;
    private String appName;
    private long createTime;
    private long date;
    private String downloadUpdateUrl;
    /**
     * forceUpdate is an int and force is a boolean, and nothing here ties them together; each is
     * set and read on its own, so code that reads one does not see the other.
     */
    private int forceUpdate;
    private boolean need;
    private String updateContent;
    private String versionNum;
    private boolean force;

    /**
     * 获取 appId
     *
     * @return the app id
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取 appName
     *
     * @return the app name
     */
    public String getAppName() {
        return appName;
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
     * 获取 date
     *
     * @return the date
     */
    public long getDate() {
        return date;
    }

    /**
     * 获取 downloadUpdateUrl
     *
     * @return the download update url
     */
    public String getDownloadUpdateUrl() {
        return downloadUpdateUrl;
    }

    /**
     * 获取 forceUpdate
     *
     * @return the force update
     */
    public int getForceUpdate() {
        return forceUpdate;
    }

    /**
     * 获取 updateContent
     *
     * @return the update content
     */
    public String getUpdateContent() {
        return updateContent;
    }

    /**
     * 获取 versionNum
     *
     * @return the version num
     */
    public String getVersionNum() {
        return versionNum;
    }

    /**
     * Is force boolean.
     *
     * @return the boolean
     */
    public boolean isForce() {
        // Reads only the boolean force field and never looks at forceUpdate.
        return force;
    }

    /**
     * Is need boolean.
     *
     * @return the boolean
     */
    public boolean isNeed() {
        return need;
    }

    /**
     * 设置 appId
     *
     * @param appId the app id
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置 appName
     *
     * @param appName the app name
     */
    public void setAppName(String appName) {
        this.appName = appName;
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
     * 设置 date
     *
     * @param date the date
     */
    public void setDate(long date) {
        this.date = date;
    }

    /**
     * 设置 downloadUpdateUrl
     *
     * @param downloadUpdateUrl the download update url
     */
    public void setDownloadUpdateUrl(String downloadUpdateUrl) {
        this.downloadUpdateUrl = downloadUpdateUrl;
    }

    /**
     * 设置 force
     *
     * @param force the force
     */
    public void setForce(boolean force) {
        this.force = force;
    }

    /**
     * 设置 forceUpdate
     *
     * @param forceUpdate the force update
     */
    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * 设置 need
     *
     * @param need the need
     */
    public void setNeed(boolean need) {
        this.need = need;
    }

    /**
     * 设置 updateContent
     *
     * @param updateContent the update content
     */
    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * 设置 versionNum
     *
     * @param versionNum the version num
     */
    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }
}
