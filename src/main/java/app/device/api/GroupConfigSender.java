/*
 * Singleton that implements the SDK's sig-mesh interface on top of the Telink mesh library, and
 * listens to that library's events. init() loads or creates the persisted Mesh, builds the
 * controllers that share it, registers this object for library event types and registers the
 * broadcast receivers. Local broadcasts from the mesh service become Event objects passed to
 * dispatchEvent2, and the types registered in init come back through performed(). The mesh field
 * is shared by reference with the config, subscribe, heartbeat and group-init controllers, and
 * resetMesh pushes any replacement to them. Deletion and publication each keep one pending
 * callback in a field, which a later event or timeout task completes, so init must run before the
 * other calls.
 */
package app.device.api;

import app.core.AppContext;
import app.device.sync.ListenerManager;
import app.device.sync.RequestQueue;
import app.device.cache.DeviceDataManager;
import app.home.data.GroupDataManager;
import app.http.callback.HttpManager;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.ISigMesh;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SharedStorage;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.controller.MeshCommandManager;
import com.dradafen.smart.manager.sigmesh.controller.MeshConfig;
import com.dradafen.smart.manager.sigmesh.controller.MeshGroupInit;
import com.dradafen.smart.manager.sigmesh.controller.MeshHeartbeat;
import com.dradafen.smart.manager.sigmesh.controller.MeshOTA;
import com.dradafen.smart.manager.sigmesh.controller.MeshScan2;
import com.dradafen.smart.manager.sigmesh.controller.MeshSubscribe;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.AddressRange;
import com.dradafen.smart.manager.sigmesh.telink.FileSystem;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorageService;
import com.dradafen.smart.manager.sigmesh.telink.SharedPreferenceHelper;
import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.event.CommandEvent;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.event.NotificationEvent;
import com.telink.sig.mesh.event.OnlineStatusEvent;
import com.telink.sig.mesh.event.ScanEvent;
import com.telink.sig.mesh.event.SettingEvent;
import com.telink.sig.mesh.lib.MeshLib;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ProvisionDataGenerator;
import com.telink.sig.mesh.light.PublicationStatusParser;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;
import com.telink.sig.mesh.light.parser.OnlineStatusInfoParser;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.MeshCommand;
import com.telink.sig.mesh.model.NotificationInfo;
import com.telink.sig.mesh.model.PublishModel;
import com.telink.sig.mesh.model.SigMeshModel;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.MeshUtils;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements both the SDK facade and the Telink EventListener, so the same object issues commands
 * and receives the library events it registered for in init.
 */
public class GroupConfigSender implements ISigMesh, EventListener<String> {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GroupConfigSender instance = null;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static GroupConfigSender getInstance() {
        if (instance == null) {
            synchronized (GroupConfigSender.class) {
                if (instance == null) {
                    instance = new GroupConfigSender();
                }
            }
        }
        return instance;
    }

    /**
     * Current network data (keys, devices, groups, addresses), shared by reference with the
     * controllers built in init; replace it only through resetMesh so they stay in step.
     */
    Mesh mesh;
    MeshHeartbeat meshHeartbeat;
    /**
     * Publication waiting for its status event. setPublication fills it, and while it is null,
     * publication status events are ignored.
     */
    PublishModel pendingPublish;
    private MeshSubscribe meshSubscribe;
    private MeshConfig meshConfig;
    private MeshGroupInit meshGroupInit;
    MeshDeviceScanCallBack scanCallBack;
    /**
     * Callback for the most recent setPublication; a second request before the status arrives
     * overwrites it.
     */
    ResultCallBack publishCallBack;
    MeshOTA meshOta;
    MeshScan2 meshScan;
    private BroadcastReceiver localReceiver;
    private Set<String> macAddresses = new HashSet<>();
    /**
     * Time in milliseconds of the last accepted autoConnect call. Both autoConnect overloads drop
     * calls made less than 1000 ms after it.
     */
    long lastConnectTime;
    /**
     * Posted on the library's offline-check handler 3000 ms after a get-all-states request, in
     * queryStatesDelayed.
     */
    Runnable offlineCheckTask = new StateQueryRunnable(this);
    Context context;
    /**
     * Callback of the pending deleteDevice call, cleared when the kick-out confirm event is
     * handled; a second deleteDevice before then replaces it.
     */
    ResultCallBack kickOutCallBack;
    /**
     * Removed from the offline-check handler whenever the kick-out confirm event arrives.
     */
    private Runnable kickOutTimeoutTask = new KickOutTimeoutTask(this);

    /**
     * Posted 3 s after each setPublication and removed when a publication status event is handled
     * with a pending publication.
     */
    Runnable publishTimeoutTask = new PubTimeoutTask(this);
    /**
     * MAC of the device last sent to beginOta; close() uses it to send the second deleteRoom
     * report.
     */
    String otaMac = null;
    /**
     * Mesh address that the kick-out confirm handler removes from the mesh and from the heartbeat
     * tracking.
     */
    int pendingDeleteAddress;
    /**
     * 13 * 1000 = 13000, passed as the period of every PublishModel built in setPublication.
     */
    int publishPeriod = 13 * 1000;

    /**
     * Private so that getInstance is the way to obtain the object.
     */
    private GroupConfigSender() {
    }

