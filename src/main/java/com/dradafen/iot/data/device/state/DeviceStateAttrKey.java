/*
 * Names the attribute keys under which a device reports its state, grouped into switch channels,
 * connection, white and colour light settings, timing and modes, sensors, motors and strip
 * settings. The fields are public and static but not final, so code reads them like constants but
 * could reassign them.
 */
package com.dradafen.iot.data.device.state;

public class DeviceStateAttrKey {

    /**
     * Because these fields lack final, they are not compile-time constants and cannot be used as
     * case labels in a switch over strings.
     */
    public static String STATUS = "status";
    public static String STATUS1 = "status1";
    public static String STATUS2 = "status2";
    public static String STATUS3 = "status3";
    public static String STATUS4 = "status4";
    /**
     * Filled once when the class loads, from the values STATUS1 to STATUS4 hold at that moment;
     * reassigning one of those fields later does not change this array, and the array's elements
     * can themselves be replaced.
     */
    public static String[] STATUS1_4 = new String[]{STATUS1, STATUS2, STATUS3, STATUS4};

    public static String CONNECT_STATE = "connect_state";

    public static String TEMP = "temp";
    public static String CCT = "cct";
    public static String BRIGHTNESS = "brightness";

    public static String HUE = "hue";
    public static String HSL_SATURATION = "hsl_saturation";
    public static String HSL_LIGHTNESS = "hsl_lightness";
    public static String HSL = "hsl";
    public static String SATURATION = "saturation";
    public static String LIGHTNESS = "lightness";
    public static String SCENE = "scene";

    public static String SPEED = "speed";
    public static String TIMING_PERIOD = "timing_period";
    public static String TIMING_PERIOD_REMAIN = "timing_period_remain";
    public static String MODE = "mode";
    public static String LED_ON_MODE = "led_on_mode";
    public static String LED_OFF_MODE = "led_off_mode";
    public static String LED_ON_LUM = "led_on_lum";
    public static String LED_OFF_LUM = "led_off_lum";
    public static String TYPE = "type";
    public static String LUMINANCE = "luminance";
    public static String USRATE = "usrate";
    public static String DSRATE = "dsrate";
    public static String RUN_TIME = "run_time";

    public static String HUMIDITY = "humidity";
    public static String TEMPERATURE = "temperature";
    public static String BATTERY = "battery";

    public static String CTRL_STATUS = "ctrl_status";
    public static String CTRL_PERCENT = "ctrl_percent";

    public static String DEV_ERROR = "dev_error";


    public static String MOTOR_SHAKE_MODE = "motor_shake_mode";

    /**
     * Unlike the other keys, this value is camel case, so a lookup must match that exact spelling.
     */
    public static String LOWBATTERY = "lowBattery";
    public static String SINGLE_MODE = "single_mode";

    public static String S_MODE_SPEED = "s_mode_speed";
    public static String S_MODE_HUE = "s_mode_hue";
    public static String S_MODE_SAT = "s_mode_sat";
    public static String S_MODE_BRI = "s_mode_bri";

    public static String M_MODE_SPEED = "m_mode_speed";
    public static String M_MODE_BRI = "m_mode_bri";
    public static String M_MODE_SAT = "m_mode_sat";

    public static String PLUS_INDEX = "plus_index";
    public static String MINUS_INDEX = "minus_index";
    public static String MIX_MODE = "mix_mode";

    public static String STRIP_LEN = "strip_len";
    public static String STRIP_LEN_FLAG = "strip_len_flag";
}
