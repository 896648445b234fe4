/*
 * Builds device command strings through DeviceRequest and routes the public send methods into
 * sendRaw. sendRaw checks the parameter, can drop repeat sends to the same destination, reads a
 * token id from the command and runs a CmdSendTask on the app thread pool. The helper methods
 * differ only in the request builder they call and the CmdParameter options (filter, channel,
 * space) they set. notifyCmdStart stores the command and parameter on the callback and registers
 * it with ParseManager, and reSend2 later sends those stored values again. The last send time and
 * destination are shared state guarded by sendRaw's lock.
 */
package app.device.sync;

import app.core.AppContext;
import app.device.cache.DeviceDataManager;
import app.device.cache.DeviceRequest;
import app.parse.JsonParser;
import app.parse.ParseManager;
import app.parse.ParseManager.CommandCallback;

import android.text.TextUtils;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Map;

public class CmdSender {

    /**
     * Lazily created singleton; volatile plus the second null check inside the lock keep two
     * threads from each building an instance.
     */
    private static volatile CmdSender instance;
    /**
     * Time and destination of the last send that passed the throttle; only isDuplicateSend touches
     * them, and it runs inside the synchronized sendRaw.
     */
    private long lastSendTime = 0;
    private int lastDestId;

    private CmdSender() {
    }

    public static CmdSender getInstance() {
        if (instance == null) {
            synchronized (CmdSender.class) {
                if (instance == null) {
                    instance = new CmdSender();
                }
            }
        }
        return instance;
    }


    /**
     * Attaches the command and its parameter to the callback so a later reSend2 can send the same
     * request again, then registers the callback with ParseManager along with repeatCount and the
     * parameter's timeout; with a null callback nothing is stored or registered.
     */
    void notifyCmdStart(int repeatCount, String cmd, CmdParameter cmdParameter, CommandCallback onMsgCallBack) {
        //加入发送管理
        if (onMsgCallBack != null) {
            onMsgCallBack.cmdParameter = cmdParameter;
            onMsgCallBack.cmd = cmd;
            ParseManager.getInstance().registerCallback(repeatCount, cmdParameter.getTimeout(), onMsgCallBack);
        }
    }


    /**
     * Queues a UdpBroadcastTask carrying the command and count on the shared thread pool and
     * returns without waiting.
     */
    void notifyCmdSent(String cmd, int count) {
        AppContext.getInstance().getThreadPool().execute(new UdpBroadcastTask(this,count,cmd));
    }

