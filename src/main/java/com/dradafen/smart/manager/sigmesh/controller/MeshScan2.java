/*
 * Scans with Android's BluetoothAdapter.startLeScan, limited to one mesh service UUID, and acts as
 * its LeScanCallback. startScan stores the callback and filters from ScanParameter and starts the
 * adapter scan. When a timeout is set, it posts a delayed task on the main looper that stops the
 * scan and calls onFinish. onLeScan drops MACs already seen or not listed, then applies
 * cid-specific PID or brand filters before adding to deviceList and calling onFind. stopScan
 * cancels the pending timeout without calling onFinish.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.pid.PidManager;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.util.Arrays;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 使用系统自带的BLE扫描
 */
public class MeshScan2 implements BluetoothAdapter.LeScanCallback {

    public  Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set when the adapter scan starts; cleared by the timeout task or stopScan.
     */
    private AtomicBoolean isScaning = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so the timeout task runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private MeshDeviceScanCallBack callback;

    /**
     * Taken from getScanTime. Zero or less schedules no timeout, so the scan runs until stopScan.
     */
    private int timeOutMillis;

    protected List<SigMeshDevice> deviceList = new ArrayList<>();
    private static final String TAG = "MeshScan2";
    private int cid;
    private String[] pidInclude = null;
    private String[] macInclude;
    /**
     * MACs already handled in this scan; a device is added here before filtering, so a device that
     * is filtered out is not checked again.
     */
    private Set<String> macList = new HashSet<>();
    private List<String> brandList;

    /**
     * Bluetooth SIG mesh service UUIDs: 0x1828 is the Mesh Proxy Service and 0x1827 the Mesh
     * Provisioning Service.
     */
    public static final UUID PROXY_SERVICE_UUID = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    public static final UUID PROVISION_SERVICE_UUID = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");

    public MeshScan2(Context context) {

        this.mContext = context.getApplicationContext();
        mBluetoothAdapter = LeBluetooth.getInstance().getAdapter(context);

    }

    public boolean IsScaning() {
        return isScaning.get();
    }

