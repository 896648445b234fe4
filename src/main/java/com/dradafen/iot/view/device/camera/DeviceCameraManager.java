package com.dradafen.iot.view.device.camera;

import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.event.EventEZLogin;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.common.LogUtil;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's link to the camera platform (Ezviz open SDK): SDK start-up, the platform login (the
 * platform's own login page; EzvizBroadcastReceiver reports its success), the platform's list of
 * the user's cameras kept by serial number (a camera's DeviceModel holds its serial as device
 * mac), and removing cameras from the platform after they are deleted in the app.
 */
public class DeviceCameraManager {
    private static final String TAG = "DeviceCameraManager";
    /**
     * The app's key on the camera platform; a placeholder like the other keys in the code.
     */
    private static final String EZ_APP_KEY = "YOUR_APP_KEY";
    private static final int PAGE_SIZE = 50;

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile DeviceCameraManager instance;

    /**
     * Keyed by serial. ConcurrentHashMap because the executor thread writes it while pages read
     * it; it rejects null keys.
     */
    private final Map<String, EZDeviceInfo> mDeviceInfoMap = new ConcurrentHashMap<>();
    /**
     * One thread, so platform calls (list fetch, logout, delete) run one at a time in the order
     * they were queued.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean isQueryListSuccess;
    private final List<ResultCallBack<CameraBean>> mLoginCallBacks = new ArrayList<>();

    private DeviceCameraManager() {
    }

    public static DeviceCameraManager getInstance() {
        if (instance == null) {
            synchronized (DeviceCameraManager.class) {
                if (instance == null) {
                    instance = new DeviceCameraManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化萤石SDK, called once from App.onCreate.
     */
    public void initSDK(App app) {
        try {
            EZOpenSDK.initLib(app, EZ_APP_KEY);
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the home data is (re)loaded: with a platform login the camera list is fetched
     * again when queryList is true.
     */
    public void initEZCameraSDK(boolean queryList) {
        LogUtil.d(TAG, "initEZCameraSDK() called with: queryList = [" + queryList + "] isLogin=" + isLoginSuccess());
        if (isLoginSuccess() && queryList) {
            getEZDeviceList();
        }
    }

    public boolean isLoginSuccess() {
        return EZOpenSDK.getInstance().isLogin();
    }

    /**
     * Logged in already: answers at once. Otherwise opens the platform's login page; the callback
     * answers when the login succeeds (EventEZLogin 80001).
     */
    public void loginEZPlatform(ResultCallBack<CameraBean> callBack) {
        if (isLoginSuccess()) {
            // Already logged in: the callback answers synchronously on the caller's thread.
            if (callBack != null) callBack.onSuccess(new CameraBean());
            return;
        }
        if (callBack != null) {
            synchronized (mLoginCallBacks) {
                mLoginCallBacks.add(callBack);
            }
        }
        EZOpenSDK.getInstance().openLoginPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventEZLogin event) {
        // Only 80001 ends the wait; any other EventEZLogin leaves the callbacks queued.
        if (event.getWhat() != 80001) return;
        List<ResultCallBack<CameraBean>> callBacks;
        // Callbacks run on a copy outside the lock, so one that calls loginEZPlatform again joins
        // the next round instead of the list being iterated.
        synchronized (mLoginCallBacks) {
            callBacks = new ArrayList<>(mLoginCallBacks);
            mLoginCallBacks.clear();
        }
        for (ResultCallBack<CameraBean> callBack : callBacks) {
            callBack.onSuccess(new CameraBean());
        }
    }

    public void logout() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EZOpenSDK.getInstance().logout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mDeviceInfoMap.clear();
        isQueryListSuccess = false;
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSourceFrom("#DeviceCameraManager.logout"));
    }

    /**
     * Fetches all of the user's cameras from the platform in the background, then posts 108 so the
     * device cards redraw with the cameras' online state.
     */
    public void getEZDeviceList() {
        if (!isLoginSuccess()) {
            LogUtil.d(TAG, "getEZDeviceList() not logged in");
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Built apart from mDeviceInfoMap so a failed fetch leaves the previous list
                    // and the success flag as they were.
                    Map<String, EZDeviceInfo> infoMap = new ConcurrentHashMap<>();
                    int page = 0;
                    while (true) {
                        List<EZDeviceInfo> list = EZOpenSDK.getInstance().getDeviceList(page, PAGE_SIZE);
                        if (list == null || list.isEmpty()) break;
                        for (EZDeviceInfo info : list) {
                            // Entries without a serial are dropped; a repeated serial keeps the
                            // last entry seen.
                            if (info != null && info.getDeviceSerial() != null) {
                                infoMap.put(info.getDeviceSerial(), info);
                            }
                        }
                        // A short page is the last. Example: 120 cameras give pages 0, 1, 2 of 50,
                        // 50 and 20; exactly 100 cameras need a third call, which comes back
                        // empty.
                        if (list.size() < PAGE_SIZE) break;
                        page++;
                    }
                    mDeviceInfoMap.clear();
                    mDeviceInfoMap.putAll(infoMap);
                    isQueryListSuccess = true;
                    LogUtil.d(TAG, "getEZDeviceList() success size=" + infoMap.size());
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).appendSourceFrom("#DeviceCameraManager.getEZDeviceList"));
                } catch (BaseException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "getEZDeviceList() failed " + e.getMessage());
                }
            }
        });
    }

    /**
     * @param deviceSerial the camera's serial (its DeviceModel's device mac)
     * @return the platform's info of that camera, or null when the list has not got it
     */
    public EZDeviceInfo getCameraDeviceInfo(String deviceSerial) {
        // Needed because ConcurrentHashMap.get throws on a null key.
        if (deviceSerial == null) return null;
        return mDeviceInfoMap.get(deviceSerial);
    }

    public boolean getIsQueryListSuccess() {
        return isQueryListSuccess;
    }

    public void setIsQueryListSuccess(boolean isQueryListSuccess) {
        this.isQueryListSuccess = isQueryListSuccess;
    }

    /**
     * Removes the cameras from the platform account (after the app deleted their devices).
     */
    public void deleteDevices(final List<EZDeviceInfo> deviceList) {
        if (deviceList == null || deviceList.isEmpty()) return;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Each camera is tried on its own; a failed delete is logged, keeps its map entry
                // and does not stop the rest.
                for (EZDeviceInfo info : deviceList) {
                    try {
                        EZOpenSDK.getInstance().deleteDevice(info.getDeviceSerial());
                        mDeviceInfoMap.remove(info.getDeviceSerial());
                    } catch (BaseException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "deleteDevices() failed serial=" + info.getDeviceSerial());
                    }
                }
            }
        });
    }
}
