/*
 * Reads firmware version and state from single mesh devices over the SDK's sig-mesh command
 * channel, through one shared instance built on BaseMeshHelper. getDeviceStatus looks the device
 * up in the SDK cache and picks a query path from its product id. One id gets a lightness-and-CCT
 * read, then 150 ms later on the main thread a scene read whose result goes to the caller. All
 * other ids get a single custom-status read.
 */
package com.dradafen.iot.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.manager.device.pid.ProductType;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class MeshDeviceHelper extends BaseMeshHelper {

    private static final String TAG = "BleDeviceHelper";
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed helper.
     */
    private static volatile MeshDeviceHelper instance = null;
    /**
     * Bound to the main looper, so the delayed scene read in getDeviceStatus runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public MeshDeviceHelper() {
        // In the custom app build the inherited CCT and scene transition times are set to 5; other
        // builds keep the base values.
        if (AppHelper.isSYKJCustomApp()) {
            TRANS_TIME_CCT = 5;
            TRANS_TIME_SCENE = 5;
        }
    }

    public static MeshDeviceHelper getInstance() {
        if (instance == null) {
            synchronized (MeshDeviceHelper.class) {
                if (instance == null) {
                    instance = new MeshDeviceHelper();
                }
            }
        }
        return instance;
    }

    public void getDeviceStatus(final int deviceId, final ResultCallBack resultCallback) {
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        // Returns without ever invoking the callback when the device is not cached or its product
        // id is shorter than 14 characters, so callers must not wait for a reply in that case.
        if(device == null || TextUtils.isEmpty(device.getProductId()) || device.getProductId().length() < 14) return;
            // Only the first 12 characters of the product id are compared, so ids that differ only
            // after them take the same branch.
            if (isTianmaoDevice(AppHelper.getSubHexString(device.getProductId(), 0, 12))){
            getInstance().getLightnesAndCCT(deviceId, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    LogUtil.d(TAG, "getDeviceStatus  getLightnesAndCCT onSuccess() called with: o = [" + o + "]");
                    //查询单次状态
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getScene(deviceId, resultCallback);
                        }
                    },150);

                }

                @Override
                public void onError(String s, String s1) {
                    LogUtil.d(TAG, "getDeviceStatus getLightnesAndCCT onError() called with: s = [" + s + "], s1 = [" + s1 + "]");

                    resultCallback.onError(s, s1);
                }
            });
        }else {
            //筒灯类查询状态
            LogUtil.d(TAG, "筒灯类查询状态 getDeviceStatus() called with: modelId = [" + deviceId + "], resultCallback = [" + resultCallback + "]");
            getInstance().getCustomStatus(deviceId, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    resultCallback.onSuccess(o);
                }

                @Override
                public void onError(String s, String s1) {
                    resultCallback.onError(s, s1);
                }
            });
        }
    }

    private boolean isSYLightDevice(String productId){
        List<Integer> subList = new ArrayList<>();
        subList.add(0x04);
        subList.add(0x09);
        subList.add(0x11);
        subList.add(0x12);
        subList.add(0x0e);
        subList.add(0x13);
        // Both fields are parsed as hex, so the resource manager must return digits without a 0x
        // prefix, or parseInt throws NumberFormatException.
        int product = Integer.parseInt(SYSdk.getResourceManager().getProductTypeStringNo0x(productId) , 16);
        int subType = Integer.parseInt(SYSdk.getResourceManager().getSubTypeStringNo0x(productId), 16);
        // True for the LIGHT product type with one of the listed subtypes, and also for product 9
        // with subtype 5.
        return (product == ProductType.LIGHT.getIndex() && subList.contains(subType)) || (product == 9 && subType == 5);
    }

    private boolean isSYWallSwitchDevice(String productId){
        List<Integer> subList = new ArrayList<>();
        subList.add(0x03);
        subList.add(0x02);
        subList.add(0x01);
        int product = Integer.parseInt(SYSdk.getResourceManager().getProductTypeStringNo0x(productId) , 16);
        int subType = Integer.parseInt(SYSdk.getResourceManager().getSubTypeStringNo0x(productId), 16);
        return product == ProductType.WALL_SWITCH.getIndex() && subList.contains(subType);
    }

    private boolean isTianmaoDevice(String productId){
        return "000102040001".equals(productId);
    }

    /**
     * 获取当前设备固件版本信息
     */
    public void getVersionInfo(int address, ResultCallBack resultCallback) {
        byte[] params = new byte[1];
        params[0] = (byte) 0;
        MeshCommandParameter parameter = buildCmd(address, 0x01b6, 0x02b6, params,1);
        SYSdk.getSigMeshInstance().controlCommand(parameter, resultCallback);
    }
    /**
     * 获取当前设备状态
     */
    public void getDeviceStates(int address, ResultCallBack resultCallback) {
        byte[] params = new byte[2];
        // The first payload byte repeats the low byte of the response opcode 0x211E4.
        params[0] = (byte) 0xE4;
        params[1] = (byte) 0;
        MeshCommandParameter parameter = buildCmd(address, 0x211E3, 0x211E4, params,1);

        SYSdk.getSigMeshInstance().controlCommand(parameter, resultCallback);
    }


    @Override
    public int getCMDDest() {
        // Overrides the base destination value with 2, where MeshGroupHelper returns 1.
        return 2;
    }
}
