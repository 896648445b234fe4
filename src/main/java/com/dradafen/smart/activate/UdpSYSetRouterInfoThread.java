/*
 * Sends the router SSID and password packet to port 13859 every 500 ms, for five seconds or until
 * stopTask() is called. The target is the LAN address resolved from 192.168.5.1. As in the other
 * senders, the loop runs inside onLooperPrepared and is stopped by clearing the running flag,
 * interrupting the sleep and quitting the looper.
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

public class UdpSYSetRouterInfoThread extends HandlerThread {

    private String routerIp = "192.168.5.1";
    private String ssid;
    private String password;

    /**
     * A 5000 ms timeout over a 500 ms interval gives about ten sends.
     */
    private int timeoutMs = 5000;
    private int intervalMs = 500;
    private int port = 13859;

    private AtomicBoolean running = new AtomicBoolean(false);

    private Handler handler;

    public UdpSYSetRouterInfoThread(String ssid, String psw, Handler handler) {
        super("UdpSYSetRouterInfoTask");
        this.handler = handler;
        this.ssid = ssid;
        this.password = psw;
    }

    public void stopTask() {
        running.set(false);
        this.interrupt();
        // quit() makes the looper return as soon as onLooperPrepared finishes, so the thread can
        // end.
        this.quit();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.d("UdpSYSetRouterInfoTask", "UdpSYSetRouterInfoTask--开始");
        running.set(true);
        handler.postDelayed(new RouterInfoStopper(this), timeoutMs);
        byte sendData[] = ConfigCommands.buildSetRouterPacket(ssid, password);
        while (running.get()) {
            // The listener is fetched on each pass, so a socket that appears later gets used; a
            // null one is only logged, and the loop waits.
            UdpListener client = UdpManager.getInstance().getListener();
            if (client != null) {
                client.send(port, AppContext.getInstance().getLanAddress(routerIp), sendData, sendData.length);
                LogUtil.d("UdpSYSetRouterInfoTask", "UdpSYSetRouterInfoTask--send");
            } else {
                LogUtil.e("UdpSYSetRouterInfoTask", "WARN UdpSYSetRouterInfoTask 发送数据时，socket为空");
            }
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.d("UdpSYSetRouterInfoTask", "UdpSYSetRouterInfoTask--结束");
    }
}
