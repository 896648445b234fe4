/*
 * Routes parsed UDP replies from devices to registered observers. The first getInstance call
 * creates the single instance and starts a UdpListener thread with it as the callback. onPacket
 * then runs on that thread for each datagram: it decodes header, direction and command with
 * ConfigDataParser, picks a parser by command and delivers the result to each observer whose udp
 * type and command list match. The observer list is static and copy-on-write, so registration from
 * other threads can run while packets are delivered.
 */
package app.net.udp;

import com.dradafen.smart.common.LogUtil;
import app.command.CommandNames;
import app.cyranex.packet.ConfigDataParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UdpManager implements UdpListener.PacketCallback {

    private static UdpManager instance = null;
    private static List<UdpObserver> observers = new CopyOnWriteArrayList<UdpObserver>();

    public static boolean debug = false;
    private UdpListener listener;
    private Thread thread;

    private UdpManager() {
    }

    /**
     * Double-checked locking creates the instance and starts the listener thread inside the lock,
     * once.
     */
    public static UdpManager getInstance() {
        if (instance == null) {
            synchronized (UdpManager.class) {
                if (instance == null) {
                    instance = new UdpManager();
                    instance.startThread();
                }
            }
        }
        return instance;
    }

    private void startThread() {
        listener = new UdpListener(this);
        thread = new Thread(listener);
        thread.start();
    }

    // 注册观察者的方法
    public void registerObserver(UdpObserver o) {
        if (o == null) return;
        // contains uses the observer's equals, so an observer already present is not added twice
        // and is not handed the same packet twice.
        boolean exist = observers.contains(o);
        if (!exist) {
            observers.add(o);
        }

    }

    public UdpListener getListener() {
        return listener;
    }

    // 解注册观察者的方法
    public void unregisterObserver(UdpObserver o) {
        if (o == null) return;
        observers.remove(o);
    }

    @Override
    public void onPacket(byte[] data, String ip) {
        LogUtil.udpLog("UDPManager", "--------------------------收到UDP包,开始解析-----------------------------");

        int udpType = ConfigDataParser.getHeaderType(data);
        // A header type of -1 from the parser marks a datagram without the expected header; it is
        // dropped here.
        if (udpType == -1) {
            LogUtil.udpLog("UDPManager", "收到不合特征的广播包 ip=[" + ip + "]");
            return;
        }

        int direction = ConfigDataParser.getPacketCode(data);
        // Only packets whose code is 0x00100001, which the log text marks as device-to-app, are
        // parsed; any other code is logged and dropped.
        if (direction == 0x00100001) {
            int cmdType = ConfigDataParser.getPacketType(data);
            String content = ConfigDataParser.getPacketBody(data);

            LogUtil.udpLog("UDPManager", "  onReceive() called with:  udpType(0x01广播 0x02单播) cmdType(0x1001设备发现 0x1002notify  0x02设置密码 0x08设置路由信息)" +
                    "   direction(0x00100001 设备发给APP)" +
                    " \nudpType=[0x" + String.format("%02x", udpType) + "] cmdType=[0x" + String.format("%08x", cmdType) + "]" +
                    "  direction=[0x" + String.format("%08x", direction) + "]  content = [" + content + "]");

            Object result = null;
            // The command decides the parser and so the runtime type of result: 0x0B passes the
            // body string unchanged, 0x0001, 0x1001 and 0x1002 also take the sender ip, and
            // unknown commands return without delivery.
            switch (cmdType) {
                case 0x08: //设置路由信息
                    result = ConfigDataParser.parseSetRouterInfoResult(content);
                    break;
                case 0x0B: //内容原样交给观察者
                    result = content;
                    break;
                case 0x02: //设置密码
                    result = ConfigDataParser.parseSetPwdResult(content);
                    break;
                case 0x0001:
                case 0x1001: //设备发现
                case 0x1002: //notify
                    result = ConfigDataParser.parseDeviceScanInfo(content, ip);
                    break;
                default:
                    LogUtil.udpLog("UDPManager", "收到IP=[" + ip + "] UDP包 udpType=[" + udpType + "]  cmdType=[0x" + String.format("%08x", cmdType) + "] 不符合的指令" + content);
                    return;
            }

            // A null result means the parser could not read the body, and nothing is delivered.
            if (result != null) {
                LogUtil.udpLog("UDPManager", "onReceive() called with: mObservers=" + observers.size());
                // Iterates a snapshot of the shared list; this runs on the listener thread, and
                // registering or unregistering from another thread at the same time does not
                // affect this pass.
                for (UdpObserver o : observers) {
                    LogUtil.udpLog("UDPManager", "onReceive() called with: udpType = [" + o.getUdpType() + "], cmdType = [0x" + CommandNames.toHexString(o.getCmdTypes()) + "]  observer=[" + o.getName() + "] ");
                    // Both checks must pass: a packet with udpType 0x01 and cmdType 0x1002 reaches
                    // an observer only if getUdpType returns 0x01 and getCmdTypes contains 0x1002.
                    if (o.getUdpType() == udpType && o.getCmdTypes().contains(cmdType)) {
                        o.deliver(result, ip);
                        LogUtil.udpLog("UDPManager", "onReceive() called with: result = [" + result + "], ip = [" + ip + "] observer=[" + o.getName() + "] ");
                    }
                }
                LogUtil.udpLog("UDPManager", "--------------------------收到UDP包,解析结束-----------------------------\n");

            } else {
                LogUtil.udpLog("UDPManager", "收到IP=[" + ip + "] UDP包 udpType=[" + udpType + "] cmdType=[0x" + String.format("%08x", cmdType) + "] 解析失败" + content);
            }
        } else {
            LogUtil.udpLog("UDPManager", "收到不是应答的广播包 ip=[" + ip + "]" + "direction=0x" + String.format("%08x", direction));
        }
    }


    /**
     * deliver is called through the raw type with whatever the parser returned, so an observer's T
     * must match the result type of every command in its getCmdTypes, or the cast into its deliver
     * fails with a ClassCastException.
     */
    public interface UdpObserver<T> {
        int getUdpType();

        void deliver(T   msg, String ip);

        List<Integer> getCmdTypes();

        String getName();
    }
}