    public void notifyScanStated() {
        // Clearing the handler first means only the latest timeout can fire, replacing one left
        // from an earlier start.
        if (timeOutMillis > 0) {
            //每次开启任务就移除队列里上次延时关闭的任务，更新为本次设置的延时时间
            removeHandlerMsg();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //时间到了就关闭通知，在这里处理
                    isScaning.set(false);
                    // 停止扫描
                    mBluetoothAdapter.stopLeScan(MeshScan2.this);
                    // The whole deviceList is handed over when the timeout fires.
                    callback.onFinish(deviceList);
                }
            }, timeOutMillis);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        TelinkLog.w("scan:" + device.getName() + " --mac: " + device.getAddress() + " --record: " + Arrays.bytesToHexString(scanRecord, ":"));
        // The MAC check comes first, so a repeated advertisement from the same device is skipped
        // before any parsing.
        if (macList.contains(device.getAddress())) return;
        if (macInclude != null) {
            List<String> mac = java.util.Arrays.asList(macInclude);
            if (!mac.contains(device.getAddress())) {
                return;
            }
        }
        macList.add(device.getAddress());
        SigMeshDevice sigMeshDevice = new SigMeshDevice(device, rssi, scanRecord);
        // Same cid branches as MeshScan: 353 reads the 62-byte layout, 424 the short-prefix
        // product ID, 0 accepts all, and other values accept nothing.
        switch (cid) {
            case 353:
                String pid = MeshRecordParse.parsePid(scanRecord);
                int did = MeshRecordParse.parseDid(scanRecord);
                com.dradafen.smart.common.LogUtil.d(TAG, "SigMeshDevice() called with: did = [" + did + "], pid = [" + pid + "], mac = [" + device.getAddress() + "]");
                // With a brand list, PidManager's vendor code for the PID must equal one of the
                // listed brands.
                if (brandList != null) {
                    String brand = PidManager.getInstance().getVendorCode(pid);
                    //判断品牌是否在可配品牌名表里
                    boolean isOk = false;
                    for (String brandC : brandList) {
                        if (brandC.equals(brand)) {
                            isOk = true;
                            break;
                        }
                    }
                    String temp = PidManager.getInstance().getModelCode(pid);
                    //判断型号是否在指定的pid列表里
                    boolean isPidOk = true;
                    // Model codes are compared, not whole PIDs, so any pidInclude entry with the
                    // same model code as the scanned PID matches. A null pidInclude skips this
                    // check.
                    if (pidInclude != null) {
                        isPidOk = false;
                        for (String pidC : pidInclude) {
                            String temp1 = PidManager.getInstance().getModelCode(pidC);
                            if (temp1.equals(temp)) {
                                isPidOk = true;
                                break;
                            }

                        }
                    }
                    if (isOk && isPidOk) {
                        deviceList.add(sigMeshDevice);
                        if (callback != null) {
                            callback.onFind(sigMeshDevice);
                        }
                    } else {
                        LogUtil.d(TAG, "performed: pidInclude=" + java.util.Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + pid);
                    }
                } else if (pidInclude == null || java.util.Arrays.asList(pidInclude).contains(pid)) {
                    deviceList.add(sigMeshDevice);
                    if (callback != null) {
                        callback.onFind(sigMeshDevice);
                    }
                } else {
                    LogUtil.d(TAG, "performed: pidInclude=" + java.util.Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + pid);
                }
                break;
            case 424:
                int productId = MeshRecordParse.parseAliProductId(scanRecord);
                // The product ID is matched as a decimal string; a null or empty pidInclude
                // accepts every device.
                if (pidInclude == null || pidInclude.length == 0 || java.util.Arrays.asList(pidInclude).contains(productId + "")) {
                    LogUtil.d(TAG, "SigMeshDevice() called with: pid = [" + productId + "], mac = [" + device.getAddress() + "]");
                    deviceList.add(sigMeshDevice);
                    if (callback != null) {
                        callback.onFind(sigMeshDevice);
                    }
                } else {
                    LogUtil.d(TAG, "performed: pidInclude=" + java.util.Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + productId);
                }
                break;
            case 0:
                deviceList.add(sigMeshDevice);
                if (callback != null) {
                    callback.onFind(sigMeshDevice);
                }
                break;
            default:
        }
    }

    public void removeHandlerMsg() {
        // A null token removes every pending callback and message on this handler, which here
        // means the timeout task.
        handler.removeCallbacksAndMessages(null);
    }

    public synchronized boolean startScan(ScanParameter parameter, MeshDeviceScanCallBack cb) {
        // Both lists are cleared so that MACs from a previous scan are reported again.
        deviceList.clear();
        macList.clear();
        callback = cb;
        timeOutMillis = (int) parameter.getScanTime();
        cid = parameter.getScanIncludeCid();
        pidInclude = parameter.getScanIncludePid();
        macInclude = parameter.getScanIncludeMac();
        brandList = parameter.getScanBrandList();
        parameter.getScanIncludeMac();
        // 根据是配网还是连接，选择扫描的服务UUID
        UUID serviceUUID = parameter.getScanProvision() ? PROXY_SERVICE_UUID : PROVISION_SERVICE_UUID;
        // Only advertisements carrying the chosen service UUID reach onLeScan. The flag picks the
        // proxy UUID when getScanProvision is true and the provisioning UUID otherwise.
        boolean isScanning = mBluetoothAdapter.startLeScan(new UUID[]{serviceUUID}, MeshScan2.this);

        // 开始扫描
        if (isScanning) {
            // The flag is set and the timeout scheduled only after the adapter accepted the scan.
            isScaning.set(true);
            notifyScanStated();
        } else {
            // On failure the callback gets onFail with ERROR_107's code, and any leftover timeout
            // is removed so it cannot call onFinish.
            cb.onFail(com.dradafen.sdk.common.Error.ERROR_107.getCode());
            removeHandlerMsg();
        }
        return isScanning;
    }


    public synchronized void stopScan() {
        // The timeout is removed before stopping, so onFinish is not called after a manual stop.
        removeHandlerMsg();
        mBluetoothAdapter.stopLeScan(MeshScan2.this);
        isScaning.set(false);
    }


}