    /**
     * Scans every device (no break, so the last match wins) and reports ERROR_101 through
     * kickOutCallBack if none has the address. It returns nothing, so deleteDevice sends the reset
     * whether or not the device was found.
     */
    private void ensureDeviceExists(int deviceAddress) {
        DeviceInfo deviceInfo = null;
        for (DeviceInfo info : this.mesh.devices) {
            if (info.meshAddress == deviceAddress) {
                deviceInfo = info;
            }
        }
        if (deviceInfo == null) {
            kickOutCallBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(), "device not exist");
        }
    }

    /**
     * Resolves the MAC to a mesh address, with -1 meaning not found, which fails the listener with
     * ERROR_101 before any other work. Otherwise it clears the heartbeat state, starts OtaStarter
     * on a new thread and sends a deleteRoom report with 2 and the device version. It then records
     * the MAC so close() can send the matching report.
     */
    private void beginOta(String macAddress, byte[] otaData, MeshOTACallBack listener) {
        int deviceAddress = -1;
        for (DeviceInfo info : this.mesh.devices) {
            if (info.macAddress.equals(macAddress)) {
                deviceAddress = info.meshAddress;
            }
        }
        if (deviceAddress == -1) {
            listener.onFail(Error.ERROR_101.getCode());
            return;
        }
        LogUtil.d("SigMeshManager", "get version start");
        meshHeartbeat.clearMeshHeartbeat();
        new Thread(new OtaStarter(this, macAddress, otaData, listener)).start();
        DeviceModel device = DeviceDataManager.getInstance().getDeviceByMac(macAddress);
        if (device != null) {
            HttpManager.getInstance().deleteRoom(device.getDeviceId(), 2, device.getDeviceVersion(), new SigMeshNoopCallback(this));
        }
        this.otaMac = macAddress;
    }

    // Lets the group listeners of this package remove a group from the mesh
    static void removeGroup(GroupConfigSender sender, int groupAddress) {
        sender.removeGroup(groupAddress);
    }

    /**
     * Removes the first group whose address matches. groupIndex is an int, so List.remove(int)
     * removes by position, not by value. A null groups list or an unknown address leaves the list
     * unchanged.
     */
    private void removeGroup(int groupAddress) {
        int groupIndex = -1;
        for (int i = 0; this.mesh.groups != null && i < this.mesh.groups.size(); i++) {
            if (this.mesh.groups.get(i).address == groupAddress) {
                groupIndex = i;
                break;
            }
        }
        if (groupIndex != -1) {
            this.mesh.groups.remove(groupIndex);
        }
    }

    /**
     * Actions that StateReceiver switches on: adapter on/off changes and locale changes.
     */
    private IntentFilter createBluetoothFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        return filter;
    }

    /**
     * MeshManager is initialised before the local receiver is registered. getLocalReceiver returns
     * the same cached instance that onDestroy later unregisters.
     */
    private void initMeshLib() {
        MeshManager.getInstance().init(context);
        LeBluetooth.getInstance().isSupport(AppContext.getContext());
        LocalBroadcastManager.getInstance(context).registerReceiver(getLocalReceiver(), createEventFilter());
    }

    /**
     * Reads the serialized network stored under "telink_sig_mesh". When none exists, it builds a
     * new one with random 16-byte network and app keys, local address 1, provisioning index 1, the
     * default model selection and unicast range 1..255, then saves it on a background thread.
     * Otherwise it casts the stored object to Mesh.
     */
    private void loadMesh() {
        Object meshObj = FileSystem.readAsObject(context, "telink_sig_mesh");
        if (meshObj == null) {
            Log.d("SigMeshManager", "note sigmesh not have initMesh ");
            this.mesh = new Mesh();
            this.mesh.networkKey = MeshUtils.generateRandom(16);
            this.mesh.appKey = MeshUtils.generateRandom(16);
            this.mesh.groups = new ArrayList<>();
            this.mesh.devices = new ArrayList<>();
            this.mesh.localAddress = 1;
            this.mesh.pvIndex = 1;
            this.mesh.selectedModels.addAll(Arrays.asList(SigMeshModel.getDefaultSelectList()));
            this.mesh.provisionerUUID = SharedPreferenceHelper.getLocalUUID(context);
            this.mesh.unicastRange = new AddressRange(1, 255);
            saveMesh();
            Log.d("SigMeshManager", "note sigmesh initMesh  " + Thread.currentThread().getName());
            return;
        }
        Log.d("SigMeshManager", "note sigmesh initMesh have data");
        this.mesh = (Mesh) meshObj;
    }

    /**
     * Registers a new StateReceiver on the application context stored in init; no reference to it
     * is kept in a field.
     */
    private void registerStateReceiver() {
        IntentFilter stateFilter = createBluetoothFilter();
        context.registerReceiver(new StateReceiver(), stateFilter);
    }

    /**
     * Asks every node for its state, then schedules offlineCheckTask 3000 ms later on the same
     * handler that the timeout tasks use.
     */
    private void queryStatesDelayed() {
        MeshCommandManager.getInstance().getStateAll();
        MeshManager.getInstance().getOfflineCheckHandler().postDelayed(offlineCheckTask, 3000);
    }

    @Override
    public void addTiming(int address, int eleAdr, String tid, int time, ResultCallBack callBack) {

    }

    @Override
    public void getBleAttribute(int address, ResultCallBack<String> callBack) {
        MeshCommandManager.getInstance().getBleAttribute(address, 2000, callBack);
    }

    @Override
    public void getMcuVersionInfo(int address, ResultCallBack<String> callBack) {
        MeshCommandManager.getInstance().getMcuVersion(address, 2000, callBack);
    }

    /**
     * Fetches the network storage through HttpManager rather than from the local mesh field.
     */
    @Override
    public void getMesh(ResultCallBack<MeshStorage> meshStorageTResponse) {
        HttpManager.getInstance().getMeshStorage(meshStorageTResponse);
    }

    @Override
    public void getVersionInfo(int address, ResultCallBack<String> callBack) {
        MeshCommandManager.getInstance().getVersionInfo(address, 2000, callBack);
    }

    /**
     * Same as the two-argument form with queryState true, so states are queried after the next
     * auto-connect login.
     */
    @Override
    public void switchMesh(MeshStorage meshStorage) {
        switchMesh(meshStorage, true);
    }

    /**
     * Imports external storage and makes it the active network in the mesh service. It stores
     * queryState (read again on login), swaps in the new mesh, saves it, pushes provisioning data,
     * local address, connect targets, node list and app key to the service, then reconnects or
     * queries. Any exception is printed and the remaining steps are skipped, so a failure part-way
     * leaves earlier steps applied.
     */
    @Override
    public void switchMesh(MeshStorage meshStorage, boolean queryState) {
        try {
            SharedStorage.putPreference("state_sigmesh_query", queryState);
            // Captured before the import, as upper-case hex, so the old and new app keys can be
            // compared as strings; byte arrays compared with equals would compare references.
            String oldAppKey = com.telink.sig.mesh.util.Arrays.bytesToHexString(mesh.appKey, "").toUpperCase();
            Mesh newMesh = MeshStorageService.getInstance().importExternal(meshStorage, mesh);
            resetMesh(newMesh);
            meshHeartbeat.clearMeshHeartbeat();
            saveMesh();
            byte[] provisionData = ProvisionDataGenerator.getProvisionData(
                    newMesh.networkKey,
                    newMesh.netKeyIndex,
                    newMesh.ivUpdateFlag, newMesh.ivIndex, newMesh.localAddress);
            // Provisioning data (network key, key index, IV flag and index, local address) goes to
            // the service before the local address and the node list are set.
            MeshService.getInstance().meshProvisionParSetDir(provisionData, provisionData.length);
            TelinkLog.w("mesh setLocalAddress" + newMesh.localAddress + " mode = " + MeshService.getInstance().getActionMode());
            MeshService.getInstance().setLocalAddress(newMesh.localAddress);
            updateConnectTargets2(newMesh);
            List<byte[]> nodeInfoList = new ArrayList<>();
            // Only devices that have a device key are reattached to the service.
            for (DeviceInfo deviceInfo : newMesh.devices) {
                if (deviceInfo.deviceKey != null) {
                    nodeInfoList.add(deviceInfo.nodeInfo.toVCNodeInfo());
                }
            }
            byte[][] arrays = nodeInfoList.toArray(new byte[0][]);
            MeshService.getInstance().reattachNodes(arrays);
            MeshService.getInstance().resetAppKey(newMesh.appKeyIndex, newMesh.netKeyIndex, newMesh.appKey);
            // A changed app key puts the service into a non-idle state and starts a fresh
            // connection. An unchanged key starts one only when the action mode is not 3, and in
            // that case states are queried right away.
            if (!oldAppKey.equals(com.telink.sig.mesh.util.Arrays.bytesToHexString(newMesh.appKey, "").toUpperCase())) {
                LogUtil.d("SigMeshManager", "switchMesh() called with: appKey is different");
                MeshService.getInstance().idle(false);
                autoConnect(false);
            } else {
                if (MeshService.getInstance().getActionMode() != 3) {
                    autoConnect(false);
                }
                queryStatesDelayed();
                LogUtil.d("SigMeshManager", "switchMesh() called with: appKey is same " + MeshService.getInstance().getActionMode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTime(int destAddress, long mill, int zone, ResultCallBack callBack) {
        MeshService.getInstance().setTime(destAddress, 0, mill, zone, null);
    }

    /**
     * Configures the destination node to publish its generic on/off server model to 0xffff every
     * 13000 ms. The publish address is the device's element address for that model. The timeout
     * task is posted before the send result is checked, and a failed send reports ERROR_108 at
     * once. An unknown destination reports ERROR_101 and leaves pendingPublish null.
     */
    @Override
    public void setPublication(int destAddress, ResultCallBack callBack) {
        pendingPublish = null;
        this.publishCallBack = callBack;
        int appKeyIndex = mesh.appKeyIndex;
        short modelId = SigMeshModel.SIG_MD_G_ONOFF_S.modelId;
        DeviceInfo deviceInfo = mesh.getDeviceByMeshAddress(destAddress);
        if (deviceInfo == null) {
            this.publishCallBack.onError(Error.ERROR_101.getCodeStr(), "mesh deviceinfo null!");
            return;
        }


        int pubAddress = deviceInfo.getTargetEleAdr(modelId);
        pendingPublish = new PublishModel(pubAddress, modelId, 0xffff, publishPeriod);
        PubSetMessage pubSetMessage = PubSetMessage.createDefault(destAddress, pendingPublish.address, appKeyIndex, pendingPublish.period, pendingPublish.modelId, true);
        boolean cmdSendSuc = MeshService.getInstance().setPublication(destAddress, pubSetMessage, null);
        MeshManager.getInstance().getOfflineCheckHandler().postDelayed(publishTimeoutTask, 3 * 1000);
        if (!cmdSendSuc) {
            if (publishCallBack != null) {
                this.publishCallBack.onError(Error.ERROR_108.getCodeStr(), "command error is busy");
            }
        }
    }


    /**
     * Builds one GroupSub per address, with 1 as the third argument, and reports through a
     * GroupDeleteListener for the group.
     */
    public void subscribeGroup(int groupAddr, List<Integer> meshAdrs, GroupSubTask.OnGroupConfigListener listener) {
        List<GroupSubTask.GroupSub> groupSubs = new ArrayList<>();
        for (int meshAdr : meshAdrs) {
            groupSubs.add(new GroupSubTask.GroupSub(groupAddr, meshAdr, 1));
        }
        meshSubscribe.startSubscribe(groupSubs, new GroupDeleteListener(this, listener, groupAddr));
    }

    /**
     * The third GroupSub argument is 0 for subscribeAdrs and 1 for unSubscribeAdrs, in that order.
     * For example, group 0xC001 with subscribe [2,3] and unsubscribe [4] gives (0xC001,2,0),
     * (0xC001,3,0), (0xC001,4,1).
     */
    public void updateGroupSubs(int groupAddr, List<Integer> subscribeAdrs, List<Integer> unSubscribeAdrs, GroupSubTask.OnGroupConfigListener listener) {
        List<GroupSubTask.GroupSub> groupSubs = new ArrayList<>();
        for (int subscribeAdr : subscribeAdrs) {
            groupSubs.add(new GroupSubTask.GroupSub(groupAddr, subscribeAdr, 0));
        }
        for (int unSubscribeAdr : unSubscribeAdrs) {
            groupSubs.add(new GroupSubTask.GroupSub(groupAddr, unSubscribeAdr, 1));
        }
        meshSubscribe.startSubscribe(groupSubs, new GroupSubscribeListener(this, listener, groupAddr));
    }

    /**
     * Passes caller-built entries straight to the subscribe controller, wrapped in a
     * GroupRemoveListener2.
     */
    public void subscribe(List<GroupSubTask.GroupSub> groupSubs, GroupSubTask.OnGroupConfigListener listener) {
        meshSubscribe.startSubscribe(groupSubs, new GroupRemoveListener2(this, listener));
    }

    /**
     * 初始化设备的group
     */
    public void initGroups(List<Integer> meshDids, MeshGroupInit.OnGroupInitListener listener) {
        // For each mesh address, this collects the local id of every group containing a device
        // whose local did equals that address. For example, group 0xC001 holding dids 5 and 6 and
        // group 0xC002 holding 6 give 5 -> [0xC001] and 6 -> [0xC001, 0xC002]. A group holding two
        // devices with the same local did adds its id twice.
        List<MeshGroupInit.GroupInit> groupInits = new ArrayList<>();
        for (int meshDid : meshDids) {
            MeshGroupInit.GroupInit groupInit = new MeshGroupInit.GroupInit();
            groupInit.meshAddress = meshDid;
            groupInit.groupAddressList = new ArrayList<>();
            List<GroupModel> groupModels = GroupDataManager.getInstance().getGroups();
            for (GroupModel model : groupModels) {
                List<GroupDevice> groupDevices = model.getGroupDeviceList();
                for (GroupDevice gd : groupDevices) {
                    DeviceModel dm = DeviceDataManager.getInstance().getDevice(gd.getDid());
                    if (dm != null && dm.getLocaDid() == meshDid) {
                        groupInit.groupAddressList.add(model.getGroupLocalId());
                    }
                }
            }
            groupInits.add(groupInit);
        }
        meshGroupInit.startGroupInit(groupInits,listener);
    }

    /**
     * Same entry shape as subscribeGroup but with 0 as the third argument. The name travels in the
     * GroupCreateListener, not in the entries.
     */
    public void addGroup3(String name, int groupAddr, List<Integer> meshAdrs, GroupSubTask.OnGroupConfigListener listener) {
        List<GroupSubTask.GroupSub> groupSubs = new ArrayList<>();
        for (int meshAdr : meshAdrs) {
            groupSubs.add(new GroupSubTask.GroupSub(groupAddr, meshAdr, 0));
        }
        LogUtil.d("SigMeshManager", "addGroup() called with: groupSubs = [" + groupSubs + "], groupAddress = [" + groupAddr + "], meshAdrs = [" + meshAdrs + "], listener = [" + listener + "]");

        meshSubscribe.startSubscribe(groupSubs, new GroupCreateListener(this, listener, groupAddr,name));
    }

    /**
     * Stores the callback and address that the kick-out confirm handler in performed() uses, and
     * passes the same callback to resetNote.
     */
    @Override
    public void deleteDevice(int deviceAddress, ResultCallBack callBack) {
        this.kickOutCallBack = callBack;
        this.pendingDeleteAddress = deviceAddress;
        ensureDeviceExists(deviceAddress);
        MeshCommandManager.getInstance().resetNote(deviceAddress, callBack);
    }

    /**
     * Finds the address of the node whose MAC the service is connected through (-1 if none
     * matches). It resets every other requested node first and that node last, each with its own
     * callback. For example, [2,5,7] with node 5 connected resets 2 and 7, then 5. The listener
     * succeeds once the commands are issued, not when they complete, and an exception reports
     * ERROR_109.
     */
    @Override
    public void deleteDeviceList(List<Integer> meshAdrs, ResultCallBack listener) {
        try {
            LogUtil.d("SigMeshManager", "deleteDeviceList size = " + meshAdrs.size());
            String currentMac = MeshService.getInstance().getCurDeviceMac();
            int currentAdr = -1;
            for (DeviceInfo deviceInfo : mesh.devices) {
                if (deviceInfo.macAddress.equals(currentMac)) {
                    currentAdr = deviceInfo.meshAddress;
                }
            }
            for (int meshAdr : meshAdrs) {
                if (meshAdr != currentAdr) {
                    LogUtil.d("SigMeshManager", "deleteDeviceList address = " + meshAdr);
                    MeshCommandManager.getInstance().resetNote(meshAdr, new RemoveDeviceCallback(this, meshAdr));
                }
            }
            if (meshAdrs.contains(currentAdr)) {
                LogUtil.d("SigMeshManager", "deleteDeviceList connectAddress = " + currentAdr);
                MeshCommandManager.getInstance().resetNote(currentAdr, new RemoveNodeCallback(this, currentAdr));
            }
            listener.onSuccess(null);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(Error.ERROR_109.getCodeStr(), "exception");
        }
    }

    /**
     * Listeners are stored in ListenerManager under the OnSigMeshStatusListener class key, which
     * removal uses too.
     */
    @Override
    public void registerSigMeshStatusListener(OnSigMeshStatusListener listener) {
        ListenerManager.getInstance().addListener(OnSigMeshStatusListener.class, listener);
    }

    @Override
    public void unRegisterSigMeshStatusListener(OnSigMeshStatusListener listener) {
        ListenerManager.getInstance().removeListener(OnSigMeshStatusListener.class, listener);
    }

    /**
     * Must run before any other call. The application context is stored first because initMeshLib
     * and loadMesh use it. The mesh is loaded before the controllers are built so they share the
     * loaded object. Every device's on/off is set to -1 until a status event arrives, then this
     * object is registered for the event types handled in performed().
     */
    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        SharedStorage.putPreference("state_sigmesh_config", false);
        meshScan = new MeshScan2(this.context.getApplicationContext());
        Log.d("SigMeshManager", "note sigmesh init initApplication ");
        initMeshLib();
        Log.d("SigMeshManager", "note sigmesh init start thread " + Thread.currentThread().getName());
        // getInstance returns this same singleton, so this loads into this object's mesh field.
        GroupConfigSender.getInstance().loadMesh();
        Log.d("SigMeshManager", "note sigmesh init end thread  " + Thread.currentThread().getName());
        MeshService.getInstance();
        Log.d("SigMeshManager", "note sigmesh startForegroundService end " + Thread.currentThread().getName());
        if (mesh != null) {
            for (DeviceInfo deviceInfo : mesh.devices) {
                deviceInfo.setOnOff(-1);
            }
        }
        this.meshConfig = new MeshConfig(this.mesh);
        this.meshGroupInit = new MeshGroupInit(this.mesh);
        this.meshOta = new MeshOTA();
        this.meshSubscribe = new MeshSubscribe(this.mesh);
        this.meshHeartbeat = new MeshHeartbeat(this.mesh);
        addEventListener2("com.telink.sig.mesh.EVENT_TYPE_CMD_ERROR_BUSY", this);
        addEventListener2("com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE", this);
        addEventListener2("com.telink.sig.mesh.EVENT_TYPE_KICK_OUT_CONFIRM", this);
        addEventListener2("com.telink.sig.mesh.ONLINE_STATUS_NOTIFY", this);
        addEventListener2("com.telink.sig.mesh.SERVICE_DESTROY", this);
        addEventListener2("com.telink.sig.mesh.EVENT_TYPE_DEVICE_ON_OFF_STATUS", this);
        addEventListener2("com.telink.sig.mesh.EVENT_TYPE_PUBLICATION_STATUS", this);
        addEventListener2("com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE", this);
        registerStateReceiver();
    }

    public void addEventListener2(String type, EventListener<String> listener) {
        MeshManager.getInstance().addEventListener(type, listener);
    }

    /**
     * Pauses RequestQueue before the OTA starts. OtaFinishCallback wraps the caller's callback
     * together with the MAC.
     */
    @Override
    public void startOTA(String macAddress, byte[] firmware, MeshOTACallBack callBack) {
        RequestQueue.getInstance().pause();
        beginOta(macAddress, firmware, new OtaFinishCallback(this, callBack, macAddress));
    }

    public void dispatchEvent2(com.telink.sig.mesh.event.Event<String> event) {
        MeshManager.getInstance().dispatchEvent(event);
    }

    public MeshLib getMeshLib2() {
        return MeshManager.getInstance().getMeshLib();
    }

    /**
     * Sets state_sigmesh_config to true while activation runs; init and stopMeshActivate set it
     * back to false.
     */
    @Override
    public void startMeshActivate(List<SigMeshDevice> list, MeshActivateParameter parameter, MeshActivateCallBack callBack) {
        SharedStorage.putPreference("state_sigmesh_config", true);
        ActivateCallbackWrapper wrapper = new ActivateCallbackWrapper(this, callBack);
        this.meshConfig.startMeshActivate(list, parameter, wrapper);
    }

    /**
     * While a scan is running, the failure goes to the callback stored in scanCallBack, not to the
     * one just passed. Otherwise ScanTask runs on a new thread with the new callback. Before init,
     * meshScan is null, and the resulting exception is caught and printed.
     */
    @Override
    public void startScan(ScanParameter parameter, MeshDeviceScanCallBack callBack) {
        try {
            if (this.meshScan.IsScaning()) {
                if (this.scanCallBack != null) {
                    this.scanCallBack.onFail(Error.ERROR_101.getCode());
                }
                return;
            }
            new Thread(new ScanTask(this, parameter, callBack)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * meshScan is null until init runs, so this only logs in that case.
     */
    @Override
    public void stopScan() {
        if (this.meshScan != null) {
            this.meshScan.stopScan();
            return;
        }
        LogUtil.d("SigMeshManager", "stopScan() called mMeshScan2 null");
    }

    @Override
    public void stopMeshActivate() {
        this.meshConfig.stopMeshActivate();
        SharedStorage.putPreference("state_sigmesh_config", false);
    }

    public void removeEventListener2(EventListener<String> listener) {
        MeshManager.getInstance().removeEventListener(listener);
    }

    public void removeAllEventListeners() {
        MeshManager.getInstance().removeEventListeners();
    }

    /**
     * Actions the local receiver is registered for through LocalBroadcastManager in initMeshLib.
     */
    protected IntentFilter createEventFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telink.sig.mesh.ACTION_SCAN_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_MESH_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_COMMAND_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_SETTING_EVENT");
        filter.addAction("com.telink.sig.mesh.ACTION_STATUS_RESPONSE");
        filter.addAction("com.telink.sig.mesh.ACTION_OTA");
        filter.addAction("com.telink.sig.mesh.ACTION_ONLINE_STATUS");
        filter.addAction("ACTION_SERVICE_CREATE");
        filter.addAction("ACTION_SERVICE_DESTROY");
        return filter;
    }

    /**
     * Rejects calls less than 1000 ms after the last accepted one. For example, calls at 10000,
     * 10500 and 11000 ms run, skip and run, since 11000 - 10000 is not below 1000. The targets are
     * all device MACs, with duplicates collapsed by the set, and the minimum scan spacing is 2000
     * * 3 = 6000 ms. update chooses between updating the running parameters and starting a
     * connection.
     */
    @Override
    public void autoConnect(boolean update) {
        TelinkLog.d("main auto connect");
        try {
            long currTime = System.currentTimeMillis();
            if (currTime - this.lastConnectTime < 1000L) {
                TelinkLog.d("auto connect error Less than one minute");
                return;
            }
            this.lastConnectTime = currTime;
            List<DeviceInfo> devices = this.mesh.devices;
            Set<String> macAddresss = new HashSet<>();
            if (devices != null) {
                for (DeviceInfo info : devices) {
                    macAddresss.add(info.macAddress);
                }
            }
            AutoConnectParameters parameters = AutoConnectParameters.getDefault(macAddresss);
            parameters.setScanMinSpacing(2000 * 3L);
            if (update) {
                MeshService.getInstance().updateAutoConnectParams(parameters);
            } else {
                MeshService.getInstance().autoConnect(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same throttle as the other overload. When update is true, the caller's targets are replaced
     * with every device MAC and the service parameters are updated. autoConnect is then called in
     * both cases, so with update false the caller's targets are used unchanged.
     */
    @Override
    public void autoConnect(boolean update, AutoConnectParameters parameters) {
        try {
            long currTime = System.currentTimeMillis();
            if (currTime - this.lastConnectTime < 1000L) {
                TelinkLog.d("auto connect error Less than one minute");
                return;
            }
            this.lastConnectTime = currTime;
            List<DeviceInfo> devices = this.mesh.devices;
            Set<String> macAddresss = new HashSet<>();
            if (devices != null) {
                for (DeviceInfo info : devices) {
                    macAddresss.add(info.macAddress);
                }
            }
            if (update) {

                parameters.setTargets(macAddresss);
                MeshService.getInstance().updateAutoConnectParams(parameters);
            }
            MeshService.getInstance().autoConnect(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the mesh passed in rather than the field; switchMesh passes the new mesh right after
     * resetMesh has made it the field as well.
     */
    public void updateConnectTargets2(Mesh mesh) {
        Set<String> macAddresss = new HashSet<>();
        for (DeviceInfo info : mesh.devices) {
            macAddresss.add(info.macAddress);
        }
        MeshService.getInstance().updateConnectTargets(macAddresss);
    }

    /**
     * Pushes the current field's network to the service in the same order as switchMesh, skipping
     * devices that lack nodeInfo or its device key. onServiceCreate calls it so a newly created
     * service gets the network state.
     */
    public void updateMeshService() {

        byte[] provisionData = ProvisionDataGenerator.getProvisionData(
                mesh.networkKey,
                mesh.netKeyIndex,
                mesh.ivUpdateFlag, mesh.ivIndex, mesh.localAddress);
        MeshService.getInstance().meshProvisionParSetDir(provisionData, provisionData.length);
        TelinkLog.w("mesh setLocalAddress" + mesh.localAddress);
        MeshService.getInstance().setLocalAddress(mesh.localAddress);
        List<byte[]> nodeInfoList = new ArrayList<>();
        for (DeviceInfo deviceInfo : mesh.devices) {
            if (deviceInfo.nodeInfo != null
                    && deviceInfo.nodeInfo.deviceKey != null) {
                byte[] nodeInfoData = deviceInfo.nodeInfo.toVCNodeInfo();
                nodeInfoList.add(nodeInfoData);
            }
        }
        byte[][] arrays = nodeInfoList.toArray(new byte[0][]);
        MeshService.getInstance().reattachNodes(arrays);
        MeshService.getInstance().resetAppKey(mesh.appKeyIndex, mesh.netKeyIndex, mesh.appKey);
        LogUtil.d("SigMeshManager", "onServiceCreated() called mMesh.localAddress =" + mesh.localAddress);
    }

    /**
     * A switch on a null String throws NullPointerException, so the event-type extra must be
     * present. On disconnect, every BLE device is marked offline and listeners are told. On login,
     * states are queried unless state_sigmesh_query was stored as false; if it was never stored,
     * it defaults to true.
     */
    public void onConnectionEvent(Intent data) {
        String action = data.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");
        LogUtil.e("SigMeshManager", "onMeshEvent() called with: type = [" + action + "]");
        switch (action) {
            case "com.telink.sig.mesh.DISCONNECTED":
                DeviceDataManager.getInstance().setBleDevicesOffline();
                ListenerManager.getInstance().onDeviceListStatusChanged();
                ListenerManager.getInstance().onMeshDisconnect();
                break;
            case "com.telink.sig.mesh.AUTO_CONNECT_LOGIN":
                LogUtil.d("SigMeshManager", "EVENT_TYPE_AUTO_CONNECT_LOGIN = [" + data + "]");
                ListenerManager.getInstance().onMeshLogin();
                boolean queryFirst = (Boolean) SharedStorage.getPreference("state_sigmesh_query", true);
                if (queryFirst) {
                    queryStatesDelayed();
                }
                break;

        }
    }

    /**
     * Dispatches the setting event first, then checks the same intent for an IV update.
     */
    protected void onSettingEvent2(Intent data) {
        TelinkLog.d("SigMeshManager#onMeshEvent");
        SettingEvent event = new SettingEvent(this,
                data.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"),
                data.getIntExtra("com.telink.sig.mesh.EXTRA_SETTING_INFO", -1));
        dispatchEvent2(event);
        onIvUpdate(data);
    }

    /**
     * The new IV index is read from an extra whose key equals the event-type string; -1 means it
     * is absent, and then nothing is stored. A valid index is written into mesh and saved on a
     * background thread.
     */
    public void onIvUpdate(Intent data) {
        String action = data.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");


        LogUtil.e("SigMeshManager", "onSettingEvent() called with: type = [" + action + "]");
        int iv_index = data.getIntExtra("com.telink.sig.mesh.EVENT_TYPE_IV_UPDATE", -1);

        if ("com.telink.sig.mesh.EVENT_TYPE_IV_UPDATE".equals(action) && iv_index != -1) {
            if (mesh != null) {
                mesh.ivIndex = iv_index;
                saveMesh();
            }
        }
    }

    /**
     * perform command callback
     * 将事件转化为指令通知回调
     */
    protected void onCommandEvent(Intent data) {
        TelinkLog.d("SigMeshManager#onCommandEvent");
        CommandEvent commandEvent = new CommandEvent(
                this,
                data.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"),
                (MeshCommand) data.getSerializableExtra("com.telink.sig.mesh.EXTRA_MESH_COMMAND"));
        dispatchEvent2(commandEvent);
    }

    /**
     * Only LE_SCAN events carry an advertising device parcel; other types are dispatched without
     * one. A missing type extra makes equals throw.
     */
    protected void onScanEvent(Intent data) {
        TelinkLog.d("SigMeshManager#ACTION_SCAN_EVENT");
        String event_type = data.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE");

        if (event_type.equals("com.telink.sig.mesh.ScanEvent.LE_SCAN")) {
            ScanEvent scanEvent = new ScanEvent(
                    this,
                    event_type,
                    (AdvertisingDevice) data.getParcelableExtra("com.telink.sig.mesh.EXTRA_ADV_DEVICE"));
            dispatchEvent2(scanEvent);
        } else {
            ScanEvent scanEvent = new ScanEvent(this, event_type);
            dispatchEvent2(scanEvent);
        }
    }

    /**
     * Dispatches the create event, restores network state into the service, then connects only
     * when Bluetooth is enabled.
     */
    protected void onServiceCreate() {
        dispatchEvent2(new com.telink.sig.mesh.event.Event<String>(this, "com.telink.sig.mesh.SERVICE_CREATE"));
        updateMeshService();
        if (LeBluetooth.getInstance().isEnabled()) {
            autoConnect(false);
        }
    }

    protected void onServiceDestroy() {
        dispatchEvent2(new com.telink.sig.mesh.event.Event<String>(this, "com.telink.sig.mesh.SERVICE_DESTROY"));
    }

    /**
     * Dispatches the mesh event to listeners, then updates device status and login state from the
     * same intent.
     */
    protected void onMeshEvent(Intent data) {
        TelinkLog.d("SigMeshManager#onMeshEvent");
        MeshEvent event = new MeshEvent(this,
                data.getStringExtra("com.telink.sig.mesh.EXTRA_EVENT_TYPE"),
                (DeviceInfo) data.getSerializableExtra("com.telink.sig.mesh.EXTRA_DEVICE_INFO"));
        dispatchEvent2(event);
        onConnectionEvent(data);
    }

    /**
     * Passes the raw bytes unparsed. performed() parses them for the ONLINE_STATUS_NOTIFY type and
     * logs each entry.
     */
    protected void onOnlineStatusNotify(Intent data) {
        TelinkLog.d("SigMeshManager#onOnlineStatusNotify");
        byte[] rawData = data.getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW");

        OnlineStatusEvent onlineStatusEvent = new OnlineStatusEvent(this, "com.telink.sig.mesh.ONLINE_STATUS_NOTIFY", rawData);
        dispatchEvent2(onlineStatusEvent);
    }

    /**
     * Dispatches a notification event, then onNotificationReceived builds its own event from the
     * same intent to update devices.
     */
    protected void onNotificationEvent(Intent data) {
        TelinkLog.d("SigMeshManager#onNotificationRsp");
        NotificationEvent event = new NotificationEvent(
                this,
                data.getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW"),
                (NotificationInfo) data.getSerializableExtra("com.telink.sig.mesh.EXTRA_NOTIFY_INFO")
        );
        dispatchEvent2(event);
        onNotificationReceived(data);
    }

    @Override
    public void controlCommand(MeshCommandParameter param, ResultCallBack callBack) {
        MeshCommandManager.getInstance().controlCommand(param, callBack);
    }

    /**
     * Broadcast Receivers to handle BluetoothAdapter changes and locale changes
     */
    private class StateReceiver extends BroadcastReceiver {
        /**
         * A null action makes the switch throw, and the outer catch prints it. Adapter on takes
         * the service out of idle and reconnects. Adapter off idles it, marks BLE devices offline
         * and notifies listeners. The turning states and locale changes do nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                        switch (state) {
                            case BluetoothAdapter.STATE_ON:
                                MeshService.getInstance().idle(false);
                                GroupConfigSender.this.autoConnect(false);
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                try {
                                    MeshService.getInstance().idle(true);
                                    DeviceDataManager.getInstance().setBleDevicesOffline();
                                    ListenerManager.getInstance().onDeviceListStatusChanged();
                                    ListenerManager.getInstance().onMeshDisconnect();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case BluetoothAdapter.STATE_TURNING_ON:
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                break;
                        }
                        LogUtil.d("SigMeshManager", "onReceive() called with: ACTION_STATE_CHANGED, state = [" + state + "]");
                        break;
                    case Intent.ACTION_LOCALE_CHANGED:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * receive events with IntentFilter within LocalBroadCastManager
     */
    protected BroadcastReceiver getLocalReceiver() {
        // Created once and cached, so registration in initMeshLib and unregistration in onDestroy
        // use the same receiver.
        if (localReceiver == null) {
            localReceiver = new MeshEventReceiver(this);
        }
        return localReceiver;
    }

    @Override
    public String getMeshConnectMac() {
        return MeshService.getInstance().getCurDeviceMac();
    }

    /**
     * If an OTA MAC was recorded and still maps to a device, it sends deleteRoom with 0 and an
     * empty version. It then idles the service. otaMac is not cleared here.
     */
    @Override
    public void close() {
        try {
            if (otaMac != null) {
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceByMac(otaMac);
                if (deviceModel != null) {
                    HttpManager.getInstance().deleteRoom(deviceModel.getDeviceId(), 0, "", new SigMeshNoopCallback(this));
                }
            }
            MeshService.getInstance().idle(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call writes on its own new thread, so callers return before the write finishes and
     * several writes can overlap.
     */
    public void saveMesh() {
        try {
            new Thread(new SaveMeshRunnable(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the raw element address to MeshCommandManager and the node base address to listeners
     * and device status. Returns early when the info or its params are missing.
     */
    public void onNotificationReceived(Intent data) {
        byte[] notificationRawPdu = data.getByteArrayExtra("com.telink.sig.mesh.EXTRA_NOTIFY_RAW");
        NotificationInfo notificationInfo = (NotificationInfo) data.getSerializableExtra("com.telink.sig.mesh.EXTRA_NOTIFY_INFO");
        NotificationEvent event = new NotificationEvent(this, notificationRawPdu, notificationInfo);
        if (notificationInfo == null || notificationInfo.params == null) {
            return;
        }
        byte[] returnData = event.getNotificationInfo().params;
        int eleAdr = event.getNotificationInfo().srcAdr;
        // Maps an element address to its node's base address. For example, with meshAddress 5 and
        // elementCnt 2, sources 5 and 6 map to 5. The upper bound is exclusive and the loop has no
        // break.
        int did = eleAdr;
        for (DeviceInfo di : mesh.devices) {
            if (did >= di.meshAddress && did < di.meshAddress + di.elementCnt) {
                did = di.meshAddress;
            }
        }
        // MeshCommandManager receives srcAdr as sent, before mapping, while the listeners below
        // get the node's base address.
        MeshCommandManager.getInstance().commandCallback(event.getNotificationInfo().srcAdr, notificationInfo.opcode, returnData);

        ListenerManager.getInstance().onMeshInform(did, notificationInfo.opcode, returnData);

        int bleAttribute = -1;
        // For this opcode, with at least 10 param bytes, first byte 0x02 and second 0x01, bytes
        // 2..9 become the attribute. Nine bytes or fewer leave it at -1, so the stored attribute
        // is not changed.
        if (notificationInfo.opcode == 0x0211FB) {
            byte[] rawParams = notificationInfo.params;
            if (rawParams.length >= 2 + 8) {
                byte iarId = rawParams[0];
                byte type = rawParams[1];
                if (iarId == 0x02 && type == 0x01) {
                    byte[] attribute = new byte[8];
                    System.arraycopy(rawParams, 2, attribute, 0, attribute.length);
                    bleAttribute = ByteUtils.bytesToInt(attribute);
                    LogUtil.d("SigMeshManager", "ble device attribute = [" + bleAttribute + "]");
                }
            }
        }
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceByLocalDid(did);

        // Local status is forced to 1; the login callback fires only on a change from 0, not on
        // every notification. The heartbeat is then refreshed for the base address.
        if (deviceModel != null) {
            int preStatus = deviceModel.getLocalStatus();
            deviceModel.setLocalStatus(1);
            if (preStatus == 0) {
                ListenerManager.getInstance().onDeviceLogin(deviceModel.getDeviceId());
            }
            if (bleAttribute != -1) {
                deviceModel.setAttribute(bleAttribute);
            }
            meshHeartbeat.setMeshHeartbeat(did);
        }

    }

    @Override
    public void performed(com.telink.sig.mesh.event.Event<String> event) {
        String type = event.getType();
        switch (type) {

            case "com.telink.sig.mesh.SERVICE_DESTROY":
                LogUtil.e("SigMeshManager", "EVENT_TYPE_SERVICE_DESTROY");
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_CMD_ERROR_BUSY":
                MeshCommandManager.getInstance().commandCallFail();
                break;
            case "com.telink.sig.mesh.ONLINE_STATUS_NOTIFY":
                OnlineStatusEvent onlineStatusEvent = (OnlineStatusEvent) event;
                List<OnlineStatusInfoParser.OnlineStatusInfo> onlineStatusInfoList = OnlineStatusInfoParser.create().parseInfo(onlineStatusEvent.rawData);
                for (OnlineStatusInfoParser.OnlineStatusInfo onlineStatusInfo : onlineStatusInfoList) {
                    TelinkLog.d("SigMeshManager sn: " + onlineStatusInfo.sn + " address: " + onlineStatusInfo.address + " status data: " + ByteUtils.bytesToHexUpper(onlineStatusInfo.status));
                }
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_KICK_OUT_CONFIRM":
                // The mesh, callback, connect targets and heartbeat are updated only while a
                // delete is pending. The timeout task is removed either way.
                if (kickOutCallBack != null) {
                    mesh.removeDeviceByMeshAddress(pendingDeleteAddress);
                    kickOutCallBack.onSuccess(null);
                    kickOutCallBack = null;
                    updateConnectTargets2(mesh);
                    meshHeartbeat.deleteMeshHeartbeat(pendingDeleteAddress);
                }
                MeshManager.getInstance().getOfflineCheckHandler().removeCallbacks(kickOutTimeoutTask);
                LogUtil.d("SigMeshManager", "run() mMeshKickOutCallBack.onSuccess(null)");
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE":
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_DEVICE_ON_OFF_STATUS":
                NotificationInfo onOffNotificationInfo = ((NotificationEvent) event).getNotificationInfo();
                byte[] params = onOffNotificationInfo.params;
                if (params == null || params.length == 0) {
                    break;
                }
                // A single-byte payload gives byte 0, and a longer one gives byte 1. For example,
                // [0x01] and [0x00, 0x01, 0x05] both give 1. Only the first device with the source
                // address is updated.
                byte onOffStatus = params.length == 1 ? params[0] : params[1];
                int adr = onOffNotificationInfo.srcAdr;
                for (DeviceInfo deviceInfo : mesh.devices) {
                    if (deviceInfo.meshAddress == adr) {
                        deviceInfo.setOnOff(onOffStatus);
                        break;
                    }
                }

                break;
            case "com.telink.sig.mesh.EVENT_TYPE_PUBLICATION_STATUS":
                NotificationEvent publicationEvent = (NotificationEvent) event;
                NotificationInfo publicationNotificationInfo = publicationEvent.getNotificationInfo();
                byte[] params2 = publicationNotificationInfo.params;
                // Parsing happens before the pending check. Without a pending publication the
                // method returns, and the timeout task stays posted.
                PublicationStatusParser.StatusInfo statusInfo = PublicationStatusParser.create().parse(params2);
                if (pendingPublish == null) {
                    return;
                }

                if (publishCallBack != null) {
                    publishCallBack.onSuccess(null);
                }
                MeshManager.getInstance().getOfflineCheckHandler().removeCallbacks(publishTimeoutTask);
                DeviceInfo deviceInfo = getMeshData().getDeviceByMeshAddress(statusInfo.elementAddress);
                if (deviceInfo != null) {
                    PublishModel pub = pendingPublish;
                    // A nonzero element address stores the pending publication on the device and a
                    // zero address clears it. The mesh is saved only when the device is found.
                    deviceInfo.setPublishModel(statusInfo.elementAddress != 0 ? pub : null);
                    saveMesh();
                }
                break;
            case "com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE":
                // Sets local status to 0, so the next notification from that node fires the login
                // callback again.
                MeshEvent meshEvent = (MeshEvent) event;
                if (meshEvent.getDeviceInfo() == null) {
                    return;
                }
                int meshAddress = meshEvent.getDeviceInfo().meshAddress;
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceByLocalDid(meshAddress);
                if (deviceModel != null) {
                    deviceModel.setLocalStatus(0);
                    ListenerManager.getInstance().onDeviceOffline(deviceModel.getDeviceId());
                } else {
                    LogUtil.d("SigMeshManager", "EVENT_TYPE_DEVICE_OFFLINE() called with: meshAddress = [" + meshAddress + "]");
                }
                break;
        }
    }

    public Mesh getMeshData() {
        return mesh;
    }

    /**
     * Replaces the field and hands the same object to the config, subscribe, heartbeat and
     * group-init controllers, then dispatches MESH_RESET with no device. Before init the
     * controllers are null, so the exception is printed with only the field replaced.
     */
    public void resetMesh(Mesh mesh) {
        try {
            this.mesh = mesh;
            meshConfig.updateMesh(this.mesh);
            meshSubscribe.updateMesh(this.mesh);
            meshHeartbeat.updateMesh(this.mesh);
            meshGroupInit.updateMesh(this.mesh);
            dispatchEvent2(new MeshEvent(this, "com.telink.sig.mesh.EVENT_TYPE_MESH_RESET", null));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the service, removes MeshManager's event listeners, then unregisters the cached local
     * receiver; context must already be set by init.
     */
    @Override
    public void onDestroy() {
        close();
        removeAllEventListeners();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(getLocalReceiver());
    }

}
