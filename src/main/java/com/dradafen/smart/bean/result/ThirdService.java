package com.dradafen.smart.bean.result;

/**
 * One third-party service entry: title, icon URL and the id of its help page.
 */
public class ThirdService {

    /**
     * Stays 0 when nothing sets it.
     */
    private int questionId;
    private String title;
    private String icon;

    public int getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
