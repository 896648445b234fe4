/*
 * Enumerates error codes with Chinese hint text: general SDK codes (-1, 100 to 116, 22131 to
 * 22136) and mesh status codes 0 to 17. getError maps a number back to its constant by linear
 * search.
 */
package com.dradafen.sdk.common;

public enum  Error {
    ERROR_FAIL(-1, "失败"),
    ERROR_100(100, "网络异常,请检查网络后再试"),
    ERROR_101(101, "缺少必备参数"),
    ERROR_102(102, "消息超时"),
    ERROR_103(103, "设备不支持此指令"),
    ERROR_104(104, "设备取消订阅群组失败"),
    ERROR_105(105, "服务器异常"),
    ERROR_106(106, "未全部修复"),
    ERROR_107(107, "蓝牙扫描失败"),
    ERROR_108(108, "蓝牙消息繁忙"),
    ERROR_109(109, "程序异常"),
    ERROR_110(110, "指令发送过快"),
    ERROR_111(111, "蓝牙未开启"),
    ERROR_112(112, "固件包错误"),
    ERROR_113(113, "版本错误"),
    ERROR_114(114, "设备断开"),
    ERROR_115(115, "扫描超时"),
    ERROR_116(116, "参数异常"),
    ERROR_22131(22131, "智能已存在"),
    ERROR_22132(22132, "智能不存在"),
    ERROR_22133(22133, "智能不需要更新"),
    ERROR_22134(22134, "没找到对应的设备"),
    ERROR_22135(22135, "智能已存数量达上限"),
    ERROR_22136(22136, "设备离线"),
    //定义在下面的就是mesh的错误码
    //10进制
    MESH_SUCCESS(0, "成功"),
    //10进制
    MESH_ERROR_1(1, "无效地址"),
    //10进制
    MESH_ERROR_2(2, "无效的模型"),
    //10进制
    MESH_ERROR_3(3, "无效的AppKey索引"),
    //10进制
    MESH_ERROR_4(4, "无效的NetKey索引"),
    //10进制
    MESH_ERROR_5(5, "资源不足"),
    //10进制
    MESH_ERROR_6(6, "已经存储的关键索引"),
    //10进制
    MESH_ERROR_7(7, "无效的发布参数"),
    //10进制
    MESH_ERROR_8(8, "不是订阅模型"),
    //10进制
    MESH_ERROR_9(9, "储存失败"),
    //10进制
    MESH_ERROR_10(10, "不支持的功能"),
    //10进制
    MESH_ERROR_11(11, "无法更新"),
    //10进制
    MESH_ERROR_12(12, "无法删除"),
    //10进制
    MESH_ERROR_13(13, "无法绑定"),
    //10进制
    MESH_ERROR_14(14, "暂时无法更改状态"),
    //10进制
    MESH_ERROR_15(15, "无法设定"),
    //10进制
    MESH_ERROR_16(16, "未指定错误"),
    //10进制
    MESH_ERROR_17(17, "无效的绑定");

    /**
     * Set once per constant by the constructor and never reassigned.
     */
    private int code;
    private String hint;

    private Error(int code, String hint) {
        this.code = code;
        this.hint = hint;
    }

    /**
     * Scans values() and returns the first match, and since all codes are distinct the scan order
     * is irrelevant. An unknown code such as 999 yields ERROR_100, never null.
     */
    public static Error getError(int code) {
        for (Error e : Error.values()) {
            if (e.getCode() == code)
                return e;
        }
        return Error.ERROR_100;
    }

    public int getCode() {
        return code;
    }

    /**
     * Decimal string form, so 22136 gives "22136", the shape of the String code taken by
     * ResultCallBack.onError.
     */
    public String getCodeStr() {
        return code+"";
    }

    public String getHint() {
        return hint;
    }
}
