package com.dradafen.smart.bean.result;

import java.io.Serializable;

/**
 * The type Feedback bean.
 */
public class FeedbackBean implements Serializable {
    /**
     * Plain Serializable bean with no serialVersionUID, so any change to its fields changes the
     * computed serial id and breaks reading older serialized forms.
     */
    private String contactWay;
    private String fdContent;
    private String fdPicture;
    /**
     * feedbackId is the only int field; the others are strings and default to null.
     */
    private int feedbackId;
    private String feedbackTitle;

    /**
     * 获取 contactWay
     *
     * @return the contact way
     */
    public String getContactWay() {
        return contactWay;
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
     * 获取 feedbackId
     *
     * @return the feedback id
     */
    public int getFeedbackId() {
        return feedbackId;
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
     * 设置 contactWay
     *
     * @param contactWay the contact way
     */
    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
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
     * 设置 feedbackId
     *
     * @param feedbackId the feedback id
     */
    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * 设置 feedbackTitle
     *
     * @param feedbackTitle the feedback title
     */
    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }
}
