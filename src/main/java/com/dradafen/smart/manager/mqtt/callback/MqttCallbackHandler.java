/*
 * Paho callback for the MQTT client. A lost connection notifies ListenerManager and, if
 * MqttManager was mid-connect, resets its state and asks it to reconnect. Each incoming payload is
 * decoded to text and handed to ParseManager. Delivery and connect-complete events do nothing
 * beyond logging.
 */
package com.dradafen.smart.manager.mqtt.callback;

import android.content.Context;

import app.device.sync.ListenerManager;
import app.parse.ParseManager;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.mqtt.MQConnStatus;
import com.dradafen.smart.manager.mqtt.MqttManager;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttCallbackHandler implements MqttCallbackExtended {

    private Context context;
    private MqttManager manager;

    public MqttCallbackHandler(Context context, MqttManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public void connectComplete(boolean reconnect, String s) {
    }

    @Override
    public void connectionLost(Throwable cause) {
        LogUtil.mqttLog("SYMQCallback", "connectionLost");
        ListenerManager.getInstance().onMQTTDisconnect();
        if (cause == null)
            LogUtil.mqttLog("GoodtimeMqttCallback", "connectionLost");
        // Reconnection is attempted only while the manager's connecting flag is set; otherwise the
        // loss is only reported.
        if (manager.getConnecting().get()) {
            manager.getConnection().setStatus(MQConnStatus.DISCONNECTED);
            manager.getConnectRequested().set(false);
            manager.reconnectIfNeeded();
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        LogUtil.i("SYMQCallback", "deliveryComplete");
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // Decodes with the platform default charset, which is UTF-8 on Android.
        String msg = new String(message.getPayload());
        LogUtil.mqttLog("SYMQCallback", "MQTT消息: topic = " + topic + " msg =" + msg + this);
        ParseManager.getInstance().parseMessage(msg, 1);
    }


}
