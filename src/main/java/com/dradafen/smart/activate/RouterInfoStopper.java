/*
 * Timeout callback that UdpSYSetRouterInfoThread posts on its handler; running it ends that
 * thread's send loop through stopTask().
 */
package com.dradafen.smart.activate;

class RouterInfoStopper implements Runnable {

    final UdpSYSetRouterInfoThread setRouterInfoThread;

    RouterInfoStopper(UdpSYSetRouterInfoThread udpSYSetRouterInfoThread) {
        this.setRouterInfoThread = udpSYSetRouterInfoThread;
    }

    @Override
    public void run() {
        setRouterInfoThread.stopTask();
    }
}
