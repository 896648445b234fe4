// Stand-in for the Telink SIG mesh library (com.telink.sig.mesh, not served by any registry; its core is JNI):
// only the members this app calls. There is no radio here: the service talks to the in-process
// SimulatedMesh devices, and its events go out as local broadcasts on the main looper, like the radio's.
package com.telink.sig.mesh.light;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.event.OtaEvent;
import com.telink.sig.mesh.event.ScanEvent;
import com.telink.sig.mesh.lib.MeshLib;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;
import com.telink.sig.mesh.light.parameter.KeyBindParameters;
import com.telink.sig.mesh.light.parameter.ProvisionParameters;
import com.telink.sig.mesh.model.DeviceBindState;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.MeshCommand;
import com.telink.sig.mesh.model.NodeInfo;
import com.telink.sig.mesh.model.NotificationInfo;
import com.telink.sig.mesh.model.OtaDeviceInfo;
import com.telink.sig.mesh.model.SigMeshModel;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.MeshUtils;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The mesh radio: scanning, provisioning, key binding, the proxy connection, messages and OTA.
 */
public class MeshService extends Service {

    public static final String ACTION_SERVICE_CREATE = "ACTION_SERVICE_CREATE";
    public static final String ACTION_SERVICE_DESTROY = "ACTION_SERVICE_DESTROY";
    public static final String ACTION_SCAN_EVENT = "com.telink.sig.mesh.ACTION_SCAN_EVENT";
    public static final String ACTION_MESH_EVENT = "com.telink.sig.mesh.ACTION_MESH_EVENT";
    public static final String ACTION_STATUS_RESPONSE = "com.telink.sig.mesh.ACTION_STATUS_RESPONSE";
    public static final String ACTION_OTA = "com.telink.sig.mesh.ACTION_OTA";
    public static final String EXTRA_EVENT_TYPE = "com.telink.sig.mesh.EXTRA_EVENT_TYPE";
    public static final String EXTRA_ADV_DEVICE = "com.telink.sig.mesh.EXTRA_ADV_DEVICE";
    public static final String EXTRA_DEVICE_INFO = "com.telink.sig.mesh.EXTRA_DEVICE_INFO";
    public static final String EXTRA_NOTIFY_RAW = "com.telink.sig.mesh.EXTRA_NOTIFY_RAW";
    public static final String EXTRA_NOTIFY_INFO = "com.telink.sig.mesh.EXTRA_NOTIFY_INFO";

    public static final int MODE_IDLE = 0;
    public static final int MODE_SCAN = 1;
    public static final int MODE_PROVISION = 2;
    public static final int MODE_AUTO_CONNECT = 3;
    public static final int MODE_KEY_BIND = 4;
    public static final int MODE_OTA = 5;

    private static final long ADVERTISE_DELAY = 200;
    private static final long LINK_DELAY = 300;
    private static final long MESSAGE_DELAY = 50;
    private static final long OTA_STEP_DELAY = 100;

    private static volatile MeshService instance;

    public int netKeyIndex;
    public int appKeyIndex;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, NodeInfo> nodes = new HashMap<>();
    private int actionMode = MODE_IDLE;
    private byte[] networkKey;
    private int ivIndex;
    private int localAddress;
    private byte[] appKey;
    private Set<String> connectTargets = new HashSet<>();
    private String curDeviceMac;
    private int scanId;
    private int otaId;

