/*
 * Row model for an expandable, multi-type automation list. Each instance is a top-level group
 * whose children are AutoDeviceBean rows, and the adapter reads getItemType to pick the row
 * layout. Which constructor is called decides the row type, so callers choose a type by argument
 * order. setItemType can change the type later and returns the same object for chaining.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AutoBean extends AbstractExpandableItem<AutoDeviceBean> implements MultiItemEntity {

    /**
     * Row-type codes returned by getItemType; the no-argument constructor defaults to
     * AUTO_CONTINUE.
     */
    public static final int AUTO_TITLE = 0;//明显区分组头状态
    public static final int AUTO_CONDITION = 1;//条件
    public static final int AUTO_EXECUTE = 2;//执行
    public static final int AUTO_CONTINUE = 3;
    public static final int AUTO_EXECUTE_NEXT = 4;//向下执行
    public static final int AUTO_QUICK = 5;//快捷创建
    public static final int AUTO_NAME = 6;//场景和自动化二级名字
    public static final int AUTO_CONDITION_CONTINUE = 7;//且与之间的条件控制条目
    public static final int AUTO_DELETE = 8;//删除图标


    public String itemName;
    public int itemType;
    public String itemHint;//描述
    public String itemHint2;
    public int itemIcon;
    public boolean checked;
    public String cmdValue;
    public String cmdId;
    public String pid;
    /**
     * Starts at -1 rather than 0 until a caller assigns a model id.
     */
    public int modelId = -1;
    public int itemState;
    /**
     * Defaults to 2 and changes only through setModelType or a direct field write.
     */
    public int modelType = 2;

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }


    public AutoBean() {
        itemType = AUTO_CONTINUE;
    }

    public AutoBean(String itemName) {
        this.itemName = itemName;
        itemType = AUTO_TITLE;
    }

    public AutoBean(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        itemType = AUTO_TITLE;
    }

    /**
     * Takes the same argument types as the AUTO_EXECUTE constructor below but with the int second,
     * so that order gives a condition row instead of an execute row.
     */
    public AutoBean(String itemName, int itemIcon, String itemHint, String itemHint2) {
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemHint2 = itemHint2;
        this.itemIcon = itemIcon;
        itemType = AUTO_CONDITION;
    }

    public AutoBean(String itemName, String itemHint, int itemIcon) {
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemIcon = itemIcon;
        itemType = AUTO_CONDITION;
    }

    public AutoBean(String itemName, String itemHint, String itemHint2, int itemIcon) {
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemHint2 = itemHint2;
        this.itemIcon = itemIcon;
        itemType = AUTO_EXECUTE;
    }

    public AutoBean(int itemIcon, String itemName) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        itemType = AUTO_CONDITION;
    }


    public int getItemType() {
        return itemType;
    }

    /**
     * Level 0 puts every AutoBean at the top of the expandable hierarchy, above its AutoDeviceBean
     * children.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Returns this so a type change can be chained onto construction, e.g. new
     * AutoBean(name).setItemType(AUTO_DELETE).
     */
    public AutoBean setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public String getCmdValue() {
        return cmdValue;
    }

    public void setCmdValue(String cmdValue) {
        this.cmdValue = cmdValue;
    }


}
