/*
 * Sends a security packet to one target address on port 13859, every 500 ms, until a 20 second
 * stopper or stopTask() ends it. The packet carries the device id, user id, a random nonce, the
 * timezone and the MQTT details. The constructor fixes the nonce and timestamp and fills in the
 * MQTT credentials, so every resend carries the same data. Getters give these values to the
 * caller.
 */
package com.dradafen.smart.activate;

import app.core.AppContext;
import app.net.udp.UdpListener;
import app.net.udp.UdpManager;
import app.cyranex.packet.ConfigCommands;

import android.os.Handler;
import android.os.HandlerThread;

import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.EncodingUtil;
import com.dradafen.smart.common.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class UdpSYSetPasswordThread extends HandlerThread {

    /**
     * The constructor always overwrites this with setIdIp, which is used as given, with no LAN
     * address lookup as in the other senders.
     */
    private String targetIp = "255.255.255.255";

    private String deviceId;
    private String nonce;
    private String timestamp;
    private String timezone;
    private MqttInfo mqttInfo;

    private int timeoutMs = 20 * 1000;
    private int intervalMs = 500;
    private int port = 13859;

    private AtomicBoolean running = new AtomicBoolean(false);

    private Handler handler;

    public UdpSYSetPasswordThread(String deviceId, String setIdIp, Handler handler, String timezone, MqttInfo mqtt) {
        super("UdpSYSetPasswordTask");
        String msg = "UdpSYSetPasswordTask() called with: deviceId = [" + deviceId + "], setIdIp = [" + setIdIp + "], handler = [" + handler + "], timezone = [" + timezone + "], mqttInfo = [" + mqtt + "]";
        LogUtil.d("UdpSYSetPasswordTask", msg);
        this.targetIp = setIdIp;
        this.handler = handler;

        this.deviceId = deviceId;
        // The nonce and timestamp are created once per instance, so fresh values need a new
        // thread.
        nonce = EncodingUtil.randomString(16);
        this.timezone = timezone;
        this.mqttInfo = mqtt;
        timestamp = System.currentTimeMillis() + "";
        // MQTT credentials are derived from the device id and the timestamp
        if (this.mqttInfo != null) {
            String msa = "d/" + deviceId;
            this.mqttInfo.setUsername(msa);
            String psw = EncodingUtil.encodeAndDigest(deviceId, timestamp, "MQTT_KEY_PLACEHOLDER");
            this.mqttInfo.setPassword(psw);
        }
    }

    public MqttInfo getMqttInfo() {
        return mqttInfo;
    }

    public String getNonce() {
        return nonce;
    }

    public AtomicBoolean getRunning() {
        return running;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void stopTask() {
        running.set(false);
        this.interrupt();
        this.quit();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.i("UdpSYSetPasswordTask", "UdpSYSetPasswordTask--开始");
        running.set(true);
        handler.postDelayed(new SetPasswordStopper(this), timeoutMs);
        int userId = AppContext.getInstance().getUserId();
        // The packet is built once before the loop, with the user id turned into a string.
        byte sendData[] = ConfigCommands.buildSecurityPacket(deviceId, userId + "", nonce, timezone, mqttInfo);
        // With a 20000 ms timeout and a 500 ms interval, about forty packets are sent.
        while (running.get()) {
            UdpListener client = UdpManager.getInstance().getListener();
            if (client != null) {
                client.send(port, targetIp, sendData, sendData.length);
            } else {
                LogUtil.e("UdpSYSetPasswordTask", "WARN UdpSYSetPasswordTask 发送数据时，socket为空");
            }
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.i("UdpSYSetPasswordTask", "UdpSYSetPasswordTask--结束");

    }
}
