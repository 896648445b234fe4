/*
 * Runs repeated activation rounds that add BLE devices through one selected signal gateway, and
 * turns each SDK result into a listener callback. The constructor builds one ActivateParameters
 * set, which every round reuses. startActivate posts a stop-then-start call to the handler and
 * registers this object as the callback. A result with code 6 and a device reports that device and
 * at once starts the next round. The loop goes on until a failure code ends it or restartScan or
 * onDestroy stops it. The success flag marks whether any device was added since construction and
 * goes with the final callbacks.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.os.Handler;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class BatchGatewayAddBleDevice implements IGatewayActivateListener {

    private static final String TAG = "BatchGatewayAddBleDevice";
    private AddDeviceParams  mAddDeviceParams;
    private Handler mHandler;
    /**
     * Id of the selected gateway, read once; it picks the gateway to activate through and is
     * looked up in the SDK cache when an unknown failure arrives.
     */
    private int mainId;


    public OnBatchAddDeviceListener getOnBatchAddDeviceListener() {
        return onBatchAddDeviceListener;
    }

    public void setOnBatchAddDeviceListener(OnBatchAddDeviceListener onBatchAddDeviceListener) {
        this.onBatchAddDeviceListener = onBatchAddDeviceListener;
    }

    /**
     * Must be set before activation starts, because every callback calls it without a null check.
     */
    private OnBatchAddDeviceListener onBatchAddDeviceListener;

    /**
     * In each boolean argument, true means at least one device was added before the round ended.
     */
    public interface OnBatchAddDeviceListener {
        void onGateDeleted(boolean isSuccessDevice);
        void onGatewayBusy();
        void onScanTimeout(boolean isSuccessDevice);
        void onAddDeviceSuccess(DeviceModel deviceModel);
        void onGateError(boolean isSuccessDevice, int code);
    }

    List<String> mFailedDevices  = new ArrayList<>();

    private ActivateParameters activateParameters;
    /**
     * addDeviceParams must not be null, since its gateway id and pid list are read before any
     * check.
     */
    public BatchGatewayAddBleDevice(AddDeviceParams addDeviceParams, Handler handler) {
        this.mAddDeviceParams = addDeviceParams;
        this.mHandler = handler;
        mainId = mAddDeviceParams.getSelectGatewayId();
        // Only the clear-blacklist flag changes between rounds; all other settings stay as built
        // here.
        activateParameters = new ActivateParameters()
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())//传入品牌的Code
                .setActivateProductList(mAddDeviceParams.getPidList())//传入产品的pids
                .setActivateTimeOut(60 * 1000L)//激活单个设备的超时时间
                .setActivateScanBleTime(30 * 1000)//扫描蓝牙Mac地址的超时时间
                .setActivateLocalDeviceEnable(false)//是否只连接刚刚扫描到的MAC地址
                .setActivateGatewayId(mainId);//传入需要激活设备的信号网关id



        if(mAddDeviceParams != null && mAddDeviceParams.getGtScanResult() != null){
            String mac = mAddDeviceParams.getGtScanResult().macAddress;
            if(TextUtils.isEmpty(mac)){
                return;
            }
        }


    }

    @Override
    public void onProgress(int errorCode) {


    }


    private boolean success;

    @Override
    public void onSuccess(int i, DeviceModel deviceModel) {
        LogUtil.d(TAG,"onSuccess() called with: i = [" + i + "], deviceModel = [" + deviceModel + "]");
        if(i == 6){
            if(deviceModel != null){
                success = true;
                onBatchAddDeviceListener.onAddDeviceSuccess(deviceModel);

                // Passing 0 keeps the blacklist, so devices already handled are not picked up
                // again in the next round.
                startActivate(0);

            }
        }
    }

    @Override
    public void onFailed(int code, String des, Object o) {
        LogUtil.d(TAG,"onFailed() called with: i = [" + code + "], s = [" + des + "]");
        if(code == -5){//没有发现可激活设备 结束此次激活，可调用其他方法再次激活
            onBatchAddDeviceListener.onScanTimeout(success);

            // 网关繁忙
        }else if(code == -4){
            onBatchAddDeviceListener.onGatewayBusy();

        }else if(code ==22002){
            onBatchAddDeviceListener.onGateError(success,22002);

        }else if(code ==22135){
            onBatchAddDeviceListener.onGateError(success,22135);
        }
        else{

            // For any other code, the gateway is looked up in the SDK cache. For example, with
            // code -1 and the gateway still present, a new round starts; if the gateway is gone,
            // the loop ends with onGateDeleted.
            DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(mainId);

            if(deviceForId == null){
                onBatchAddDeviceListener.onGateDeleted(success);


            }else{

                startActivate(0);

            }

        }
    }

    private boolean isConfigFailedDevice() {
        return false;
    }


    /**
     * 重扫描
     */
    public void restartScan(){
        // The value 1 asks the SDK to clear its blacklist, so devices skipped in earlier rounds
        // can be found again.
        LogUtil.d(TAG,"restartScan() called");
        mFailedDevices.clear();
        SYSdk.getSigGatewayInstance().stopActivate();
        startActivate(1);
    }


    /**
     * 开始激活设备
     */
    public void startActivate(int clearBlacklist){

        try {

            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    try {

                        // Stops any running session first, so only one activation runs on the
                        // gateway at a time.
                        SYSdk.getSigGatewayInstance().stopActivate();

                        activateParameters.setActivateClearBlack(clearBlacklist);
                        SYSdk.getSigGatewayInstance().startActivateV3(activateParameters, BatchGatewayAddBleDevice.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 调用界面销毁方法
     */
    public void onDestroy(){
        LogUtil.d(TAG,"onDestroy() called");
        mFailedDevices.clear();
        SYSdk.getSigGatewayInstance().stopActivate();
    }


}
