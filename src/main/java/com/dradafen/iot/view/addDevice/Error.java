/*
 * Maps numeric device-configuration error codes to user messages. The entries for -1 to -3 and 2
 * to 5 read string resources through App.getApp() when the enum is first loaded, so the
 * application must be available by then; the other entries use fixed text. getErrorType scans
 * values() and falls back to ERROR_MINUS_1, so an unknown code such as 7 yields the -1 entry.
 */
package com.dradafen.iot.view.addDevice;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

/**
 * description 配网错误
 */
public enum Error {
    ERROR_MINUS_1(-1, App.getApp().getString(R.string.device_config_error1)),
    ERROR_MINUS_2(-2, App.getApp().getString(R.string.device_config_error2)),
    ERROR_MINUS_3(-3, App.getApp().getString(R.string.device_config_error3)),
    ERROR_CODE_SUCCESS(0, "成功"),
    ERROR_2(2, App.getApp().getString(R.string.device_config_error4)),
    ERROR_3(3, App.getApp().getString(R.string.device_config_error5)),
    ERROR_4(4, App.getApp().getString(R.string.device_config_error6)),
    ERROR_5(5, App.getApp().getString(R.string.device_config_error7)),
    ERROR_200(200, "设备与APP的服务器不一致"),
    ERROR_201(201, "当前未连接WiFi,配网失败"),
    ERROR_202(202, "配网的WIFI名称为空，配网失败"),
    ERROR_203(203, "配网超时");

    private int errorCode;//错误码
    private String msg;//错误提示

    Error(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Setters change the shared constant, so every caller that uses this entry sees the new value.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static Error getErrorType(int errorCode) {
        for (Error error : Error.values()) {
            if (error.errorCode == errorCode)
                return error;
        }
        return ERROR_MINUS_1;
    }

    @Override
    public String toString() {
        // Formats as code, underscore, message, for example 203 followed by "_" and its text.
        return errorCode + "_" + msg;
    }

}
