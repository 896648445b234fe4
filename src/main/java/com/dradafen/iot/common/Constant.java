/*
 * Holds shared integer and string codes for intent extras, device state events, item kinds, device
 * results and states, homes, switch keys, scene conditions and commands, smart screens and timed
 * automation. Many groups reuse the same small numbers; ROOM_TYPE_DEFAULT, ROOM_EDIT_OLD,
 * KEY_TYPE_SCENE and CMD_DEST_BACK, for example, are all 1. So a value only has meaning together
 * with the group it is compared against.
 */
package com.dradafen.iot.common;

public class Constant {
    /**
     * Intent extra keys whose values equal their constant names.
     */
    public static final String INTENT_WISDOM_NEED_NAME = "INTENT_WISDOM_NEED_NAME";
    public static final String INTENT_DEVICE_ID = "INTENT_DEVICE_ID";

    /**
     * Device state event codes run from 1 to 13 with no gaps, overlapping the values of the other
     * groups.
     */
    public static final int STATE_DEVICE_TYPE_LOCAL_CONNECT = 1;
    public static final int STATE_DEVICE_TYPE_LOCAL_DISCONNECT = 2;
    public static final int STATE_DEVICE_TYPE_LOCAL_STATE_INFORM = 3;
    public static final int STATE_DEVICE_TYPE_LOCAL_STATE_GET = 4;
    public static final int STATE_DEVICE_TYPE_REMOTE_LOGIN = 5;
    public static final int STATE_DEVICE_TYPE_REMOTE_DISCONNECT = 6;
    public static final int STATE_DEVICE_TYPE_REMOTE_INFORM = 7;
    public static final int STATE_DEVICE_TYPE_REMOTE_STATE_GET = 8;
    public static final int STATE_DEVICE_TYPE_ADD_DEVICE_SUCCESS = 9;
    public static final int STATE_DEVICE_TYPE_ADD_DEVICE_FAILED = 10;
    public static final int STATE_DEVICE_TYPE_INIT_DEVICE_TIMEOUT = 11;
    public static final int STATE_DEVICE_TYPE_INIT_MQTT_CONNECT = 12;
    public static final int STATE_DEVICE_TYPE_INIT_MQTT_DISCONNECT= 13;

    //灯的类型
    //分组
    public static final int TYPE_GROUP = 1;
    //单灯
    public static final int TYPE_DEVICE = 2;
    //智能场景情景
    public static final int TYPE_WISDOM = 3;
    //自定义房间
    public static final int TYPE_ROOM = 10;

    //灯的返回
    public static final int DEVICE_RESULT_SUCCESS = 0x0001;
    public static final int DEVICE_RESULT_NOEXIST = 0x5674;

    /**
     * An uninitialised state of 0 is neither online (1) nor offline (9).
     */
    public static final int DEVICE_STATE_UNINIT = 0x0000;
    //灯的状态
    public static final int DEVICE_STATE_ONLINE = 0x0001;
    public static final int DEVICE_STATE_OFFLINE = 0x0009;

    //灯编辑状态
    //新增
    public static final int ROOM_TYPE_DEFAULT = 0x0001;
    /**
     * ROOM_TYPE_* and ROOM_EDIT_* are separate groups sharing the values 1 and 2, so they must not
     * be compared with each other.
     */
    public static final int ROOM_TYPE_ADD = 0x0002;
    //编辑
    public static final int ROOM_EDIT_OLD = 0x0001;
    public static final int ROOM_EDIT_NORMAL = 0x0002;
    public static final int ROOM_EDIT_NEW = 0x0003;

    //灯的分组类别：wifi，ble
    public static final int GROUP_TYPE_WIFI = 0x0000;
    public static final int GROUP_TYPE_BLE = 0x0001;

    //家庭当前状态
    public static final int HOME_CURRENT = 0x0001;
    /**
     * 0 serves both as the not-current home flag and as the super-admin role; 9 for a member
     * matches the offline device code only by value.
     */
    public static final int HOME_NOT_CURRENT = 0x0000;
    //管理员
    public static final int HOME_SUPER_ADMIN = 0x0000;
    public static final int HOME_ADMIN = 0x0001;
    public static final int HOME_MEMBER = 0x0009;

    //开关按键类型：开关，场景
    public static final int KEY_TYPE_SWITCH = 0x0000;
    public static final int KEY_TYPE_SCENE = 0x0001;

    //健康智能推荐模式
    public static final int RECOMMEND_MODE_SLEEP = 0x0003;
    /**
     * Recommendation modes start at 3; no 1 or 2 is defined here.
     */
    public static final int RECOMMEND_MODE_HOME_GO = 0x0004;
    public static final int RECOMMEND_MODE_HOME_LEAVE = 0x0005;

    // 切换条件：点击，设备，定时，无线
    public static final int CONDITION_TYPE_CLICK = 0x0001;
    public static final int CONDITION_TYPE_DEVICE = 0x0002;
    public static final int CONDITION_TYPE_TIMER = 0x0003;
    public static final int CONDITION_TYPE_WIRELESS = 0x0004;
    //切换跳转目标
    public static final int CONDITION_DEST_NEXT = 0x0000;
    public static final int CONDITION_DEST_BACK = 0x0001;

    //切换命令类型
    public static final int CMD_TYPE_CONDITION = 0x0000;
    public static final int CMD_TYPE_EXECUTE = 0x0001;
    /**
     * The on/off command types use decimal 10 and 11, apart from the 0 and 1 of the plain
     * condition and execute types.
     */
    public static final int CMD_TYPE_CONDITION_ONOFF = 10;
    public static final int CMD_TYPE_EXECUTE_ONOFF = 11;


    /**
     * Command destinations add a jump code 2 beyond the next/back pair that the condition and
     * execute destinations use.
     */
    public static final int CMD_DEST_NEXT = 0x0000;
    public static final int CMD_DEST_BACK = 0x0001;
    public static final int CMD_DEST_JUMP = 0x0002;
    public static final int EXECUTE_DEST_NEXT = 0x0000;
    public static final int EXECUTE_DEST_BACK = 0x0001;

    //智能屏幕绑定类别，设备或者场景
    public static final int SMART_SCREEN_BIND_TYPE_DEVICE = 0x0001;
    public static final int SMART_SCREEN_BIND_TYPE_SCENE = 0x0002;
    // 智能屏幕 温度、亮度、湿度等级条件
    public static final int SMART_SCREEN_CONDITION_TYPE_TEMPERATURE = 0x0000;
    /**
     * Smart-screen condition types start at 0, while bind types start at 1.
     */
    public static final int SMART_SCREEN_CONDITION_TYPE_HUMIDITY = 0x0001;
    public static final int SMART_SCREEN_CONDITION_TYPE_LUMINANCE = 0x0002;

    //定时智能状态
    public static final int AUTO_STATE_SUCCESS = 1;
    public static final int AUTO_STATE_LOADING = 2;
    public static final int AUTO_STATE_ERROR = 3;
    /**
     * Timed automation has two invalid codes, 9 and 10, besides success, loading and error.
     */
    public static final int AUTO_STATE_INVALID = 9;
    public static final int AUTO_STATE_INVALID_10 = 10;
    //定时智能项类型
    public static final int AUTO_TYPE_CLICK = 0x01;
    public static final int AUTO_TYPE_ONOFF = 0x02;
    public static final int AUTO_TYPE_DEVICE = 0x03;
}
