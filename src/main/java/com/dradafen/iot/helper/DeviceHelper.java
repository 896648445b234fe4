/*
 * Device-addressed form of the control helper: getCMDDest returns 0, and the singleton is created
 * lazily with double-checked locking on the volatile field. Static helpers derive an on/off answer
 * from a device's state and product manifest, request status from the SDK only to log it, and
 * encode a colour and level into the set_srgbrgb string. controlDeviceOnoff chooses between a
 * single onoff command and onoff_all by the manifest's switch count. It also chooses between the
 * BLE mesh helper and this helper's SDK path.
 */
package com.dradafen.iot.helper;

import android.graphics.Color;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class DeviceHelper extends BaseControlHelper {
    private static final String TAG = "DeviceHelper";

    private static volatile DeviceHelper instance;

    public static DeviceHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceHelper.class) {
                if (instance == null) {
                    instance = new DeviceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false when the device, its state or its manifest is missing. Otherwise the switch
     * count decides. A count of 1, or any count outside 1–4, uses isOnOff. A count of 2 or 3
     * reports on when any of the first two or three channels has status 1. A count of 4 checks
     * only channels whose key type is 0: for example, types {0,1,0,0} with statuses {0,1,0,0} give
     * false, because channel 2's type is 1.
     */
    public static boolean isOnOff(DeviceModel device) {
        if (device == null) {
            return false;
        }
        DeviceState deviceState = DeviceState.getDeviceState(device);
        if (deviceState == null) {
            return false;
        }
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(device.getProductId());
        if (deviceManifest == null) {
            return false;
        }
        if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1) {
            return deviceState.isOnOff();
        } else if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 2) {
            return deviceState.getStatus1() == 1 || deviceState.getStatus2() == 1;
        } else if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 3) {
            return deviceState.getStatus1() == 1 || deviceState.getStatus2() == 1 || deviceState.getStatus3() == 1;
        } else if (deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 4) {
            int[] types = deviceState.getKeyTypes(0, 1, 2, 3);
            int[] status = {deviceState.getStatus1(), deviceState.getStatus2(), deviceState.getStatus3(), deviceState.getStatus4()};
            for (int i = 0; i < types.length; i++) {
                if (types[i] == 0) {
                    if (status[i] == 1) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return deviceState.isOnOff();
        }
    }

    /**
     * Results are only logged; nothing is stored or returned, so callers cannot read the status
     * from this method.
     */
    public static void getDeviceStatus(int deviceId) {
        SYSdk.getDeviceInstance().getStatus(deviceId, new ResultCallBack<LinkedHashMap<String, String>>() {
            @Override
            public void onSuccess(LinkedHashMap<String, String> stringStringMap) {
                LogUtil.e(TAG, "onSuccess() called with: stringStringMap = [" + stringStringMap + "]");
            }

            @Override
            public void onError(String s, String s1) {
                LogUtil.e(TAG, "onError() called with: code = [" + s + "], error = [" + s1 + "]");
            }
        });
    }

    /**
     * 获取Srgb的控制值
     *
     * @param brightness
     * @param tempColor
     * @return
     */
    public static String getSrgbrgbControlValue(int brightness, int tempColor) {
        // Builds three hex blocks: the level clamped to 0–100 as two digits, the colour's RGB, and
        // the RGB after scaling its HSV value by the level. For example, level 100 with 0xFFFF0000
        // gives 64 + FF0000 + FF0000, and level 50 keeps the middle block but darkens the last.
        if (brightness > 100) {
            brightness = 100;
        }
        if (brightness < 0) {
            brightness = 0;
        }
        new HashMap<String, Integer>();
        String brightnessValue = AppHelper.format(Locale.ENGLISH, "%02x", brightness).toUpperCase();
        // Masking drops alpha so the number is non-negative; the eight-digit pattern then starts
        // with 00, and characters 2 to 8 keep RRGGBB.
        String rbbValue = AppHelper.format(Locale.ENGLISH, "%08x", tempColor & 0x00ffffff)
                .substring(2, 8).toUpperCase();
        float[] hsv = new float[3];
        Color.colorToHSV(tempColor, hsv);
        hsv[2] = hsv[2] * brightness / 100;
        // HSVToColor returns an opaque colour, so the eight digits begin with alpha FF, which the
        // substring removes.
        String gValue = AppHelper.format(Locale.ENGLISH, "%08x", Color.HSVToColor(hsv))
                .substring(2, 8).toUpperCase();
        return brightnessValue + rbbValue + gValue;
    }

    public void controlDeviceOnoff(DeviceModel deviceModel, boolean onoff) {
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
        // A missing manifest is treated like a single-switch product, so the plain onoff command
        // is sent; multi-switch products get the all-channel command instead.
        if (deviceManifest == null || deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1) {
            if (AppHelper.isBleMeshDevice(deviceModel)) {
                //Tag 设置Mesh开关状态
                MeshDeviceHelper.getInstance().controlOnOff(deviceModel.getDeviceId(), onoff, new ResultCallBack() {
                    @Override
                    public void onError(String code, String error) {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }

                    @Override
                    public void onSuccess(Object data) {
                    }
                });
            } else {
                DeviceHelper.getInstance().controlOnoff(deviceModel.getDeviceId(), onoff);
            }
        } else {
            if (AppHelper.isBleMeshDevice(deviceModel)) {
                //Tag 设置Mesh开关状态
                MeshDeviceHelper.getInstance().controlOnOffAll(deviceModel.getDeviceId(), onoff, new ResultCallBack() {
                    @Override
                    public void onError(String code, String error) {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);
                    }

                    @Override
                    public void onSuccess(Object data) {
                    }
                });
            } else {
                DeviceHelper.getInstance().controlOnoffAll(deviceModel.getDeviceId(), onoff);
            }
        }
    }

    @Override
    public int getCMDDest() {
        return 0;
    }
}
