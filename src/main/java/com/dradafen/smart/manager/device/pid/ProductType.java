/*
 * Lists product types, each with a Chinese label and an index from 1 to 9. getType maps a numeric
 * index, such as the product-type field of a product id, back to a type.
 */
package com.dradafen.smart.manager.device.pid;

/**
 * 产品类型
 */

public enum ProductType {

    SOCKET("插座",1),
    PANEL("面板",2),
    WALL_SWITCH("墙壁开关",3),
    LIGHT("灯",4),
    CURTAIN("窗帘",5),
    DOOR_LOCK("门锁",6),
    DOOR_MAGNETIC("门磁",7),
    SENSOR("传感器",8),
    MIXTURE("混合品",9);



    private int index;
    private String name;

    ProductType(String str, int i) {
        index = i;
        name = str;
    }

    public static ProductType getType(int type){
        for (ProductType productType : values()) {
            if (productType.index == type) {
                return productType;
            }
        }
        // Unknown indexes fall back to SOCKET rather than null.
        return SOCKET;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return index + "_" + name;
    }
}
