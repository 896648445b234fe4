/*
 * Adds mesh devices one at a time in a repeating scan-then-activate loop over the SigMesh SDK. The
 * constructor builds a single ScanParameter filter from the add-device params. startScan scans
 * with that filter. The first found device that maps to a known product and has not already failed
 * stops the scan and is activated 200 ms later on the shared Handler. Every activation end stops
 * activation and posts a new scan 200 ms later, so the loop runs until onDestroy stops both.
 * Addresses of devices that end unbound go into mFailedDevices and are skipped until restartScan
 * or onDestroy clears the list.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.os.Handler;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Des  批量配网扫描controller
 */
public class BatchAddMeshDevice {

    private static final String TAG = "BatchAddMeshDevice";

    private ScanParameter scanParameter;
    private AddDeviceParams mAddDeviceParams;
    /**
     * Holds Bluetooth addresses of devices whose activation finished without isBindState 3; onFind
     * skips these so the loop does not retry them endlessly.
     */
    List<String> mFailedDevices = new ArrayList<>();
    private Handler mHandler;
    /**
     * Becomes true after the first bound device and is not cleared here; it is passed to
     * onScanTimeout so the screen can pick success or failure.
     */
    private boolean success;
    public OnBatchAddDeviceListener getOnBatchAddDeviceListener() {
        return onBatchAddDeviceListener;
    }

    public void setOnBatchAddDeviceListener(OnBatchAddDeviceListener onBatchAddDeviceListener) {
        this.onBatchAddDeviceListener = onBatchAddDeviceListener;
    }

    /**
     * Must be set before startScan, since the scan and activation callbacks call it without a null
     * check.
     */
    private OnBatchAddDeviceListener onBatchAddDeviceListener;

    public BatchAddMeshDevice(AddDeviceParams params, Handler handler){
        mAddDeviceParams=params;
        mHandler=handler;
        scanParameter = new ScanParameter();
        scanParameter.setScanBrandList(VendorManager.getInstance().getBrandCodes());
        // A non-empty Ali pid list takes precedence: its comma-separated values become the pid
        // filter with cid 424. Otherwise cid 353 is used with the pid list, or else with the
        // single pid.
        if (!TextUtils.isEmpty(mAddDeviceParams.getAliPidList())) {
            scanParameter.setScanIncludeCid(424);
            scanParameter.setScanIncludePid(mAddDeviceParams.getAliPidList().split(","));
        } else {
            scanParameter.setScanIncludeCid(353);
            if (!TextUtils.isEmpty(mAddDeviceParams.getPidList())) {
                String pidArr[] = mAddDeviceParams.getPidList().split(",");
                for (int i = 0; i < pidArr.length; i++) {
                    // Only twelve-character entries get "01" appended, making them fourteen
                    // characters; a ten-character entry passes unchanged.
                    if (pidArr[i].length() == 12) {
                        pidArr[i] = pidArr[i] + "01";
                    }
                }
                scanParameter.setScanIncludePid(pidArr);
            } else {
                scanParameter.setScanIncludePid(new String[]{mAddDeviceParams.getPid()});
            }
        }
        LogUtil.d(TAG, "startScan() called 过滤的pids= " + Arrays.toString(scanParameter.getScanIncludePid()));
        // Each scan round lasts 30 000 ms, that is 30 seconds.
        scanParameter.setScanTime(30000);
    }

    public void restartScan() {
        LogUtil.d(TAG, "restartScan() called");
        // Clearing the failed addresses before scanning lets earlier failures be picked again.
        mFailedDevices.clear();
        startScan();
    }

