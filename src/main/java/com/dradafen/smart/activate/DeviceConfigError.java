/*
 * Error codes for device network configuration, each pairing a numeric code with a message that
 * listeners receive through getErrorCode and getMsg.
 */
package com.dradafen.smart.activate;

/**
 * 配网错误码类
 */
public enum DeviceConfigError {
    ERROR_MINUS_1(-1, "一般性错误"),
    ERROR_MINUS_2(-2, "重复设置密码"),
    ERROR_MINUS_3(-3, "设备已被绑定"),
    ERROR_MINUS_4(-4, "程序繁忙"),
    ERROR_MINUS_5(-5, "未扫描到设备"),
    ERROR_MINUS_6(-6, "内存空间溢出"),

    ERROR_CODE_SUCCESS(0, "成功"),
    ERROR_2(2, "您输入的路由器密码错误"),
    ERROR_3(3, "设备未找到该ssid的路由器"),
    ERROR_4(4, "设备连接路由器失败"),
    ERROR_5(5, "设备未接收到ssid和密码"),
    ERROR_200(200, "设备与APP的服务器不一致"),
    ERROR_201(201, "当前未连接WiFi,配网失败"),
    ERROR_202(202, "配网的WIFI名称为空，配网失败"),
    ERROR_203(203, "配网超时"),
    ERROR_204(204, "蓝牙对象为空"),
    ERROR_205(205, "蓝牙连接失败"),
    ;
    private int errorCode;
    private String msg;

    DeviceConfigError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    /**
     * Linear search over all constants; an unknown code such as 999 falls back to ERROR_MINUS_1
     * instead of returning null.
     */
    public static DeviceConfigError getErrorType(int errorCode) {
        for (DeviceConfigError value : DeviceConfigError.values()) {
            if (value.errorCode == errorCode) {
                return value;
            }
        }
        return ERROR_MINUS_1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The setters change the enum constant itself, so a new value is seen by every later user of
     * that constant in the process.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Joins code and message with an underscore, e.g. ERROR_203 gives 203_ followed by its
        // message.
        return errorCode + "_" + msg;
    }
}
