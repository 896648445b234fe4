/*
 * Defines the integer codes and the payload object for app-wide event messages. Codes are public
 * static ints grouped by numeric range: the 100s for instant states, the 10000s for loads, 20000
 * to 22304 for sync, network setup, smart-scene and push codes, and 30000 to 60002 for view and
 * app states. The static block maps many of them to a readable label in sHintArray. A sender
 * builds an instance from a code, and the int-only constructor copies the matching label into
 * hint. It then chains the append methods to attach a text, an object, a flag, a source and a
 * subtype. Receivers should switch on what, since hint may be null or shared by two codes.
 */
package com.dradafen.iot.common;

import android.util.SparseArray;

/**
 * des  广播事件的类型
 */
public class EventMsgObject {

    /**
     * Code-to-label table shared by all instances. SparseArray keeps its int keys sorted, and get
     * returns null for a key that was never put. The table is declared above the static block, so
     * Java's textual initialisation order guarantees it exists before the block fills it. It is
     * written only in that block and read only by the int constructor.
     */
    private static SparseArray<String> sHintArray = new SparseArray<>();

    //---------------------------------------------加载数据
    public static final int DATA_LOAD_DEVICE_NORMAL = 10000;//加载常用设备数据
    public static final int DATA_LOAD_DEVICE_STRIP = 10001; //加载房间设备列表
    public static final int DATA_LOAD_ROOM = 10002;         //加载房间列表
    public static final int DATA_LOAD_CLOCK = 10003;        //加载闹钟
    public static final int DATA_LOAD_CONDITION_DATA = 10004;//加载智能条件列表
    public static final int DATA_LOAD_CAMERA_DATA = 10005;  //加载摄像头列表
    /**
     * DATA_LOAD_HOME is the only load code with no entry in sHintArray, so new
     * EventMsgObject(DATA_LOAD_HOME) carries a null hint.
     */
    public static final int DATA_LOAD_HOME = 10006;



    //---------------------------------------------同步,设备数据 ID: 20000 ~ 20005
    public static final int REQUEST_HOME_LIST = 20000;
    /**
     * The deprecated request codes still have labels in the static block, so the int constructor
     * still fills hint for them. Removing one of these constants means removing its put line too,
     * or the class no longer compiles.
     */
    @Deprecated
    public static final int REQUEST_ROOM_LIST = 20001;
    @Deprecated
    public static final int REQUEST_DEVICE_LIST = 20002;
    @Deprecated
    public static final int REQUEST_DEVICE_ADD = 20003;
    public static final int REQUEST_DEVICE_DELETE = 20004;
    @Deprecated
    public static final int REQUEST_DEVICE_GATEWAY_ADD = 20005;  //网关下设备

    //新的数据服务类
    public static final int SY_DEVICE_ADD = 22220;              //家庭下新增了设备
    public static final int SY_DEVICE_DELETE = 22221;           //同步家庭下移除了一个设备.
    public static final int SY_DEVICE_UPDATE = 22222;           //同步家庭下设备数据更新
    public static final int SY_DEVICE_MOVE_TO_DEVICE = 22223;   //同步家庭下设备 修改 了新的房间

    public static final int SY_ROOM_ADD = 22224;                //同步家庭新增了房间
    public static final int SY_ROOM_DELETE = 22225;             //同步家庭移除了房间
    public static final int SY_ROOM_UPDATE = 22226;             //同步家庭房间更新

    //家庭 change 通知
    public static final int SY_HOME_NEED_SWITCH = 22227;       //家庭需要切换,用于删除家庭后指定默认的家庭.
    public static final int SY_HOME_UPDATE = 22228;             //家庭更新
    public static final int SY_HOME_DELETE = 22229;             //家庭被删除

