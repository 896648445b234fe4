/*
 * Sends the payload repeatCount times as UDP datagrams to port 13860, at the address getLanAddress
 * returns for the all-ones broadcast default, waiting 100 ms after each send.
 */
package app.device.sync;

import app.core.AppContext;
import app.net.udp.UdpClient;

class UdpBroadcastTask implements Runnable{
    final CmdSender owner;
    final int repeatCount;
    final String payload;

    UdpBroadcastTask(CmdSender owner, int repeatCount, String payload) {
        this.owner = owner;
        this.repeatCount = repeatCount;
        this.payload = payload;
    }

    @Override
    public void run() {
        UdpClient udpClient = new UdpClient(0);
        // A repeatCount of 0 or less sends nothing. An interrupt is printed and the loop goes on.
        for (int i = repeatCount; i > 0; --i) {
            udpClient.send2(13860, AppContext.getInstance().getLanAddress("255.255.255.255"),
                    payload.getBytes(), payload.getBytes().length);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
