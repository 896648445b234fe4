/*
 * Lists brands, each paired with a text code and a numeric index from 1 to 8, and maps either form
 * back to a brand.
 */
package com.dradafen.smart.manager.device.pid;

import android.text.TextUtils;

/**
 * 品牌类型
 */

public enum BrandType {

    NVC("NVC",1),
    SYKJ("SYKJ",2),
    DZ("DZ",3),
    ETI("ETI",4),
    DD("DD",5),
    HD("HD",6),
    DS("DS", 7),
    LS("LS", 8);


    private int index;
    private String name;

    BrandType(String str, int i) {
        index = i;
        name = str;
    }

    /**
     * Scans values() in order; any index outside 1 to 8, including 0 or a negative, falls back to
     * NVC instead of null.
     */
    public static BrandType getType(int type){
        for (BrandType brandType : values()) {
            if (brandType.index == type) {
                return brandType;
            }
        }
        return NVC;
    }

    /**
     * Matching ignores case, so "dd" gives DD; null, empty and unmatched strings give NVC.
     */
    public static BrandType getType(String str){
        if(TextUtils.isEmpty(str)){
            return NVC;
        }
        for (BrandType brandType : values()) {
            if (str.equalsIgnoreCase(brandType.name)) {
                return brandType;
            }
        }
        return NVC;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Example output: "5_DD".
        return index + "_" + name;
    }
}
