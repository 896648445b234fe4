/*
 * Provisions a list of scanned SIG Mesh devices into the current mesh, one device at a time.
 * startMeshActivate must run first: it resets the state, registers listeners for four Telink
 * provisioning and key-bind events, and asks the server for per-device configuration. When that
 * request succeeds, a CONFIG_TASK_START message on the handler triggers configNext. Each device is
 * provisioned, then key-bound, then either registered with the server or stored as a local device.
 * Event callbacks in performed, the handler's timeout message and the HTTP callbacks share
 * configIndex, retryIndex and configList, and each of them moves the run forward by calling
 * configNext.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.core.AppContext;
import app.device.sync.LocalDataManager;
import app.device.cache.DeviceDataManager;
import app.http.callback.HttpManager;
import app.device.api.GroupConfigSender;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.MeshConfigInfo;
import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.EncodingUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.ble.UnprovisionedDevice;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.lib.MeshLib;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ProvisionDataGenerator;
import com.telink.sig.mesh.light.parameter.KeyBindParameters;
import com.telink.sig.mesh.light.parameter.ProvisionParameters;
import com.telink.sig.mesh.model.DeviceBindState;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.NodeInfo;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.List;

public class MeshConfig implements EventListener<String> {
    private static final String TAG = "MeshConfig";
    public static final int CONFIG_RESULT_FAIL = -1;
    public static final int CONFIG_RESULT_SUCCESS = 1;
    /**
     * The CONFIG_STATE_* values are stored in each device's isBindState and are also passed as the
     * third onProgress argument.
     */
    public static final int CONFIG_STATE_PROVISONEND = 1;// 配网结束
    public static final int CONFIG_STATE_BIND = 2;// 绑定结束
    public static final int CONFIG_STATE_SYNC = 3;// 同步结束
    public static final int CONFIG_STATE_UNBIND = 0;// 尚未绑定
    public static final int CONFIG_TYPE_NORMAL = 0;
    public static final int CONFIG_TYPE_PROVISIONED = 1;
    public static final int CONFIG_TYPE_KEYBINDED = 2;
    public static final int CONFIG_TYPE_SYNC = 3;
    /**
     * Holds the DeviceInfo of every device provisioned in the current run. getDeviceByMac reads it
     * when a provisioned device has to be key-bound again, and startMeshActivate clears it.
     */
    private List<DeviceInfo> configInfos = new ArrayList<>();


    private Mesh mMesh;


    /**
     * configIndex is 1-based into this list, so the current device is configList.get(configIndex -
     * 1). The run ends once configIndex exceeds size().
     */
    private List<SigMeshDevice> configList;
    private MeshActivateCallBack sigMeshConfigCallBack;
    /**
     * retryIndex counts down from retryMax. Because the check is retryIndex-- == 0, a device gets
     * retryMax + 1 attempts. For example, with retryMax = 1 the first failure takes retryIndex
     * from 1 to 0 and retries; the second failure finds 0, advances configIndex and resets
     * retryIndex to 1.
     */
    private int configIndex;
    int retryIndex;
    int retryMax = 1;
    /**
     * These defaults (one retry, 30 s per step) are replaced by startMeshActivate from the
     * activation parameters.
     */
    long timeout = 30 * 1000L;
    /**
     * Set to the wall-clock start time on CONFIG_TASK_START. When the run ends it is overwritten
     * with the elapsed duration, for logging.
     */
    long configTime;
    boolean enableCloud;
    boolean isHaveLocal;
    byte[] cpsData = null;
    public boolean isConfigStop = false;

    public MeshConfig(Mesh mMesh) {
        this.mMesh = mMesh;
    }

    public static int CONFIG_TASK_START = 0;
    public static int CONFIG_TASK_TIMEOUT = 1;
    public static int CONFIG_TASK_HEARTBEAT = 2;

    /**
     * Handler built without a Looper, so it is bound to the Looper of the thread that constructs
     * MeshConfig. That thread must have one, and all messages run there. START and TIMEOUT fall
     * through to configNext; HEARTBEAT and unknown messages return early.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONFIG_TASK_START) {
                configTime = System.currentTimeMillis();
            } else if (msg.what == CONFIG_TASK_TIMEOUT) {
                TelinkLog.d("mesh config task ---- timeout");
                // A late timeout that arrives after the last device has been passed does nothing.
                if (configList == null || configList.size() < configIndex) {
                    return;
                }
                AdvertisingDevice device = configList.get(configIndex - 1);
                // Puts the mesh service back to idle so the next provisioning or key-bind attempt
                // can start, then applies the same retry counting as the failure events.
                MeshService.getInstance().idle(false);

                if (retryIndex-- == 0) {
                    configIndex++;
                    retryIndex = retryMax;
                }
            } else if (msg.what == CONFIG_TASK_HEARTBEAT) {
                TelinkLog.d("mesh config task with: heartbeat");
                // arg1 carries the mesh address of the node that was just key-bound, as set when
                // the message was built in performed.
                int meshAddress = msg.arg1;
                SYSdk.getSigMeshInstance().setPublication(meshAddress, new ResultCallBack() {
                    @Override
                    public void onError(String code, String error) {
                        Log.d(TAG, "onError() called with: code = [" + code + "], error = [" + error + "]");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(meshAddress);
                        Log.d(TAG, "onSuccess() called with: o = [" + o + "]");
                    }
                });
                return;
            } else {
                return;
            }
            configNext();
        }
    };

    /**
     * Runs one step for the current device, or finishes the run when configIndex has passed the
     * end. It does nothing while isConfigStop is set. Each device step schedules a
     * CONFIG_TASK_TIMEOUT, and the success and failure event handlers remove that timeout again.
     */
    private void configNext() {
        if (configList != null && configList.size() >= configIndex && !isConfigStop) {
            SigMeshDevice device = configList.get(configIndex - 1);
            TelinkLog.d("mesh config task configList size = " + configList.size() + " configIndex = " + configIndex + " mac = " + device.device.getAddress());
            // A device already at CONFIG_STATE_PROVISONEND is a key-bind retry. Provisioning is
            // skipped, and key binding restarts from the DeviceInfo kept in configInfos. If no
            // such entry exists, only the timeout is armed.
            if (device.isBindState == CONFIG_STATE_PROVISONEND) {
                TelinkLog.d("mesh config task configList CONFIG_STATE_PROVISONEND");
                DeviceInfo deviceInfo = getDeviceByMac(device.device.getAddress());
                if (deviceInfo != null) {
                    final KeyBindParameters parameters = KeyBindParameters.getDefault(deviceInfo,
                            mMesh.appKey, mMesh.appKeyIndex, mMesh.netKeyIndex, true);
                    MeshService.getInstance().startKeyBind(parameters);
                }
                handler.sendEmptyMessageDelayed(CONFIG_TASK_TIMEOUT, timeout);
            } else {
                TelinkLog.d("mesh config task configList CONFIG_STATE_UNBIND");
                // did is looked up by MAC through AuthValueManager in both branches; only the log
                // text differs.
                if (device.isAliProduct) {
                    device.did = AuthValueManager.getDeviceId(device.device.getAddress());
                    LogUtil.d(TAG, "mesh config AuthValueManager did = "+device.did);

                } else {
                    device.did = AuthValueManager.getDeviceId(device.device.getAddress());
                    LogUtil.d(TAG, "mesh config MeshRecordParse did = "+device.did);
                }
                try {
                    startProvision(device);
                    if (sigMeshConfigCallBack != null) {
                        sigMeshConfigCallBack.onProgress(configList.size(), configIndex, CONFIG_TYPE_NORMAL);
                    }
                    handler.sendEmptyMessageDelayed(CONFIG_TASK_TIMEOUT, timeout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (configList != null && configList.size() < configIndex) {
            // Elapsed time is the current time minus the start time recorded on CONFIG_TASK_START.
            configTime = System.currentTimeMillis() - configTime;
            TelinkLog.d("mesh config task ---- end time = " + TimeUtil.formatTime(configTime));
            if (sigMeshConfigCallBack != null) {
                isConfigSuc();
                sigMeshConfigCallBack.onFinish(configList);
                GroupConfigSender.getInstance().updateConnectTargets2(mMesh);
            }
            // Listeners are removed and the pending timeout is cleared so late events or timeouts
            // cannot restart a finished run.
            unregisterConfigEvent();
            handler.removeMessages(CONFIG_TASK_TIMEOUT);
        }
    }

    /**
     * Linear search of configInfos by exact MAC string. Returns null when no provisioned device
     * matches.
     */
    private DeviceInfo getDeviceByMac(String mac) {
        if (configInfos == null) {
            return null;
        }
        for (DeviceInfo deviceInfo : configInfos) {
            if (deviceInfo.macAddress.equals(mac)) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * Returns true only when every device's isBindState equals CONFIG_STATE_BIND exactly, and also
     * for an empty list.
     */
    private boolean isConfigSuc() {
        for (AdvertisingDevice device : configList) {
            if (device.isBindState != CONFIG_STATE_BIND) {
                return false;
            }
        }
        return true;
    }

    /**
     * The four event type strings registered here are the same strings performed compares against.
     */
    private void registerConfigEvent() {
        GroupConfigSender.getInstance().addEventListener2("com.telink.sig.mesh.PROVISION_SUCCESS", this);
        GroupConfigSender.getInstance().addEventListener2("com.telink.sig.mesh.PROVISION_FAIL", this);
        GroupConfigSender.getInstance().addEventListener2("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_SUCCESS", this);
        GroupConfigSender.getInstance().addEventListener2("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_FAIL", this);
    }


    private void unregisterConfigEvent() {
        GroupConfigSender.getInstance().removeEventListener2(this);
    }

    /**
     * The unicast address comes from AuthValueManager, keyed by the MAC without colons (for
     * example "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"). The provision data is built from the
     * mesh's network key, key index and IV state plus that address. The stop flag is checked last,
     * so nothing is sent once stopMeshActivate has run.
     */
    private void startProvision(AdvertisingDevice advertisingDevice) {

        int localAddress = AuthValueManager.getDeviceLocalId(advertisingDevice.device.getAddress().replace(":", ""));
        TelinkLog.d("mesh config task alloc address: " + localAddress);
        UnprovisionedDevice device = new UnprovisionedDevice(advertisingDevice, localAddress);
        final ProvisionParameters parameters = ProvisionParameters.getDefault(ProvisionDataGenerator.getProvisionData(mMesh.networkKey,
                mMesh.netKeyIndex, mMesh.ivUpdateFlag, mMesh.ivIndex, localAddress), device);
        if (!isConfigStop) {
            MeshService.getInstance().startProvision(parameters);
        } else {
            TelinkLog.d("mesh config task is Config Stop");
        }

    }

    /**
     * Dispatches on the event type string. Provision success leaves the pending timeout in place,
     * because key binding starts straight away and falls under the same timeout. The other three
     * branches remove the timeout before acting.
     */
    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.sig.mesh.PROVISION_SUCCESS")) {
            TelinkLog.d("mesh config task with: provision success");
            if (sigMeshConfigCallBack != null) {
                sigMeshConfigCallBack.onProgress(configList.size(), configIndex, CONFIG_STATE_PROVISONEND);
            }
            onProvisionSuccess((MeshEvent) event);

        } else if (event.getType().equals("com.telink.sig.mesh.PROVISION_FAIL")) {
            TelinkLog.d("mesh config task with: provision fail");
            handler.removeMessages(CONFIG_TASK_TIMEOUT);
            // On a failure the same device is retried until its attempts run out; then the run
            // moves to the next device.
            if (retryIndex-- == 0) {
                configIndex++;
                retryIndex = retryMax;
            }
            TelinkLog.d("mesh config task retryIndex = [" + retryIndex + "]");
            configNext();
        } else if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_SUCCESS")) {
            TelinkLog.d("mesh config task with: key bind success");
            handler.removeMessages(CONFIG_TASK_TIMEOUT);

            MeshEvent meshEvent = (MeshEvent) event;
            onKeyBindSuccess(meshEvent);
            if (sigMeshConfigCallBack != null) {
                sigMeshConfigCallBack.onProgress(configList.size(), configIndex, CONFIG_STATE_BIND);
            }

            DeviceInfo deviceInfo = meshEvent.getDeviceInfo();
            // Schedules a publication setup for the node's mesh address 100 ms later through the
            // CONFIG_TASK_HEARTBEAT branch of the handler.
            Message message = handler.obtainMessage(CONFIG_TASK_HEARTBEAT, deviceInfo.meshAddress, 0);
            handler.sendMessageDelayed(message, 100);
            // Without isHaveLocal, the device is registered with the server, and registerDevice's
            // callbacks advance the run. With it, the model is stored locally and the run advances
            // here at once. getDeviceModel reads the current device by configIndex, so it must run
            // before configIndex++.
            if (!isHaveLocal) {
                DeviceModel deviceModel = getDeviceModel(meshEvent);
                LogUtil.d(TAG,"GroupSub() called with: aliPid = ["+deviceModel.getAligenieProductId()+"]");
                if (!isConfigStop) {
                    registerDevice(deviceModel);
                } else {
                    TelinkLog.d("mesh config task is Config Stop");
                }
            } else {
                addDeviceData(meshEvent);
                configIndex++;
                retryIndex = retryMax;
                configNext();
            }
        } else if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_KEY_BIND_FAIL")) {
            TelinkLog.d("mesh config task with: key bind fail");
            handler.removeMessages(CONFIG_TASK_TIMEOUT);
            // The device stays at CONFIG_STATE_PROVISONEND in configList. The retry through
            // configNext therefore repeats only key binding, not provisioning.
            keyBindFail((MeshEvent) event);

            if (retryIndex-- == 0) {
                configIndex++;
                retryIndex = retryMax;
            }
            configNext();
        }

    }

    /**
     * Marks the stored mesh record UNBIND and copies the models bound so far, then persists the
     * mesh. Returns without change when the mesh has no device with that MAC.
     */
    private void keyBindFail(MeshEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        DeviceInfo deviceInfo1 = mMesh.getDeviceByMacAddress(deviceInfo.macAddress);
        if (deviceInfo1 == null || configInfos == null) {
            return;
        }
        deviceInfo1.bindState = DeviceBindState.UNBIND;
        deviceInfo1.boundModels = deviceInfo.boundModels;
        mMesh.saveOrUpdate(AppContext.getContext());
    }

    /**
     * Updates every entry in configList whose address equals mac, not just the first one. Matching
     * is exact, so MAC formatting must agree.
     */
    public void updateDeviceResult(String mac, int isBindState) {
        for (AdvertisingDevice device : configList) {
            if (device.device.getAddress().equals(mac)) {
                device.isBindState = isBindState;
            }
        }
    }

    /**
     * Inserts the new node into the mesh as BINDING and saves it before key binding starts. It
     * also remembers the node in configInfos for key-bind retries.
     */
    private void onProvisionSuccess(MeshEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        deviceInfo.bindState = DeviceBindState.BINDING;
        mMesh.insertDevice(deviceInfo);
        // pvIndex becomes the last unicast address the node occupies. For example, address 5 with
        // 3 elements gives 7.
        mMesh.pvIndex = deviceInfo.meshAddress + deviceInfo.elementCnt - 1;
        mMesh.saveOrUpdate(AppContext.getContext());
        configInfos.add(deviceInfo);
        boolean hasCpsData = false;
        // When AuthValueManager has composition data for this MAC, it is attached as NodeInfo.
        // Whether it was found is passed as the last KeyBindParameters argument.
        cpsData = AuthValueManager.getCpsData(deviceInfo.macAddress);
        if (cpsData != null) {
            NodeInfo nodeInfo = new NodeInfo();
            nodeInfo.nodeAdr = deviceInfo.meshAddress;
            nodeInfo.elementCnt = deviceInfo.elementCnt;
            nodeInfo.deviceKey = deviceInfo.deviceKey;
            nodeInfo.cpsData = NodeInfo.CompositionData.from(cpsData);
            nodeInfo.cpsDataLen = cpsData.length;
            deviceInfo.nodeInfo = nodeInfo;
            hasCpsData = true;
        } else {
            LogUtil.d(TAG,"onProvisionSuccess() called with: cpsData = [ null ]");
        }

        updateDeviceResult(deviceInfo.macAddress, CONFIG_STATE_PROVISONEND);
        KeyBindParameters parameters = KeyBindParameters.getDefault(deviceInfo,
                mMesh.appKey, mMesh.appKeyIndex, mMesh.netKeyIndex, hasCpsData);
        if (!isConfigStop) {
            MeshService.getInstance().startKeyBind(parameters);
        } else {
            TelinkLog.d("mesh config task is Config Stop");
        }
        LogUtil.d(TAG,"onProvisionSuccess() called with: startKeyBind ");

    }

    /**
     * Copies bound models and node info from the event into the stored mesh record, marks it BOUND
     * and saves it. It then moves the device in configList to CONFIG_STATE_BIND. A device that is
     * missing from the mesh is left untouched.
     */
    private void onKeyBindSuccess(MeshEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        DeviceInfo deviceInfo1 = mMesh.getDeviceByMacAddress(deviceInfo.macAddress);
        if (deviceInfo1 == null) {
            return;
        }
        deviceInfo1.bindState = DeviceBindState.BOUND;
        deviceInfo1.boundModels = deviceInfo.boundModels;
        deviceInfo1.nodeInfo = deviceInfo.nodeInfo;
        mMesh.saveOrUpdate(AppContext.getContext());

        updateDeviceResult(deviceInfo1.macAddress, CONFIG_STATE_BIND);
    }

    /**
     * Replaces any cached entry with the same device id before adding the new model as online,
     * then notifies local-data listeners.
     */
    private void addDeviceData(MeshEvent event) {
        DeviceModel deviceModel = getDeviceModel(event);
        DeviceDataManager.getInstance().removeDevice(deviceModel.getDeviceId());
        DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
        LogUtil.i(TAG, "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDevice(deviceModel.getDeviceId()) + "]");
        LocalDataManager.getInstance().notifyLocalDataChange2();
    }

    /**
     * Builds the device model for the current configList entry. When the company id parsed from
     * the scan record is 0x01A8, did, pid and the extra product id come from server data fetched
     * by MAC. Otherwise did and pid are parsed from the scan record, and the extra product id
     * stays null. If that server data is missing, did stays 0 and pid stays null.
     */
    private DeviceModel getDeviceModel(MeshEvent meshEvent) {
        String pid = null, aliProductId = null;
        int did = 0;
        AdvertisingDevice advertisingDevice = configList.get(configIndex - 1);
        int cid = MeshRecordParse.parseCid(advertisingDevice.scanRecord);
        if (cid == 0x01A8) {
            MeshConfigInfo.Aligenie aligenie = AuthValueManager.getAligenie(advertisingDevice.device.getAddress());
            if (aligenie != null) {
                aliProductId = aligenie.getAligenieProductId();
                LogUtil.d(TAG,"getDeviceModel() called with: aliPid = ["+ aliProductId +"]");
                did = aligenie.getDid();
                pid = aligenie.getPid();
            }
        } else {
            did = MeshRecordParse.parseDid(advertisingDevice.scanRecord);
            pid = MeshRecordParse.parsePid(advertisingDevice.scanRecord);
        }

        int homeId = AppContext.getInstance().getHomeId();
        int roomId = AppContext.getInstance().getRoomId();
        int userID = AppContext.getInstance().getUserId();
        DeviceInfo deviceInfo = meshEvent.getDeviceInfo();
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.setHomeId(homeId);
        deviceModel.setRoomId(roomId);
        deviceModel.setUserId(userID);
        deviceModel.setDeviceId(did);
        deviceModel.setProductId(pid);
        deviceModel.setAligenieProductId(aliProductId);
        deviceModel.setMainDeviceId(0);
        deviceModel.setLocaDid(deviceInfo.meshAddress);
        // The MAC is stored without colons, and the device key is stored as hex with no separator.
        deviceModel.setDeviceMac(deviceInfo.macAddress.replace(":", ""));
        deviceModel.setDeviceKey(ByteUtils.bytesToHexWithSeparator(deviceInfo.deviceKey, ""));
        deviceModel.setLocalDevice(true);
        deviceModel.setLocalStatus(1);
        // A random 16-character password and a token list of three random 6-character strings
        // joined by commas.
        deviceModel.setDevicePwd(EncodingUtil.randomString(16));
        deviceModel.setDeviceTokenList(EncodingUtil.randomString(6) + "," + EncodingUtil.randomString(6) + "," + EncodingUtil.randomString(6));
        // The display name is set only when the product catalogue knows the pid.
        ProductItemBean productItemBean = ProductDataManager.getInstance().findProductByPid(deviceModel.getProductId());
        if (productItemBean != null) {
            LogUtil.d(TAG,"productItemBean() != null");
            deviceModel.setDeviceName(productItemBean.getProductShowName());
        }
        return deviceModel;
    }

    /**
     * Both outcomes advance to the next device and reset retries, so a server error does not retry
     * the device. Only success marks it CONFIG_STATE_SYNC and reports progress.
     */
    private void registerDevice(DeviceModel deviceModel) {
        HttpManager.getInstance().addDevice(deviceModel, new ResultCallBack() {
            @Override
            public void onError(String code, String error) {
                configIndex++;
                retryIndex = retryMax;
                configNext();
            }

            @Override
            public void onSuccess(Object o) {
                updateDeviceResult(deviceModel.getHandleDeviceMac(), CONFIG_STATE_SYNC);
                TelinkLog.d("mesh config task with: registerDevice");

                if (sigMeshConfigCallBack != null) {
                    sigMeshConfigCallBack.onProgress(configList.size(), configIndex, CONFIG_STATE_SYNC);
                }
                configIndex++;
                retryIndex = retryMax;
                configNext();

            }
        });
    }

    /**
     * Resets the stop flag, retry settings and per-run state, then registers the event listeners.
     * Configuration itself starts only after requestMeshConfigData gets a server response. Calling
     * it again while a run is active replaces configList and configIndex in place.
     */
    public void startMeshActivate(List<SigMeshDevice> deviceList, MeshActivateParameter activateParameter, MeshActivateCallBack sigMeshConfigCallBack) {
        isConfigStop = false;
        this.retryMax = activateParameter.getActivateRetryMax();
        this.timeout = activateParameter.getActivateTimeout();
        this.enableCloud = activateParameter.getActivateCloudEnable();
        this.retryIndex = retryMax;
        this.isHaveLocal = activateParameter.getActivateLocalDeviceEnable();

        enableCloudActivate(activateParameter.getActivateCloudEnable());
        this.sigMeshConfigCallBack = sigMeshConfigCallBack;
        this.configList = deviceList;
        this.configIndex = 1;
        configInfos.clear();
        registerConfigEvent();
        requestMeshConfigData(deviceList);
    }

    /**
     * Sets the library's GATT cloud-provisioning flag. When the flag is enabled, a vendor helper
     * is installed whose confirmation callbacks use the auth value AuthValueManager holds for the
     * device currently being provisioned.
     */
    public void enableCloudActivate(boolean enable) {
        // 开启使用Gatt T2Provision
        byte gattProvision = (byte) (enable ? 1 : 0);
        MeshLib meshLib = GroupConfigSender.getInstance().getMeshLib2();
        meshLib.setGattProCloudEn(gattProvision);

        if (gattProvision == 1) {
            meshLib.setVendorHelper(new MeshLib.VendorHelper() {
                @Override
                public void gattProvisionNetInfoCallback() {
                }

                /**
                 * 比较设备提供的{@param devConfirm}和{@param confirmKey}生成的
                 * @return 1 比较成功
                 *         0 比较失败
                 */
                @Override
                public int cloudDevConfirmCheck(byte[] confirmKey, byte[] devRandom, byte[] devConfirm) {
                    // Builds a 32-byte buffer of the 16-byte device random followed by the first
                    // 16 bytes of the auth value. It computes AES-CMAC of that buffer with
                    // confirmKey and compares the result with devConfirm.
                    byte[] authValue = AuthValueManager.getAuthData(MeshService.getInstance().getCurDeviceMac());
                    byte[] randAuthData = new byte[32];
                    System.arraycopy(devRandom, 0, randAuthData, 0, 16);
                    System.arraycopy(authValue, 0, randAuthData, 16, 16);
                    byte[] devConfirmByOtherSide = AuthValueManager.aesCmac(randAuthData, confirmKey);

                    TelinkLog.d("cloudDevConfirmCheck() called with: confirmKey = [" + AuthValueManager.getHexString(confirmKey) + "], devRandom = [" + AuthValueManager.getHexString(devRandom) + "], devConfirm = [" + AuthValueManager.getHexString(devConfirm) + "]");
                    return AuthValueManager.compareConfirm(devConfirmByOtherSide, devConfirm) ? 1 : 0;
                }

                /**
                 * 获取provisioner生成的{@param confirm}和{@param confirmKey}生成的
                 * @return 1 生成成功
                 */
                @Override
                public int setProvCloudConfirm(byte[] provCfm, byte[] cfmKey, byte[] provRand) {
                    // Uses the same layout as the device check, with the provisioner random first
                    // and the auth value second. The first 16 bytes of the CMAC are written into
                    // the caller's provCfm array.
                    byte[] authValue = AuthValueManager.getAuthData(MeshService.getInstance().getCurDeviceMac());
                    byte[] randAuthData = new byte[32];
                    System.arraycopy(provRand, 0, randAuthData, 0, 16);
                    System.arraycopy(authValue, 0, randAuthData, 16, 16);
                    byte[] provCfmTemp = AuthValueManager.aesCmac(randAuthData, cfmKey);
                    System.arraycopy(provCfmTemp, 0, provCfm, 0, 16);

                    TelinkLog.d("setProvCloudConfirm() called with: confirm = [" + AuthValueManager.getHexString(provCfm) + "]");
                    return 1;
                }

                /**
                 * 获取provisioner的PRovision data数据
                 */
                @Override
                public int setProvCloudParams(byte[] netWorkInfo, byte[] provisionDat) {
                    // Returns 0 and writes nothing into the given arrays.
                    return 0;
                }

            });
        }

    }

    /**
     * Setting isConfigStop makes configNext, startProvision, onProvisionSuccess and the key-bind
     * success path skip their next action. Removing the listeners and the timeout ends further
     * progress from events or timeouts.
     */
    public void stopMeshActivate() {
        isConfigStop = true;
        unregisterConfigEvent();
        handler.removeMessages(CONFIG_TASK_TIMEOUT);
    }

    /**
     * Later provisioning and key-bind calls read keys, indexes and devices from the new mesh.
     */
    public void updateMesh(Mesh mesh) {
        mMesh = mesh;
    }

    /**
     * Sends the MACs as lowercase text without colons (for example "AA:BB:CC:DD:EE:FF" becomes
     * "aabbccddeeff"). On error the run is stopped and onFail receives the code parsed as an int.
     */
    private void requestMeshConfigData(List<SigMeshDevice> deviceList) {
        TelinkLog.d("mesh config task ---- start");
        List<String> list = new ArrayList();
        for (SigMeshDevice sigMeshDevice : deviceList) {
            list.add(sigMeshDevice.device.getAddress().replace(":", "").toLowerCase());
        }
        HttpManager.getInstance().getMeshConfig(list, new ResultCallBack<MeshConfigInfo>() {
            @Override
            public void onError(String code, String error) {
                stopMeshActivate();
                sigMeshConfigCallBack.onFail(Integer.parseInt(code));
            }

            @Override
            public void onSuccess(MeshConfigInfo deviceInfoModelList) {
                TelinkLog.d("mesh config task with: cpsData");
                // The per-device auth data must be stored before CONFIG_TASK_START. Provisioning,
                // did lookup and confirmation checks all read it from AuthValueManager.
                AuthValueManager.setAuthData(deviceInfoModelList.getDeviceInfoList());
                handler.sendEmptyMessage(CONFIG_TASK_START);
            }
        });

    }

}
