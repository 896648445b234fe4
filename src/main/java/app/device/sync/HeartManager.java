/*
 * Tracks which stored devices are present on the local network from UDP heartbeat replies, and
 * keeps TCP links to them up. Each reply reaches deliver, which for a known, configured device
 * updates its model, records its IP by MAC, refreshes its expiry in timeoutQueue and opens a TCP
 * connection when none is usable. TimeoutRunnable takes expired entries from that queue, marks the
 * device as not to reconnect and drops its records. start must follow getInstance for either
 * background loop to run, and destroy undoes the registrations.
 */
package app.device.sync;

import app.core.AppContext;

import app.device.cache.DeviceDataManager;
import app.net.udp.UdpDelayModel;
import app.net.udp.UdpManager;

import com.dradafen.smart.activate.UdpInfoThread;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.tcp.ITCPClient;
import com.dradafen.smart.manager.tcp.TcpManager;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 管理设备心跳，检查设备状态等相关
 */
public class HeartManager implements UdpManager.UdpObserver<DeviceScanInfo> {

    private static final String TAG = "HeartManager";

    /**
     * Maps device MAC to the IP of its last accepted reply; filled per heartbeat, pruned on expiry
     * and cleared by startScan.
     */
    private ConcurrentHashMap<String, String> deviceIps = new ConcurrentHashMap<>();
    /**
     * DeviceCheckTask uses this as its loop condition; destroy sets it to false.
     */
    boolean running = true;
    // 超时队列，放入设备信息，将会按照设备的超时时间过期；
    private static DelayQueue<UdpDelayModel> timeoutQueue = new DelayQueue<>();
    /**
     * Maps device id to the UdpDelayModel currently in timeoutQueue, so a refresh finds and
     * requeues that same object. Both collections are static and so outlive destroy and a new
     * instance.
     */
    private static ConcurrentHashMap<Integer, UdpDelayModel> deviceTimeouts = new ConcurrentHashMap<>();
    private TimeoutRunnable timeoutRunnable;
    private static volatile HeartManager instance = null;
    /**
     * Created on the thread whose first getInstance call builds the manager; every UdpInfoThread
     * receives this handler.
     */
    Handler handler = new Handler();
    /**
     * Latest scan thread, shared with DeviceCheckTask; checked before another scan is started.
     */
    UdpInfoThread activateTask;

    /**
     * Field initializers, checkRunnable and wifiReceiver among them, run before this body, so the
     * receiver already exists when registerReceiver2 registers it.
     */
    private HeartManager() {
        UdpManager.getInstance().registerObserver(this);
        registerReceiver2();
        timeoutRunnable = new TimeoutRunnable();
    }

    /**
     * Double-checked locking on the volatile field; after destroy clears it, the next call builds
     * a fresh manager that registers again.
     */
    public static HeartManager getInstance() {
        if (instance == null) {
            synchronized (HeartManager.class) {
                if (instance == null) {
                    instance = new HeartManager();
                }
            }
        }
        return instance;
    }

