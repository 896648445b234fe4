/*
 * Callback through which NetworkChecker and ScreenReceiver report that conditions for connecting
 * are met.
 */
package com.dradafen.smart.manager.mqtt.callback;

public interface AppStateListener {
    /**
     * 当App状态满足连接条件时回调
     */
    void onAppStateOk();

}
