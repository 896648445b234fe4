/*
 * Sectioned-list entry that is either a group header or a data row. The three-argument constructor
 * marks the entry as a header through the base class. The six-argument one builds a data row
 * carrying a wid, text and ten image ids.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class AutoSection extends SectionEntity<String> {


    public Object object;
    public int state;
    public boolean isCheck;
    public boolean isBottom;
    public int icon;//图标
    public String name;//名称
    public String hint;//设备描述
    public String hint1;//执行后描述
    public String hint2;//执行后描述
    public boolean itemError = false;//控制失败
    public boolean itemHasLoading = false;
    public int autoType;
    /**
     * Filled in order from the img array passed to the data constructor; entries not reached stay
     * 0.
     */
    public int img1,img2,img3,img4,img5,img6,img7,img8,img9,img10;
    public long wid;//场景的wid


    //组头
    public AutoSection(int autoType, int icon, String name) {
        super(true, name);
        this.autoType = autoType;
        this.icon = icon;
        this.name = name;
    }

    //数据
    public AutoSection(int autoType,long wid, int icon, String name, String hint, int[] img) {
        // The name also becomes the base entity's data value.
        super(name);
        // If img is null or has fewer than ten entries, the exception is printed and the object is
        // still built. A three-element array sets img1 to img3 and leaves img4 to img10 at 0. The
        // fields before the array reads are always set.
        try {
            this.autoType = autoType;
            this.wid = wid;
            this.icon = icon;
            this.name = name;
            this.hint = hint;
            img1 = img[0];
            img2 = img[1];
            img3 = img[2];
            img4 = img[3];
            img5 = img[4];
            img6 = img[5];
            img7 = img[6];
            img8 = img[7];
            img9 = img[8];
            img10 = img[9];
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
