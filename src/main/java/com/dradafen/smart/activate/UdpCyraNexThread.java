/*
 * Broadcasts configuration packets over UDP to port 13859 until stopScan is called.
 * onLooperPrepared first waits 6 s and then chooses packets by configType. For
 * DeviceActivator.STATUS_STARTED it builds one SSID bind packet when ssid is non-empty, and
 * otherwise builds QR bind packets from the comma-separated pidList. For the configured,
 * device-found and bound states it builds QR bind packets. It then sends them in a loop on this
 * thread before the looper runs. stopScan also clears the supplied handler's queue.
 */
package com.dradafen.smart.activate;

import app.core.AppContext;
import app.net.udp.UdpListener;
import app.net.udp.UdpManager;
import app.cyranex.packet.ConfigCommands;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpCyraNexThread extends HandlerThread {
    private String broadcastAddress = "255.255.255.255";

    /**
     * Starts true, so the loop runs unless stopScan has already cleared it; nothing here sets it
     * back to true.
     */
    private AtomicBoolean running = new AtomicBoolean(true);

    private String pidList;
    private String ssid;
    private int configType;

    private int configTimeout = 90000;
    private int intervalMs = 500;
    private int port = 13859;

    private Handler handler;

    public UdpCyraNexThread(String ssid, Handler handler, int mConfigType, String pidList) {
        super("UdpCyraNexTask");
        String msg = "UdpCyraNexTask() called with: ssid = [" + ssid + "], handler = [" + handler + "], type = [" + mConfigType + "], pidList = [" + pidList + "]";
        LogUtil.d("UdpCyraNexTask", msg);
        this.configType = mConfigType;
        this.ssid = ssid;
        this.handler = handler;
        this.pidList = pidList;
    }

    /**
     * Only appends to the given list and never clears it; an empty pidList throws
     * IllegalArgumentException, which escapes onLooperPrepared on this thread.
     */
    private void buildPackets(List<byte[]> currentPackets) {
        if (TextUtils.isEmpty(pidList)) {
            throw new IllegalArgumentException("手动配网、或ap配网 pidList不能为空");
        } else {
            String[] addPids = pidList.split(",");
            for (int i = 0; i < addPids.length; i++) {
                currentPackets.add(ConfigCommands.buildQrBindPacket(QRInfo.toQRInfo(addPids[i])));
            }
        }
    }

    public void stopScan() {
        running.set(false);
        // The interrupt cuts the current sleep short, including the initial 6 s wait, so the loop
        // checks running sooner.
        this.interrupt();
        this.quit();
        // Passing null drops every pending callback and message on the caller's handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.i("UdpCyraNexTask", "UdpCyraNexTask--开始" + " 设备的 ssid=[" + ssid + "]");
        try {
            Thread.sleep(6000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<byte[]> currentPackets = new ArrayList<>();
        // Any other configType logs an error and leaves the list empty, so the loop only sleeps
        // intervalMs per round until it is stopped.
        if (configType == DeviceActivator.STATUS_STARTED) {
            if (ssid != null && !TextUtils.isEmpty(ssid)) {
                currentPackets.add(ConfigCommands.buildSsidBindPacket(ssid));
            } else {
                buildPackets(currentPackets);
            }
        } else if (configType == DeviceActivator.STATUS_CONFIGURED
                || configType == DeviceActivator.STATUS_DEVICE_FOUND
                || configType == DeviceActivator.STATUS_BOUND) {
            buildPackets(currentPackets);
        } else {
            LogUtil.e("UdpCyraNexTask", "mConfigType=[" + configType + "] 不符合要求");
        }
        while (running.get()) {
            UdpListener client = UdpManager.getInstance().getListener();
            if (client != null) {
                for (int i = 0; i < currentPackets.size(); i++) {
                    client.send(port, AppContext.getInstance().getLanAddress(broadcastAddress), currentPackets.get(i), currentPackets.get(i).length);
                    try {
                        // With one SSID packet, the wait is 1*100+500 = 600 ms after the send plus
                        // 600 ms after the round, so the packet goes out about every 1.2 s.
                        Thread.sleep(currentPackets.size() * 100 + intervalMs);
                    } catch (InterruptedException e) {
                    }
                }
            }
            try {
                Thread.sleep(currentPackets.size() * 100 + intervalMs);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.i("UdpCyraNexTask", "UdpCyraNexTask--结束");
    }
}
