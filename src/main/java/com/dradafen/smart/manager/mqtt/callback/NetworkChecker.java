/*
 * Decides whether an MQTT connection should be attempted and tells its AppStateListener when
 * conditions turn favourable. The screenOn flag is shared: ScreenStateChecker sets it once on an
 * executor thread, ScreenReceiver updates it from screen broadcasts, and the foreground event sets
 * it here. EventBus events 105 (network) and 60000 (foreground change, posted by
 * ActivityLifecycleWatcher) also trigger the listener. A return to foreground restarts the MQTT
 * and mesh services if they are not running. unregister must be called to release both the
 * receiver and the EventBus subscription.
 */
package com.dradafen.smart.manager.mqtt.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.AppContext;
import app.event.EventMsg;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.smart.common.ServiceUtil;
import com.telink.sig.mesh.light.MeshService;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetworkChecker {

    final Context context;
    final AppStateListener listener;
    /**
     * Volatile because it is written both from the executor thread and from broadcast and event
     * callbacks.
     */
    volatile boolean screenOn = true;
    private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    public NetworkChecker(Context context, AppStateListener listener) {
        this.context = context;
        this.listener = listener;
        // EventBus registration comes after init, so events posted before the constructor finishes
        // are not seen.
        init();
        EventBus.getDefault().register(this);
    }

    private void init() {
        // The initial screen check runs asynchronously; until it completes, screenOn keeps its
        // default of true.
        AppContext.getInstance().getExecutor().execute(new ScreenStateChecker(this));
        registerScreenReceiver();
    }

    /**
     * 注册亮屏，灭屏的监听
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * 检测app的状态
     *
     * @return true-表示亮屏且网络可用
     */
    public boolean checkIfNeedConnect() {
        boolean network = NetStatusUtil2.isNetworkStateConnected(context);

        AppForegroundMonitor forGroundMonitor = AppForegroundMonitor.getInstance(AppContext.getApplication());
        boolean foreground = forGroundMonitor.isForeground();
        LogUtil.d("AppStatus", "checkIfNeedConnect screenOn: " + screenOn + "network: " + network + "foreground: " + foreground);
        if (!screenOn) {
            LogUtil.d("AppStatus", "screenOn:" + screenOn);
        }

        if (!network) {
            LogUtil.d("AppStatus", "network:" + network);

        }

        if (!foreground) {
            LogUtil.d("AppStatus", "foreground:" + foreground);
        }

        // Foreground state is logged but not part of the result. A screen that is on with the
        // network up returns true even when the app is in the background.
        return screenOn && network;
    }

    public void unregister() {
        context.unregisterReceiver(screenReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        switch (event.what) {
            case 105:
                boolean b = NetStatusUtil2.isActiveNetworkConnected(AppContext.getApplication());
                LogUtil.d("AppStatus", "onEvent() called with: event = [" + event + "] hasNetwork=" + b);
                // Only a connected network triggers the listener; loss events do nothing here.
                if (listener != null && b) {
                    listener.onAppStateOk();
                }
                break;
            case 60000:
                try {
                    boolean flag = event.flag;
                    LogUtil.d("AppStatus", "onEvent() called with: event = [" + event + "] 是否在前台 foreground=" + flag);
                    if (listener != null && flag) {
                        // Being in the foreground sets screenOn without waiting for a screen
                        // broadcast.
                        screenOn = true;
                        listener.onAppStateOk();
                    }
                    LogUtil.d("AppStatus", "MqttService isServiceExisted == " + ServiceUtil.isServiceExisted(context, MqttService.class.getName()));
                    if (flag && !ServiceUtil.isServiceExisted(context, MqttService.class.getName())) {
                        SYSdk.getResourceManager().resetMQTT();
                    }

                    LogUtil.d("AppStatus", "MeshService isServiceExisted == " + ServiceUtil.isServiceExisted(context, MeshService.class.getName()));
                    if (flag && !ServiceUtil.isServiceExisted(context, MeshService.class.getName())) {
                        // A failing onDestroy is only printed, so init still runs afterwards.
                        try {
                            SYSdk.getSigMeshInstance().onDestroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SYSdk.getSigMeshInstance().init(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

}
