/*
 * Runnable that runs a wisdom scene by sending report-event payloads for the scene and every bound
 * scene ID. It builds one payload per ID with DeviceRequest.reportEvent, then repeats for
 * WisdomImpl.retryCount rounds. Each round publishes over MQTT in the first round only, sends over
 * UDP in every round, and pauses 100 ms after each ID.
 */
package app.device.api;

import android.text.TextUtils;

import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.mqtt.MqttManager;

import java.util.HashMap;
import java.util.Map;

import app.core.AppContext;
import app.device.cache.DeviceRequest;
import app.net.udp.UdpClient;

class WisdomExecuteTask implements Runnable {
    final WisdomImpl wisdomImpl;
    final WisdomModel model;

    WisdomExecuteTask(WisdomImpl wisdomImpl, WisdomModel wisdomModel) {
        this.wisdomImpl = wisdomImpl;
        this.model = wisdomModel;
    }

    @Override
    public void run() {
        try {
            // getBindWids is a comma-separated list of IDs. For example "5,7" with wid 2 gives
            // wids {2,5,7}.
            String bindWids = model.getWisdom().getBindWids();
            Map<Long, String> payloads = new HashMap<>();
            long[] wids;
            // isEmpty treats both null and "" as having no bound IDs.
            if (TextUtils.isEmpty(bindWids)) {
                // 情况1：只有智慧场景 ID
                wids = new long[1];
                wids[0] = model.getWisdom().getWid();
                String reportEvent1 = DeviceRequest.reportEvent(wids[0], model.getWisdom().getUserId());
                payloads.put(wids[0], reportEvent1);
            } else {
                // 情况2：有多个智慧场景 ID
                String[] split = bindWids.split(",");
                // One extra slot holds the scene's own wid at index 0.
                wids = new long[(split.length) + 1];
                wids[0] = model.getWisdom().getWid();
                String reportEvent2 = DeviceRequest.reportEvent(wids[0], model.getWisdom().getUserId());
                payloads.put(wids[0], reportEvent2);
                // 处理绑定的智慧场景 ID
                for (int i = 0; i < split.length; i++) {
                    // A non-numeric entry throws NumberFormatException, which the outer catch
                    // prints before anything is sent. "5,,7" fails on its empty middle entry,
                    // while the trailing comma in "5,7," is dropped by split.
                    wids[i + 1] = Long.parseLong(split[i]);
                    String reportEvent3 = DeviceRequest.reportEvent(wids[i + 1], model.getWisdom().getUserId());
                    // A duplicate ID overwrites the map entry with the same payload, but it stays
                    // in wids, so it is sent more than once.
                    payloads.put(wids[i + 1], reportEvent3);
                }
            }
            // 发送智慧场景执行请求
            for (int round = 0; round < this.wisdomImpl.retryCount; round++) {
                for (long wid : wids) {
                    String payload = payloads.get(wid);
                    if (!TextUtils.isEmpty(payload)) {
                        // 仅第一轮通过 MQTT 下发
                        if (round == 0) {
                            MqttManager mqttManager = MqttManager.getInstance();
                            mqttManager.publish(wid, payload);
                        }
                        // 每一轮都在局域网内广播
                        UdpClient udpClient = new UdpClient(0);
                        // Every UDP send creates a new UdpClient and targets port 13860, and
                        // getBytes uses the platform default charset.
                        udpClient.send2(13860, AppContext.getInstance().getLanAddress("255.255.255.255"), payload.getBytes(), payload.getBytes().length);
                    }
                    try {
                        // The pause runs even when a payload is empty, so three IDs over three
                        // rounds wait about 900 ms in all.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is printed and the loop goes on.
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
