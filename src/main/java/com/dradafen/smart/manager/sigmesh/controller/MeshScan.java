/*
 * Runs a mesh-library scan and gathers the devices it reports into a list for one caller.
 * startScan checks Bluetooth support and state, registers this object for three scan event types
 * and stores the filters from ScanParameter. It then starts MeshService's scan with the timeout
 * and MAC list. Each LE_SCAN event passes through the cid-selected filter into advertisingDevices
 * and onFind. A timeout or failure unregisters the listener and hands the whole list to onFinish.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.device.api.GroupConfigSender;
import app.core.AppContext;

import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.LogUtil;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.ScanEvent;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ScanParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeshScan  implements EventListener<String> {

    private static final String TAG = "BluetoothLeManager";
    /**
     * The callback from the latest startScan; each new scan replaces it.
     */
    private MeshDeviceScanCallBack bleDeviceScanCallBack;
    /**
     * Cleared at each startScan. Nothing here removes repeats, so every accepted LE_SCAN event
     * adds an entry.
     */
    private List<SigMeshDevice> advertisingDevices = new ArrayList<>();
    /**
     * PID strings to accept, from the scan parameters; null accepts every device.
     */
    private String[] pidInclude = null;
    /**
     * Selects the filtering branch in performed: 353, 424 and 0 are handled, and any other value
     * accepts nothing.
     */
    private int cid;

    public MeshScan() {

    }

    private void registerScanEvent() {
        // Event types are matched by these exact strings, which performed compares against.
        GroupConfigSender.getInstance().addEventListener2("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT", this);
        GroupConfigSender.getInstance().addEventListener2("com.telink.sig.mesh.ScanEvent.SCAN_FAIL", this);
        GroupConfigSender.getInstance().addEventListener2("com.telink.sig.mesh.ScanEvent.LE_SCAN", this);
    }

    private void unregisterScanEvent() {
        // Removes this listener from every event type it was registered for.
        GroupConfigSender.getInstance().removeEventListener2( this);
    }


    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.sig.mesh.ScanEvent.LE_SCAN")) {
            LogUtil.d(TAG, "performed() called with: DEVICE_FOUND advertisingDevices size = " + advertisingDevices.size());
            AdvertisingDevice eventInfo = ((ScanEvent) event).advertisingDevice;
            LogUtil.d(TAG, "performed() called with: event = [" + eventInfo + "]");
            if (eventInfo == null) return;
            LogUtil.d(TAG, "performed() called with: cid = [" + cid + "]");
            // 353 reads the 62-byte layout, 424 reads the short-prefix product ID, and 0 accepts
            // every device.
            switch (cid) {
                case 353:
                    String pid = MeshRecordParse.parsePid(eventInfo.scanRecord);
                    int did = MeshRecordParse.parseDid(eventInfo.scanRecord);
                    LogUtil.d(TAG, "AdvertisingDevice() called with: did = [" + did + "], pid = [" + pid + "], mac = [" + eventInfo.device.getAddress() + "]");
                    // The PID is the upper-case hex string from parsePid, so pidInclude entries
                    // must use that form. An empty non-null array rejects every device here.
                    if (pidInclude == null || Arrays.asList(pidInclude).contains(pid)) {
                        SigMeshDevice sigMeshDevice = new SigMeshDevice(eventInfo.device, eventInfo.rssi,
                                eventInfo.scanRecord);
                        advertisingDevices.add(sigMeshDevice);
                        // The device is already in the list, so a missing callback only skips the
                        // notification.
                        if (bleDeviceScanCallBack == null) return;
                        bleDeviceScanCallBack.onFind(sigMeshDevice);
                    } else {
                        LogUtil.d(TAG, "performed: pidInclude=" + pidInclude + " 扫描到的但被过滤掉的设备的pid=" + pid);
                    }
                    break;
                case 424:
                    int productId = MeshRecordParse.parseAliProductId(eventInfo.scanRecord);
                    // The product ID is compared as a decimal string (0x010A is matched by "266").
                    // A null or empty pidInclude accepts every device.
                    if (pidInclude == null || pidInclude.length == 0 || Arrays.asList(pidInclude).contains(productId + "")) {
                        LogUtil.d(TAG, "AdvertisingDevice() called with: pid = [" + productId + "], mac = [" + eventInfo.device.getAddress() + "]");
                        SigMeshDevice sigMeshDevice = new SigMeshDevice(eventInfo.device, eventInfo.rssi,
                                eventInfo.scanRecord);
                        advertisingDevices.add(sigMeshDevice);
                        if (bleDeviceScanCallBack == null) return;
                        bleDeviceScanCallBack.onFind(sigMeshDevice);
                    } else {
                        LogUtil.d(TAG, "performed: pidInclude=" + pidInclude + " 扫描到的但被过滤掉的设备的pid=" + productId);
                    }
                    break;
                case 0:
                    SigMeshDevice sigMeshDevice = new SigMeshDevice(eventInfo.device, eventInfo.rssi,
                            eventInfo.scanRecord);
                    advertisingDevices.add(sigMeshDevice);
                    if (bleDeviceScanCallBack != null) {
                        bleDeviceScanCallBack.onFind(sigMeshDevice);
                        LogUtil.d(TAG, "performed() called with: onFind = [" + sigMeshDevice + "]");
                    }
                    LogUtil.d(TAG, "performed() called with: sigMeshDevice = [" + advertisingDevices.size() + "] " + sigMeshDevice);
                    break;
                // Events from devices with any other cid are ignored, and nothing is added.
                default:
            }
        } else if (event.getType().equals("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT")) {
            LogUtil.d(TAG, "performed() called with: SCAN_TIMEOUT advertisingDevices size = " + advertisingDevices.size());
            // Without a callback this returns before unregistering, so events keep arriving.
            if (bleDeviceScanCallBack == null) {
                LogUtil.d(TAG, "bleDeviceScanCallBack = null");
                return;
            }
            // Unregistering before onFinish stops further events from adding to the list that was
            // just handed over.
            unregisterScanEvent();
            bleDeviceScanCallBack.onFinish(advertisingDevices);
            LogUtil.d(TAG, "performed() called with: bleDeviceScanCallBack = [" + bleDeviceScanCallBack + "]");
        } else if (event.getType().equals("com.telink.sig.mesh.ScanEvent.SCAN_FAIL")) {
            // A failure unregisters even when no callback is set, then reports whatever was
            // gathered.
            unregisterScanEvent();
            if (bleDeviceScanCallBack != null) {
                bleDeviceScanCallBack.onFinish(advertisingDevices);
            }
        }
    }

    public void startScan(ScanParameter scanParameter, MeshDeviceScanCallBack bleDeviceScanCallBack) {
        // Both early exits call onFail on the passed callback, with 1000 or 1001, before any state
        // changes; nothing is registered or started.
        if (!LeBluetooth.getInstance().isSupport(AppContext.getContext())) {
            bleDeviceScanCallBack.onFail(1000);
            return;
        }
        if (!LeBluetooth.getInstance().isEnabled()) {
            bleDeviceScanCallBack.onFail(1001);
            return;
        }
        LogUtil.d(TAG, "performed() called with: bleDeviceScanCallBack = [" + bleDeviceScanCallBack + "]");
        // Registration comes before MeshService.startScan so that events from the start of the
        // scan reach performed.
        registerScanEvent(); // 为扫描事件注册监听者
        this.bleDeviceScanCallBack = bleDeviceScanCallBack;
        // The list and filters are reset before the scan starts, so results from an earlier scan
        // are not mixed in.
        advertisingDevices.clear();
        pidInclude=scanParameter.getScanIncludePid();
        cid = scanParameter.getScanIncludeCid();
        ScanParameters parameters = ScanParameters.getDefault(scanParameter.getScanProvision(), scanParameter.getScanSingle());  //配网标志位 是否单灯连接
        LogUtil.d(TAG, "startScan() called with: scanParameter = [" + scanParameter + "], scanParameter.getScanTime() = [" + scanParameter.getScanTime() + "] pidInclude=[" + Arrays.toString(pidInclude) + "]  cid=[" + cid + "]");
        // The scan timeout and the MAC include list are applied inside the library scan, not in
        // performed.
        parameters.setScanTimeout(scanParameter.getScanTime());
        parameters.setIncludeMacs(scanParameter.getScanIncludeMac());
        MeshService.getInstance().startScan(parameters);
    }

    public void stopScan() {
        LogUtil.d(TAG, "meshService.idle() called with: stop scan");
        try {
            // Exceptions from stopping are printed and swallowed. The event listener stays
            // registered, and onFinish is called only if a timeout or failure event arrives.
            MeshService.getInstance().stopScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
