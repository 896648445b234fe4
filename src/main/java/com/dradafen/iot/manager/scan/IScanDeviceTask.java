package com.dradafen.iot.manager.scan;

import android.content.Context;

/**
 * 设备配网扫描接口
 */
public interface IScanDeviceTask {
    /**
     * Return codes for startScan: 0 means scanning started, and negative values give the reason it
     * could not start.
     */
    int START_RESULT_SUC = 0;//开始扫描成功
    int START_RESULT_FAILURE_WIFI_DISABLE = -1;//wifi关闭
    int START_RESULT_FAILURE_LOCATION_NO_AUTH = -2;//没有位置信息权限
    int START_RESULT_FAILURE_LOCATION_DISABLE = -3; //位置信息关闭
    int START_RESULT_FAILURE_BLE_DISABLE = -4;//蓝牙关闭
    int START_RESULT_FAILURE_FORMAT_ILLEGAL = -5;//格式异常

    /**
     * 开始扫描设备
     */
    int startScan(String pid, int time, Context context, ScanResultCallback scanResultCallback);

    /**
     * 扫描设备
     * @param context 上下文
     * @param scanResultCallback 扫描结果回调
     */
    int startScan(Context context, ScanResultCallback scanResultCallback);

    /**
     * 停止扫描
     */
    void stopScan();

}
