/*
 * State for a bulb: brightness, colour temperature, mode, work mode and a 14-character srgbrgb
 * string whose first two hex digits give a brightness and whose next six give a colour. Group
 * modes 3 to 6 load a preset brightness and temperature, and copy transfers state from one
 * instance to another.
 */
package com.dradafen.iot.data.device;

import android.graphics.Color;

import com.dradafen.smart.common.LogUtil;

/**
 * 说明：设备状态
 * SRGBRGB 背亮 亮度 两位16进制（00~64：0~100
 **/

public class Bulb extends BaseDeviceState {

    public static final String SET_SRGBRGB = "set_srgbrgb";
    private int brightness; // 亮度 0~100
    private int cct; // 色温 0~100
    private int mode; // 音乐模式 0~6
    private String srgbrgb = "64FFFFFFFFFFFF"; // 发光色版
    private int work_mode = 1; // 模式 1色卡 2情景  不能为0 ，否则后台默认是0 关闭

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 设置模式相关属性
     *
     * @param mode
     */
    public void setGroupMode(int mode) {
        // Modes other than 3 to 6 only store the number and keep the current brightness and cct.
        this.mode = mode;
        switch (mode) {
            case 3:
                brightness = 100;
                cct = getModeCct(4000);
                break;
            case 4:
                brightness = 30;
                cct = getModeCct(4000);
                break;
            case 5:
                brightness = 60;
                cct = getModeCct(3000);
                break;
            case 6:
                brightness = 10;
                cct = getModeCct(4000); // 模式6与模式4色温相同
                break;
        }
    }

    /**
     * 音频色温转换,色温(K)=800+19200*cct
     *
     * @param Kelvin K 色温
     */
    private int getModeCct(int Kelvin) {
        // Inverts the formula above, scaled to 0..100 and truncated: 4000 K gives 3200*100/19200 =
        // 16.67, stored as 16, and 3000 K gives 11.
        return (int) ((Kelvin - 800) * 100.00 / 19200.00);
    }

    public String getSrgbrgb() {
        // Null or wrong-length values are replaced in the field by "64FFFFFFFFFFFF", which keeps
        // the substring calls in getOriginColor and getCurrentColorBrightness in range.
        if (srgbrgb == null || srgbrgb.length() != 14) {
            LogUtil.i(TAG, "srgbrgb=" + srgbrgb + "恢复成默认颜色 64FF4763FF4763");
            srgbrgb = "64FFFFFFFFFFFF";
        }
        return srgbrgb;
    }

    public void setSrgbrgb(String srgbrgb) {
        this.srgbrgb = srgbrgb;
    }

    public int getWork_mode() {
        if (work_mode == 0) return 1;
        return work_mode;
    }

    public void setWork_mode(int work_mode) {
        this.work_mode = work_mode;
    }

    //背亮度颜色纯色
    public int getOriginColor() {
        // Prefixes the six colour digits with FF for full opacity, e.g. "64FF0000..." parses as
        // "#FFFF0000".
        String colorStr = getSrgbrgb().substring(2, 8);
        return Color.parseColor("#FF" + colorStr);
    }

    //背亮度颜色的亮度
    public int getCurrentColorBrightness() {
        String brightness = getSrgbrgb().substring(0, 2);
        // The hex pair 00 to 64 maps to 0 to 100, e.g. "64" gives 100.
        return Integer.parseInt(brightness, 16);
    }

    /**
     * Copies status and all the bulb fields but not type or deviceId; srgbrgb is copied as it is,
     * without the length check.
     */
    public void copy(Bulb bulb) {
        status = bulb.status;
        mode = bulb.mode;
        brightness = bulb.brightness;
        cct = bulb.cct;

        work_mode = bulb.work_mode;
        srgbrgb = bulb.srgbrgb;
    }

    @Override
    public boolean isOnOff() {
        return getStatus() == STATE_ON;
    }

    @Override
    public void initType() {
    }

}
