package com.dradafen.smart.bean.result;

import java.io.Serializable;
import java.util.List;

/**
 * The type Feed result.
 */
public class FeedResult implements Serializable {
    /**
     * Implements Serializable, and the element type FeedbackInfo does too, so the list can be
     * serialized only when the concrete List class is serializable as well.
     */
    private List<FeedbackInfo> feedbackDataList;

    /**
     * 获取 feedbackDataList
     *
     * @return the feedback data list
     */
    public List<FeedbackInfo> getFeedbackDataList() {
        // Returns the stored list by reference, and the value stays null when never set.
        return feedbackDataList;
    }

    /**
     * 设置 feedbackDataList
     *
     * @param feedbackDataList the feedback data list
     */
    public void setFeedbackDataList(List<FeedbackInfo> feedbackDataList) {
        this.feedbackDataList = feedbackDataList;
    }
}
