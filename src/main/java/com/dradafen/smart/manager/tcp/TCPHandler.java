/*
 * Netty inbound handler at the end of each TCPClient pipeline that turns channel events into
 * device status changes and parsed messages. On activation it registers the context with its
 * TCPClient and either marks the device locally online or, in heartbeat mode, sends a first
 * heartbeat. Each read marks the device online if needed and passes the text to ParseManager,
 * joining split JSON when no delimiter framing is present. Exceptions and read timeouts report the
 * device offline and notify TcpManager, while write timeouts send a heartbeat.
 */
package com.dradafen.smart.manager.tcp;

import app.core.AppContext;
import app.device.sync.ListenerManager;
import app.device.cache.DeviceDataManager;
import app.device.cache.DeviceRequest;
import app.parse.ParseManager;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class TCPHandler extends ChannelInboundHandlerAdapter {
    private final static String TAG = "TCPHandler";

    /**
     * The owning client, which supplies the device id, the heartbeat mode and the send path.
     */
    private TCPClient mTCPClient;

    private int deviceId;

    /**
     * Buffer for a JSON message split across reads in non-heartbeat mode, with count holding how
     * many fragments went into it. TCPClient's initializer creates a new handler, and so a new
     * buffer, for each channel.
     */
    private StringBuffer halfMsg = new StringBuffer();

    private int count;

    public TCPHandler(TCPClient client) {
        mTCPClient = client;
        deviceId = mTCPClient.getDeviceId();
    }

    /**
     * Does not close the channel: it sends TcpManager the same message TCPClient sends after a
     * close it did not ask for, then cascades status 9 and tells listeners the device is offline.
     */
    private void closeClient() {
        LogUtil.d(TAG, "closeClient() called");
        TcpManager.getInstance().sendMessage(1, deviceId, 0);
        DeviceDataManager.getInstance().setLocalStatusCascade(deviceId, 9);
        ListenerManager.getInstance().onDeviceOffline(deviceId);
    }

    /**
     * 判断字符串是否是json格式
     *
     * @param str 待验证的字符串
     * @return 是的话为true，不是为false
     */
    public static boolean isFormatJson(String str) {
        // Any JsonParseException from Gson, including its syntax subclass, counts as not JSON; the
        // parsed result itself is discarded.
        try {
            JsonParser parser = new JsonParser();
            parser.parse(str);
        } catch (JsonParseException e) {
            LogUtil.tcpLog(TAG, "bad json: " + str);
            return false;
        }
        return true;
    }


    /**
     * Writes local status 1, the value channelRead checks for, and notifies status listeners.
     */
    private void updateDeviceLocalOnLine(){
        DeviceDataManager.getInstance().setDeviceLocalStatus(deviceId, 1);
        ListenerManager.getInstance().onDeviceStatusInform(deviceId);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        if (mTCPClient != null) {
            // This must run before any send, since TCPClient.send writes through the context
            // stored here.
            mTCPClient.active(ctx);
            // Without heartbeat, the open socket alone counts as online. With heartbeat, the
            // device is marked online only once channelRead sees data, and a heartbeat is sent at
            // once to prompt a reply.
            if (!mTCPClient.isSupportHeart()) {
                updateDeviceLocalOnLine();
            } else {
                String json = DeviceRequest.heartbeat(deviceId);
                mTCPClient.send(json);
            }

        }
        LogUtil.tcpLog(TAG, "channelActive() called with: did=[" + deviceId + "] ctx = [" + ctx + "]");
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        super.channelRead(ctx, msg);
        LogUtil.tcpLog(TAG, "channelRead() called with: did=[" + deviceId + "] ctx = [" + ctx + "], msg = [" + msg + "]");
        LogUtil.tcpLog(TAG, "TCP消息:" + msg);
        String messageJson = msg.toString();
        // A bare CRLF carries no payload. The delimiter decoder strips CRLF in heartbeat mode, so
        // this check can only match in the unframed pipeline.
        if ("\r\n".equalsIgnoreCase(messageJson)) {
            return;
        }

        try {
            // Any incoming data shows the device is reachable, so a cached status other than 1 is
            // raised to online; an unknown device id leaves the status untouched.
            DeviceModel model = DeviceDataManager.getInstance().getDevice(deviceId);
            if (model != null && model.getLocalStatus() != 1) {
                updateDeviceLocalOnLine();
                LogUtil.tcpLog(TAG, "channelRead() called with:  tcp连接有数据交互，更新设备为本地在线状态"  );
            }

            if(mTCPClient.isSupportHeart()){
                // In heartbeat mode the delimiter decoder has already cut the data into whole
                // messages.
                ParseManager.getInstance().parseMessage(messageJson, 2);
            }else{
                // without the delimiter decoder a message may arrive split; collect the parts
                if (!isFormatJson(messageJson) ) {
                    // A fragment that fails to parse is appended, and if the buffer then parses it
                    // is dispatched and cleared. E.g. an object arriving in two reads: the first
                    // read fails, count becomes 1 and the text is kept; the second read joins it,
                    // the buffer parses and count returns to 0. If the buffer still fails after
                    // the second fragment, count is 2 > 1 and the buffer is dropped, so at most
                    // two fragments are ever joined.
                    count++;
                    halfMsg.append(messageJson);
                    if (isFormatJson(halfMsg.toString())) {
                        ParseManager.getInstance().parseMessage(halfMsg.toString(), 2);
                        halfMsg.setLength(0);
                        count = 0;
                        LogUtil.tcpLog(TAG, "channelRead() line 120"  );
                    } else {
                        if (count > 1) {
                            halfMsg.setLength(0);
                            count = 0;
                            LogUtil.tcpLog(TAG, "channelRead() "  + " line 126" );
                        }
                        LogUtil.tcpLog(TAG, "channelRead() line 127"  );
                    }
                } else {
                    // A read that parses on its own is dispatched directly and leaves any buffered
                    // fragment in place.
                    ParseManager.getInstance().parseMessage(messageJson, 2);
                    LogUtil.tcpLog(TAG, "channelRead() isFormatJson(halfMsg.toString() 113"  );
                }
            }

        } catch (Exception e) {
            // Failures here are only printed, so one bad message never reaches exceptionCaught.
            e.printStackTrace();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The superclass passes the exception down the pipeline; closeClient then reports the
        // device offline without closing the channel here.
        super.exceptionCaught(ctx, cause);
        LogUtil.tcpLog(TAG, "exceptionCaught() called with: did=[" + deviceId + "] ctx = [" + ctx + "], cause = [" + cause + "]");
        if(mTCPClient!=null){
            closeClient();
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            LogUtil.tcpLog(TAG, "userEventTriggered() called with:" + "did=[" + deviceId + "] "
                    + " ctx = [" + ctx + "], evt = [" + evt + "] state=[" + state + "]");
            // WRITER_IDLE fires after 20 s without writes and READER_IDLE after 42 s without
            // reads, per TCPClient's IdleStateHandler, which only heartbeat channels have.
            if (state == IdleState.WRITER_IDLE) {
                if (mTCPClient != null) {

                    // A user id of 0 or -1 triggers the offline report, yet the heartbeat below is
                    // still sent.
                    int uid = AppContext.getInstance().getUserId();
                    if (((uid == 0) || (uid == -1))
                            && mTCPClient != null) {
                        closeClient();
                    }

                    String  json = DeviceRequest.heartbeat(deviceId);
                    LogUtil.tcpLog(TAG, "userEventTriggered() called with:"
                            + "写超时了，准备发送心跳 did=[" + deviceId + "] cmd = [" + json + "]");
                    mTCPClient.send(json);
                    return;
                }
            } else if (state == IdleState.READER_IDLE) {
                LogUtil.tcpLog(TAG, "userEventTriggered() "
                        + "" + " called with:" + "读超时了，准备close链接 did=[" + deviceId + "] ctx = [" + ctx + "], evt = [" + evt + "]");
                // A peer that stays silent for the whole read timeout is reported offline through
                // closeClient.
                if (mTCPClient != null) {
                    closeClient();
                    return;
                }
            } else {
                // TCPClient disables ALL_IDLE, so any other state is ignored.
                return;
            }
            // Reached only when a writer or reader idle event arrives while the client is null.
            LogUtil.tcpLog(TAG, "userEventTriggered() called with: mTCPClient = " + null);
        } else {
            // Events other than idle events are passed on to the next handler.
            super.userEventTriggered(ctx, evt);
        }
    }


}
