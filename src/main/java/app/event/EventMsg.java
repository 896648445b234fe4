/*
 * Carries one app event: an integer code in what, plus optional flag, message, payload, source and
 * subtype fields. A readable hint for the code is looked up from a static table when the message
 * is built. The table is filled once in the static initializer and only read afterwards. Instances
 * come from EventMsgFactory.obtain because the constructor is package-private, and callers then
 * set the public fields directly or chain setFlag.
 */
package app.event;

import android.util.SparseArray;

public class EventMsg {

    /**
     * Maps event codes to hint text; the codes come in ranges (100s, 10000s, 20000s, 21000s,
     * 22000s, 30000s, 40000s, then 50000 and 60000s), and the table is only read after the static
     * block fills it.
     */
    private static SparseArray<String> HINTS;

    static {
        HINTS = new SparseArray<>();
        HINTS.put(100, "wifi状态改变");
        HINTS.put(101, "用户他处登录");
        HINTS.put(102, "设备状态上报");
        HINTS.put(103, "服务器通知设备刷新");
        HINTS.put(105, "网络状态改变");
        HINTS.put(106, "设备登录服务器成功");
        HINTS.put(107, "设备纯状态上报");
        HINTS.put(108, "批量设备状态上报");

        //加载常用设备数据
        HINTS.put(10000, "加载常用设备数据");
        //加载房间设备数据
        HINTS.put(10001, "加载房间设备数据");
        //加载房间数据
        HINTS.put(10002, "加载房间数据");
        //加载闹钟数据
        HINTS.put(10003, "加载闹钟数据");
        //加载条件智能数据
        HINTS.put(10004, "加载智能条件数据");
        //加载摄像头数据
        HINTS.put(10005, "加载摄像头数据");

        //请求家庭列表
        HINTS.put(20000, "请求家庭列表");
        //请求房间列表
        HINTS.put(20001, "请求房间列表");
        //请求设备列表
        HINTS.put(20002, "请求设备列表");
        //请求设备添加
        HINTS.put(20003, "请求设备添加");
        //请求设备删除
        HINTS.put(20004, "请求设备删除");
        //请求网关下设备添加
        HINTS.put(20005, "请求网关下设备添加");

        //udp配置发送airKiss
        HINTS.put(21001, "udp配置发送airkiss");
        //udp配置发送设备id
        HINTS.put(21002, "udp配置发送设备id");
        //udp扫描设备信息
        HINTS.put(21003, "udp扫描设备信息");

        //airkiss添加单个设备完成
        HINTS.put(21007, "airkiss添加单个设备完成");
        //airkiss添加流程完成
        HINTS.put(21008, "airkiss添加流程完成");
        //airkiss未扫描到设备
        HINTS.put(21009, "airkiss未扫描到设备");

        //网关添加单个设备完成
        HINTS.put(21010, "网关添加单个设备完成");
        //网关添加流程完成
        HINTS.put(21011, "网关添加流程完成");
        //网关未扫描到设备
        HINTS.put(21012, "网关未扫描到设备");
        //udp扫描到设备
        HINTS.put(21014, "udp扫描到设备");
        //udp扫描设备结束
        HINTS.put(21015, "udp扫描设备结束");

        //网关设置设备ID
        HINTS.put(21016, "网关设置设备id");
        //网关配置消息
        HINTS.put(21017, "网关配置消息");
        //更新设备成功
        HINTS.put(21018, "更新设备成功");
        //更新设备失败
        HINTS.put(21019, "更新设备失败");
        //MQTT连接成功
        HINTS.put(21020, "MQTT连接成功");
        //OSS初始化
        HINTS.put(21021, "OSS初始化");

        //房间类型设备数据改变
        HINTS.put(22000, "房间类型设备数据改变");
        //设备类型设备数据改变
        HINTS.put(22001, "设备类型设备数据改变");
        //智能数据改变
        HINTS.put(22002, "智能数据改变");
        // Hints are not unique: 22001 and 22004 carry the same text, so events must be told apart
        // by what, not by hint.
        HINTS.put(22003, "更新房间设备");
        HINTS.put(22004, "设备类型设备数据改变");
        HINTS.put(22005, "家庭背景改变");
        HINTS.put(22006, "用户信息改变");
        HINTS.put(22007, "初始化设备状态");
        HINTS.put(22008, "定位数据改变");
        HINTS.put(22009, "倒计时数据改变");
        HINTS.put(22010, "天气预报数据改变");
        HINTS.put(22011, "添加智能成功");
        HINTS.put(22012, "网关查询配置蓝牙设备");
        HINTS.put(22013, "查询摄像头设备成功");
        HINTS.put(22014, "摄像头修改名称成功");
        HINTS.put(22015, "常用设备改变成功");
        HINTS.put(22016, "产品数据改变");
        HINTS.put(22017, "智能状态更新");
        HINTS.put(22018, "wifi开启通知");
        HINTS.put(22019, "wifi关闭通知");
        HINTS.put(22020, "常用设备选择发生改变");
        HINTS.put(22021, "mcuInfo数据更新");
        HINTS.put(22022, "删除智能成功");
        HINTS.put(22023, "更新智能名称成功");
        HINTS.put(22024, "更新智能成功");
        HINTS.put(22025, "服务器资源更新");
        HINTS.put(22026, "定位信息国家");
        HINTS.put(22027, "地区选择变更");
        HINTS.put(22028, "时区选择变更");
        HINTS.put(22029, "分享列表发生变更");

        HINTS.put(22030, "当前家庭发生变更");
        HINTS.put(22031, "家庭名称发生变更");
        HINTS.put(22032, "当前消息发生变更");
        // Codes 22220 to 22230 form a separate block of device, room and home changes, apart from
        // the main 22000 sequence.
        HINTS.put(22220, "慎勇设备添加");
        HINTS.put(22221, "慎勇设备删除");
        HINTS.put(22222, "慎勇设备更新");
        HINTS.put(22223, "慎勇设备移动房间");
        HINTS.put(22224, "慎勇设备房间添加");
        HINTS.put(22225, "慎勇设备房间删除");
        HINTS.put(22226, "慎勇设备房间更新");
        HINTS.put(22227, "家庭需要切换,用于删除家庭后指定默认的家庭");
        HINTS.put(22228, "家庭更新");
        HINTS.put(22229, "家庭被删除");
        HINTS.put(22230, "移除成员成功");
        HINTS.put(22300, "接收到服务器端的消息推送");

        HINTS.put(30000, "刷新常用设备");
        HINTS.put(30001, "刷新房间设备");
        HINTS.put(30002, "刷新房间");
        HINTS.put(30003, "刷新闹钟");
        HINTS.put(30004, "刷新倒计时");
        HINTS.put(30005, "加载默认房间数据");
        HINTS.put(30006, "更新固件版本");

        HINTS.put(40000, "闹钟重复选择");
        HINTS.put(40001, "闹钟自定义选择");
        HINTS.put(40002, "闹钟开始选择");
        HINTS.put(40003, "闹钟结束选择");
        HINTS.put(40004, "闹钟重复选择new");

        HINTS.put(50000, "发送提示消息");
        HINTS.put(60000, "app当前是否处于前台");
        HINTS.put(60001, "app当前网络是否可以");
    }

    /**
     * Public fields with no setter except setFlag; each stays false, 0 or null until a caller
     * assigns it.
     */
    public boolean flag;
    public int what;
    public String hint;
    public String msg;
    public Object object;
    public String sourceFrom;
    public int subType;

    /**
     * SparseArray.get returns null for a code not in the table, so for example what 104 leaves
     * hint null and toString prints hint='null'.
     */
    EventMsg(int what) {
        this.what = what;
        this.hint = HINTS.get(what);
    }

    /**
     * Returns this, so a new message can be flagged in the same expression as obtain.
     */
    public EventMsg setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    /**
     * The flag is printed under the label "is"; null strings and a null object print as null.
     */
    @Override
    public String toString() {
        return new StringBuffer("EventMsgObject{")
                .append("what=").append(what)
                .append(", hint='").append(hint).append('\'')
                .append(", msg='").append(msg).append('\'')
                .append(", object=").append(object)
                .append(", is=").append(flag)
                .append(", sourceFrom=").append(sourceFrom)
                .append(", subType=").append(subType)
                .append('}').toString();
    }
}