    public void startScan() {
        LogUtil.d(TAG, "startScan() called aliPid=" + mAddDeviceParams.getAliPidList());
        SYSdk.getSigMeshInstance().startScan(scanParameter, new MeshDeviceScanCallBack() {
            // A scan failure reports a scan end, carrying whether any device has bound so far.
            @Override
            public void onFail(int i) {
                LogUtil.d(TAG, "onFail() called with: i = [" + i + "]");
                onBatchAddDeviceListener.onScanTimeout(success);
            }

            @Override
            public void onFind(SigMeshDevice sigMeshDevice) {
                LogUtil.d(TAG, "onFind() called with: sigMeshDevice = [" + sigMeshDevice + "]");
                try {
                    // A device whose pid maps to no product is ignored and the scan keeps running.
                    ProductItemBean item = getProductItemBeanByAliPid(sigMeshDevice);
                    if (item == null) {
                        return;
                    }
                    if (isConfigFailedDevice(sigMeshDevice)) {
                        return;
                    }
                    // The scan is stopped before activation starts; the activation itself is
                    // deferred 200 ms and runs on mHandler's thread.
                    SYSdk.getSigMeshInstance().stopScan();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivate(sigMeshDevice);
                        }
                    }, 200);
                } catch (Exception e) {
                    // Any exception in the lookup is printed and the device skipped. For example,
                    // Integer.parseInt throws on an Ali pid that is not numeric.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(List<SigMeshDevice> list) {
                LogUtil.d(TAG, "onFinish() called with: list = [" + list + "]");
                // A scan end is reported only when nothing was found; after a find, the activation
                // path restarts the scan instead.
                if (list == null||list.isEmpty()){
                    onBatchAddDeviceListener.onScanTimeout(success);
                }
            }
        });
    }

    /**
     * A null device or a device without a Bluetooth device object is never treated as failed.
     */
    private boolean isConfigFailedDevice(SigMeshDevice sigMeshDevice) {
        if (sigMeshDevice == null || sigMeshDevice.device == null) return false;
        return mFailedDevices.contains(sigMeshDevice.device.getAddress());
    }

    /**
     * Activates exactly one device in a single-element list. Cloud activation is on only when the
     * Ali pid list is non-empty, and the timeout is 60 000 ms.
     */
    public void startActivate(SigMeshDevice sigMeshDevice) {
        List<SigMeshDevice> meshDevices = new ArrayList<>();
        meshDevices.add(sigMeshDevice);
        MeshActivateParameter parameter = new MeshActivateParameter();
        if (!TextUtils.isEmpty(mAddDeviceParams.getAliPidList())) {
            LogUtil.d(TAG, "initVariables() called setActivateCloudEnable(true)");
            parameter.setActivateCloudEnable(true);
        } else {
            LogUtil.d(TAG, "initVariables() called setActivateCloudEnable(false)");
            parameter.setActivateCloudEnable(false);
        }
        parameter.setActivateTimeout(60000);
        SYSdk.getSigMeshInstance().startMeshActivate(meshDevices, parameter, new MeshActivateCallBack() {
            // An activation failure does not record the address, so the same device can be picked
            // again on the next scan round.
            @Override
            public void onFail(int i) {
                LogUtil.d(TAG, "onFail() called with: i = [" + i + "]");
                SYSdk.getSigMeshInstance().stopMeshActivate();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                    }
                }, 200);
            }

            @Override
            public void onProgress(int i, int i1, int i2) {
            }

            @Override
            public void onFinish(List<SigMeshDevice> list) {
                // Only isBindState 3 counts as bound. That case clears the device's cached state,
                // records its did as a success and notifies the listener. Any other value records
                // its address as failed.
                if (list.size() > 0) {
                    LogUtil.e(TAG, "onFinish() called with: list = [" + list.get(0) + "]" + " 绑定状态:" + list.get(0).isBindState);
                    if (list.get(0).isBindState == 3) {
                        DeviceState.clearCacheStatus(list.get(0).did);
                        ScanDeviceDataManager.getInstance().addSuccessDevice(String.valueOf(list.get(0).did));
                        success=true;
                        onBatchAddDeviceListener.onAddDeviceSuccess(list.get(0));
                    } else {
                        mFailedDevices.add(list.get(0).device.getAddress());
                    }
                }

                // Whether or not a device bound, activation is stopped and the next scan is posted
                // 200 ms later, which continues the loop.
                SYSdk.getSigMeshInstance().stopMeshActivate();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                    }
                }, 200);
            }
        });
    }


    /**
     * Several exits of the activity call this, so it can run more than once. It also empties the
     * failed-address list.
     */
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy() called");
        SYSdk.getSigMeshInstance().stopScan();
        SYSdk.getSigMeshInstance().stopMeshActivate();
        mFailedDevices.clear();
    }

    /**
     * Ali products are looked up by their pid parsed as an integer, and other products by the pid
     * string. It returns null and logs the address when no product matches.
     */
    private ProductItemBean getProductItemBeanByAliPid(SigMeshDevice item) {
        ProductItemBean productModel;
        if (item.isAliProduct) {
            productModel = AppHelper.getProductModelByAliPid(Integer.parseInt(item.pid));
        } else {
            productModel = AppHelper.getProductModel(item.pid);
        }
        if (productModel == null) {
            LogUtil.d(TAG, "扫描到的设备的pid找不到对应的产品: "+item.device.getAddress()+
                    " pid = " + item.pid + " aliPid=" + item.isAliProduct);
            return null;
        }
        return productModel;
    }

    /**
     * The activity wraps both callbacks in runOnUiThread, so they may arrive on a non-UI thread;
     * onScanTimeout receives whether any device bound.
     */
    public interface  OnBatchAddDeviceListener{
        void  onScanTimeout(boolean state);
        void  onAddDeviceSuccess(SigMeshDevice sigMeshDevice);
    }

}