    /**
     * change通知
     */
    public static final int SY_MEMBER_DELETE = 22230;  //移除成员成功
    /**
     * SY_MEMBER_UPDATE has no label, unlike SY_MEMBER_DELETE just above, so the int constructor
     * leaves its hint null. The same holds for SY_DEVICE_SORT_UPDATE (22232).
     */
    public static final int SY_MEMBER_UPDATE = 22231;  //更新成员信息

    /**
     * 排序时通知相应界面做出改变
     */
    //桌面整体排序成功
    public static final int SY_DEVICE_SORT_UPDATE = 22232;

    //--------------------------------------------------------------------------------------------智能 ID: 22000 ~ 22033
    public static final int DATA_CHANGE_EXECUTE_ROOM = 22000;  //执行端条件变化,用于刷新房间与执行端关心的房间
    /**
     * Has the same hint text as DATA_CHANGE_DEVICE_INFO in the static block, so the label alone
     * cannot tell these two events apart; compare what instead.
     */
    public static final int DATA_CHANGE_EXECUTE_TYPE = 22001;  //执行端条件变化,用于刷新执行端选中或添加了新的类型
    public static final int DATA_CHANGE_AUTO_NEW_DATA = 22002; //智能数据改变
    public static final int DATA_UPDATE_ROOM_DEVICE = 22003;    //修改房间里设备需要更新
    public static final int DATA_CHANGE_DEVICE_INFO = 22004;    //修改常用设备数据,需要更新
    public static final int DATA_CHANGE_HOME_BG = 22005;        //家庭背景改变
    public static final int DATA_CHANGE_USER_INFO = 22006;      //用户信息改变
    public static final int DATA_INIT_DEVICE_STATE = 22007;     //初始化设备状态
    public static final int DATA_CHANGE_LOCATION = 22008;       //定位数据改变
    public static final int DATA_CHANGE_TIMER = 22009;          //倒计时数据改变
    public static final int DATA_CHANGE_WEATHER = 22010;        //接收天气数据
    public static final int DATA_AUTO_SUCCESS = 22011;          //新建智能成功
    public static final int DATA_GATEWAY_QUERY_BLE = 22012;     //查询网关下蓝牙设备
    public static final int DATA_QUERY_CAMERA_DEVICE = 22013;   //查询摄像头设备
    public static final int DATA_CHANGE_CAMERA_INFO = 22014;    //摄像头修改名称

    public static final int DATA_CHANGE_COMMON_DEVICE = 22015;  //常用设备发生改变
    public static final int DATA_CHANGE_PRODUCT_DATA = 22016;   //改变产品data值
    public static final int DATA_CHANGE_AUTO_STATE = 22017;     //智能修改状态值
    public static final int DATA_CHANGE_WIFI_ENABLE = 22018;    //wifi开启通知
    public static final int DATA_CHANGE_WIFI_DISABLE = 22019;   //wifi关闭通知

    public static final int DATA_CHANGE_SELECT_COMMON_DEVICE = 22020;   //常用设备选择发生改变
    public static final int DATA_CHANGE_MCU_INFO = 22021;       //mcuInfo 更新广播

    public static final int DATA_AUTO_DELETE_SUCCESS = 22022;   //删除智能成功
    public static final int DATA_AUTO_UPDATE_NAME_SUCCESS = 22023;  //修改智能名称成功
    public static final int DATA_AUTO_UPDATE_SUCCESS = 22024;       //修改智能成功,需要刷新

    public static final int DATA_CHANGE_RESOURCE = 22025;       //服务器资源更新

    public static final int DATA_CHANGE_LOCATION_COUNTRY = 22026;//定位国家

    //选择国家地区广播
    public static final int DATA_CHANGE_SELECT_COUNTRY = 22027;

    //选择时区组,
    public static final int DATA_CHANGE_SELECT_TIMEZONE = 22028;

    //分享列表发生变化
    public static final int DATA_CHANGE_SHARED_DEVICE = 22029;

    //当前家庭发生变更
    public static final int DATA_CHANGE_CURRENT_HOME = 22030;

    //家庭名称发生变更
    public static final int DATA_CHANGE_HOME_NAME = 22031;

