/*
 * Parses incoming JSON command strings from devices and the cloud, and routes each one by the
 * action type in its header to cache updates, listener events or a waiting command callback.
 * parseMessage is the single entry point: it reads the header, checks INFORM, GET and POLLING_BLE
 * messages against MessageFilter, then dispatches to the private handlers. Senders register a
 * callback per tokenId through registerCallback, which also posts a delayed handler message with
 * the same tokenId; invokeCallback delivers the reply and removes both. handleDisconnect sends a
 * status query and stores its token in deviceTokens, and handleLogin later drops those pending
 * callbacks for that device.
 */
package app.parse;

import app.core.AppContext;
import app.device.sync.CmdSender;
import app.device.sync.ListenerManager;
import app.device.sync.MsgQueue;
import app.device.cache.DeviceDataManager;
import app.home.data.GroupDataManager;
import app.home.data.HomeDataManager;
import app.home.data.RoomCache;
import app.http.callback.HttpManager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.activate.gateway.BleScanner;
import com.dradafen.smart.activate.gateway.ScanStatus;
import com.dradafen.smart.bean.BleInfo;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.common.BeanCopyUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.mqtt.MqttManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ParseManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile ParseManager instance;
    /**
     * Pending command callbacks keyed by tokenId; entries leave the map in invokeCallback when a
     * reply arrives or in handleLogin for disconnect queries.
     */
    ConcurrentHashMap<Integer, CommandCallback> callbacks = new ConcurrentHashMap();
    /**
     * Per device id, the tokenIds of status queries sent from handleDisconnect, kept so a later
     * login from that device can drop their callbacks.
     */
    private ConcurrentHashMap<Integer, List<Integer>> deviceTokens = new ConcurrentHashMap<>();
    /**
     * Time in milliseconds of the last home list request made for a group refresh notice with
     * cmdType 0, used to throttle those requests.
     */
    long lastGroupRequestTime;
    /**
     * Minimum gap between two such home list requests; a notice arriving sooner is dropped
     * entirely.
     */
    long requestIntervalMs = 100L;
    /**
     * Runs on the main looper; registerCallback posts a delayed empty message whose what equals
     * the tokenId, and invokeCallback removes it once the reply arrives.
     */
    private Handler handler = new CommandTimeoutHandler(this, Looper.getMainLooper());

    private ParseManager() {
    }

    /**
     * Lazy singleton: the unlocked null check keeps later calls cheap, and the second check inside
     * the lock stops two threads from each creating an instance.
     */
    public static ParseManager getInstance() {
        if (instance == null) {
            synchronized (ParseManager.class) {
                if (instance == null) {
                    instance = new ParseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设备属性表变化
     */
    private void parseDeviceState2(int did, String cmd, JSONObject attr) {
        LogUtil.d("ParseManager", "parseDeviceState() called with: did = [" + did + "], attrs = [" + attr + "]");
        //1,改变deviceCache中的属性
        LinkedHashMap<String, String> stateMap = JsonParser.parseMap(attr);
        DeviceDataManager.getInstance().setDeviceAttrs(did, stateMap);
        //2,保存到队列准备通知应用层
        if (MsgQueue.getInstance().getLimitParameter().isLimitEnable()) {
            MsgQueue.getInstance().addMsg(did, cmd);
        } else {
            ListenerManager.getInstance().onDeviceStatusInform(did);
        }
    }

    /**
     * 处理扫描蓝牙回包
     *
     * @param sourceId  发消息者
     * @param lstCmdAdd 传参
     */
    private void handleScanStatus(int sourceId, JSONObject lstCmdAdd) {
        try {
            // scanStatus selects the branch below; the same body is later read as a whole by Gson
            // for the device list.
            int scanStatus = JsonParser.optInt("scanStatus", lstCmdAdd);
            // A finished scan with at least one device reports the list; an empty list reports the
            // error entry from errBle instead, or no error entry when errBle is absent.
            if (scanStatus == ScanStatus.SCAN_DONE) {
                String lstCmdStr = lstCmdAdd.toString();
                // The whole body is deserialized into BleInfo, so the device list is read from the
                // same object that holds scanStatus.
                BleInfo bleInfo = new Gson().fromJson(lstCmdStr, BleInfo.class);
                int errScanStatus = JsonParser.optInt("errScanStatus", lstCmdAdd);
                if (bleInfo.getBle().size() > 0) {
                    BleScanner.getInstance().onScanResult(bleInfo, sourceId, errScanStatus, null);
                } else {
                    JSONObject errBle = lstCmdAdd.optJSONObject("errBle");
                    com.dradafen.smart.bean.result.BleInfo errInfo = errBle != null ? new Gson().fromJson(errBle.toString(), com.dradafen.smart.bean.result.BleInfo.class) : null;
                    BleScanner.getInstance().onScanResult(null, sourceId, errScanStatus, errInfo);
                }
            } else if ((scanStatus >= ScanStatus.SCAN_ERR_MIN && scanStatus <= ScanStatus.SCAN_ERR_MAX)
                    || (scanStatus >= ScanStatus.SCAN_WARN_MIN && scanStatus <= ScanStatus.SCAN_WARN_MAX)
                    || (scanStatus >= 10 && scanStatus <= 13)) {
                BleScanner.getInstance().onScanStatus(scanStatus, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备断开
     *
     * @param headerVO
     */
    private void handleDisconnect(Header headerVO) {
        // A gateway BLE device is marked offline at once; any other device is first probed with a
        // status query whose token is tracked.
        int sourceId = headerVO.getSourceId();
        //网关下的蓝牙设备直接置为离线
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(sourceId);
        if (deviceModel != null && deviceModel.isGatewayBleDevice()) {
            // Status 9 is the value paired with onDeviceOffline here and in the INFORM_BLE_ONLINE
            // branch of parseMessage.
            DeviceDataManager.getInstance().updateDeviceOnlineStatus(sourceId, 9);
            ListenerManager.getInstance().onDeviceOffline(sourceId);
        } else {
            // getStatus returns the command string it built; OfflineTimeoutCallback is handed the
            // source id to act on if the query goes unanswered.
            String cmd = CmdSender.getInstance().getStatus(sourceId, 1, new OfflineTimeoutCallback(this, sourceId));
            LogUtil.d("ParseManager", "onDisconnect() called with: cmd = [" + cmd + "]");
            try {
                // With no command string there is no token to track, so nothing is recorded.
                if (TextUtils.isEmpty(cmd)) {
                    return;
                }
                JSONObject cmdJson = JsonParser.parseObject(cmd);
                Header header = JsonParser.parseHeader(cmdJson);

                // A command without a parsable header yields no token, so the query cannot be
                // tracked.
                if (header == null) return;//失败

                int tokenId = header.tokenId;
                // The list is created the first time a device disconnects and is put back each
                // time, so repeated disconnects add tokens, e.g. two disconnects give a list of
                // two tokens.
                List<Integer> token = deviceTokens.get(sourceId);
                if (token == null) {
                    token = new ArrayList<>();
                }
                token.add(tokenId);

                deviceTokens.put(sourceId, token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void invokeCallback(String msg, JSONObject jsonObject, int tokenId) {
        // The result code is read from the message body; a tokenId with no registered callback
        // still reaches the cleanup at the end.
        JSONObject body = JsonParser.getBody(jsonObject);
        int code = JsonParser.getCode(body);
        CommandCallback callback = callbacks.get(tokenId);
        if (code == 1) {
            // 成功码1以-1回调
            if (callback != null) {
                callback.callback(msg, -1);
            }
        } else {
            // Every code other than 1 reaches the callback unchanged.
            if (callback != null)
                callback.callback(msg, code);
        }
        // Removes the delayed timeout message posted in registerCallback for this tokenId, so only
        // the reply reports for this command.
        handler.removeMessages(tokenId);
        // Removing the entry means a duplicate reply with the same tokenId finds no callback.
        callbacks.remove(tokenId);
    }

    /**
     * 云端推送
     */
    private void handleNotify(JSONObject jsonObject) {
        // Fields are read from the body; type picks the broad kind, value the object kind, cmdType
        // the change (1 add, 2 change, 3 remove, others handled as change in most branches).
        JSONObject object_notify = JsonParser.getBody(jsonObject);
        String type = JsonParser.getString("type", object_notify);
        String value = JsonParser.getString("value", object_notify);
        String notifyId = JsonParser.getString("id", object_notify);
        int cmdType = JsonParser.optInt("cmdType", object_notify);
        String from = JsonParser.getString("source", object_notify);
        String ids = JsonParser.getString("ids", object_notify);
        String obj = JsonParser.getString("obj", object_notify);
        List<Integer> idArray = new ArrayList<>();
        // ids is a comma separated list, e.g. "3,5,9" becomes [3, 5, 9]; a non-numeric entry
        // throws and ends the whole notice in parseMessage's catch.
        if (ids != null) {
            String[] idStringArray = ids.split(",");
            for (String id : idStringArray) {
                idArray.add(Integer.parseInt(id));
            }
        }
        // A missing or empty id becomes "0", so the parseInt calls below yield 0 instead of
        // throwing.
        if (notifyId == null || TextUtils.isEmpty(notifyId)) {
            LogUtil.e("ParseManager", "onNotify id=null,置为0");
            notifyId = "0";
        }
        //如果是本地时知名来自当前应用则不回调
        String local = "u" + "/" + AppContext.getAccountManager().getUserId();
        if (from != null && from.equals(local)) {
            LogUtil.e("ParseManager", "onNotify from the current user");
            return;
        }
        if ("refresh".equals(type)) {
            if ("wisdom".equals(value)) {
                if (cmdType == 1) {
                    // Wisdom add and change events take the id as a long, while removal parses it
                    // as an int.
                    ListenerManager.getInstance().onWisdomAdded(Long.parseLong(notifyId), obj);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onWisdomChanged(Long.parseLong(notifyId), obj);
                } else if (cmdType == 3) {
                    ListenerManager.getInstance().onWisdomRemoved(Integer.parseInt(notifyId), obj);
                } else {
                    ListenerManager.getInstance().onWisdomChanged(Long.parseLong(notifyId), obj);
                }
            } else if ("device".equals(value)) {
                LogUtil.e("ParseManager", "onNotify sourceId = " + from + " local = " + local);
                if (cmdType == 1) {
                    ListenerManager.getInstance().onDeviceAdded(Integer.parseInt(notifyId), obj);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onDeviceInfoChanged(Integer.parseInt(notifyId), obj);
                } else if (cmdType == 3) {
                    // More than one id in ids means a batch removal from the cache and a list
                    // event; otherwise the single notifyId is removed.
                    if (idArray.size() > 1) {
                        DeviceDataManager.getInstance().removeDevices(idArray);
                        ListenerManager.getInstance().onDeviceListRemoved(idArray, obj);
                    } else {
                        DeviceDataManager.getInstance().removeDevice(Integer.parseInt(notifyId));
                        ListenerManager.getInstance().onDeviceRemoved(Integer.parseInt(notifyId), obj);
                    }
                } else {
                    ListenerManager.getInstance().onDeviceInfoChanged(Integer.parseInt(notifyId), obj);
                }

                // After a device add or removal the mesh storage is fetched again, unless the
                // state_sigmesh_config preference is true, which skips the fetch.
                if ((cmdType == 1 || cmdType == 3) && !local.equals(from)) {
                    if ((Boolean) SharedStorage.getPreference("state_sigmesh_config", false)) {
                        LogUtil.e("ParseManager", "onNotify device refresh isConfig, stop getMesh");
                        return;
                    }
                    HttpManager.getInstance().getMeshStorage(new MeshSwitchCallback(this));
                }
            } else if ("timing".equals(value)) {//定时
                // The refresh is requested only when the id is all digits; the second argument is
                // 0 for timing and 1 for timingGroup.
                if (!TextUtils.isEmpty(notifyId) && TextUtils.isDigitsOnly(notifyId)) {
                    HttpManager.getInstance().getTimingList(Integer.parseInt(notifyId), 0, null);
                }
            } else if ("timingGroup".equals(value)) {//群组定时
                if (!TextUtils.isEmpty(notifyId) && TextUtils.isDigitsOnly(notifyId)) {
                    HttpManager.getInstance().getTimingList(Integer.parseInt(notifyId), 1, null);
                }
            } else if ("home".equals(value)) {
                LogUtil.d("ParseManager", "onNotify() called with: 家庭或房间发生变更 ");
                if (cmdType == 1) {
                    ListenerManager.getInstance().onHomeAdded(Integer.parseInt(notifyId), obj);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onHomeInfoChanged(Integer.parseInt(notifyId), obj);
                } else if (cmdType == 3) {
                    int hid = Integer.parseInt(notifyId);
                    HomeDataManager.getInstance().removeHome(hid);
                    MqttManager.getInstance().unsubscribeHomeTopic(hid);
                    ListenerManager.getInstance().onHomeRemoved(hid, obj);
                } else {
                    ListenerManager.getInstance().onHomeInfoChanged(Integer.parseInt(notifyId), obj);
                }
            } else if ("room".equals(value)) {
                if (cmdType == 1) {
                    ListenerManager.getInstance().onRoomAdded(Integer.parseInt(notifyId), obj);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onRoomInfoChanged(Integer.parseInt(notifyId), obj);
                } else if (cmdType == 3) {
                    if (idArray.size() > 1) {
                        RoomCache.getInstance().removeRoomsByIds(idArray);
                        ListenerManager.getInstance().onRoomListRemoved(idArray, obj);
                    } else {
                        RoomCache.getInstance().removeRoomById(Integer.parseInt(notifyId));
                        ListenerManager.getInstance().onRoomRemoved(Integer.parseInt(notifyId), obj);
                    }
                } else {
                    ListenerManager.getInstance().onRoomInfoChanged(Integer.parseInt(notifyId), obj);
                }
            } else if ("group".equals(value)) {
                if (cmdType == 1) {
                    // On add the group is rebuilt from obj and cached before listeners are told,
                    // so they can read it from the cache.
                    GroupModel groupModel = new Gson().fromJson(obj, GroupModel.class);
                    GroupDataManager.getInstance().addGroup2(groupModel);
                    ListenerManager.getInstance().onGroupAdded(groupModel.getGroupId(), obj);
                } else if (cmdType == 2) {
                    GroupModel groupModel = new Gson().fromJson(obj, GroupModel.class);
                    if (groupModel != null) {
                        GroupModel cachedGroup = GroupDataManager.getInstance().getGroupById(groupModel.getGroupId());
                        if (cachedGroup != null) {
                            // The cached group takes every field from the pushed one except
                            // sortNum, keeping the local ordering; a group not in the cache is not
                            // added, but listeners are still told.
                            BeanCopyUtil.copyFieldsExcept(groupModel, cachedGroup, new String[]{"sortNum"});
                            GroupDataManager.getInstance().addGroup2(cachedGroup);
                        }
                        ListenerManager.getInstance().onGroupDataChanged(groupModel.getGroupId(), obj);
                    }
                } else if (cmdType == 3) {
                    // notifyId is parsed before the size check, so a bad id ends the notice even
                    // when ids drives a batch removal.
                    int groupId = Integer.parseInt(notifyId);
                    if (idArray.size() > 1) {
                        GroupDataManager.getInstance().removeGroups(idArray);
                        ListenerManager.getInstance().onGroupListRemoved(idArray, obj);
                    } else {
                        GroupDataManager.getInstance().removeGroup(groupId);
                        ListenerManager.getInstance().onGroupRemoved(groupId, obj);
                    }
                } else {
                    if (cmdType == 0) {
                        // Throttle example: last request at 1000 ms and a notice at 1050 ms gives
                        // 50 < 100, so the method returns and listeners get no event for this
                        // notice either.
                        if (System.currentTimeMillis() - lastGroupRequestTime < requestIntervalMs) {
                            LogUtil.w("ParseManager", "refresh group REQUEST_HOME_LIST 当前请求时间与上次请求时间短于100毫秒，放弃请求设备列表数据");
                            return;
                        }
                        lastGroupRequestTime = System.currentTimeMillis();
                        HttpManager.getInstance().getHomeModels(new HomeListCallback(this));
                    }
                    // Every cmdType outside 1 to 3, including 0 once its request is sent, ends
                    // with a group data change event.
                    ListenerManager.getInstance().onGroupDataChanged(Integer.parseInt(notifyId), obj);
                }
            } else if ("member".equals(value)) {
                // For member notices the id is a home id, and it is passed to every member event.
                int hid = Integer.parseInt(notifyId);
                if (cmdType == 1) {
                    ListenerManager.getInstance().onMemberAdded(hid, obj);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onMemberDataChanged(hid, obj);
                    // On a member change the obj is read again as JSON; if it names the current
                    // user, the cached home takes the new user type.
                    JSONObject jsonObject1 = JsonParser.getObject("obj", object_notify);
                    if (jsonObject1 != null) {
                        Map<String, String> map = JsonParser.parseMap(jsonObject1);
                        String mHId = map.get("hid");
                        String userType = map.get("userType");
                        String userId = map.get("userId");
                        String memberName = map.get("memberName");
                        HomeModel home = HomeDataManager.getInstance().getHomeById(Integer.parseInt(mHId));
                        // The current user id is turned into a string so it compares with the
                        // string userId from the map.
                        if (("" + AppContext.getAccountManager().getUserId()).equals(userId)) {
                            home.setUserType(Integer.parseInt(userType));
                        }
                    }
                } else {
                    if (cmdType == 3) {
                        ListenerManager.getInstance().onMemberRemoved(hid, obj);
                    } else {
                        ListenerManager.getInstance().onMemberDataChanged(hid, obj);
                    }
                }
            } else if ("wisdomTiming".equals(value)) {
                int id = Integer.parseInt(notifyId);
                if (cmdType == 1) {
                    ListenerManager.getInstance().onWisdomTimingAdded(id, obj);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onWisdomTimingChanged(id, obj);
                } else if (cmdType == 3) {
                    ListenerManager.getInstance().onWisdomTimingRemoved(id, obj);
                } else {
                    ListenerManager.getInstance().onWisdomTimingChanged(id, obj);
                }
            } else if ("deviceAttributes".equals(value)) {
                // The obj fields, minus the type key, become the device's properties; listeners
                // are told even when obj is absent.
                JSONObject object1 = JsonParser.getObject("obj", object_notify);
                if (object1 != null) {
                    LinkedHashMap<String, String> map = JsonParser.parseMap(object1);
                    map.remove("type");
                    DeviceDataManager.getInstance().setDeviceProperty(Integer.parseInt(notifyId), (Map) map);
                }
                ListenerManager.getInstance().onDeviceAttributeChanged(Integer.parseInt(notifyId));
            }
        } else if ("upgrade".equals(type)) {
            JSONObject upgradeObj = JsonParser.getObject("obj", object_notify);
            // The upgrade type defaults to 1 unless obj carries upgradeType; MCU upgrade notices
            // below always report type 2.
            int updateType = 1;
            if (upgradeObj != null && upgradeObj.has("upgradeType")) {
                updateType = JsonParser.optInt("upgradeType", upgradeObj);
            }
            if ("1".equalsIgnoreCase(value)) {//升级成功
                ListenerManager.getInstance().onDeviceUpdateSuccess(Integer.parseInt(notifyId), updateType);
            } else if ("0".equals(value)) {//升级失败
                ListenerManager.getInstance().onDeviceUpdateFail(Integer.parseInt(notifyId), updateType);
            } else if ("4".equals(value)) {//升级中
                ListenerManager.getInstance().onDeviceUpdateRunning(Integer.parseInt(notifyId), updateType);
            }
        } else if ("mcuUpgrade".equals(type)) {
            if ("1".equalsIgnoreCase(value)) {//升级成功
                ListenerManager.getInstance().onDeviceUpdateSuccess(Integer.parseInt(notifyId), 2);
            } else if ("0".equals(value)) {//升级失败
                ListenerManager.getInstance().onDeviceUpdateFail(Integer.parseInt(notifyId), 2);
            } else if ("4".equals(value)) {//升级中
                if (!local.equals(from)) {//自己发的mqtt不需要刷新
                    ListenerManager.getInstance().onDeviceUpdateRunning(Integer.parseInt(notifyId), 2);
                }
            }
        }
    }

    /**
     * 登陆日志
     */
    private void handleLogin(JSONObject jsonObject, Header headerVO, int linkType) {
        // A login from a device cancels the callbacks of the status queries sent when it
        // disconnected, by removing their tokens from the callbacks map.
        int sourceId = headerVO.getSourceId();
        try {
            List<Integer> token = deviceTokens.get(sourceId);
            if (token != null) {
                for (int i = 0; i < token.size(); i++) {
                    LogUtil.i("ParseManager", "收到设备did " + sourceId + "的登录日志,tokens为" + Arrays.toString(token.toArray()));
                    callbacks.remove(token.get(i));
                }
                // Clearing the list lets the next disconnect start a fresh set of tokens for this
                // device.
                token.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject1 = JsonParser.getBody(jsonObject);
        // Version fields in the login body are copied onto the cached device before online states
        // change.
        updateDeviceVersion2(jsonObject1);
        String[] bleIds = JsonParser.parseBleDids(jsonObject1);
        LogUtil.d("ParseManager", "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
        // Each BLE device listed in the login body becomes online: cloud state when linkType is 1,
        // local state for any other link type.
        if (bleIds != null) {
            for (String bleId : bleIds) {
                if (linkType == 1) {
                    DeviceDataManager.getInstance().updateDeviceOnlineStatus(Integer.parseInt(bleId), 1);
                } else {
                    DeviceDataManager.getInstance().setDeviceLocalStatus(Integer.parseInt(bleId), 1);
                }
            }
        }
        // The logging-in device itself is always marked online through updateDeviceOnlineStatus,
        // whatever the link type.
        DeviceDataManager.getInstance().updateDeviceOnlineStatus(sourceId, 1);
        ListenerManager.getInstance().onDeviceLogin(sourceId);
    }

    /**
     * 校验消息序号
     */
    private boolean isValidMsgSeq(String source, int msgSeq, long timestamp) {
        // Only checks the sequence; callers record the message in MessageFilter only after
        // acceptance, so rejected messages leave the filter unchanged.
        boolean accept = MessageFilter.getInstance().accept(source, msgSeq, timestamp);
        if (accept) {
            return true;
        } else {
            LogUtil.d("ParseManager", "msgSeqId " + msgSeq + " 非法");
            return false;
        }
    }


    /**
     * 更新设备swVer,attribute,mcuSwVer
     *
     * @param jsonObject
     */
    private void updateDeviceVersion2(JSONObject jsonObject) {
        try {
            // The MCU version is read from the key mcuSwVe exactly as written; only non-empty
            // fields overwrite the cached values.
            String swVer = JsonParser.getString("swVer", jsonObject);
            String mcuSwVer = JsonParser.getString("mcuSwVe", jsonObject);
            String did = JsonParser.getString("did", jsonObject);
            String attribute = JsonParser.getString("attribute", jsonObject);
            LogUtil.d("ParseManager", "updateDeviceVersion() called with: " + "swVer = [" + swVer + "]" + "  did2 = [" + did + "] attribute = [" + attribute + "]");
            // Without a did, or with a device not in the cache, nothing changes; a non-numeric
            // attribute throws after swVer is set, so the MCU version is then left unchanged.
            if (!TextUtils.isEmpty(did)) {
                int deviceId = Integer.parseInt(did);
                DeviceModel device = DeviceDataManager.getInstance().getDevice(deviceId);
                if (device != null) {
                    if (!TextUtils.isEmpty(swVer)) {
                        device.setDeviceVersion(swVer);
                    }
                    if (!TextUtils.isEmpty(attribute)) {
                        device.setAttribute(Integer.parseInt(attribute));
                    }
                    if (!TextUtils.isEmpty(mcuSwVer)) {
                        device.setBleMcuVersion(mcuSwVer);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 注册回调
     */
    public void registerCallback(final int tokenId, final long timeout, final CommandCallback callback) {
        // A null callback registers nothing and posts no timeout message; the message is posted
        // before the map entry is added.
        if (callback != null) {
            handler.sendEmptyMessageDelayed(tokenId, timeout);
            // Registering the same tokenId again replaces the earlier callback, but its earlier
            // timeout message stays in the handler.
            callbacks.put(tokenId, callback);
        }
    }


    /**
     * Base for per-command reply handlers; cmd, cmdParameter and reSend are public fields for
     * callers to fill in and are not read in this class.
     */
    public abstract static class CommandCallback {
        public String cmd;
        public CmdParameter cmdParameter;
        public int reSend;

        public CommandCallback(int reSend) {
            this.reSend = reSend;
        }

        public CommandCallback() {

        }

        /**
         * msg is the full reply string; code is -1 when the reply body's code is 1, otherwise that
         * code unchanged.
         */
        public abstract void callback(String msg, int code);
    }

    /**
     * 解析设备回包，监听，推送过来的指令
     * 并回调给应用层
     *
     * @param lstCmdAdd --指令字符串
     */
    public synchronized void parseMessage(String lstCmdAdd, int linkType) {
        try {
            JSONObject jsonObject = JsonParser.parseObject(lstCmdAdd);
            Header headerVO = JsonParser.parseHeader(jsonObject);
            int tokenId = headerVO.tokenId;  //若tokenId无效,则不回调
            ActionType type = ActionType.getType(headerVO.actionType);
            int msgSeqId = headerVO.msgSeqId;
            // The header timestamp must be a decimal number; otherwise the message is dropped in
            // the catch below.
            long timestamp = Long.parseLong(headerVO.timestamp);
            if (type == ActionType.INFORM) {
                int sourceId = headerVO.getSourceId();
                // Check and record go in this order, so an accepted sequence number is stored
                // before the state is applied and a replay of it is then rejected.
                if (isValidMsgSeq(headerVO.sourceId, msgSeqId, timestamp)) {
                    MessageFilter.getInstance().record(headerVO.sourceId, msgSeqId, timestamp);
                    JSONObject object = JsonParser.getBody(jsonObject);
                    JSONObject attr = JsonParser.getObject("attrMaps", object);
                    parseDeviceState2(sourceId, ActionType.INFORM.getName(), attr);
                }
            } else if (type == ActionType.GET) {
                int sourceId = headerVO.getSourceId();
                if (isValidMsgSeq(headerVO.sourceId, msgSeqId, timestamp)) {
                    MessageFilter.getInstance().record(headerVO.sourceId, msgSeqId, timestamp);//重置入口
                    JSONObject object = JsonParser.getBody(jsonObject);
                    // A GET reply with code 1 brings the device online on the link it came from
                    // (linkType 1 cloud state, 2 local state) only if it was not already 1.
                    if (JsonParser.getCode(object) == 1) {
                        DeviceModel device = DeviceDataManager.getInstance().getDevice(sourceId);
                        if (device != null) {
                            if (linkType == 1 && device.getDeviceStatus() != 1) {
                                DeviceDataManager.getInstance().updateDeviceOnlineStatus(sourceId, 1);
                            } else if (linkType == 2 && device.getLocalStatus() != 1) {
                                DeviceDataManager.getInstance().setDeviceLocalStatus(sourceId, 1);
                            }
                        }
                        JSONObject attr = JsonParser.getObject("attrMaps", object);
                        // A GET reply without attrMaps updates the online state only.
                        if (attr != null)
                            parseDeviceState2(sourceId, ActionType.GET.getName(), attr);
                    } else {
                        LogUtil.d("ParseManager", "get code error");
                    }
                }
            } else if (type == ActionType.SET) {
                // A SET reply only completes the waiting callback; the cache is not changed here.
                invokeCallback(lstCmdAdd, jsonObject, tokenId);
            } else if (type == ActionType.NOTIFY) {
                handleNotify(jsonObject);
            } else if (type == ActionType.DIFFLOGIN) {
                // The account is cleared before listeners hear of the login elsewhere.
                AppContext.getAccountManager().clearAccount();
                ListenerManager.getInstance().onUserDiffLogin();
            } else if (type == ActionType.LOGIN) {
                handleLogin(jsonObject, headerVO, linkType);
            } else if (type == ActionType.DISCONN) {
                handleDisconnect(headerVO);
            } else if (type == ActionType.POLLING_BLE) { //获取蓝牙列表
                int sourceId = headerVO.getSourceId();
                if (isValidMsgSeq(headerVO.sourceId, msgSeqId, timestamp)) {
                    MessageFilter.getInstance().record(headerVO.sourceId, msgSeqId, timestamp);
                    JSONObject body = JsonParser.getBody(jsonObject);
                    int code = JsonParser.getCode(body);
                    // Code 1 passes the body to scan handling; any other code goes to the
                    // scanner's poll status as is.
                    if (code == 1) {
                        handleScanStatus(sourceId, body);
                    } else {
                        BleScanner.getInstance().onPollStatus(code);
                    }
                }
            } else if (type == ActionType.CONTROL //控制
                    || type == ActionType.ADD_OBJECT || type == ActionType.DELETE_OBJECT //增删
                    || type == ActionType.QUERY_OBJECT
                    || type == ActionType.SCAN_BLE
                    || type == ActionType.SET_BLE_PASSWORD
                    || type == ActionType.SET_BLE_DID
                    || type == ActionType.GET_ALL_BLE
                    || type == ActionType.ADD_BLE
                    || type == ActionType.MCU_INFO// 读取mcu设备信息
                    || type == ActionType.GET_DAYLIGHT
                    || type == ActionType.SET_DAYLIGHT
                    ) {
                invokeCallback(lstCmdAdd, jsonObject, tokenId);
            } else if (type == ActionType.MESSAGE_NOTICE) {
                JSONObject body = JsonParser.getBody(jsonObject);
                MessageNotice data = new Gson().fromJson(body.toString(), MessageNotice.class);
                if (data != null) {
                    // Source type 6 subscribes to the MQTT topic of the message's home before the
                    // notice reaches listeners.
                    if (data.getSourceType() == 6) {
                        int hId = data.getMessageData().getHId();
                        MqttManager.getInstance().subscribeHomeTopic2(hId);
                    }
                    ListenerManager.getInstance().onUserNotice(data);
                }
            } else if (type == ActionType.INFORM_BLE_ONLINE) {
                JSONObject body = JsonParser.getBody(jsonObject);
                String cmdType = JsonParser.getString("type", body);
                // Type "1" reports one device: online "1" sets local status 1 and a login event,
                // any other value sets 9 and an offline event.
                if (cmdType != null && cmdType.equals("1")) {
                    String did = JsonParser.getString("did", body);
                    String online = JsonParser.getString("online", body);
                    int dId = Integer.valueOf(did);
                    if (online.equals("1")) {
                        DeviceDataManager.getInstance().setDeviceLocalStatus(dId, 1);
                        ListenerManager.getInstance().onDeviceLogin(dId);
                    } else {
                        DeviceDataManager.getInstance().setDeviceLocalStatus(dId, 9);
                        ListenerManager.getInstance().onDeviceOffline(dId);
                    }
                } else if (cmdType != null && cmdType.equals("2")) {
                    String[] bleIds = JsonParser.parseBleDids(body);
                    LogUtil.d("ParseManager", "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
                    if (bleIds != null) {
                        for (String bleId : bleIds) {
                            if (linkType == 1) {
                                DeviceDataManager.getInstance().updateDeviceOnlineStatus(Integer.parseInt(bleId), 1);
                            } else {
                                DeviceDataManager.getInstance().setDeviceLocalStatus(Integer.parseInt(bleId), 1);
                            }
                        }
                    }
                    ListenerManager.getInstance().onDeviceListStatusChanged();
                }
            } else if (type == ActionType.QUERY_BLE_ONLINE) {
                JSONObject body = JsonParser.getBody(jsonObject);
                // Only a reply with code 1 marks the listed devices online, but listeners hear of
                // a status change either way.
                if (JsonParser.getCode(body) == 1) {
                    String[] bleIds = JsonParser.parseBleDids(body);
                    LogUtil.d("ParseManager", "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
                    if (bleIds != null) {
                        for (String bleId : bleIds) {
                            DeviceDataManager.getInstance().updateDeviceOnlineStatus(Integer.parseInt(bleId), 1);
                        }
                    }
                }
                ListenerManager.getInstance().onDeviceListStatusChanged();
            } else if (type == ActionType.SET_FUNCTION || type == ActionType.GET_FUNCTION//获取功能点
                    || type == ActionType.START_BLE_CONFIG//蓝牙配网
                    || type == ActionType.GET_BLE_MESH_INFO//获取蓝牙mesh信息
                    || type == ActionType.GET_BLE_VER//获取版本
                    || type == ActionType.GET_BLE_ATTR) {//获取属性
                invokeCallback(lstCmdAdd, jsonObject, tokenId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
