package com.dradafen.smart.bean.result;

import java.io.Serializable;
import java.util.List;

/**
 * The type Feedback info.
 */
public class FeedbackInfo implements Serializable {
    private String contactWay;
    private long createTime;
    private int feedbackId;
    private int feedbackStatus;
    private int readStatus;
    private String feedbackTitle;
    private int solveStatus;
    /**
     * FeedbackDetail is an inner, non-static class that is Serializable, so serializing a
     * FeedbackInfo with a non-empty detail list also writes the details. A detail can also
     * only be built from an existing FeedbackInfo instance.
     */
    private List<FeedbackDetail> feedbackDetailsList;

    /**
     * 获取 contactWay
     *
     * @return the contact way
     */
    public String getContactWay() {
        return contactWay;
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
     * 获取 feedbackDetailsList
     *
     * @return the feedback details list
     */
    public List<FeedbackDetail> getFeedbackDetailsList() {
        return feedbackDetailsList;
    }

    /**
     * 获取 feedbackId
     *
     * @return the feedback id
     */
    public int getFeedbackId() {
        return feedbackId;
    }

    /**
     * 获取 feedbackStatus
     *
     * @return the feedback status
     */
    public int getFeedbackStatus() {
        return feedbackStatus;
    }

    /**
     * 获取 feedbackTitle
     *
     * @return the feedback title
     */
    public String getFeedbackTitle() {
        return feedbackTitle;
    }

    /**
     * 获取 readStatus
     *
     * @return the read status
     */
    public int getReadStatus() {
        return readStatus;
    }

    /**
     * 获取 solveStatus
     *
     * @return the solve status
     */
    public int getSolveStatus() {
        return solveStatus;
    }

    /**
     * 设置 contactWay
     *
     * @param contactWay the contact way
     */
    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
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
     * 设置 feedbackDetailsList
     *
     * @param feedbackDetailsList the feedback details list
     */
    public void setFeedbackDetailsList(List<FeedbackDetail> feedbackDetailsList) {
        this.feedbackDetailsList = feedbackDetailsList;
    }

    /**
     * 设置 feedbackId
     *
     * @param feedbackId the feedback id
     */
    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * 设置 feedbackStatus
     *
     * @param feedbackStatus the feedback status
     */
    public void setFeedbackStatus(int feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    /**
     * 设置 feedbackTitle
     *
     * @param feedbackTitle the feedback title
     */
    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

    /**
     * 设置 readStatus
     *
     * @param readStatus the read status
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * 设置 solveStatus
     *
     * @param solveStatus the solve status
     */
    public void setSolveStatus(int solveStatus) {
        this.solveStatus = solveStatus;
    }

    /**
     * Leaves out feedbackDetailsList, so the output never walks or prints the details.
     */
    @Override
    public String toString() {
        return "FeedbackInfo{" +
                "feedbackId=" + feedbackId +
                ", createTime=" + createTime +
                ", feedbackStatus=" + feedbackStatus +
                ", readStatus=" + readStatus +
                ", feedbackTitle='" + feedbackTitle + '\'' +
                ", solveStatus=" + solveStatus +
                ", contactWay='" + contactWay + '\'' +
                '}';
    }

    /**
     * The type Feedback detail.
     */
    public class FeedbackDetail implements Serializable {
        /**
         * Fields are package-private with no access modifier, so other classes in this package can
         * reach them directly as well as through the accessors.
         */
        long createTime;
        String fdContent;
        String fdPicture;
        int fdType;

        /**
         * 获取 createTime
         *
         * @return the create time
         */
        public long getCreateTime() {
            return createTime;
        }

        /**
         * 获取 fdContent
         *
         * @return the fd content
         */
        public String getFdContent() {
            return fdContent;
        }

        /**
         * 获取 fdPicture
         *
         * @return the fd picture
         */
        public String getFdPicture() {
            return fdPicture;
        }

        /**
         * 获取 fdType
         *
         * @return the fd type
         */
        public int getFdType() {
            return fdType;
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
         * 设置 fdContent
         *
         * @param fdContent the fd content
         */
        public void setFdContent(String fdContent) {
            this.fdContent = fdContent;
        }

        /**
         * 设置 fdPicture
         *
         * @param fdPicture the fd picture
         */
        public void setFdPicture(String fdPicture) {
            this.fdPicture = fdPicture;
        }

        /**
         * 设置 fdType
         *
         * @param fdType the fd type
         */
        public void setFdType(int fdType) {
            this.fdType = fdType;
        }
    }
}
