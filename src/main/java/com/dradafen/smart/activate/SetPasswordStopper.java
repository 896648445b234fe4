/*
 * Timeout callback that UdpSYSetPasswordThread posts with its 20 second delay; running it calls
 * stopTask() to end the resending.
 */
package com.dradafen.smart.activate;

class SetPasswordStopper implements Runnable {

    final UdpSYSetPasswordThread setPasswordThread;

    SetPasswordStopper(UdpSYSetPasswordThread udpSYSetRouterInfoThread) {
        this.setPasswordThread = udpSYSetRouterInfoThread;
    }

    @Override
    public void run() {
        setPasswordThread.stopTask();
    }
}
