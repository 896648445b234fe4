package com.dradafen.sdk.resource;

/**
 * 资源相关状态监听
 */
public interface OnResourceStatusListener {

    /**
     * mqtt 连接断开
     */
    void onMQTTDisconnect();

    /**
     * mqtt 已连接
     */
    void onMQTTConnected();
}