    //修改消息的选中项
    public static final int DATA_CHANGE_MESSAGE = 22032;

    /**
     * The smart range ends here at 22033. Every code from 22000 to 22032 has a label, but this one
     * does not, so its events have a null hint.
     */
    public static final int DATA_AUTO_SORT_CHANGED = 22033;

    /**
     * SY_DEVICES_CONDITION_PRE_SELECTED has its own value, distinct from SY_DEVICE_SORT_UPDATE, so a
     * receiver that switches on what can tell the two apart.
     */
    public static final int SY_DEVICES_CONDITION_PRE_SELECTED = 22238; //执行端操作
    /**
     * The condition and execute codes run from 22233 to 22238; none of them is labelled.
     */
    public static final int SY_DEVICES_CONDITION_SELECTED = 22233; //设备条件改变

    //执行端 设备改变检测到
    public static final int SY_DEVICES_EXECUTE_CHANGED = 22234; //子设备改变
    public static final int SY_DEVICES_EXECUTE_CHANGED_REFRESH_UI = 22235; //执行端 刷新数据

    public static final int SY_DEVICES_EXECUTE_CONFIRM = 22236; //执行端 确认操作

    //日期选择
    public static final int SY_CONDITION_TIMING_SELECTED = 22237; //日期选择

    /**
     * DATA_SHOW_MSG is the only code in the 50000s and lies outside every other range; it does
     * have a label.
     */
    public static final int DATA_SHOW_MSG = 50000;         //显示提示


    //-----------------------------------------------------------------------------------配网与连接 ID: 21001 ~ 21022
    public static final int UDP_CONFIG_AIRKISS = 21001;       //udp配置发送airkiss
    /**
     * The network-setup codes are not contiguous: no constant in this class uses 21004 to 21006 or
     * 21013, so a new code can take one of those values without clashing.
     */
    public static final int UDP_CONFIG_SET_ID = 21002;       //udp配置发送设备id
    public static final int UDP_SCAN_DEVICE_INFO = 21003;       //udp扫描设备信息

    public static final int VIEW_AIRKISS_ADD = 21007;                //airkiss添加单个设备完成
    public static final int VIEW_AIRKISS_END = 21008;                //airkiss添加流程完成
    public static final int VIEW_AIRKISS_NO = 21009;                 //airkiss未扫描到设备

    public static final int GATEWAY_ADD_DEVICE = 21010;              //网关添加单个设备完成
    public static final int GATEWAY_CONFIG_END = 21011;              //网关添加流程完成
    public static final int VIEW_GATEWAY_NO = 21012;                 //网关未扫描到设备

    public static final int STATE_SCAN_DEVICE_INFO = 21014;          //udp扫描到设备
    public static final int STATE_SCAN_DEVICE_END = 21015;           //udp扫描设备结束
    public static final int STATE_GATEWAY_CONFIG_ID = 21016;         //设置id
    public static final int STATE_GATEWAY_CONFIG_MSG = 21017;        //配置后收到消息
    public static final int STATE_UPDATE_DEVICE_SUCCESS = 21018;     //设备更新成功
    public static final int STATE_UPDATE_DEVICE_FAIL = 21019;        //设备更新失败

    public static final int STATE_MQTT_CONNECT = 21020;        //MQTT连接成功
    public static final int STATE_OSS_INIT_SUCCESS = 21021;    //OSS初始化完成

    /**
     * MQTT disconnect (21022) has no label, although connect (21020) and the OSS code (21021) do.
     * Its hint stays null unless the two-argument constructor supplies one.
     */
    public static final int STATE_MQTT_DISCONNECT = 21022;        //MQTT断开连接

