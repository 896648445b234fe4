/*
 * Child row for AutoBean groups in the same multi-type list; the constructor chosen fixes
 * itemType, which getItemType hands to the adapter to select a layout.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AutoDeviceBean implements MultiItemEntity {

    /**
     * Values 0 to 4 equal AutoBean's first five constants of the same names.
     */
    public static final int AUTO_TITLE = 0;
    public static final int AUTO_CONDITION = 1;
    public static final int AUTO_EXECUTE = 2;
    public static final int AUTO_CONTINUE = 3;
    public static final int AUTO_EXECUTE_NEXT = 4;//向下执行

    public String itemName;
    public int itemType;
    public String itemHint;
    public String itemHint2;
    public int itemIcon;
    public boolean itemCheck;

    /**
     * modelId and modelType start at 0 here, whereas AutoBean starts them at -1 and 2.
     */
    public int modelId;
    public int modelType;
    public String itemCmd;

    public AutoDeviceBean(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        itemType = AUTO_TITLE;
    }

    public AutoDeviceBean(String itemName, String itemHint, int itemIcon) {
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemIcon = itemIcon;
        itemType = AUTO_CONDITION;
    }

    /**
     * AutoBean's constructor with the same argument types yields AUTO_EXECUTE, but this one yields
     * AUTO_EXECUTE_NEXT.
     */
    public AutoDeviceBean(String itemName, String itemHint, String itemHint2, int itemIcon) {
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemHint2 = itemHint2;
        this.itemIcon = itemIcon;
        itemType = AUTO_EXECUTE_NEXT;
    }

    public AutoDeviceBean() {
        itemType = AUTO_CONTINUE;
    }


    public int getItemType() {
        return itemType;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }
}
