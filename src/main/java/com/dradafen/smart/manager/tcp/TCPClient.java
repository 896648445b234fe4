/*
 * Keeps one Netty TCP connection to a device at a given IP and port, run as a Runnable: run builds
 * the pipeline, connects, and blocks until the channel closes. TCPHandler, created per channel,
 * calls active once connected, which stores the channel context that send and closeSelf then use.
 * Three atomic flags track connecting, connected and stopped. The finally block of run always
 * marks the device offline and, unless closeSelf set the stopped flag first, sends TcpManager a
 * message. Heartbeat mode switches on CRLF framing and idle detection in both directions.
 */
package com.dradafen.smart.manager.tcp;

import app.device.sync.ListenerManager;
import app.device.cache.DeviceDataManager;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import com.dradafen.smart.common.LogUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TCPClient implements ITCPClient {
    private final static String TAG = "TCPClient";
    private Bootstrap bootstrap;
    /**
     * Set by active when the channel becomes active and cleared by closeSelf; while it is null,
     * send only logs.
     */
    private ChannelHandlerContext mChannelHandlerContext;
    private String serverIP;
    private int serverPort;
    /**
     * Single-threaded event loop created with the instance and shut down at the end of run, so
     * each instance supports one run; a second run would hand the connect to a group that is
     * already shut down.
     */
    private NioEventLoopGroup workGroup = new NioEventLoopGroup(1);
    private int deviceId;
    private boolean supportHeart;
    /**
     * Set only by closeSelf; run's finally block reads it to decide whether TcpManager is
     * notified, and isNeedToConnect reads it too.
     */
    private AtomicBoolean isStoped = new AtomicBoolean(false);
    private AtomicBoolean isConnected = new AtomicBoolean(false);
    private AtomicBoolean isConnecting = new AtomicBoolean(false);

    public TCPClient(String serverIP, int serverPort, int deviceId, boolean supportHeart) {

        LogUtil.tcpLog(TAG, "TCPClient() called with: serverIP = [" + serverIP + "], serverPort = [" + serverPort
                + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.deviceId = deviceId;
        this.supportHeart = supportHeart;
    }

    /**
     * Called from TCPHandler.channelActive; moves the flags from connecting to connected so status
     * queries reflect the open channel.
     */
    void active(ChannelHandlerContext ctx) {
        mChannelHandlerContext = ctx;
        isConnected.set(true);
        isConnecting.set(false);
    }

    @Override
    public void closeSelf() {
        LogUtil.tcpLog(TAG, "closeSelf() called mChannelHandlerContext=" + mChannelHandlerContext);
        // The stopped flag is set before the channel is closed, so when the close ends the wait in
        // run, the finally block already sees it and skips the TcpManager message.
        isStoped.set(true);
        isConnected.set(false);
        isConnecting.set(false);
        // Read once into a local so the null check and the close act on the same reference.
        ChannelHandlerContext ctx = mChannelHandlerContext;
        if (ctx != null){
            ctx.close();
        }
        mChannelHandlerContext = null;
    }

    @Override
    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public String getDeviceIp() {
        return serverIP;
    }

    public AtomicBoolean getIsConnected() {
        return isConnected;
    }

    @Override
    public boolean isConnected() {
        return isConnected.get();
    }

    @Override
    public boolean isConnecting() {
        return isConnecting.get();
    }

    @Override
    public boolean isNeedToConnect() {
        // %08d zero-pads the id to eight digits, e.g. 42 is logged as 00000042.
        LogUtil.tcpLog(TAG, "deviceId=[" + String.format("%08d", deviceId)
                + "] isConnected() = [" + isConnected()
                + "] isConnecting()=[" + isConnecting()
                + "] isStoped()=[" + isStoped() + "]");
        // True only when the client is neither connected nor connecting and the stopped flag is
        // set.
        return !isConnected() && !isConnecting() && isStoped();
    }

    @Override
    public boolean isStoped() {
        return isStoped.get();
    }

    public boolean isSupportHeart() {
        return supportHeart;
    }

    @Override
    public void run() {
        try {
            LogUtil.tcpLog(TAG, Thread.currentThread().getName() + "正在执行。。。serverIP = ["
                    + serverIP + "], serverPort = [" + serverPort + "], deviceId = ["
                    + deviceId + "], supportHeart = [" + supportHeart + "]");
            isConnecting.set(true);
            bootstrap = new Bootstrap();
            // SO_KEEPALIVE enables TCP keep-alive probes; a connect that takes longer than 10000
            // ms fails and ends up in the catch block.
            bootstrap.group(workGroup).channel(NioSocketChannel.class).option(ChannelOption.SO_KEEPALIVE, true).option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000).handler(new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel ch) throws Exception {

                    if (supportHeart) {
                        LogUtil.tcpLog(TAG, "initChannel() called with: " + "设备支持心跳，添加 IdleStateHandler");
                        // Heartbeat mode frames incoming bytes on CRLF, and the decoder strips the
                        // delimiter before the string decoder runs. Data running past 9 * 1024 =
                        // 9216 bytes without a delimiter makes the decoder raise an error.
                        ByteBuf delimiter = Unpooled.copiedBuffer("\r\n".getBytes());
                        ch.pipeline().addLast(new DelimiterBasedFrameDecoder(9 * 1024, delimiter));

                        // Fires READER_IDLE after 42 seconds without reads and WRITER_IDLE after
                        // 20 seconds without writes, while 0 disables the all-idle timer;
                        // TCPHandler turns these events into heartbeats or offline reports.
                        ch.pipeline().addLast(new IdleStateHandler(2 * 21, 20, 0, TimeUnit.SECONDS));
                    }

                    // The order matters: bytes are framed (in heartbeat mode), decoded to String,
                    // then handed to TCPHandler, and outgoing strings pass back through the
                    // encoder.
                    ch.pipeline().addLast(new StringDecoder());
                    ch.pipeline().addLast(new StringEncoder());
                    ch.pipeline().addLast(new TCPHandler(TCPClient.this));
                }
            });
            // blocks until the connection is closed
            bootstrap.connect(serverIP, serverPort).sync().channel().closeFuture().sync();
            isConnected.set(true);
            isConnecting.set(false);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.tcpLog(TAG, "TCPClient() 连接异常: serverIP = [" + serverIP + "], serverPort = [" + serverPort
                    + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");
            // A failed connect clears connecting here; the finally block below still runs and
            // handles offline status and the TcpManager message.
            isConnecting.set(false);
        } finally {
            LogUtil.tcpLog(TAG, " run() finally called");
            try {
                // Runs after both a normal close and a failed connect: it shuts down this client's
                // event loop, resets both flags and marks the device offline.
                workGroup.shutdownGracefully();
                isConnected.set(false);
                isConnecting.set(false);
                setDeviceOffLine();
                if (!isStoped.get()) {
                    LogUtil.tcpLog(TAG, "发送重连信息 MESSAGE_WHAT_REMOVE_CONNECT");
                    // Reached only if closeSelf was not called; the log line above names this
                    // message MESSAGE_WHAT_REMOVE_CONNECT.
                    TcpManager.getInstance().sendMessage(1, deviceId, 0);
                }
                LogUtil.tcpLog(TAG, Thread.currentThread().getName() + "执行结束。。。serverIP = ["
                        + serverIP + "], serverPort = [" + serverPort + "], deviceId = ["
                        + deviceId + "], supportHeart = [" + supportHeart + "]");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void send(String s) {
        // The local copy keeps the null check and the write on one reference even if closeSelf
        // clears the field meanwhile.
        ChannelHandlerContext ctx = mChannelHandlerContext;
        if (ctx != null) {
            // In heartbeat mode each outgoing string ends with the same CRLF that frames incoming
            // data; otherwise it is written as is.
            ctx.writeAndFlush(supportHeart ? s + "\r\n" : s);
        } else {
            LogUtil.tcpLog(TAG, this + "发送数据时mChannelHandlerContext=null");
        }
    }


    /**
     * Cascades local status 9 for the device and tells listeners it went offline;
     * TCPHandler.closeClient makes the same two calls.
     */
    public void setDeviceOffLine() {
        DeviceDataManager.getInstance().setLocalStatusCascade(deviceId, 9);
        ListenerManager.getInstance().onDeviceOffline(deviceId);
    }

    public void setSupportHeart(boolean supportHeart) {
        this.supportHeart = supportHeart;
    }

}
