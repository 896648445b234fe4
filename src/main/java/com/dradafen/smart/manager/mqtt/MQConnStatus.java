package com.dradafen.smart.manager.mqtt;

/**
 * State of the MQTT connection held by MqttManager.
 */
public enum MQConnStatus {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