    /**
     * The running service, or one made on first use, which then announces itself like a started
     * service.
     */
    public static MeshService getInstance() {
        if (instance == null) {
            boolean created = false;
            synchronized (MeshService.class) {
                if (instance == null) {
                    instance = new MeshService();
                    created = true;
                }
            }
            if (created) {
                instance.send(new Intent(ACTION_SERVICE_CREATE));
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (MeshService.class) {
            if (instance == null) {
                instance = this;
            }
        }
        send(new Intent(ACTION_SERVICE_CREATE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        send(new Intent(ACTION_SERVICE_DESTROY));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void send(Intent intent) {
        Context context = MeshManager.getInstance().getContext();
        if (context == null) {
            TelinkLog.w("MeshService: no context yet, dropped " + intent.getAction());
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendLater(final Intent intent, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                send(intent);
            }
        }, delay);
    }

    private static Intent event(String action, String type) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_EVENT_TYPE, type);
        return intent;
    }

    private static Intent meshEvent(String type, DeviceInfo deviceInfo) {
        return event(ACTION_MESH_EVENT, type).putExtra(EXTRA_DEVICE_INFO, deviceInfo);
    }

    /**
     * A status message from a node to this provisioner; the raw PDU is source (2), destination
     * (2), opcode bytes, parameters.
     */
    private Intent notification(int src, int opcode, byte[] params) {
        NotificationInfo info = new NotificationInfo();
        info.srcAdr = src;
        info.destAdr = localAddress;
        info.opcode = opcode;
        info.params = params;
        int opcodeLen = (opcode & 0xFF) >= 0xC0 ? 3 : (opcode & 0xFF) >= 0x80 ? 2 : 1;
        byte[] raw = new byte[4 + opcodeLen + params.length];
        raw[0] = (byte) (src & 0xFF);
        raw[1] = (byte) (src >> 8 & 0xFF);
        raw[2] = (byte) (localAddress & 0xFF);
        raw[3] = (byte) (localAddress >> 8 & 0xFF);
        for (int i = 0; i < opcodeLen; i++) {
            raw[4 + i] = (byte) (opcode >> (8 * i) & 0xFF);
        }
        System.arraycopy(params, 0, raw, 4 + opcodeLen, params.length);
        Intent intent = new Intent(ACTION_STATUS_RESPONSE);
        intent.putExtra(EXTRA_NOTIFY_RAW, raw);
        intent.putExtra(EXTRA_NOTIFY_INFO, info);
        return intent;
    }

    private static DeviceInfo infoOf(SimulatedMesh.Device device) {
        DeviceInfo info = new DeviceInfo();
        info.macAddress = device.mac;
        info.meshAddress = device.getAddress();
        info.elementCnt = device.getElementCount();
        return info;
    }

    private static boolean containsMac(Set<String> macs, String mac) {
        for (String item : macs) {
            if (item != null && item.equalsIgnoreCase(mac)) {
                return true;
            }
        }
        return false;
    }

    public synchronized int getActionMode() {
        return actionMode;
    }

    /**
     * The address of the node the radio is connected to, or null.
     */
    public synchronized String getCurDeviceMac() {
        return curDeviceMac;
    }

    /**
     * Stops what the radio is doing; disconnect also drops the connection.
     */
    public synchronized void idle(boolean disconnect) {
        scanId++;
        if (actionMode == MODE_OTA) {
            otaId++;
            OtaDeviceInfo info = new OtaDeviceInfo();
            info.macAddress = curDeviceMac;
            sendLater(event(ACTION_OTA, OtaEvent.EVENT_TYPE_OTA_FAIL).putExtra(EXTRA_DEVICE_INFO, info), 0);
        }
        actionMode = MODE_IDLE;
        if (disconnect) {
            dropConnection(0);
        }
    }

    private void dropConnection(long delay) {
        if (curDeviceMac == null) {
            return;
        }
        SimulatedMesh.Device device = SimulatedMesh.getDevice(curDeviceMac);
        DeviceInfo info = device != null ? infoOf(device) : new DeviceInfo();
        info.macAddress = curDeviceMac;
        curDeviceMac = null;
        sendLater(meshEvent(MeshEvent.EVENT_TYPE_DISCONNECTED, info), delay);
    }

    public synchronized void startScan(final ScanParameters parameters) {
        final int id = ++scanId;
        actionMode = MODE_SCAN;
        if (!LeBluetooth.getInstance().isEnabled()) {
            actionMode = MODE_IDLE;
            sendLater(event(ACTION_SCAN_EVENT, ScanEvent.SCAN_FAIL), 0);
            return;
        }
        List<String> includeMacs = parameters.getIncludeMacs() == null ? null : Arrays.asList(parameters.getIncludeMacs());
        for (SimulatedMesh.Device device : SimulatedMesh.devices()) {
            if (device.isProvisioned() != parameters.isProvisioned()
                    || (includeMacs != null && !containsMac(new HashSet<>(includeMacs), device.mac))) {
                continue;
            }
            final Intent found = event(ACTION_SCAN_EVENT, ScanEvent.LE_SCAN).putExtra(EXTRA_ADV_DEVICE, device.advertisement());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isScan(id)) {
                        send(found);
                    }
                }
            }, ADVERTISE_DELAY);
            if (parameters.isSingle()) {
                break;
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (MeshService.this) {
                    if (id != scanId) {
                        return;
                    }
                    actionMode = MODE_IDLE;
                }
                send(event(ACTION_SCAN_EVENT, ScanEvent.SCAN_TIMEOUT));
            }
        }, parameters.getScanTimeout());
    }

    private synchronized boolean isScan(int id) {
        return id == scanId;
    }

    public synchronized void stopScan() {
        scanId++;
        if (actionMode == MODE_SCAN) {
            actionMode = MODE_IDLE;
        }
    }

    /**
     * Takes the network this provisioner works in, as made by ProvisionDataGenerator.
     */
    public synchronized void meshProvisionParSetDir(byte[] provisionData, int length) {
        networkKey = Arrays.copyOfRange(provisionData, 0, 16);
        netKeyIndex = (provisionData[16] & 0xFF) << 8 | (provisionData[17] & 0xFF);
        ivIndex = (provisionData[19] & 0xFF) << 24 | (provisionData[20] & 0xFF) << 16 | (provisionData[21] & 0xFF) << 8 | (provisionData[22] & 0xFF);
        localAddress = (provisionData[23] & 0xFF) << 8 | (provisionData[24] & 0xFF);
    }

    public synchronized void setLocalAddress(int address) {
        localAddress = address;
    }

    /**
     * Replaces the node table with these NodeInfo.toVCNodeInfo() records.
     */
    public synchronized void reattachNodes(byte[][] nodeInfos) {
        nodes.clear();
        for (byte[] record : nodeInfos) {
            NodeInfo info = NodeInfo.from(record);
            nodes.put(info.nodeAdr, info);
        }
    }

    public synchronized void resetAppKey(int appKeyIndex, int netKeyIndex, byte[] appKey) {
        this.appKeyIndex = appKeyIndex;
        this.netKeyIndex = netKeyIndex;
        this.appKey = appKey;
    }

    public synchronized void startProvision(final ProvisionParameters parameters) {
        actionMode = MODE_PROVISION;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                provision(parameters);
            }
        }, LINK_DELAY);
    }

    private void provision(ProvisionParameters parameters) {
        String mac = parameters.getDevice().advertisingDevice.device.getAddress();
        byte[] data = parameters.getProvisionData();
        int address = (data[23] & 0xFF) << 8 | (data[24] & 0xFF);
        DeviceInfo info = new DeviceInfo();
        info.macAddress = mac;
        info.meshAddress = address;
        SimulatedMesh.Device device = SimulatedMesh.getDevice(mac);
        boolean ok = device != null && !device.isProvisioned() && confirmed(device);
        synchronized (this) {
            actionMode = MODE_IDLE;
            if (ok) {
                byte[] deviceKey = MeshUtils.generateRandom(16);
                device.provision(address, Arrays.copyOfRange(data, 0, 16), deviceKey);
                info.elementCnt = device.getElementCount();
                info.deviceKey = deviceKey;
                NodeInfo node = new NodeInfo();
                node.nodeAdr = address;
                node.elementCnt = info.elementCnt;
                node.deviceKey = deviceKey;
                nodes.put(address, node);
                curDeviceMac = device.mac;
            }
        }
        TelinkLog.d("provision " + mac + " -> " + (ok ? "success, address " + address : "fail"));
        send(meshEvent(ok ? MeshEvent.EVENT_TYPE_PROVISION_SUCCESS : MeshEvent.EVENT_TYPE_PROVISION_FAIL, info));
    }

    /**
     * With cloud provisioning on, both confirmations are exchanged through the VendorHelper: the
     * device checks the provisioner's, the helper checks the device's.
     */
    private boolean confirmed(SimulatedMesh.Device device) {
        MeshLib meshLib = MeshManager.getInstance().getMeshLib();
        MeshLib.VendorHelper helper = meshLib.getVendorHelper();
        if (meshLib.getGattProCloudEn() != 1 || helper == null) {
            return true;
        }
        byte[] confirmKey = MeshUtils.generateRandom(16);
        byte[] provRandom = MeshUtils.generateRandom(16);
        byte[] provConfirm = new byte[16];
        if (helper.setProvCloudConfirm(provConfirm, confirmKey, provRandom) != 1
                || !Arrays.equals(provConfirm, device.confirmation(confirmKey, provRandom))) {
            return false;
        }
        byte[] devRandom = MeshUtils.generateRandom(16);
        return helper.cloudDevConfirmCheck(confirmKey, devRandom, device.confirmation(confirmKey, devRandom)) == 1;
    }

    public synchronized void startKeyBind(final KeyBindParameters parameters) {
        actionMode = MODE_KEY_BIND;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyBind(parameters);
            }
        }, LINK_DELAY);
    }

    private void keyBind(KeyBindParameters parameters) {
        DeviceInfo in = parameters.getDeviceInfo();
        DeviceInfo out = new DeviceInfo();
        out.meshAddress = in.meshAddress;
        out.macAddress = in.macAddress;
        out.elementCnt = in.elementCnt;
        out.deviceKey = in.deviceKey;
        out.subList = in.subList;
        out.bindState = in.bindState;
        SimulatedMesh.Device device = SimulatedMesh.getDevice(in.macAddress);
        boolean ok;
        synchronized (this) {
            actionMode = MODE_IDLE;
            ok = device != null && device.getAddress() == in.meshAddress && device.inNetwork(networkKey);
            if (ok) {
                NodeInfo node = new NodeInfo();
                node.nodeAdr = in.meshAddress;
                node.elementCnt = in.elementCnt;
                node.deviceKey = in.deviceKey;
                if (parameters.isFastBind() && in.nodeInfo != null && in.nodeInfo.cpsData != null) {
                    node.cpsData = in.nodeInfo.cpsData;
                    node.cpsDataLen = in.nodeInfo.cpsDataLen;
                } else {
                    node.cpsData = NodeInfo.CompositionData.from(device.compositionData);
                    node.cpsDataLen = device.compositionData.length;
                }
                device.bindAppKey(parameters.getAppKey());
                out.nodeInfo = node;
                for (SigMeshModel model : SigMeshModel.getDefaultSelectList()) {
                    if (out.getTargetEleAdr(model.modelId) != -1) {
                        out.boundModels.add((int) model.modelId);
                    }
                }
                out.bindState = DeviceBindState.BOUND;
                nodes.put(in.meshAddress, node);
                curDeviceMac = device.mac;
            }
        }
        TelinkLog.d("key bind " + in.macAddress + " -> " + (ok ? "success" : "fail"));
        send(meshEvent(ok ? MeshEvent.EVENT_TYPE_KEY_BIND_SUCCESS : MeshEvent.EVENT_TYPE_KEY_BIND_FAIL, out));
    }

    /**
     * Keeps a proxy connection to one of the targets and logs in when connected.
     */
    public synchronized void autoConnect(AutoConnectParameters parameters) {
        actionMode = MODE_AUTO_CONNECT;
        connectTargets = parameters.getTargets();
        connectToTarget();
    }

    public synchronized void updateAutoConnectParams(AutoConnectParameters parameters) {
        updateConnectTargets(parameters.getTargets());
    }

    public synchronized void updateConnectTargets(Set<String> targets) {
        connectTargets = new HashSet<>(targets);
        if (curDeviceMac == null || !containsMac(connectTargets, curDeviceMac)) {
            connectToTarget();
        }
    }

    private void connectToTarget() {
        if (actionMode != MODE_AUTO_CONNECT || !LeBluetooth.getInstance().isEnabled()) {
            return;
        }
        SimulatedMesh.Device target = null;
        if (curDeviceMac != null && containsMac(connectTargets, curDeviceMac)) {
            target = SimulatedMesh.getDevice(curDeviceMac);
        }
        if (target == null || !target.inNetwork(networkKey)) {
            target = null;
            for (SimulatedMesh.Device device : SimulatedMesh.devices()) {
                if (device.isProvisioned() && device.inNetwork(networkKey) && containsMac(connectTargets, device.mac)) {
                    target = device;
                    break;
                }
            }
        }
        if (target == null) {
            TelinkLog.d("auto connect: no target in range");
            return;
        }
        final SimulatedMesh.Device device = target;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (MeshService.this) {
                    if (actionMode != MODE_AUTO_CONNECT) {
                        return;
                    }
                    curDeviceMac = device.mac;
                }
                send(meshEvent(MeshEvent.EVENT_TYPE_AUTO_CONNECT_LOGIN, infoOf(device)));
            }
        }, LINK_DELAY);
    }

    /**
     * Sends an access message through the proxy; false when there is no connection.
     */
    public boolean sendMeshCommand(MeshCommand command) {
        byte[] params = command.params == null ? new byte[0] : command.params;
        synchronized (this) {
            if (curDeviceMac == null) {
                return false;
            }
            for (SimulatedMesh.Device device : SimulatedMesh.receivers(command.destAddress)) {
                if (!device.inNetwork(networkKey)) {
                    continue;
                }
                int src = device.getAddress();
                for (SimulatedMesh.Reply reply : device.onMessage(command.destAddress, command.opcode, params, appKey)) {
                    sendLater(notification(src + reply.element, reply.opcode, reply.params), MESSAGE_DELAY);
                }
                if (!device.isProvisioned()) {
                    nodes.remove(src);
                    if (device.mac.equals(curDeviceMac)) {
                        dropConnection(2 * MESSAGE_DELAY);
                        connectToTarget();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Config Model Subscription Add (type 0) or Delete (type 1); the status comes back as a
     * notification. False when there is no connection.
     */
    public synchronized boolean setSubscription(int type, int nodeAddress, int elementAddress, int groupAddress,
                                                int modelId, boolean sig, Object tag) {
        if (curDeviceMac == null) {
            return false;
        }
        SimulatedMesh.Device device = node(nodeAddress);
        if (device != null) {
            // The sig flag is ignored in this stub, so the model id always goes into the status as
            // two bytes. In SIG mesh, a Config Model Subscription Status for a vendor model
            // carries a four-byte model id.
            int status = device.subscribe(type == 0, elementAddress, groupAddress, modelId);
            byte[] params = {(byte) status, (byte) (elementAddress & 0xFF), (byte) (elementAddress >> 8 & 0xFF),
                    (byte) (groupAddress & 0xFF), (byte) (groupAddress >> 8 & 0xFF),
                    (byte) (modelId & 0xFF), (byte) (modelId >> 8 & 0xFF)};
            sendLater(notification(nodeAddress, SimulatedMesh.CFG_MODEL_SUB_STATUS, params), MESSAGE_DELAY);
        }
        return true;
    }

    /**
     * Config Model Publication Set; the status comes back as a notification and the node then
     * publishes its state every period. False when there is no connection.
     */
    public synchronized boolean setPublication(int nodeAddress, PubSetMessage message, Object tag) {
        if (curDeviceMac == null) {
            return false;
        }
        SimulatedMesh.Device device = node(nodeAddress);
        if (device != null) {
            int status = device.setPublication(message);
            // As with subscriptions, the model id is always packed as two bytes here.
            // PublicationStatusParser reads a four-byte vendor id only when there are at least 14
            // parameter bytes, so in this stub it always sees a SIG model id.
            byte[] params = {(byte) status, (byte) (message.elementAddress & 0xFF), (byte) (message.elementAddress >> 8 & 0xFF),
                    (byte) (message.publishAddress & 0xFF), (byte) (message.publishAddress >> 8 & 0xFF),
                    (byte) (message.appKeyIndex & 0xFF), (byte) (message.appKeyIndex >> 8 & 0x0F),
                    (byte) message.ttl, (byte) message.period, (byte) message.retransmit,
                    (byte) (message.modelId & 0xFF), (byte) (message.modelId >> 8 & 0xFF)};
            sendLater(notification(nodeAddress, SimulatedMesh.CFG_MODEL_PUB_STATUS, params), MESSAGE_DELAY);
            if (status == 0) {
                schedulePublication(device, device.getPublicationId());
            }
        }
        return true;
    }

    private void schedulePublication(final SimulatedMesh.Device device, final int publicationId) {
        int period = device.getPublishPeriod();
        if (period <= 0) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (device.getPublicationId() != publicationId) {
                    return;
                }
                synchronized (MeshService.this) {
                    if (curDeviceMac != null && device.inNetwork(networkKey)) {
                        SimulatedMesh.Reply reply = device.publication();
                        send(notification(device.getAddress(), reply.opcode, reply.params));
                    }
                }
                schedulePublication(device, publicationId);
            }
        }, period);
    }

    private SimulatedMesh.Device node(int nodeAddress) {
        for (SimulatedMesh.Device device : SimulatedMesh.receivers(nodeAddress)) {
            if (device.getAddress() == nodeAddress && device.inNetwork(networkKey)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Time Set to a node, a group or all nodes. False when there is no connection.
     */
    public synchronized boolean setTime(int address, int rspMax, long time, int zone, Object tag) {
        if (curDeviceMac == null) {
            return false;
        }
        // This stub only stores the time and zone on each receiving node in the network, ignores
        // rspMax, and sends back no notification. A SIG mesh Time Set is acknowledged by a Time
        // Status from each node.
        for (SimulatedMesh.Device device : SimulatedMesh.receivers(address)) {
            if (device.inNetwork(networkKey)) {
                device.setTime(time, zone);
            }
        }
        return true;
    }

    /**
     * Updates the node with this address over the air; progress, success or failure come back as
     * OTA events, and a node not found ends with a scan timeout.
     */
    public synchronized void startOta(final String mac, final byte[] firmware) {
        final int id = ++otaId;
        final SimulatedMesh.Device device = SimulatedMesh.getDevice(mac);
        if (device == null || !device.isProvisioned() || !device.inNetwork(networkKey)) {
            actionMode = MODE_IDLE;
            sendLater(event(ACTION_SCAN_EVENT, ScanEvent.SCAN_TIMEOUT), LINK_DELAY);
            return;
        }
        actionMode = MODE_OTA;
        curDeviceMac = device.mac;
        // The firmware bytes are neither transferred nor checked in this stub. Progress rises in
        // ten fixed 10 percent steps, the first at 400 ms (LINK_DELAY 300 + 1 × 100) and the last
        // at 1300 ms, and then always reports success. In a real OTA, progress follows the packets
        // actually sent.
        for (int step = 1; step <= 10; step++) {
            final int progress = step * 10;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (MeshService.this) {
                        if (id != otaId) {
                            return;
                        }
                        if (progress == 100) {
                            device.takeFirmware(firmware);
                            actionMode = MODE_IDLE;
                        }
                    }
                    OtaDeviceInfo info = new OtaDeviceInfo();
                    info.macAddress = mac;
                    info.progress = progress;
                    send(event(ACTION_OTA, OtaEvent.EVENT_TYPE_OTA_PROGRESS).putExtra(EXTRA_DEVICE_INFO, info));
                    if (progress == 100) {
                        send(event(ACTION_OTA, OtaEvent.EVENT_TYPE_OTA_SUCCESS).putExtra(EXTRA_DEVICE_INFO, info));
                    }
                }
            }, LINK_DELAY + step * OTA_STEP_DELAY);
        }
    }
}