    //消息推送
    public static final int MESSAGE_NOTIFY_DIALOG = 22300;       //接收到服务器端的消息推送
    /**
     * The message codes are declared out of numeric order: APP_UPDATE_EVENT (22302) falls between
     * MESSAGE_NEED_UPDATE (22301) and MESSAGE_AUTH_EVENT (22303). Of 22300 to 22304, only
     * MESSAGE_NOTIFY_DIALOG has a label.
     */
    public static final int MESSAGE_NEED_UPDATE = 22301;
    public static final int MESSAGE_AUTH_EVENT = 22303;

    //表示 APP 部分表示
    public static final int APP_UPDATE_EVENT = 22302;

    public static final int MESSAGE_NOTIFY_DIALOG_TYPE2 = 22304;

    public static final int APP_FOREGROUND = 60000;       //app当前是否处于前台
    public static final int APP_NETWORK = 60001;          //app当前网络是否可以
    /**
     * APP_SERVICE_DESTROY is the one app-state code with no label; 60000 and 60001 both have one.
     */
    public static final int APP_SERVICE_DESTROY = 60002;

    //界面刷新
    public static final int VIEW_REFRESH_DEVICE_NORMAL = 30000;   //刷新常用设备
    public static final int VIEW_REFRESH_DEVICE_STRIP = 30001;    //刷新房间设备
    public static final int VIEW_REFRESH_ROOM = 30002;            //刷新房间
    public static final int VIEW_REFRESH_CLOCK = 30003;           //刷新闹钟
    public static final int VIEW_REFRESH_TIMER = 30004;           //刷新倒计时
    public static final int VIEW_REFRESH_NORMAL_ROOM = 30005;     //加载默认房间数据
    public static final int VIEW_REFRESH_DEVICE_VERSION = 30006;  //更新固件版本

    //闹钟选择
    public static final int VIEW_TIME_REPEAT = 40000;          //闹钟重复选择
    public static final int VIEW_TIME_REPEAT_DIV = 40001;      //闹钟自定义选择
    public static final int VIEW_TIME_START = 40002;           //闹钟开始选择
    public static final int VIEW_TIME_END = 40003;             //闹钟结束选择
    public static final int VIEW_TIME_REPEAT_SELECT = 40004;   //闹钟重复选择new

    //即时状态
    public static final int STATE_WIFI_CHANGE = 100;             //wifi状态改变
    /**
     * The instant-state codes run from 100 to 108 and skip 104. All eight values have labels,
     * including the private 107.
     */
    public static final int STATE_DIFF_LOGIN = 101;              //用户他处登录
    public static final int STATE_DEVICE_INFORM = 102;           //设备状态上报
    public static final int STATE_SERVICE_NOTIFY = 103;          //服务器通知设备刷新
    public static final int STATE_NET_STATE_CHANGE = 105;        //网络状态改变
    public static final int STATE_DEVICE_LOGIN = 106;            //设备登录服务器成功
    /**
     * Private, so other classes cannot name this code. The static block still labels 107, so an
     * event built from that raw number still gets a hint.
     */
    private static final int STATE_DEVICE_STATE_INFORM = 107;    //设备纯状态上报
    public static final int STATE_DEVICES_INFORM = 108;          //批量设备状态上报

    /**
     * Event label. It comes from sHintArray through the int constructor or is passed to the
     * two-argument one, and it is null when the code has no table entry.
     */
    public String hint;
    /**
     * The event code. Only the constructors here set it, but because the field is public, holders
     * of an instance can reassign it.
     */
    public int what;
    public String msg;
    /**
     * Payload slots filled by the append methods. Each starts at its Java default (null, false or
     * 0) until set, and a second call to the same setter overwrites the first value.
     */
    public Object object;
    /**
     * Filled only by append(boolean); a boxed Boolean argument goes to object instead (see
     * append(Object)).
     */
    public boolean is;
    public String sourceFrom;
    public int subType;

