package app.device.api;

import android.text.TextUtils;

import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.mqtt.MqttManager;

import java.util.HashMap;
import java.util.Map;

import app.core.AppContext;
import app.device.cache.DeviceRequest;
import app.net.udp.UdpClient;

/**
 * Sends the execute command for a scene and every scene bound to it, several times over.
 */
class WisdomExecuteTask implements Runnable {
    final WisdomImpl wisdomImpl;
    final WisdomModel model;

    WisdomExecuteTask(WisdomImpl wisdomDao, WisdomModel wisdomModel) {
        this.wisdomImpl = wisdomDao;
        this.model = wisdomModel;
    }

    @Override
    public void run() {
        try {
            // getBindWids is a comma-separated list of IDs. For example "5,7" with wid 2 gives
            // jArr {2,5,7}.
            String str = model.getWisdom().getBindWids();
            Map<Long, String> hashMap = new HashMap<>();
            long[] jArr;
            if (TextUtils.isEmpty(str)) {
                // 情况1：只有智慧场景 ID
                jArr = new long[1];
                jArr[0] = model.getWisdom().getWid();
                String reportEvent1 = DeviceRequest.reportEvent(jArr[0], model.getWisdom().getUserId());
                hashMap.put(jArr[0], reportEvent1);
            } else {
                // 情况2：有多个智慧场景 ID
                String[] split = str.split(",");
                // One slot for the scene's own wid, followed by the bound IDs.
                jArr = new long[(split.length) + 1];
                jArr[0] = model.getWisdom().getWid();
                String reportEvent2 = DeviceRequest.reportEvent(jArr[0], model.getWisdom().getUserId());
                hashMap.put(jArr[0], reportEvent2);
                // 处理绑定的智慧场景 ID
                for (int i = 0; i < split.length; i++) {
                    // A non-numeric entry throws here. The outer catch then ends the task before
                    // anything is sent for any ID.
                    jArr[i + 1] = Long.parseLong(split[i]);
                    String reportEvent3 = DeviceRequest.reportEvent(jArr[i + 1], model.getWisdom().getUserId());
                    // A duplicate ID overwrites the map entry with the same payload, but it stays
                    // in jArr, so it is sent more than once.
                    hashMap.put(jArr[i + 1], reportEvent3);
                }
            }
            // 发送智慧场景执行请求
            for (int i2 = 0; i2 < this.wisdomImpl.retryCount; i2++) {
                for (long j : jArr) {
                    String str3 = hashMap.get(j);
                    if (!TextUtils.isEmpty(str3)) {
                        // 仅第一轮通过 MQTT 下发
                        if (i2 == 0) {
                            MqttManager mqttManager = MqttManager.getInstance();
                            mqttManager.publish(j, str3);
                        }
                        // 每一轮都在局域网内广播
                        UdpClient udpClient = new UdpClient(0);
                        // Broadcast on port 13860 so devices on the local network get the command
                        // even without MQTT.
                        udpClient.send2(13860, AppContext.getInstance().getLanAddress("255.255.255.255"), str3.getBytes(), str3.getBytes().length);
                    }
                    try {
                        // The 100 ms gap applies to every ID, even when its payload is empty and
                        // nothing was sent.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
