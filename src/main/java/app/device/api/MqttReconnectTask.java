/*
 * Destroys the MQTT client manager, waits two seconds, then calls getInstance again. An interrupt
 * only cuts the pause short, and getInstance still runs.
 */
package app.device.api;

import com.dradafen.smart.manager.mqtt.MqttClientManager;

class MqttReconnectTask implements Runnable {
    @Override
    public void run() {
        MqttClientManager.getInstance().destroy();
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        // fetch the client again after the pause
        MqttClientManager.getInstance();
    }
}
