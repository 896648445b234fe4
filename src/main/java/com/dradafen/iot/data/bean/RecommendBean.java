/*
 * Recommendation card with a background resource and a title, plus either a type code or time and
 * repeat text depending on the constructor used.
 */
package com.dradafen.iot.data.bean;

public class RecommendBean {

    public int itemBackground;
    public String itemTitle;
    public String itemTime;
    public String itemRepeat;
    /**
     * Stays 0 unless the three-argument constructor sets it.
     */
    public int itemType ;

    public RecommendBean(int itemBackground, String itemTitle) {
        this.itemBackground = itemBackground;
        this.itemTitle = itemTitle;
    }

    public RecommendBean(int itemBackground, String itemTitle, int itemType) {
        this.itemBackground = itemBackground;
        this.itemTitle = itemTitle;
        this.itemType = itemType;
    }

    public RecommendBean(int itemBackground, String itemTitle, String itemTime, String itemRepeat) {
        this.itemBackground = itemBackground;
        this.itemTitle = itemTitle;
        this.itemTime = itemTime;
        this.itemRepeat = itemRepeat;
    }

}
