package com.dradafen.sdk.timing;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.Timing;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Timing operations for one device or group; every call reports its outcome through the supplied
 * callback rather than a return value.
 */
public interface ITiming {

    /**
     * 获取对应设备的定时列表
     *
     * @param hid
     * @param callBack
     */
    void getDeviceTimingList(int hid, ResultCallBack<ArrayList<Timing>> callBack);

    /**
     * 添加定时
     *
     * @param hid          设备Id
     * @param timerName    定时名称
     * @param taskTime     定时时间
     * @param repeat       定时周
     * @param taskContent  定时内容
     * @param resultCallBack
     * @return void
     */
    void addTiming(int hid, String timerName, String taskTime, String repeat,
                   LinkedHashMap<String, String> taskContent, ResultCallBack resultCallBack);

    /**
     * 更新定时
     *
     * @param hid          设备Id
     * @param taskId       定时Id
     * @param timerName    定时名称
     * @param taskTime     定时时间
     * @param repeat       定时周
     * @param taskContent  定时内容
     * @param resultCallBack
     * @return void
     */
    void updateTiming(int hid, int taskId, String timerName, String taskTime, String repeat,
                      LinkedHashMap<String, String> taskContent, ResultCallBack resultCallBack);

    /**
     * 删除定时
     *
     * @param taskId
     * @param resultCallBack
     * @return void
     */
    void deleteTiming(int taskId, ResultCallBack resultCallBack);

    /**
     * 修改定时状态
     *
     * @param taskId
     * @param status
     * @param resultCallBack
     * @return void
     */
    void updateTimingStatus(int taskId, int status, ResultCallBack resultCallBack);




    /**
     * Listeners registered here receive onTimingChanged with the hid and that target's current
     * timing list.
     */
    void registerTimingChangeListener(OnTimingChangedListener listener);

    /**
     * Pass the same instance that was registered so it stops receiving timing changes.
     */
    void unRegisterTimingChangeListener(OnTimingChangedListener listener);

}
