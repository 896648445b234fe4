/*
 * Declares no methods.
 */
package com.dradafen.smart.manager.mqtt.callback;

public interface MqttConnectionStateListener {
}
