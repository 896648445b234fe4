/*
 * State for the AromaLight device: on/off status, mode, gear, a water-shortage flag and a
 * 14-character srgbrgb colour string. Static helpers read the selected preset colour and the
 * saturation out of such a string.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;

public class AromaLight extends BaseDeviceState {
    private static final String TAG="AromaLight";

    private int mode; //模式 0.手动 1.全谱 2.夜灯
    /**
     * DEFAULT_COLORS and DEFAULT_COLORS_STRING hold the same six values, index for index.
     */
    public final static int[] DEFAULT_COLORS = {0xFF0C0C, 0xFF9111, 0xF004FF, 0xDAFF40, 0xFF4B0C, 0xABB8FF};
    //自选颜色
    public final static String[] DEFAULT_COLORS_STRING = {"FF0C0C", "FF9111", "F004FF", "DAFF40", "FF4B0C", "ABB8FF"};
    /**
     * These are resolved when the class is first loaded, so App.getApp() must already return a
     * working context at that point.
     */
    public final static String[] DEFAULT_COLORS_NAME = {
            App.getApp().getString(R.string.device_aroma_lamp_color1),
            App.getApp().getString(R.string.device_aroma_lamp_color2),
            App.getApp().getString(R.string.device_aroma_lamp_color3),
            App.getApp().getString(R.string.device_aroma_lamp_color4),
            App.getApp().getString(R.string.device_aroma_lamp_color5),
            App.getApp().getString(R.string.device_aroma_lamp_color6)
    };
    //控制灯的原色
    public final static int[] UI_COLORS = {0xFFFF4763, 0xFFFFF371, 0xFFBA7EE4, 0xFFA5EB95, 0xFFFCB755, 0xFF8DC0EE};

    private int status1,status2;
    //背景灯状态
    private String srgbrgb;

    private int gear;//档位（新）
    private int lack_water; //缺水

    @Override
    public void initType() {
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean isOnOff() {
        return getStatus() == STATE_ON;
    }

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public String getSrgbrgb() {
        // A value that is null or not exactly 14 characters long is replaced in the field by
        // fourteen zeros, so that later substring calls stay in range.
        if(srgbrgb==null||srgbrgb.length()!=14){
            LogUtil.i(TAG,"srgbrgb="+srgbrgb+"恢复成默认颜色 64FF4763FF4763");
            srgbrgb="00000000000000";
        }
        return srgbrgb;
    }

    public void setSrgbrgb(String srgbrgb) {
        this.srgbrgb = srgbrgb;
    }


    public int getGear() {
        return gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public int getLack_water() {
        return lack_water;
    }

    public void setLack_water(int lack_water) {
        this.lack_water = lack_water;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }



    /**
     * Takes characters 2 to 7, the six hex digits after the first pair, and matches them
     * case-insensitively; e.g. "64F004FF..." gives "F004FF", which is index 2. Empty, short or
     * unmatched input returns 0, the same result as the first preset.
     */
    public static int getIndexOfTheSelectedColor(String srgbrgb){
        if (TextUtils.isEmpty(srgbrgb)) return 0;
        if (srgbrgb.length() < 14) return 0;
        String color = srgbrgb.substring(2, 8);
        for(int i = 0;i < DEFAULT_COLORS_STRING.length;i++){
            if (color.equalsIgnoreCase(DEFAULT_COLORS_STRING[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Parses the first two characters as hex, e.g. "64" gives 100; empty or short input also gives
     * 100. Non-hex digits throw NumberFormatException.
     */
    public static int getSaturationTheSelectedColor(String srgbrgb) {
        if (TextUtils.isEmpty(srgbrgb)) return 100;
        if (srgbrgb.length() < 14) return 100;
        String saturation = srgbrgb.substring(0, 2);
        return Integer.parseInt(saturation, 16);
    }
}