    // 广播的检测设备线程
    Runnable checkRunnable = new DeviceCheckTask(this);

    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        AppContext.getContext().registerReceiver(wifiReceiver, filter);
    }

    /**
     * WIFI状态监听广播
     */
    BroadcastReceiver wifiReceiver = new NetworkChangeReceiver(this);

    @Override
    public int getUdpType() {
        return 1;
    }

    @Override
    public void deliver(DeviceScanInfo scanInfo, String ip) {
        parseDeviceInfo(ip, scanInfo);

    }

    @Override
    public List<Integer> getCmdTypes() {
        // Command types this observer accepts; a new list is built on every call.
        List<Integer> list = new ArrayList<>();
        list.add(4097);
        list.add(4098);
        return list;
    }

    /**
     * 解析心跳上报的信息，同时区分是否为自家的设备
     */
    private synchronized void parseDeviceInfo(String address, DeviceScanInfo deviceInfo) {
        // The method is synchronized, so replies arriving together update deviceTimeouts and
        // timeoutQueue one at a time.
        DeviceModel model = null;
        if (deviceInfo == null) {
            return;
        }
        try {
            // 设置扫描到的设备的IP地址；
            deviceInfo.setDeviceIp(address);
            boolean isSelfDevice = false;
            // did stays 0 when the reply carries no device id, and the did != 0 test below then
            // rejects it. A non-numeric id throws here and is caught and printed below.
            int did = 0;
            if (deviceInfo.getDeviceId() != null) {
                did = Integer.parseInt(deviceInfo.getDeviceId());
                // Both tests must pass: a reply for stored device 12 that is not a configured
                // device is logged and ignored.
                isSelfDevice = DeviceDataManager.getInstance().containsDevice(did) && deviceInfo.isConfigDevice();
            }

            LogUtil.v(TAG, "jsonDeviceInfoParse() called with: address = [" + address + "], isSelfDevice = [" + isSelfDevice + "] did=" + did, UdpManager.debug);
            if (isSelfDevice && did != 0) {
                // 更新正在使用的定时器；
                model = DeviceDataManager.getInstance().getDevice(did);
                if (model == null) {
                    LogUtil.v(TAG, "jsonDeviceInfoParse() called with: DeviceModel model =  null");
                    return;
                }
                model.setAttribute(deviceInfo.getAttribute());
                model.setDeviceIp(address);
                model.setNeedReconnectTcp(true);
                UdpDelayModel delayModel = new UdpDelayModel(did, deviceInfo);
                UdpDelayModel udpDelayModel = deviceTimeouts.get(did);
                // First heartbeat since the last expiry: queue a new model and index it.
                if (udpDelayModel == null) {
                    timeoutQueue.offer(delayModel);
                    deviceTimeouts.put(did, delayModel);
                } else {
                    udpDelayModel.setScanInfo(delayModel.getScanInfo());
                    udpDelayModel.setLastReceiveTime(delayModel.getLastReceiveTime());
                    udpDelayModel.setRemoveTime(delayModel.getRemoveTime());
                    // DelayQueue orders an element when it is inserted, so after its times change
                    // in place the entry is removed and re-added to move it to its new expiry
                    // position.
                    timeoutQueue.remove(udpDelayModel);
                    timeoutQueue.add(udpDelayModel);
                    deviceTimeouts.remove(did);
                    // After this the map holds the same object as the queue,
                    // so a later refresh looks up the queued one.
                    deviceTimeouts.put(did, udpDelayModel);
                }

                LogUtil.v(TAG, "jsonDeviceInfoParse() did=[" + did + "]   !repeatDeviceMap.containsKey() " + deviceInfo.getDeviceMac(), UdpManager.debug);

                deviceIps.put(deviceInfo.getDeviceMac(), address);

                // 未配网的设备不建立TCP连接
                if (!deviceInfo.isConfigDevice()) {
                    return;
                }
                // No socket, or one that says it needs to connect, leads to connectTcp with the
                // device's heartbeat flag; a usable socket is left alone.
                ITCPClient socket = TcpManager.getInstance().getSocketByDid(did);

                if (socket != null && !socket.isNeedToConnect()) {
                    LogUtil.v(TAG, "connectTcp 当前tcp连接处于正常状态" + ("did=[" + did + "] address=[" + address + "]"), UdpManager.debug);
                } else {
                    LogUtil.v(TAG, "connectTcp tcpClient == null || !tcpClient.isConnected()  connectTcp", UdpManager.debug);
                    TcpManager.getInstance().connectTcp(did, address, model.supportHeart());
                }
            } else {
                LogUtil.v(TAG, "jsonDeviceInfoParse() 不处理当前数据 called with: isSelfDevice = [" + isSelfDevice + "], did = [" + did + "]", UdpManager.debug);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same Wi-Fi and running-scan checks as DeviceCheckTask, but run at once and after clearing
     * deviceIps, so the address map fills only from replies accepted after this call.
     */
    final void startScan() {
        deviceIps.clear();
        boolean wifi = WiFiUtil.getInstance(AppContext.getContext()).isWifiEnabled();
        if (!wifi) {
            return;
        }
        if (activateTask != null && activateTask.getRunning().get()) {
            return;
        }
        activateTask = new UdpInfoThread(handler);
        activateTask.start();
    }

    /**
     * 注销所有的监听并停止超时线程
     */
    public void destroy() {
        LogUtil.e(TAG, "onDestroy() called");
        unregisterReceiver2();
        UdpManager.getInstance().unregisterObserver(this);
        // Lets DeviceCheckTask leave its loop once its current round ends; clearing instance
        // afterwards makes getInstance build a new manager.
        running = false;
        if (timeoutRunnable != null) {
            timeoutRunnable.stop();
        }
        instance = null;
    }

    /**
     * Both loops run on the app's shared executor; each call submits both runnables again.
     */
    public void start() {
        AppContext.getTaskManager().getExecutor().execute(checkRunnable);
        AppContext.getTaskManager().getExecutor().execute(timeoutRunnable);
    }

    /**
     * Name returned through the UdpManager observer interface.
     */
    @Override
    public String getName() {
        return "AppService#startInfo";
    }

    private void unregisterReceiver2() {
        try {
            if (wifiReceiver != null) {
                AppContext.getContext().unregisterReceiver(wifiReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes expired heartbeat entries until stopped is set; the flag is checked only after take
     * returns or is interrupted.
     */
    class TimeoutRunnable implements Runnable {
        public AtomicBoolean stopped = new AtomicBoolean(false);

        public void stop() {
            stopped.set(true);
            Thread.currentThread().interrupt();
        }

        @Override
        public void run() {
            while (!stopped.get()) {
                try {
                    // Blocks until some entry reaches its remove time; an entry requeued by
                    // parseDeviceInfo in the meantime waits for its new time.
                    UdpDelayModel did = timeoutQueue.take();
                    // This inner catch keeps a failure for one device from ending the loop.
                    try {
                        // 根据did取出当前的Device对象
                        LogUtil.d(TAG, "TimeoutRunnable run() called ; did=" + did + "设备没有收到在60秒内收到广播，判断为不在局域网内");
                        // 当前设备未在局域网内
                        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(did.getDid());
                        if (deviceModel != null) {
                            deviceModel.setNeedReconnectTcp(false);
                        }
                        // Removing the deviceTimeouts entry means the device's next heartbeat
                        // queues a fresh model.
                        deviceIps.remove(did.getScanInfo().getDeviceMac());
                        deviceTimeouts.remove(did.getDid());
                        TcpManager.getInstance().sendMessage(1, did.getDid(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Short pause before taking the next expired entry.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
