/*
 * Runs on its own thread, holding a broadcast-enabled UDP socket and handing each datagram from
 * another host to a PacketCallback. run binds the socket, first on 13869 and on a random port
 * after a bind failure, then receives until an I/O error, closes the socket and binds again. send
 * writes through that same socket, so it only works while run has one bound, and its datagrams
 * leave from listenPort.
 */
package app.net.udp;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;
import app.core.AppContext;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpListener implements Runnable {

    private PacketCallback callback;
    protected final String tag = UdpListener.class.getSimpleName();

    protected final int port = 13869;
    private DatagramSocket socket;
    private DatagramPacket sendPacket;
    private DatagramPacket receivePacket;
    private byte[] buffer = new byte[1024];
    private AtomicBoolean running = new AtomicBoolean(false);
    private AtomicBoolean listening = new AtomicBoolean(false);
    private int listenPort = port;


    public UdpListener(PacketCallback callback) {
        this.callback = callback;
    }

    private void closeSocket() {
        if (socket != null) {
            if (socket.isConnected())
                socket.disconnect();
        }
        if (socket != null) {
            if (!socket.isClosed())
                socket.close();
        }
        socket = null;
    }

    private void receiveLoop() throws IOException {
        receivePacket = new DatagramPacket(buffer, buffer.length);
        // Each pass blocks in receive; an IOException leaves this method and run rebuilds the
        // socket.
        while (running.get()) {//接收服务端消息
            socket.receive(receivePacket);
            if (receivePacket == null || receivePacket.getAddress() == null || receivePacket.getLength() == 0) {
                continue;
            }
            // 忽略本机发出的包
            String myIp = WiFiUtil.getInstance(AppContext.getContext()).getIpAddress2();
            String ipAddress = receivePacket.getAddress().getHostAddress();
            // Datagrams from this device's own Wi-Fi address are dropped. The callback gets the
            // whole shared buffer, not just the received bytes, so its parser must find the packet
            // end from the content.
            if (callback != null && !myIp.equals(ipAddress)) {
                callback.onPacket(receivePacket.getData(), receivePacket.getAddress().getHostAddress());
            }
            if (receivePacket != null) {
                // receive shrinks the packet length to the last datagram's size; resetting it to
                // 1024 keeps a later, larger datagram from being truncated.
                receivePacket.setLength(buffer.length);
            }
        }
    }

    public void send(int port, String ip, byte[] sendBuffer, int length) {
        try {
            InetAddress address = InetAddress.getByName(ip);
            sendPacket = new DatagramPacket(sendBuffer, length, address, port);
            // Before run binds, or between a close and the next bind, the datagram is only logged,
            // not sent.
            if (socket != null && !socket.isClosed()) {
                socket.send(sendPacket);
            } else {
                LogUtil.udpLog(tag, "mSocket null");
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

    @Override
    public void run() {
        if (listenPort == 0) {
            LogUtil.udpLog(tag, "创建广播播监听socket失败 port=[" + listenPort + "]");
            return;
        }

        listening.set(true);
        while (listening.get()) {
            try {
                receivePacket = new DatagramPacket(buffer, buffer.length);
                socket = new DatagramSocket(listenPort);
                socket.setReuseAddress(true);
                socket.setBroadcast(true);
                LogUtil.udpLog(tag, "创建广播播监听socket成功 port=[" + listenPort + "]");
            } catch (SocketException e) {
                LogUtil.udpLog(tag, "创建广播播监听socket失败 port=[" + listenPort + "]");
                // The new port lies in 3000 to 32999, so the zero check above can only trip on the
                // starting value; the 4-second sleep spaces out retries.
                listenPort = new Random().nextInt(30000) + 3000;
                LogUtil.udpLog(tag, "创建广播播监听socket失败 监听新的 port=[" + listenPort + "]");
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e1) {
                }
                continue;
            }
            // After an IOException the socket is closed and the outer loop binds again on the
            // current listenPort while listening stays true.
            running.set(true);
            try {
                while (running.get()) {
                    receiveLoop();
                }
            } catch (IOException e) {

            }
            running.set(false);
            closeSocket();
        }
    }


    public interface PacketCallback {
        void onPacket(byte[] data, String ip);
    }

}
