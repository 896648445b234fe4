/*
 * Network and MQTT connection state event with five what codes: three for network connect,
 * disconnect and change, and two for MQTT connect and disconnect. Hint and payload come from the
 * base class.
 */
package com.dradafen.iot.event;

/**
 * <pre>
 *     desc          :网络及Mqtt连接状态事件
 * </pre>
 */
public class EventMqttStateAndNetwork extends BzBaseEvent {
    public static final int NETWORK_CONNECTED = 80001;//网路连接成功
    public static final int NETWORK_DISCONNECT = 80002;//网路断开
    public static final int NETWORK_CHANGED = 80003;//网路变化
    public static final int MQTT_CONNECTED = 80004;//Mqtt连接（mqtt判断入口太乱，此事件分发不一定正确)
    public static final int MQTT_DISCONNECT = 8005;//Mqtt断开

    public EventMqttStateAndNetwork() {
        super();
    }

    public EventMqttStateAndNetwork(int what) {
        super(what);
    }

    public EventMqttStateAndNetwork(int what, String hint) {
        super(what, hint);
    }
}
