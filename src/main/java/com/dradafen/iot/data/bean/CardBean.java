/*
 * Card model for a device or group list, with constants for other card kinds. compareTo orders
 * cards by sortNum and then by createTime. Sorting therefore puts explicitly ranked cards before
 * unranked ones, and older cards before newer ones within a rank. getCardKey builds a string key
 * that tells device cards from group cards.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

public class CardBean implements Comparable<CardBean> {

    public static final int CARD_NORMAL = 0;//普通数据
    public static final int CARD_MANAGER = 1;//设备管理
    public static final int CARD_TITLE = 2;//组头里面放数据、
    public static final int CARD_STRIP = 3;//条
    public static final int CARD_IMG = 4;//排序条幅
    public static final int CARD_ADD = 5;//排序添加条幅

    /**
     * A model sort number of 0 is stored as 1000000, so unranked cards sort after ranked ones with
     * lower numbers.
     */
    public int sortNum;//用来设备排序使用
    public long createTime;
    public int cardType;//卡片类型
    public GroupModel mGroupModel;
    public DeviceModel deviceModel;
    public boolean cardCheck;
    public String cardName, cardHint;

    public CardBean() {
        this.cardType = CARD_MANAGER;
    }

    public CardBean(int cardType) {
        this.cardType = cardType;
    }


    public CardBean(String cardName, String cardHint) {
        this.cardName = cardName;
        this.cardHint = cardHint;
        cardType = CARD_TITLE;
    }

    public CardBean(DeviceModel deviceModel, int cardType) {
        this.deviceModel = deviceModel;
        this.cardType = cardType;
        // A getSortNum of 5 is kept as 5, while a getSortNum of 0 becomes 1000000.
        sortNum = (deviceModel.getSortNum() == 0) ? 1000000 : deviceModel.getSortNum();
        createTime = deviceModel.getCreateTime();
    }

    public CardBean(GroupModel groupModel, int cardType) {
        this.mGroupModel = groupModel;
        this.cardType = cardType;
        sortNum = (groupModel.getSortNum() == 0) ? 1000000 : groupModel.getSortNum();
        createTime = groupModel.getCreateTime();
    }


    public String getCardKey() {
        try {
            // With neither model set, the group lookup throws, the trace is printed and the key is
            // empty.
            return deviceModel != null ? "2" + "_" + deviceModel.getDeviceId() : "1" + "_" + mGroupModel.getGroupId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Ascending by sortNum, with ties broken by ascending createTime. For example, sortNum 3
     * against 1000000 gives -1. Equal sortNum with createTime 10 against 20 also gives -1.
     */
    @Override
    public int compareTo(CardBean o) {
        int compare1 = this.sortNum;
        int compare2 = o.sortNum;
        if (compare1 > compare2) {
            return 1;
        }
        if (compare1 < compare2) {
            return -1;
        }
        long time1 = this.createTime;
        long time2 = o.createTime;
        if (time1 > time2) {
            return 1;
        }
        if (time1 < time2) {
            return -1;
        }
        return 0;
    }

}
