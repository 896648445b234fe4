/*
 * Holds one process-wide queue of device messages, served by a background thread that starts when
 * the instance is first created. addMsg appends a message and wakes that thread. The thread takes
 * the head, informs listeners about its device, sleeps for an interval that shrinks as the queue
 * grows, then drops older duplicates. limitParameter supplies the interval bounds, the duplicate
 * window and the logging switch.
 */
package app.device.sync;

import com.dradafen.sdk.resource.MsgLimitParameter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备消息发送队列
 * 当有消息时,如果是Idle状态,立即回调通知设备状态,然后将Busy设置为true,执行Idle计时,计时完毕后,丢弃限制时间内同一设备同一动作的重复消息(保留最后一条),再将Busy设置为false
 * 消息标识: actionType + did
 * */
public class MsgQueue {

    private static volatile MsgQueue instance;

    public static AtomicBoolean busy = new AtomicBoolean(false);

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    MsgLimitParameter limitParameter;

    public class MsgItem {
        public String actionType;
        public int did;
        public String context;
        public long createTime;

        public MsgItem(int did, String actionType, String context) {
            this.did = did;
            this.actionType = actionType;
            this.context = context;
            this.createTime = System.currentTimeMillis();
        }

        public String getActionKey() {
            return actionType + did;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "actionType='" + actionType + '\'' +
                    ", context='" + context + '\'' +
                    ", did=" + did +
                    ", createTime=" + createTime +
                    '}';
        }
    }

    /**
     * A copy-on-write list lets the queue thread iterate a snapshot while addMsg appends from
     * other threads.
     */
    CopyOnWriteArrayList<MsgItem> queue = new CopyOnWriteArrayList<>();
    Thread queueThread;

    private MsgQueue() {
        queueThread = new MsgQueueThread(this);
        queueThread.start();
    }

    /**
     * The interval is intervalMax minus two per queued message, with intervalMin as the floor.
     * With max 500 and min 100, 10 messages give 480 ms and 300 messages give 100.
     */
    long computeInterval(int queueSize){
        long rst = limitParameter.getIntervalMax() - queueSize * 2;
        return rst > limitParameter.getIntervalMin() ? (limitParameter.getIntervalMax() - queueSize * 2) : limitParameter.getIntervalMin();
    }

    public static MsgQueue getInstance() {
        if (instance == null) {
            synchronized (MsgQueue.class) {
                if (instance == null) {
                    instance = new MsgQueue();
                }
            }
        }
        return instance;
    }

    void logMsg(String msg) {
        try {
            // Exceptions here, including a missing limitParameter, are printed and swallowed, so
            // adding a message never fails because of logging.
            if (limitParameter.isLogEnable()){
                System.out.println(timeFormat.format(new Date()) + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void informDeviceStatus(int did){
        logMsg(" inform == did " + did);
        ListenerManager.getInstance().onDeviceStatusInform(did);
    }

    public void addMsg(int did, String actionType) {
        addMsg(did, actionType, null);
    }

    public void addMsg(int did, String actionType, String context) {
        MsgQueue.MsgItem msg = new MsgQueue.MsgItem(did, actionType, context);
        queue.add(msg);
        // notify must be called while holding the thread object's monitor, which is the same lock
        // the queue thread waits on.
        synchronized (queueThread) {
            queueThread.notify();
        }
        logMsg(" add == msg " + msg.toString());
    }

    public void setLimitParameter(MsgLimitParameter limitParameter) {
        this.limitParameter = limitParameter;
    }

    public MsgLimitParameter getLimitParameter() {

        // The fallback is a new default on each call and is not stored; computeInterval, logMsg
        // and the queue thread read the field directly.
        if (limitParameter == null){
            return new MsgLimitParameter();
        }
        return limitParameter;
    }
}
