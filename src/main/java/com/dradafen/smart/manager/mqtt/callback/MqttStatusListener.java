/*
 * Callback pair for an MQTT connection outcome: success, or failure with an error code and reason
 * text.
 */
package com.dradafen.smart.manager.mqtt.callback;

public interface MqttStatusListener {

    void onConnected();

    void onError(int errorCode, String reason);
}
