package com.dradafen.smart.bean.result;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Log info.
 */
public class LogInfo {
    /**
     * size and totalPageNum are stored as given, and nothing checks them against the length of
     * deviceLogList.
     */
    private int size;
    private int totalPageNum;
    private List<DeviceLogListBean> deviceLogList;

    /**
     * 获取 deviceLogList，为空时创建一个空列表
     *
     * @return the device log list
     */
    public List<DeviceLogListBean> getDeviceLogList() {
        // Creates the list and stores it on first read, so this getter never returns null, and
        // later adds change this object's list. Calling setDeviceLogList(null) puts it back into
        // that lazy state.
        if(deviceLogList==null){
            return deviceLogList=new ArrayList<>();
        }else
            return deviceLogList;
    }

    /**
     * 获取 size
     *
     * @return the size
     */
    public int getSize() {
        return size;
    }

    /**
     * 获取 totalPageNum
     *
     * @return the total page num
     */
    public int getTotalPageNum() {
        return totalPageNum;
    }

    /**
     * 设置 deviceLogList
     *
     * @param deviceLogList the device log list
     */
    public void setDeviceLogList(List<DeviceLogListBean> deviceLogList) {
        this.deviceLogList = deviceLogList;
    }

    /**
     * 设置 size
     *
     * @param size the size
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * 设置 totalPageNum
     *
     * @param totalPageNum the total page num
     */
    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    /**
     * The type Device log list bean.
     */
    public static class DeviceLogListBean {
        /**
         * createTime is a String in this class, while it is a long in LoggerBean and the other
         * beans.
         */
        private String createTime;
        private String statusInfo;

        /**
         * 获取 createTime
         *
         * @return the create time
         */
        public String getCreateTime() {
            return createTime;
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
         * 设置 createTime
         *
         * @param createTime the create time
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * 设置 statusInfo
         *
         * @param statusInfo the status info
         */
        public void setStatusInfo(String statusInfo) {
            this.statusInfo = statusInfo;
        }
    }
}
