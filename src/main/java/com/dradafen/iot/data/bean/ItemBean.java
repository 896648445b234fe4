/*
 * General list item carrying icons, text, flags and a free-form model object. Only some
 * constructors set itemType to ITEM_TITLE or ITEM_CONTENT. compareTo sorts by createTime alone, so
 * sortNum is stored for callers but plays no part in natural ordering.
 */
package com.dradafen.iot.data.bean;

public class ItemBean implements Comparable<ItemBean> {

    public static final int ITEM_TITLE =1;//组头
    public static final int ITEM_CONTENT =2;//内容条

    /**
     * Stays 0, which matches neither constant, when built with the no-argument, icon-only,
     * (String, boolean), (int, int, int) or (int, int, String) constructors.
     */
    public int itemType;//用于列表item类型
    public int itemIcon,itemIconCheck,id,sortNum;
    public String itemTitle,itemHint,itemHint2,pid;
    public long createTime;
    public boolean itemCheck,itemEnable,itemVisible,editable;
    /**
     * Untyped, so readers must cast it back to whatever type the caller stored.
     */
    public Object model;
    public int state;
    public int errorState;
    public String cmdName;
    public String pidList;
    public String cmdValue;
    public String className;

    public ItemBean() {
    }

    public ItemBean(String itemTitle) {
        this.itemTitle = itemTitle;
        this.itemType = ITEM_TITLE ;
    }

    public ItemBean(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    public ItemBean(int itemIcon, String itemTitle) {
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
        this.itemType = ITEM_CONTENT ;
    }

    public ItemBean(int itemIcon, String itemTitle , int sortNum) {
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
        this.itemType = ITEM_CONTENT ;
        this.sortNum = sortNum;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public ItemBean(String itemTitle, String itemHint) {
        this.itemTitle = itemTitle;
        this.itemHint = itemHint;
        this.itemType = ITEM_CONTENT ;
    }

    public ItemBean(String itemTitle, boolean itemCheck){
        this.itemTitle = itemTitle;
        this.itemCheck = itemCheck;
    }

    /**
     * Pairs an unchecked icon and a checked icon with an id, and sets no title.
     */
    public ItemBean(int itemIcon, int itemIconCheck, int id) {
        this.itemIcon = itemIcon;
        this.itemIconCheck = itemIconCheck;
        this.id = id;
    }

    public ItemBean(int itemIcon, int itemIconCheck, String itemTitle){
        this.itemIcon = itemIcon;
        this.itemIconCheck = itemIconCheck;
        this.itemTitle = itemTitle;
        this.editable = false;
    }

    /**
     * Leaves out sortNum, createTime, model, state and the command fields.
     */
    @Override
    public String toString() {
        return "ItemBean{" +
                "itemIcon=" + itemIcon +
                ", itemIconCheck=" + itemIconCheck +
                ", itemTitle='" + itemTitle + '\'' +
                ", itemHint='" + itemHint + '\'' +
                ", itemHint2='" + itemHint2 + '\'' +
                ", itemCheck=" + itemCheck +
                ", itemEnable=" + itemEnable +
                ", itemVisible=" + itemVisible +
                ", id=" + id +
                ", itemType=" + itemType +
                ", pid='" + pid + '\'' + '}';
    }

    /**
     * Ascending by createTime: 100 against 200 gives -1, and equal times give 0 even when sortNum
     * differs.
     */
    @Override
    public int compareTo(ItemBean bean) {
        long compare1 = this.createTime;
        long compare2 = bean.createTime;
        if (compare1 > compare2) {
            return 1;
        }
        if (compare1 < compare2) {
            return -1;
        }
        return 0;
    }
}
