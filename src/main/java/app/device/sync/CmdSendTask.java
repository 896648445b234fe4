/*
 * Sends one command to a device or a group on a worker thread, choosing MQTT, TCP or both from the
 * channel bits. For a device, the target id is mapped through getMainDeviceIdOrSelf, and an
 * automatic channel prefers TCP when that id has a live TCP link. For a group, an automatic
 * channel prefers MQTT when it is really connected and the network is up. Either group branch also
 * sends per-member TCP copies, with the group address rewritten to the member's own. The owner is
 * told through notifyCmdStart before anything is sent.
 */
package app.device.sync;

import app.core.AppContext;
import app.device.cache.DeviceDataManager;
import app.home.data.GroupDataManager;
import app.parse.ParseManager;

import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.dradafen.smart.manager.tcp.TcpManager;

class CmdSendTask implements Runnable {
    final CmdSender owner;
    final CmdParameter cmdParam;
    final int sendId;
    final String cmd;
    final ParseManager.CommandCallback callback;

    CmdSendTask(CmdSender owner, CmdParameter cmdParam, int sendId, String cmd, ParseManager.CommandCallback callback) {
        this.owner = owner;
        this.cmdParam = cmdParam;
        this.sendId = sendId;
        this.cmd = cmd;
        this.callback = callback;
    }

    @Override
    public void run() {
        LogUtil.d("SendManager", Thread.currentThread().getName() + "正在执行。。。");

        // 目标类型: 0 = 设备, 1 = 群组; 通道位: 1 = MQTT, 2 = TCP, 0 = 自动选择
        if (cmdParam.getDestType() == 0) {

            // MQTT, TCP and the TCP connection check all address the id returned here rather than
            // the raw destId.
            int did = DeviceDataManager.getInstance().getMainDeviceIdOrSelf(cmdParam.getDestId());

            owner.notifyCmdStart(sendId, cmd, cmdParam, callback);

            boolean isTcpConnect = TcpManager.getInstance().isTcpConnected(did);

            // A nonzero channel is used as given, so a channel of 3 sets both bits and sends over
            // MQTT and TCP.
            int channel = cmdParam.getChannel() == 0 ? (isTcpConnect ? 2 : 1) : cmdParam.getChannel();

            if ((channel & 1) == 1) {
                MqttManager.getInstance().publishToDevice(did, cmd);
            }

            if ((channel & 2) == 2) {
                TcpManager.getInstance().sendTcp(did, cmd);
            }

            LogUtil.d("SendManager", "send() called with: channel = [" + CmdParameter.getChannelStr(channel) + "], did = [" + did + "], cmd = [" + cmd + "]");

        } else if (cmdParam.getDestType() == 1) {

            owner.notifyCmdStart(sendId, cmd, cmdParam, callback);

            boolean mqttEnable = MqttManager.getInstance().isRealConnect() && NetStatusUtil2.isNetworkStateConnected(AppContext.getContext());

            int modeMask = mqttEnable ? 1 : 2;

            LogUtil.d("SendManager", "MQTTManager.getInstance().isRealConnect() called = " + MqttManager.getInstance().isRealConnect() + " NetStatusUtil.isNetworkConnected = " + NetStatusUtil2.isNetworkStateConnected(AppContext.getContext()));
            // 自适应：MQTT可用时走MQTT，否则走TCP
            int channel = cmdParam.getChannel() == 0 ? modeMask : cmdParam.getChannel();

            // 优先执行MQTT的消息推送
            if ((channel & 1) == 1) {
                owner.notifyCmdSent(cmd, 3);
                // The group command is published once under the group's own destination. After
                // that, members with device status 9 also get a TCP copy.
                MqttManager.getInstance().publishCmd2(cmdParam.getDestId(), cmdParam.getDestTypeString(), cmd);
                // 执行MQTT后，仍对组内目标设备继续执行TCP推送
                GroupModel groupModel = GroupDataManager.getInstance().getGroupById(cmdParam.getDestId());
                if (groupModel != null) {
                    for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                        int did = groupModel.getGroupDeviceList().get(i).getDid();
                        int mainId = DeviceDataManager.getInstance().getMainDeviceIdOrSelf(did);
                        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(did);
                        if (deviceModel != null) {
                            int deviceStatus = deviceModel.getDeviceStatus();
                            // 设备状态为9时再通过TCP发送
                            if (deviceStatus == 9) {
                                // Every occurrence of destTypeString followed by destId is
                                // replaced with d/ plus the member's did, so member 42 gets d/42
                                // in place of the group address.
                                String tcpCmd = cmd.replace(cmdParam.getDestTypeString()+ cmdParam.getDestId(), "d/" + did);
                                // TCP copies go to the member's main-or-self id, while the
                                // rewritten address names the member itself.
                                TcpManager.getInstance().sendTcp(mainId, tcpCmd);
                                LogUtil.d("SendManager", "send() called with: channel = [" + "tcp" + "], did = [" + mainId + "], cmd = [" + tcpCmd + "]");
                            }
                        }

                    }
                }
            }
            if ((channel & 2) == 2) {
                owner.notifyCmdSent(cmd, 3);
                GroupModel groupModel = GroupDataManager.getInstance().getGroupById(cmdParam.getDestId());
                if (groupModel != null) {
                    // On the TCP branch, only members whose supportGroup() returns false get a
                    // copy. Members that support it receive nothing here, and an unknown group id
                    // sends nothing.
                    for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                        int did = groupModel.getGroupDeviceList().get(i).getDid();
                        int mainId = DeviceDataManager.getInstance().getMainDeviceIdOrSelf(did);
                        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(did);
                        if (deviceModel != null) {
                            boolean isSupportLan = deviceModel.supportGroup();
                            // 不支持局域网连接发组内消息
                            if (!isSupportLan) {
                                String tcpCmd = cmd.replace(cmdParam.getDestTypeString()+ cmdParam.getDestId(), "d/" + did);
                                TcpManager.getInstance().sendTcp(mainId, tcpCmd);
                                LogUtil.d("SendManager", "send() called with: channel = [" + "tcp" + "], did = [" + mainId + "], cmd = [" + tcpCmd + "]");
                            }
                        }
                    }
                }
            }
        }
    }
}
