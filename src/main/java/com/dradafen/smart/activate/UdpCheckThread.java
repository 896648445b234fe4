/*
 * Repeatedly broadcasts one QR bind packet over UDP to port 13859 for each comma-separated entry
 * of the list given at construction, until stopScan is called. The packets are built once in the
 * constructor. onLooperPrepared then runs the send loop on this thread before its looper starts,
 * so the looper handles no messages while sending. stopScan, called from another thread, clears
 * running and sets stopped, so a stop that arrives before the loop begins still ends it.
 */
package com.dradafen.smart.activate;

import app.core.AppContext;
import app.net.udp.UdpListener;
import app.net.udp.UdpManager;
import app.cyranex.packet.ConfigCommands;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpCheckThread extends HandlerThread {
    /**
     * Each send passes this address through AppContext.getLanAddress, so the real target depends
     * on that call.
     */
    private String broadcastAddress = "255.255.255.255";

    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Covers a stopScan that lands before onLooperPrepared sets running to true, which would
     * otherwise overwrite that early stop.
     */
    private volatile boolean stopped = false;

    List<byte[]> packets = new ArrayList<>();


    public UdpCheckThread(String pidList) {
        super("UdpCheckTask");
        String msg;
        if (TextUtils.isEmpty(pidList)) {
            msg = "UdpCheckTask--mPidList为空";
        } else {
            String[] addPids = pidList.split(",");
            // An empty pidList leaves packets empty, so each round of the loop only sleeps for 500
            // ms.
            packets.clear();
            for (int i = 0; i < addPids.length; i++) {
                packets.add(ConfigCommands.buildQrBindPacket(QRInfo.toQRInfo(addPids[i])));
            }
            msg = "UdpCheckTask() called with:  setIdIp = [" + broadcastAddress + "]";
        }
        LogUtil.udpLog("UdpCheckTask", msg);
    }

    public void stopScan() {
        stopped = true;
        running.set(false);
        interrupt();
        quit();
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.udpLog("UdpCheckTask", "UdpCheckTask--开始");
        running.set(true);
        if (stopped) {
            running.set(false);
            quit();
        }
        while (running.get()) {
            UdpListener client = UdpManager.getInstance().getListener();
            if (client != null) {
                for (int i = 0; i < packets.size(); i++) {
                    if (running.get()) {
                        client.send(13859, AppContext.getInstance().getLanAddress(broadcastAddress), packets.get(i), packets.get(i).length);
                    }
                    try {
                        // The delay grows with the packet count: 3 packets give 3*100+500 = 800 ms
                        // after each send, then another 800 ms after the round.
                        Thread.sleep(packets.size() * 100 + 500);
                    } catch (InterruptedException e) {
                    }
                }
            }
            try {
                Thread.sleep(packets.size() * 100 + 500);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.udpLog("UdpCheckTask", "UdpCheckTask--结束");
    }
}
