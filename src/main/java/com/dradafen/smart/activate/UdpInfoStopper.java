/*
 * Callback that UdpInfoThread posts two seconds ahead; running it calls stopTask() and ends the
 * query broadcast.
 */
package com.dradafen.smart.activate;

class UdpInfoStopper implements Runnable {

    final UdpInfoThread udpInfoThread;

    UdpInfoStopper(UdpInfoThread udpInfoThread) {
        this.udpInfoThread = udpInfoThread;
    }

    @Override
    public void run() {
        udpInfoThread.stopTask();
    }
}
