/*
 * Group timing requests are forwarded to the HttpManager singleton as the group counterpart of
 * DeviceTimingImpl. The group ID takes the device ID's place, and creating and listing use target
 * type 1. Listener registration shares ListenerManager's OnTimingChangedListener.class key with
 * device timings. Every method prints and swallows any exception, so none reaches the caller or
 * resultCallBack.
 */
package app.device.api;

import app.http.callback.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.smart.bean.result.Timing;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.device.sync.ListenerManager;

/**
 * 分组定时管理实现类
 */
public class GroupTimingImpl implements ITiming {

    /**
     * Passes 1 as the target type, which marks this as a group timing; DeviceTimingImpl passes 0
     * here.
     */
    @Override
    public void addTiming(int groupId, String startTime, String endTime, String weekday,
                          LinkedHashMap<String, String> dpMap,
                          ResultCallBack resultCallBack) {
        // weekday fills the slot DeviceTimingImpl calls timingInfo and is forwarded unchanged.
        try {
            // 调用分组定时添加方法
            HttpManager.getInstance().addTiming(groupId, 1, startTime, endTime, weekday, dpMap, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteTiming(int timingId, ResultCallBack resultCallBack) {
        // Deletion sends only the timing ID, which is the same request DeviceTimingImpl makes.
        try {
            // 调用删除定时方法，传入定时 ID
            HttpManager.getInstance().deleteTiming(timingId, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists only timings created with group type 1 for this group ID.
     */
    @Override
    public void getDeviceTimingList(int groupId, ResultCallBack<ArrayList<Timing>> resultCallBack) {
        // Despite the method name, the argument is a group ID, and type 1 separates this list from
        // a device timing list requested with the same number.
        try {
            // 调用分组定时列表获取方法
            HttpManager.getInstance().getTimingList(groupId, 1, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerTimingChangeListener(OnTimingChangedListener onTimingChangedListener) {
        // This is the same key DeviceTimingImpl uses, so listeners registered through either class
        // sit under one key.
        try {
            // 向监听器管理者注册定时变化监听器
            ListenerManager.getInstance().addListener(OnTimingChangedListener.class, onTimingChangedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unRegisterTimingChangeListener(OnTimingChangedListener onTimingChangedListener) {
        try {
            // 从监听器管理者中移除定时变化监听器
            ListenerManager.getInstance().removeListener(OnTimingChangedListener.class, onTimingChangedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTiming(int timingId, int groupId, String startTime, String endTime, String weekday,
                             LinkedHashMap<String, String> dpMap,
                             ResultCallBack resultCallBack) {
        // As in the device version, update sends no type: timingId selects the timing and groupId
        // goes in the ID slot.
        try {
            // 调用分组定时更新方法
            HttpManager.getInstance().updateTiming(timingId, groupId, startTime, endTime, weekday, dpMap, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTimingStatus(int timingId, int status, ResultCallBack resultCallBack) {
        // status is passed through as given.
        try {
            // 调用定时状态更新方法
            HttpManager.getInstance().updateTimingStatus(timingId, status, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
