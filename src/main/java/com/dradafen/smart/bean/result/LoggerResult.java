package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The type Logger result.
 */
public class LoggerResult {

    /**
     * Unlike LogInfo, this list is not created lazily, so getDataList returns null when no value
     * was set.
     */
    private List<LoggerBean> dataList;
    /**
     * totalNum and totalPage are stored as given, and nothing checks them against dataList.
     */
    private int totalNum;
    private int totalPage;

    /**
     * 获取 dataList
     *
     * @return the data list
     */
    public List<LoggerBean> getDataList() {
        return dataList;
    }

    /**
     * 获取 totalNum
     *
     * @return the total num
     */
    public int getTotalNum() {
        return totalNum;
    }

    /**
     * 获取 totalPage
     *
     * @return the total page
     */
    public int getTotalPage() {
        return totalPage;
    }

    /**
     * 设置 dataList
     *
     * @param dataList the data list
     */
    public void setDataList(List<LoggerBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * 设置 totalNum
     *
     * @param totalNum the total num
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * 设置 totalPage
     *
     * @param totalPage the total page
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * The type Logger bean.
     */
    public static class LoggerBean {

        /**
         * createTime : long
         * hid : int
         * logContent : String
         * logId : int
         * logType : int
         * title : String
         */

        private long createTime;
        /**
         * Each field above follows the name:type list in the comment before the fields, so a
         * change to a field type should change that list too.
         */
        private int hid;
        private String logContent;
        private int logId;
        private int logType;
        private String title;

        /**
         * 获取 createTime
         *
         * @return the create time
         */
        public long getCreateTime() {
            return createTime;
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
         * 获取 logContent
         *
         * @return the log content
         */
        public String getLogContent() {
            return logContent;
        }

        /**
         * 获取 logId
         *
         * @return the log id
         */
        public int getLogId() {
            return logId;
        }

        /**
         * 获取 logType
         *
         * @return the log type
         */
        public int getLogType() {
            return logType;
        }

        /**
         * 获取 title
         *
         * @return the title
         */
        public String getTitle() {
            return title;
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
         * 设置 hid
         *
         * @param hid the hid
         */
        public void setHid(int hid) {
            this.hid = hid;
        }

        /**
         * 设置 logContent
         *
         * @param logContent the log content
         */
        public void setLogContent(String logContent) {
            this.logContent = logContent;
        }

        /**
         * 设置 logId
         *
         * @param logId the log id
         */
        public void setLogId(int logId) {
            this.logId = logId;
        }

        /**
         * 设置 logType
         *
         * @param logType the log type
         */
        public void setLogType(int logType) {
            this.logType = logType;
        }

        /**
         * 设置 title
         *
         * @param title the title
         */
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
