package com.dradafen.sdk.countdown;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.LinkedHashMap;

/**
 * <p>倒计时
 */
public interface ICountDown {

    /**
     * 根据设备查询倒计时
     * @param deviceId 设备id
     */
    void getCountDownByDeviceId(int deviceId, ResultCallBack<CountDownModel> callBack);


    /**
     * 设置倒计时
     * @param deviceId 设备id
     * @param minutes 倒计时 单位分钟
     * @param cmdMap 指令键值
     */
    void setCountDown(int deviceId, int minutes, LinkedHashMap<String, String> cmdMap, ResultCallBack<CountDownModel> callBack);

    /**
     * 停止倒计时
     * @param deviceId 设备id
     */
    void stopCountDown(int deviceId, ResultCallBack callBack);
}
