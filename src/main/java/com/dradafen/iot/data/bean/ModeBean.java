/*
 * Describes one selectable mode as three resource ids: an icon, its checked-state icon and a hint
 * string. Each static factory returns a four-mode list for a different device kind, building new
 * objects and a new ArrayList on every call, so callers may modify the result without affecting
 * later calls. The same four modes appear in several lists but in two different orders. Code that
 * maps a list position to a mode must therefore use the matching factory.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.iot.R;

import java.util.ArrayList;
import java.util.List;

public class ModeBean {

    /**
     * All three are Android resource ids: res and resCheck are mipmap ids for the unchecked and
     * checked look, and modeHint is a string id.
     */
    private int res, resCheck, modeHint;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getResCheck() {
        return resCheck;
    }

    public void setResCheck(int resCheck) {
        this.resCheck = resCheck;
    }

    public int getModeHint() {
        return modeHint;
    }

    public void setModeHint(int modeHint) {
        this.modeHint = modeHint;
    }

    public ModeBean(int res, int resCheck, int modeHint) {
        this.res = res;
        this.resCheck = resCheck;
        this.modeHint = modeHint;
    }

    /**
     * Leaves all three ids at 0 until the setters are called.
     */
    public ModeBean() {
    }

    //灭蚊灯模式
    public static List<ModeBean> getFlashmountModes() {
        ModeBean mMode1 = new ModeBean(R.mipmap.tab_red_off, R.mipmap.tab_red_on, R.string.menu_mode_3);
        ModeBean mMode2 = new ModeBean(R.mipmap.tab_war_off, R.mipmap.tab_war_on, R.string.menu_mode_5);
        ModeBean mMode3 = new ModeBean(R.mipmap.tab_nig_off, R.mipmap.tab_nig_on, R.string.menu_mode_6);
        ModeBean mMode4 = new ModeBean(R.mipmap.tab_cin_off, R.mipmap.tab_cin_on, R.string.menu_mode_4);
        List<ModeBean> mList = new ArrayList<>();
        mList.add(mMode1);
        mList.add(mMode2);
        mList.add(mMode3);
        mList.add(mMode4);
        return mList;
    }


    //顶灯模式
    public static List<ModeBean> getTopLightModes() {
        ModeBean mMode1 = new ModeBean(R.mipmap.tab_red_off, R.mipmap.tab_red_on, R.string.menu_mode_3);
        ModeBean mMode4 = new ModeBean(R.mipmap.tab_cin_off, R.mipmap.tab_cin_on, R.string.menu_mode_4);
        ModeBean mMode2 = new ModeBean(R.mipmap.tab_war_off, R.mipmap.tab_war_on, R.string.menu_mode_5);
        ModeBean mMode3 = new ModeBean(R.mipmap.tab_nig_off, R.mipmap.tab_nig_on, R.string.menu_mode_6);

        List<ModeBean> mList = new ArrayList<>();
        mList.add(mMode1);
        mList.add(mMode4);
        mList.add(mMode2);
        mList.add(mMode3);
        return mList;
    }

    //灯扇的模式
    public static List<ModeBean> getFanlmp2Modes() {
        ModeBean mMode1 = new ModeBean(R.mipmap.tab_shu_off, R.mipmap.tab_shu_on, R.string.fanlmp2_mode1);
        ModeBean mMode2 = new ModeBean(R.mipmap.tab_wen_off, R.mipmap.tab_wen_on, R.string.fanlmp2_mode2);
        ModeBean mMode3 = new ModeBean(R.mipmap.tab_qing_off, R.mipmap.tab_qing_on, R.string.fanlmp2_mode3);
        ModeBean mMode4 = new ModeBean(R.mipmap.tab_tong_off, R.mipmap.tab_tong_on, R.string.fanlmp2_mode4);
        List<ModeBean> mList = new ArrayList<>();
        mList.add(mMode1);
        mList.add(mMode2);
        mList.add(mMode3);
        mList.add(mMode4);
        return mList;
    }

    //DLT暖灯模式
    public static List<ModeBean> getDLTLightModes() {
        ModeBean mMode1 = new ModeBean(R.mipmap.tab_red_off, R.mipmap.tab_red_on, R.string.menu_mode_3);
        ModeBean mMode2 = new ModeBean(R.mipmap.tab_war_off, R.mipmap.tab_war_on, R.string.menu_mode_5);
        ModeBean mMode3 = new ModeBean(R.mipmap.tab_nig_off, R.mipmap.tab_nig_on, R.string.menu_mode_6);
        ModeBean mMode4 = new ModeBean(R.mipmap.tab_cin_off, R.mipmap.tab_cin_on, R.string.menu_mode_4);
        List<ModeBean> mList = new ArrayList<>();
        mList.add(mMode1);
        mList.add(mMode2);
        mList.add(mMode3);
        mList.add(mMode4);
        return mList;
    }

    //新的CV暖灯模式
    public static List<ModeBean> getNVCDLTLightModes() {
        ModeBean mMode1 = new ModeBean(R.mipmap.tab_red_off, R.mipmap.tab_red_on, R.string.menu_mode_3);
        ModeBean mMode2 = new ModeBean(R.mipmap.tab_cin_off, R.mipmap.tab_cin_on, R.string.menu_mode_4);
        ModeBean mMode3 = new ModeBean(R.mipmap.tab_war_off, R.mipmap.tab_war_on, R.string.menu_mode_5);
        ModeBean mMode4 = new ModeBean(R.mipmap.tab_nig_off, R.mipmap.tab_nig_on, R.string.menu_mode_6);
        List<ModeBean> mList = new ArrayList<>();
        mList.add(mMode1);
        mList.add(mMode2);
        mList.add(mMode3);
        mList.add(mMode4);
        return mList;
    }


}
