/*
 * Sends UDP datagrams through one socket opened in the constructor with broadcast enabled, so a
 * broadcast address can be the target. The socket is created once and reused by every send2 call,
 * and a port of 0 lets the system pick a free local port.
 */
package app.net.udp;

import com.dradafen.smart.common.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpClient {

    private DatagramPacket packet;

    protected final String tag = UdpClient.class.getSimpleName();

    private DatagramSocket socket;
    private byte[] buffer = new byte[1024];
    private AtomicBoolean running;

    public UdpClient(int port) {
        try {
            // If binding fails, the exception is only logged and socket stays null, so later send2
            // calls skip sending.
            socket = port == 0 ? new DatagramSocket() : new DatagramSocket(port);
            socket.setBroadcast(true);
            running = new AtomicBoolean(false);
        } catch (SocketException e) {
            LogUtil.udpLog(tag, "UdpClient create() error");
            e.printStackTrace();
        }
    }

    public void send2(int port, String ip, byte[] sendBuffer, int length) {
        try {
            LogUtil.udpLog(tag, "send() called with: port = [" + port + "], ip = [" + ip + "], length = [" + length + "]");
            // A failed name lookup or send is logged and swallowed, never rethrown to the caller.
            InetAddress address = InetAddress.getByName(ip);
            // Only the first length bytes of sendBuffer are sent.
            packet = new DatagramPacket(sendBuffer, length, address, port);
            if (socket != null && !socket.isClosed()) {
                socket.send(packet);
            }
        } catch (SocketException e) {
            e.printStackTrace();
            LogUtil.udpLog(tag, "sendUdp() error");
        } catch (UnknownHostException e) {
            LogUtil.udpLog(tag, "sendUdp() error");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.udpLog(tag, "sendUdp() error");
            e.printStackTrace();
        }
    }
}