    /**
     * A send counts as a duplicate only when it targets the same destId inside the throttle
     * window. Example with window 500: a send to 7 at t=1000 is recorded, another to 7 at t=1300
     * gives 300 < 500 and is rejected, and one at t=1600 gives 600 and passes; a send to 8 passes
     * whatever the timing. Math.abs makes a backward clock jump inside the window count as a
     * repeat.
     */
    private boolean isDuplicateSend(int destId, long throttleTimeMs) {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - this.lastSendTime) < throttleTimeMs && this.lastDestId == destId) {
            LogUtil.d("SendManager", "防止同一设备" + throttleTimeMs + "毫秒内发送指令");
            return true;
        }
        // Only sends that pass update the record, so a run of rejected repeats does not push the
        // window forward.
        this.lastSendTime = currentTime;
        this.lastDestId = destId;
        return false;
    }

    /**
     * @param repeatCount   设备id
     * @param channels      通道
     * @param onMsgCallBack 回调
     */

    public void sendWithChannel(int repeatCount, int channels, CommandCallback onMsgCallBack) {
        // setFilter(false) bypasses the duplicate check, so this request is queued even right
        // after another to the same destination; repeatCount is used as the destination id.
        sendRaw(DeviceRequest.setCustomScene(repeatCount, channels), new CmdParameter.Builder().setDestId(repeatCount).setFilter(false).create(), onMsgCallBack);
    }

    public void sendCommand(int repeatCount, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.getBleAttr(repeatCount), new CmdParameter.Builder().setDestId(repeatCount).setFilter(false).create(), onMsgCallBack);
    }

    public void sendDayLight(int repeatCount, DayLight day, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.setDaylight(repeatCount, day), new CmdParameter.Builder().setDestId(repeatCount).create(), onMsgCallBack);
    }

    /**
     * 自定义指令
     */
    public void sendCustomCmd(int repeatCount, String cmd, CommandCallback onMsgCallBack) {
        // Channel 0x03 with space 0: with a zero window, abs(...) < 0 is never true, so the
        // throttle never rejects it but still records it as the last send.
        sendRaw(DeviceRequest.pollBle(repeatCount, cmd), new CmdParameter.Builder().setDestId(repeatCount).setChannel(0x03).setSpace(0).create(), onMsgCallBack);
    }

    public void sendMapCmd(int repeatCount, String method, Map<String, String> attrs, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.addNamedObject(repeatCount, method, attrs), new CmdParameter.Builder().setDestId(repeatCount).create(), onMsgCallBack);
    }

    /**
     * 自定义指令
     */
    public void sendMapCmdWithParam(int repeatCount, String method, Map<String, String> attrs, CmdParameter cmdParameter, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.getFunction(repeatCount, method, attrs), cmdParameter, onMsgCallBack);
    }

    /**
     * Lowers the callback's reSend counter by one per retry, then sends the cmd and cmdParameter
     * that notifyCmdStart stored; the retry goes through sendRaw again, so a filtering parameter
     * can get it throttled.
     */
    public void reSend2(CommandCallback onMsgCallBack) {
        LogUtil.d("SendManager", "reSend() called with: onMsgCallBack = [" + onMsgCallBack + "]");
        if (onMsgCallBack != null) {
            onMsgCallBack.reSend--;//重发一次扣一次
            sendRaw(onMsgCallBack.cmd, onMsgCallBack.cmdParameter, onMsgCallBack);
        }
    }


    /**
     * 带参数发送指令
     *
     * @param cmdParameter  参数
     * @param onMsgCallBack 回调
     */
    public void sendWithParameter(CmdParameter cmdParameter, CommandCallback onMsgCallBack) {
        // A null parameter is reported to the callback as ERROR_101 and nothing is sent.
        if (cmdParameter == null) {
            onMsgCallBack.callback(null, Error.ERROR_101.getCode());
            return;
        }
        Map<String, String> map = cmdParameter.getCmdMap();
        // The destination id, destination type string and command map all come from the parameter,
        // which is also passed on as the send options.
        sendRaw(DeviceRequest.controlDevice(cmdParameter.getDestId(), cmdParameter.getDestTypeString(), map), cmdParameter, onMsgCallBack);
    }

    //支持映射关系的自定义指令
    public void sendWithParamMap(CmdParameter cmdParameter, Map<String, Object> paramMap, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.setAttributes(cmdParameter.getDestId(), paramMap), cmdParameter, onMsgCallBack);
    }


    /**
     * 发送指令
     *
     * @param cmd           指令
     * @param callBack 回调
     */
   public synchronized void sendRaw(String cmd, CmdParameter cmdParameter, CommandCallback callBack) {

        // Runs under the instance lock so the duplicate check and its record update happen as one
        // step for concurrent callers; a null parameter ends with ERROR_101 on the callback.
        if (cmdParameter == null) {
            callBack.callback(null, Error.ERROR_101.getCode());
            return;
        }
        // Throttling is applied only when the parameter asks for filtering, using getSpace() as
        // the window in milliseconds.
        if (cmdParameter.isFilter()) {
            boolean isDuplicateSend = isDuplicateSend(cmdParameter.getDestId(), cmdParameter.getSpace());
            if (isDuplicateSend) {
                if (callBack != null) {
                    // A filtered send is reported to the callback as ERROR_110, and no task is
                    // queued.
                    callBack.callback(null, Error.ERROR_110.getCode());
                }
                LogUtil.d("SendManager", "send: checkFastCmd 被过滤");
                return;
            }
        }
        // The token id is read from the command text before queuing and handed to CmdSendTask with
        // the parameter, command and callback; the actual send happens off the caller's thread.
        int id = JsonParser.parseTokenId(cmd);
        AppContext.getInstance().getThreadPool().execute(new CmdSendTask(this, cmdParameter , id,cmd,callBack));
    }


    /**
     * 获取设备状态
     *
     * @param repeatCount   设备id
     * @param channels      通道
     * @param onMsgCallBack 返回回调
     */
    public String getStatus(int repeatCount, int channels, CommandCallback onMsgCallBack) {
        // Nothing is sent when DeviceDataManager does not know the device; in that case cmd stays
        // null.
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(repeatCount);

        String cmd = null;
        CmdParameter.Builder builder = new CmdParameter.Builder();
        builder.setDestId(repeatCount).setChannel(channels);
        if (deviceModel != null) {
            cmd = DeviceRequest.getAllAttributes(repeatCount);
           // An empty attribute request is logged and not sent.
           if (!TextUtils.isEmpty(cmd)) {
                sendRaw(cmd, builder.create(), onMsgCallBack);
            } else {
                LogUtil.e("SendManager", "getStatus: 获取的cmd==null");
            }
        }
        // Returns the command that was built, which is null for an unknown device.
        return cmd;
    }

    /**
     * 查询蓝牙设备以及版本
     */
    public void sendQuery(int repeatCount, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.getBleVersion(repeatCount), new CmdParameter.Builder().setDestId(repeatCount).setFilter(false).create(),onMsgCallBack);
    }

    /**
     * 自定义查询指令
     */
    public void sendQueryKey(int repeatCount, String key, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.scanBle(repeatCount, key), new CmdParameter.Builder().setDestId(repeatCount).setChannel(0x03).create(),onMsgCallBack);
    }


    public void sendQueryWithParam(int repeatCount, String key, Map<String, String> attrs, CmdParameter cmdParameter, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.setFunction(repeatCount, key, attrs), cmdParameter,onMsgCallBack);
    }

    public void sendSettings(int repeatCount, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.getDaylight(repeatCount), new CmdParameter.Builder().setDestId(repeatCount).create(), onMsgCallBack);
    }

    public void sendSettingsKey(int repeatCount, String key, CommandCallback onMsgCallBack) {
        // Like sendCustomCmd, space 0 keeps this request from ever being throttled.
        sendRaw(DeviceRequest.setBlePassword(repeatCount, key), new CmdParameter.Builder().setDestId(repeatCount).setChannel(0x03).setSpace(0).create(), onMsgCallBack);
    }

    /**
     * 获取能量值,电池电量
     */
    public void sendPower(int repeatCount, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.getBleMeshInfo(repeatCount), new CmdParameter.Builder().setDestId(repeatCount).setFilter(false).create(), onMsgCallBack);
    }


    /**
     * 16进制的获取电量
     */
    public void sendPowerKey(int repeatCount, String key, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.startBleConfig(repeatCount, key), new CmdParameter.Builder().setDestId(repeatCount).setChannel(0x03).create(),onMsgCallBack);
    }


    /**
     * 获取设备的在线以及绑定状态
     */
    public void sendOnline(int repeatCount, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.getMcuInfo(repeatCount), new CmdParameter.Builder().setDestId(repeatCount).create(), onMsgCallBack);
    }

    /**
     * 用通道0刷新设备状态
     */
    public void refreshStatus(int repeatCount, CommandCallback onMsgCallBack) {
        // Status refresh is getStatus on channel 0, discarding the returned command.
        getStatus(repeatCount, 0, onMsgCallBack);
    }

    /**
     * 获取设备信息
     */
    public void sendInfo(int repeatCount, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.queryDailyDevices(repeatCount), new CmdParameter.Builder().setDestId(repeatCount).setFilter(false).create(), onMsgCallBack);
    }

    /**
     * 获取设备的日程与定时
     */
    public void sendSchedule(int repeatCount, CommandCallback onMsgCallBack) {
        sendRaw(DeviceRequest.queryBleOnline(repeatCount), new CmdParameter.Builder().setDestId(repeatCount).create(), onMsgCallBack);
    }

    public void sendTimer(int destId, CommandCallback onMsgCallBack) {
        // destId goes both into the delete request and into the parameter's destination.
        sendRaw(DeviceRequest.deleteDevice(destId), new CmdParameter.Builder().setDestId(destId).create(), onMsgCallBack);
    }
}
