package com.dradafen.smart.manager.mqtt;

import android.content.Context;

import app.core.AppContext;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.mqtt.callback.AppStateListener;
import com.dradafen.smart.manager.mqtt.callback.NetworkChecker;

/**
 * Owns the MQTT session's life: creating the instance starts the connection when the screen is on
 * and a network is up, and connects again whenever the app state allows; destroy ends it.
 */
public class MqttClientManager implements AppStateListener {

    private static volatile MqttClientManager instance;
    private final NetworkChecker networkChecker;

    private MqttClientManager() {
        Context context = AppContext.getApplication();
        // The checker reports back to this instance, so onAppStateOk connects again later.
        networkChecker = new NetworkChecker(context, this);
        // Connecting in the constructor means the first getInstance starts the session.
        if (networkChecker.checkIfNeedConnect()) {
            MqttManager.getInstance().connect();
        }
    }

    public static MqttClientManager getInstance() {
        if (instance == null) {
            synchronized (MqttClientManager.class) {
                if (instance == null) {
                    instance = new MqttClientManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAppStateOk() {
        LogUtil.mqttLog("MqttClientManager", "onAppStateOk() connected=" + MqttManager.getInstance().isRealConnect());
        // Called even when already connected; the log records the state first.
        MqttManager.getInstance().connect();
    }

    /**
     * Disconnects and drops this instance; the next getInstance starts a new session.
     */
    public void destroy() {
        // Under the class lock no new instance can be built until the old one stops listening and
        // disconnects.
        synchronized (MqttClientManager.class) {
            networkChecker.unregister();
            MqttManager.getInstance().disconnect();
            // Cleared last, so the next getInstance builds a new checker and connects again.
            instance = null;
        }
    }
}
