/*
 * Broadcasts a query-all packet to port 13859 every 500 ms on its own thread. It runs until a
 * stopper that the thread schedules on the caller's handler, or an outside stopTask() call, clears
 * the running flag. The loop runs inside onLooperPrepared, so the looper only starts once
 * broadcasting ends, and then quits at once.
 */
package com.dradafen.smart.activate;

import app.core.AppContext;
import app.net.udp.UdpListener;
import app.net.udp.UdpManager;
import app.cyranex.packet.ConfigCommands;

import android.os.Handler;
import android.os.HandlerThread;

import com.dradafen.smart.common.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class UdpInfoThread extends HandlerThread {
    private String broadcastAddress = "255.255.255.255";

    private AtomicBoolean running = new AtomicBoolean(false);

    private Handler handler;

    public UdpInfoThread(Handler handler) {
        super("UdpInfoTask");
        String msg = "UdpInfoTask() called with:  setIdIp = [" + broadcastAddress + "], handler = [" + handler + "]";
        LogUtil.udpLog("UdpInfoTask", msg);
        this.handler = handler;
    }

    public AtomicBoolean getRunning() {
        return running;
    }

    public void stopTask() {
        // Clearing the flag before interrupting means that a sleep woken early sees false, so the
        // loop exits instead of sending again.
        running.set(false);
        this.interrupt();
        this.quit();
        // Removes every pending callback and message on the passed handler, including the
        // scheduled stopper.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.udpLog("UdpInfoTask", "UdpInfoTask--开始");
        running.set(true);
        // Broadcasting stops on its own after two seconds
        handler.postDelayed(new UdpInfoStopper(this), 2000L);

        byte sendData[] = ConfigCommands.buildQueryAllPacket();
        // With a 2000 ms timeout and 500 ms sleeps, the packet goes out about four or five times.
        while (running.get()) {
            UdpListener client = UdpManager.getInstance().getListener();
            if (client != null) {
                client.send(13859, AppContext.getInstance().getLanAddress(broadcastAddress), sendData, sendData.length);
            } else {
                LogUtil.udpLog("UdpInfoTask", "WARN UdpInfoTask 发送数据时，socket为空");
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.udpLog("UdpInfoTask", "UdpInfoTask--结束");
    }
}
