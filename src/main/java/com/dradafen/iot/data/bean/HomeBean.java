package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.model.HomeModel;

/**
 * One row of the home lists (home switch dialog, home management): type 0 is a group title, type 1
 * a home; content is the title or home name, homeCurrent is 1 for the current home, hint is the
 * "rooms/devices" line.
 */
public class HomeBean {
    private String content;
    private int type;
    private int homeCurrent;
    private HomeModel homeModel;
    private String hint;

    /**
     * hint is not set here and stays null until setHint. The constructor checks nothing, so a
     * title row may carry any homeCurrent and homeModel.
     */
    public HomeBean(String content, int type, int homeCurrent, HomeModel homeModel) {
        this.content = content;
        this.type = type;
        this.homeCurrent = homeCurrent;
        this.homeModel = homeModel;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getHomeCurrent() {
        return homeCurrent;
    }

    public HomeModel getHomeModel() {
        return homeModel;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
