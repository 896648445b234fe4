/*
 * Uploads locally stored devices that are not yet bound in the cloud. notifyLocalDataChange2
 * reloads the list from DeviceDataManager and starts a newly numbered request. syncLocalDevice2
 * sends it with the saved user token, and SyncCallback resends the same number on failure. Each
 * new sync clears the retry map, so resends of older requests stop.
 */
package app.device.sync;

import app.device.cache.DeviceDataManager;
import app.net.http.RetrofitManager;
import app.http.callback.RequestBodyManager;

import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

public class LocalDataManager {
    private static volatile LocalDataManager instance;
    /**
     * Source of request numbers: each sync takes the next value, so an older callback's number
     * never matches the new entry.
     */
    private static AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Maps each request number to the sends made so far. A missing entry marks the request as
     * stale.
     */
    private static Map<Integer, AtomicInteger> retryCounts = new HashMap<>();
    private List<DeviceModel> devices;
    /**
     * The latest sent call, kept so that the next sync can cancel it.
     */
    private Call<String> pendingCall;

    private LocalDataManager() {
    }

    public static LocalDataManager getInstance() {
        if (null == instance) {
            synchronized (LocalDataManager.class) {
                if (null == instance) {
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 按请求序号上传本地设备，同一序号最多发送三次
     */
    final void syncLocalDevice2(final Integer requestIndex) {
        AtomicInteger retryCount = retryCounts.get(requestIndex);
        // Counts 0, 1 and 2 pass and are incremented before sending, so one number is sent at most
        // three times. At 3, the method returns without sending.
        if (null == retryCount || retryCount.get() > 2) {
            LogUtil.d("LocalDataManager", "syncLocalDevice() called requestIndex=" + requestIndex + " retryCount= null");
            return;
        }
        retryCount.getAndIncrement();
        LogUtil.d("LocalDataManager", "syncLocalDevice() called requestIndex=" + requestIndex + " retryCount= " + retryCount.get());
        List<DeviceAddNew> list = new ArrayList<>();
        // Built from the devices field at send time, so a resend uploads whatever the latest
        // loadDevices stored.
        for (DeviceModel dm : devices) {
            list.add(dm.toAddModel());
        }
        String userToken = (String) SharedStorage.getPreference("data_user_token", "");
        pendingCall = RetrofitManager.getInstance().getApi().addDeviceList(RequestBodyManager.getAddDeviceListBody(userToken, list));
        pendingCall.enqueue(new SyncCallback(this, requestIndex));
    }
    private void loadDevices() {
        devices = DeviceDataManager.getInstance().getLocalDevices();
    }
    /**
     * 同步没有绑定到云端的设备
     */
    private void syncLocalData2() {
        // Clearing first makes any in-flight number unknown, so its failure callback returns
        // without resending. This happens even when there is nothing to sync.
        retryCounts.clear();
        AtomicInteger integer = new AtomicInteger(0);
        if (null == devices || devices.size() <= 0) {
            LogUtil.d("LocalDataManager", "syncLocalData() called 没有数据不需要同步");
            return;
        }
        if (null != pendingCall) {
            // Cancelling the previous call before starting a new number keeps only one upload
            // outstanding from this manager.
            pendingCall.cancel();
        }
        requestCounter.getAndIncrement();
        retryCounts.put(requestCounter.get(), integer);
        LogUtil.d("LocalDataManager", "syncLocalData() called requestIndex=[" + requestCounter.get() + "] retryCount=[" + integer.get() + "]");
        syncLocalDevice2(requestCounter.get());
    }

    /**
     * 本地设备数据变化后，尝试同步到云端
     */
    public void notifyLocalDataChange2() {
        LogUtil.i("LocalDataManager", "notifyLocalDataChange() called");
        loadDevices();
        syncLocalData2();
        LogUtil.i("LocalDataManager", "notifyLocalDataChange() called");
    }
}
