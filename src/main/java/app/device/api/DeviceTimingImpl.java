/*
 * Device timing requests are forwarded to the HttpManager singleton, and change listeners are kept
 * in ListenerManager. Creating and listing tag the request with target type 0, while delete,
 * update and status changes name a timing only by its own ID. Every method catches any exception
 * and only prints it, so nothing is thrown to the caller and the exception is not passed to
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
 * 定时管理实现类
 */
public class DeviceTimingImpl implements ITiming {

    /**
     * Passes 0 as the target type. GroupTimingImpl passes 1 in the same slot, so this value is
     * what separates a device timing from a group timing (ParseManager refreshes "timing" with 0
     * and "timingGroup" with 1).
     */
    @Override
    public void addTiming(int deviceId, String startTime, String endTime, String timingInfo,
                          LinkedHashMap<String, String> dpMap, ResultCallBack resultCallBack) {
        // startTime, endTime, timingInfo and dpMap are passed through unchanged, with no format
        // check in this class.
        try {
            // 调用设备定时添加方法
            HttpManager.getInstance().addTiming(deviceId, 0, startTime, endTime, timingInfo, dpMap, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteTiming(int timingId, ResultCallBack resultCallBack) {
        // Only the timing ID is sent, with no device ID or type, so this is the same request
        // GroupTimingImpl makes.
        try {
            // 调用删除定时方法，传入定时 ID
            HttpManager.getInstance().deleteTiming(timingId, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same device type 0 as addTiming, so only timings created for a device are listed.
     */
    @Override
    public void getDeviceTimingList(int deviceId, ResultCallBack<ArrayList<Timing>> resultCallBack) {
        try {
            // 调用设备定时列表获取方法
            HttpManager.getInstance().getTimingList(deviceId, 0, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerTimingChangeListener(OnTimingChangedListener onTimingChangedListener) {
        // Listeners go under the OnTimingChangedListener.class key, which is the same key
        // GroupTimingImpl uses.
        try {
            // 向监听器管理者注册定时变化监听器
            ListenerManager.getInstance().addListener(OnTimingChangedListener.class, onTimingChangedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unRegisterTimingChangeListener(OnTimingChangedListener onTimingChangedListener) {
        // Removal uses the same class key as registration.
        try {
            // 从监听器管理者中移除定时变化监听器
            ListenerManager.getInstance().removeListener(OnTimingChangedListener.class, onTimingChangedListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTiming(int timingId, int deviceId, String startTime, String endTime, String timingInfo,
                             LinkedHashMap<String, String> dpMap, ResultCallBack resultCallBack) {
        // No target type is sent here, so the timing is picked by timingId, and deviceId goes in
        // the slot GroupTimingImpl fills with a group ID.
        try {
            // 调用设备定时更新方法
            HttpManager.getInstance().updateTiming(timingId, deviceId, startTime, endTime, timingInfo, dpMap, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTimingStatus(int timingId, int status, ResultCallBack resultCallBack) {
        // status is forwarded as given, with no range check in this class.
        try {
            // 调用设备定时状态更新方法
            HttpManager.getInstance().updateTimingStatus(timingId, status, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