    static {
        // Runs once, when the class is first initialised. Every key must stay distinct, because
        // SparseArray.put on a repeated key silently replaces the earlier label. Codes never put
        // here, such as 21022, 22033 or 60002, get a null hint from the int constructor.
        sHintArray.put(STATE_WIFI_CHANGE, "wifi状态改变");
        sHintArray.put(STATE_DIFF_LOGIN, "用户他处登录");
        sHintArray.put(STATE_DEVICE_INFORM, "设备状态上报");
        sHintArray.put(STATE_SERVICE_NOTIFY, "服务器通知设备刷新");
        sHintArray.put(STATE_NET_STATE_CHANGE, "网络状态改变");
        sHintArray.put(STATE_DEVICE_LOGIN, "设备登录服务器成功");
        sHintArray.put(STATE_DEVICE_STATE_INFORM, "设备纯状态上报");
        sHintArray.put(STATE_DEVICES_INFORM, "批量设备状态上报");

        sHintArray.put(DATA_LOAD_DEVICE_NORMAL, "加载常用设备数据");
        sHintArray.put(DATA_LOAD_DEVICE_STRIP, "加载房间设备数据");
        sHintArray.put(DATA_LOAD_ROOM, "加载房间数据");
        sHintArray.put(DATA_LOAD_CLOCK, "加载闹钟数据");
        sHintArray.put(DATA_LOAD_CONDITION_DATA, "加载智能条件数据");
        sHintArray.put(DATA_LOAD_CAMERA_DATA, "加载摄像头数据");

        sHintArray.put(REQUEST_HOME_LIST, "请求家庭列表");
        sHintArray.put(REQUEST_ROOM_LIST, "请求房间列表");
        sHintArray.put(REQUEST_DEVICE_LIST, "请求设备列表");
        sHintArray.put(REQUEST_DEVICE_ADD, "请求设备添加");
        sHintArray.put(REQUEST_DEVICE_DELETE, "请求设备删除");
        sHintArray.put(REQUEST_DEVICE_GATEWAY_ADD, "请求网关下设备添加");

        sHintArray.put(UDP_CONFIG_AIRKISS, "udp配置发送airkiss");
        sHintArray.put(UDP_CONFIG_SET_ID, "udp配置发送设备id");
        sHintArray.put(UDP_SCAN_DEVICE_INFO, "udp扫描设备信息");
        sHintArray.put(VIEW_AIRKISS_ADD, "airkiss添加单个设备完成");
        sHintArray.put(VIEW_AIRKISS_END, "airkiss添加流程完成");
        sHintArray.put(VIEW_AIRKISS_NO, "airkiss未扫描到设备");

        sHintArray.put(GATEWAY_ADD_DEVICE, "网关添加单个设备完成");
        sHintArray.put(GATEWAY_CONFIG_END, "网关添加流程完成");
        sHintArray.put(VIEW_GATEWAY_NO, "网关未扫描到设备");

        sHintArray.put(STATE_SCAN_DEVICE_INFO, "udp扫描到设备");
        sHintArray.put(STATE_SCAN_DEVICE_END, "udp扫描设备结束");
        sHintArray.put(STATE_GATEWAY_CONFIG_ID, "网关设置设备id");
        sHintArray.put(STATE_GATEWAY_CONFIG_MSG, "网关配置消息");
        sHintArray.put(STATE_UPDATE_DEVICE_SUCCESS, "更新设备成功");
        sHintArray.put(STATE_UPDATE_DEVICE_FAIL, "更新设备失败");

        sHintArray.put(STATE_MQTT_CONNECT, "MQTT连接成功");
        sHintArray.put(STATE_OSS_INIT_SUCCESS, "OSS初始化");

        sHintArray.put(DATA_CHANGE_EXECUTE_ROOM, "房间类型设备数据改变");
        sHintArray.put(DATA_CHANGE_EXECUTE_TYPE, "设备类型设备数据改变");
        sHintArray.put(DATA_CHANGE_AUTO_NEW_DATA, "智能数据改变");
        sHintArray.put(DATA_UPDATE_ROOM_DEVICE, "更新房间设备");
        sHintArray.put(DATA_CHANGE_DEVICE_INFO, "设备类型设备数据改变");
        sHintArray.put(DATA_CHANGE_HOME_BG, "家庭背景改变");
        sHintArray.put(DATA_CHANGE_USER_INFO, "用户信息改变");
        sHintArray.put(DATA_INIT_DEVICE_STATE, "初始化设备状态");
        sHintArray.put(DATA_CHANGE_LOCATION, "定位数据改变");
        sHintArray.put(DATA_CHANGE_TIMER, "倒计时数据改变");
        sHintArray.put(DATA_CHANGE_WEATHER, "天气预报数据改变");
        sHintArray.put(DATA_AUTO_SUCCESS, "添加智能成功");
        sHintArray.put(DATA_GATEWAY_QUERY_BLE, "网关查询配置蓝牙设备");
        sHintArray.put(DATA_QUERY_CAMERA_DEVICE, "查询摄像头设备成功");
        sHintArray.put(DATA_CHANGE_CAMERA_INFO, "摄像头修改名称成功");

        sHintArray.put(DATA_CHANGE_COMMON_DEVICE, "常用设备改变成功");
        sHintArray.put(DATA_CHANGE_PRODUCT_DATA, "产品数据改变");
        sHintArray.put(DATA_CHANGE_AUTO_STATE, "智能状态更新");
        sHintArray.put(DATA_CHANGE_WIFI_ENABLE, "wifi开启通知");
        sHintArray.put(DATA_CHANGE_WIFI_DISABLE, "wifi关闭通知");

        sHintArray.put(DATA_CHANGE_SELECT_COMMON_DEVICE, "常用设备选择发生改变");
        sHintArray.put(DATA_CHANGE_MCU_INFO, "mcuInfo数据更新");

        sHintArray.put(DATA_AUTO_DELETE_SUCCESS, "删除智能成功");
        sHintArray.put(DATA_AUTO_UPDATE_NAME_SUCCESS, "更新智能名称成功");
        sHintArray.put(DATA_AUTO_UPDATE_SUCCESS, "更新智能成功");

        sHintArray.put(DATA_CHANGE_RESOURCE, "服务器资源更新");
        sHintArray.put(DATA_CHANGE_LOCATION_COUNTRY, "定位信息国家");
        sHintArray.put(DATA_CHANGE_SELECT_COUNTRY, "地区选择变更");
        sHintArray.put(DATA_CHANGE_SELECT_TIMEZONE, "时区选择变更");
        sHintArray.put(DATA_CHANGE_SHARED_DEVICE, "分享列表发生变更");
        sHintArray.put(DATA_CHANGE_CURRENT_HOME, "当前家庭发生变更");
        sHintArray.put(DATA_CHANGE_HOME_NAME, "家庭名称发生变更");
        sHintArray.put(DATA_CHANGE_MESSAGE, "当前消息发生变更");

        sHintArray.put(SY_DEVICE_ADD, "晨光设备添加");
        sHintArray.put(SY_DEVICE_DELETE, "晨光设备删除");
        sHintArray.put(SY_DEVICE_UPDATE, "晨光设备更新");
        sHintArray.put(SY_DEVICE_MOVE_TO_DEVICE, "晨光设备移动房间");

        sHintArray.put(SY_ROOM_ADD, "晨光设备房间添加");
        sHintArray.put(SY_ROOM_DELETE, "晨光设备房间删除");
        sHintArray.put(SY_ROOM_UPDATE, "晨光设备房间更新");

        sHintArray.put(SY_HOME_NEED_SWITCH, "家庭需要切换,用于删除家庭后指定默认的家庭");
        sHintArray.put(SY_HOME_UPDATE, "家庭更新");
        sHintArray.put(SY_HOME_DELETE, "家庭被删除");
        sHintArray.put(SY_MEMBER_DELETE, "移除成员成功");

        sHintArray.put(MESSAGE_NOTIFY_DIALOG, "接收到服务器端的消息推送");

        sHintArray.put(VIEW_REFRESH_DEVICE_NORMAL, "刷新常用设备");
        sHintArray.put(VIEW_REFRESH_DEVICE_STRIP, "刷新房间设备");
        sHintArray.put(VIEW_REFRESH_ROOM, "刷新房间");
        sHintArray.put(VIEW_REFRESH_CLOCK, "刷新闹钟");
        sHintArray.put(VIEW_REFRESH_TIMER, "刷新倒计时");
        sHintArray.put(VIEW_REFRESH_NORMAL_ROOM, "加载默认房间数据");
        sHintArray.put(VIEW_REFRESH_DEVICE_VERSION, "更新固件版本");

        sHintArray.put(VIEW_TIME_REPEAT, "闹钟重复选择");
        sHintArray.put(VIEW_TIME_REPEAT_DIV, "闹钟自定义选择");
        sHintArray.put(VIEW_TIME_START, "闹钟开始选择");
        sHintArray.put(VIEW_TIME_END, "闹钟结束选择");
        sHintArray.put(VIEW_TIME_REPEAT_SELECT, "闹钟重复选择new");

        sHintArray.put(DATA_SHOW_MSG, "发送提示消息");

        sHintArray.put(APP_FOREGROUND, "app当前是否处于前台");
        sHintArray.put(APP_NETWORK, "app当前网络是否可以");
    }

