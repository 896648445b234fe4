package com.dradafen.sdk.wisdom;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.List;

/**
 * Wisdom operations: create, query, update, delete, enable and execute, plus timers attached to a
 * wisdom and listeners for both. Wisdom ids are long in most methods but int in the timing methods
 * (addWisdomTiming, getWisdomTimingList), so a wid must fit in an int to be used there. Most
 * results arrive through the callback; timing updates, deletes and status changes report a
 * Boolean, and addWisdomTiming reports a String. Build the WisdomModel for addWisdom with
 * WisdomParameter.Builder, and the filter for getWisdomList with QueryWisdomParameter.
 */
public interface IWisdom {

    /**
     * 添加智慧
     * @param wisdomModel
     * @param resultCallback
     */
    void addWisdom(WisdomModel wisdomModel, ResultCallBack<WisdomModel> resultCallback);

    /**
     * 根据条件查询智慧列表
     * @param parameter
     * @param resultCallback
     */
    void getWisdomList(QueryWisdomParameter parameter, ResultCallBack<List<WisdomModel>> resultCallback);

    /**
     * 更新智慧名称
     * @param wid
     * @param wisdomName
     * @param resultCallback
     */
    void updateWisdomName(long wid, String wisdomName, ResultCallBack resultCallback);

    /**
     * 更新智慧在主页显示
     * @param wid
     * @param wisdomIcon
     * @param supportHomePage
     * @param resultCallback
     */
    void updateWisdomSupportHomePage(long wid, String wisdomIcon, int supportHomePage, ResultCallBack resultCallback);


    /**
     * 更新智慧
     * @param wisdomModel
     * @param resultCallback
     */
    void updateWisdom(WisdomModel wisdomModel, ResultCallBack resultCallback);

    /**
     * 删除智慧
     * @param wid
     * @param resultCallback
     */
    void deleteWisdom(long wid, ResultCallBack resultCallback);

    /**
     * Takes no callback, so the caller gets no result or failure report from this call.
     */
    void executeWisdom(WisdomModel wisdomModel);

    /**
     * 开启或关闭智慧任务
     * @param wid
     * @param isEnable
     * @param resultCallback
     */
    void switchWisdom(long wid, boolean isEnable, ResultCallBack resultCallback);

    /**
     * hid is a long here, unlike the int hid used by WisdomParameter.Builder.
     */
    void getAutoGroupDeviceList(long hid, int isStandard, ResultCallBack<List<WisdomImplement>> resultCallback);

    /**
     * 添加智慧定时
     */
    void addWisdomTiming(int wid, int timerType, String timeInfo, ResultCallBack<String> resultCallback);

    /**
     * 修改智慧定时
     */
    void updateWisdomTiming(int timerId, int timerType, String timeInfo, ResultCallBack<Boolean> resultCallback);

    /**
     * 删除智慧定时
     */
    void deleteWisdomTiming(int timerId, ResultCallBack<Boolean> resultCallback);

    /**
     * 更改智慧定时状态
     */
    void changeWisdomTimingStatus(int timerId, int status, ResultCallBack<Boolean> resultCallback);

    /**
     * 获取智慧定时列表
     */
    void getWisdomTimingList(int wid, ResultCallBack<List<WisdomTimeInfo>> resultCallback);

    /**
     * 注册智慧定时状态监听器
     *
     * @param listener void
     */
    void registerWisdomTimingStatusListener(OnWisdomTimingStatusListener listener);

    /**
     * 取消智慧定时状态监听器
     *
     * @param listener void
     */
    void unRegisterWisdomTimingStatusListener(OnWisdomTimingStatusListener listener);

    /**
     * 注册智慧状态监听器
     *
     * @param listener void
     */
    void registerWisdomStatusListener(OnWisdomStatusListener listener);

    /**
     * 取消智慧状态监听器
     *
     * @param listener void
     */
    void unRegisterWisdomStatusListener(OnWisdomStatusListener listener);

}
