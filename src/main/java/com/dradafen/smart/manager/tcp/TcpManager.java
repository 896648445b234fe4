/*
 * Keeps one TCP client per device id in a process-wide singleton, starting each client on the app
 * thread pool and recording the device IP. Connecting a device that already has a client closes
 * and replaces it. Removing a client closes it and, when the device model asks for it, posts a
 * reconnect message to a main-looper handler after a delay. The handler reconnects only if the
 * network is up, the device is known and no client exists for it. Sending, IP lookup and
 * connection checks all read the same map.
 */
package com.dradafen.smart.manager.tcp;

import app.core.AppContext;
import app.device.cache.DeviceDataManager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TcpManager
{
    private static final String TAG = "TcpManager";
    /**
     * Maps device id to its client, at most one per id; connectTcp, removeTcp and cleanTcpData are
     * the only writers.
     */
    private ConcurrentHashMap<Integer, ITCPClient> tcpMap = new ConcurrentHashMap<>();
    /**
     * Every client connects to this port, whatever the device.
     */
    private static final int  tcpPort = 5000;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TcpManager instance = null;

    public static final int MESSAGE_WHAT_REMOVE_CONNECT = 1;
    public static final int MESSAGE_WHAT_RE_CONNECT = 2;

    /**
     * Milliseconds removeTcp waits before queuing a reconnect, so 4000 means four seconds.
     */
    private static final int DELAY=4000;

    public static TcpManager getInstance()
    {
        if(instance == null)
        {
            synchronized (TcpManager.class)
            {
                if(instance == null)
                    instance = new TcpManager();
            }
        }
        return instance;
    }

    private TcpManager()
    {
    }

    /**
     * Marks non-mesh devices offline, closes each client and empties the map; any exception stops
     * the remaining steps and is only printed.
     */
    public void cleanTcpData()
    {
        LogUtil.tcpLog(TAG, "cleanTcpData() called");
        try
        {
            DeviceDataManager.getInstance().setNonMeshOffline();

            for (Map.Entry<Integer, ITCPClient> integerITCPEntry : tcpMap.entrySet())
            {
                integerITCPEntry.getValue().closeSelf();
            }
            tcpMap.clear();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null ip only logs. For example, connecting did 7 while a client for 7 exists
     * closes the old client and drops it before the new one is mapped and started.
     */
    public synchronized void connectTcp(int did, String ip,boolean supportTcpHeart)
    {
        LogUtil.tcpLog(TAG,"connectTcp() called with: did = [" + did + "], ip = [" + ip +"] tcpMap.size=["+tcpMap.size()+"]");
        try
        {
            if (!TextUtils.isEmpty(ip))
            {
                ITCPClient socket = tcpMap.get(did);
                if (socket != null)
                {
                    LogUtil.tcpLog(TAG, "connectTcp() tcpMap.containsKey(did):closeSelf did = [" + did + "], ip = [" + ip + "] ");
                    socket.closeSelf();
                    tcpMap.remove(did);
                }

                TCPClient client = new TCPClient(ip, tcpPort, did,supportTcpHeart);
                // The client is mapped before it runs, so sendTcp and getSocketByDid can already
                // reach it while it is still connecting.
                tcpMap.put(did, client);

                AppContext.getInstance().getThreadPool().execute(client);
                DeviceDataManager.getInstance().setDeviceIp(did, ip);
            } else
            {
                LogUtil.tcpLog(TAG, "connectTcp() ip isEmpty");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string, not null, when there is no client or it is not connected.
     */
    public String getDeviceIp(int did)
    {
        if (tcpMap.containsKey(did))
        {
            ITCPClient client = tcpMap.get(did);
            if (client != null && client.isConnected())
                return client.getDeviceIp();
        }

        return "";
    }

    public Handler getHandler()
    {
        return mHandler;
    }

    public ITCPClient getSocketByDid(int did)
    {
        return tcpMap.get(did);
    }

    public boolean isTcpConnected(int did)
    {
        if (tcpMap.containsKey(did))
        {
            ITCPClient client = tcpMap.get(did);
            if (client != null && client.isConnected())
                return true;
        }
        return false;
    }

    /**
     * Works even when no client exists; whether a reconnect is scheduled depends only on the
     * device model.
     */
    public void removeTcp(int did)
    {
        LogUtil.tcpLog(TAG, "removeTcp() called with: did = [" + did + "]");
        ITCPClient client = tcpMap.get(did);
        if (client != null)
        {
            client.closeSelf();
        }

        tcpMap.remove(did);

        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(did);
        if (deviceModel != null && deviceModel.isNeedReconnectTcp())
        {
            // The int did is boxed as the message obj, which the handler casts back to int.
            sendMessage(MESSAGE_WHAT_RE_CONNECT, did, DELAY);
        }


    }

    /**
     * Any pending message with the same what and obj is removed first, so the new one replaces it.
     * A delay of 0 queues the message at once.
     */
    public synchronized void sendMessage(int what, Object obj, int delay)
    {
        mHandler.removeMessages(what,obj);
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        if (delay != 0)
        {
            mHandler.sendMessageDelayed(msg, delay);
        } else
        {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the main thread; both cases cast obj to int, so senders must pass an Integer device
     * id.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MESSAGE_WHAT_REMOVE_CONNECT:
                    LogUtil.tcpLog(TAG, "handleMessage() called with: msg = [ MESSAGE_WHAT_REMOVE_CONNECT ]");
                    int did = (int) msg.obj;
                    removeTcp(did);
                    break;
                case MESSAGE_WHAT_RE_CONNECT:
                    LogUtil.tcpLog(TAG, "handleMessage() called with: msg = [ MESSAGE_WHAT_RE_CONNECT ]");
                    int did1 = (int) msg.obj;
                    // With no network it returns without connecting and schedules no further
                    // retry.
                    if (!AppContext.getInstance().isNetworkConnected())
                    {
                        LogUtil.tcpLog(TAG, "Wifi未连接，不再重连设备 did1="+did1);
                        return;
                    }

                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(did1);
                    ITCPClient client = tcpMap.get(did1);
                    // A client already in the map means a connect happened in the meantime, so
                    // that connection is kept.
                    if (deviceModel != null && client == null  )
                    {
                        LogUtil.tcpLog(TAG, "handleMessage() called with: MESSAGE_WHAT_RE_CONNECT deviceModel != null && client == null) ");
                        connectTcp(did1, deviceModel.getDeviceIp(),deviceModel.supportHeart());
                    }else{
                        LogUtil.tcpLog(TAG, "handleMessage() called with: MESSAGE_WHAT_RE_CONNECT 不再重连 当前已有连接");
                    }

                    break;
            }
        }
    };

    /**
     * An unknown id only logs; exceptions from send are printed, not rethrown.
     */
    public synchronized void sendTcp(int did, String json)
    {
        try
        {
            if (tcpMap.containsKey(did))
            {
                tcpMap.get(did).send(json);
            } else
            {
                LogUtil.tcpLog(TAG, "sendTcp did = " + did + " is not exist");
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