    /**
     * Package-private, so only code in com.dradafen.iot.common can create events; the hint comes from
     * the label table and may be null.
     */
    EventMsgObject(int what) {
        this.what = what;
        // For example, new EventMsgObject(60002) gets a null hint, while new EventMsgObject(100)
        // gets the STATE_WIFI_CHANGE label.
        this.hint = sHintArray.get(what);
    }

    /**
     * Takes the hint as given and skips sHintArray, so it can label a code the table lacks or
     * override the table's entry for this one instance. It is also package-private.
     */
    EventMsgObject(int what, String hint) {
        this.what = what;
        this.hint = hint;
    }

    /**
     * Stores the text in msg and returns this so calls can chain, e.g. new
     * EventMsgObject(code).append("ok").append(true). With a literal null argument, Java picks
     * this overload over append(Object) because String is more specific, so msg, not object, is
     * set to null.
     */
    public EventMsgObject append(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Chosen whenever the argument's static type is neither String nor boolean. A String held in
     * an Object variable lands here in object. A Boolean variable also lands here, because
     * overload resolution tries subtyping before unboxing, and Boolean is an Object.
     */
    public EventMsgObject append(Object object) {
        this.object = object;
        return this;
    }

    /**
     * Sets is for primitive boolean arguments, and a later call replaces the earlier value.
     * Returns this like the other appenders.
     */
    public EventMsgObject append(boolean is) {
        this.is = is;
        return this;
    }

    /**
     * Sets sourceFrom and returns this, so it can sit anywhere in an append chain. sourceFrom
     * stays null until this is called.
     */
    public EventMsgObject appendSourceFrom(String string) {
        this.sourceFrom = string;
        return this;
    }

    /**
     * subType defaults to 0, so a receiver cannot tell an explicit subtype of 0 from one that was
     * never set.
     */
    public EventMsgObject appendSubType(int subType) {
        this.subType = subType;
        return this;
    }

    @Override
    public String toString() {
        // Builds a debug string of all seven fields. Null values print as the text null, and hint
        // and msg are wrapped in single quotes while sourceFrom is not. For example, a bare new
        // EventMsgObject(60002) prints EventMsgObject{what=60002, hint='null', msg='null',
        // object=null, is=false, sourceFrom=null, subType=0}.
        return "EventMsgObject{" +
                "what=" + what +
                ", hint='" + hint + '\'' +
                ", msg='" + msg + '\'' +
                ", object=" + object +
                ", is=" + is +
                ", sourceFrom=" + sourceFrom +
                ", subType=" + subType +
                '}';
    }
}
