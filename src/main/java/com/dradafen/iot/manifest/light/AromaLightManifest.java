/*
 * Configures the aroma light type, with AromaLightActivity as the device screen, AromaLight as the
 * state class, an on/off switch and no MCU. Automation is enabled in both roles, using status-edge
 * conditions and open, close and switch actions. The recommended map sets keys 3 to 5 to
 * close-all, open-all and close-all. clearCacheStatus removes four per-device entries through
 * SPUtil, each keyed by a fixed prefix joined to the device id.
 */
package com.dradafen.iot.manifest.light;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.aroma_light.AromaLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 香薰灯
 */
public class AromaLightManifest extends CommonStatusDeviceManifest {
    private static final String TAG = AromaLightManifest.class.getSimpleName();

    @Override
    public void initDeviceRes() {
        // groupActivityClass is not assigned in this method, so it keeps whatever value the shared
        // deviceConfig already holds.
        deviceConfig.deviceActivityClass = AromaLightActivity.class.getName();
        deviceConfig.deviceStateClass = AromaLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;


        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_22_light_aroma);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_aroma);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_aroma);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_aroma);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_aroma);
        deviceConfig.mDeviceResourceMap.put("0109000201", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // Status "1" with "redge" marks turning on, and "0" with "fedge" marks turning off.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // The onoff values are "1" for open, "0" for close and "2" for switch.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // Keys 3 and 5 close and key 4 opens, using the all-device wording strings instead of the
        // single-device ones, and replacing what the parent put at those keys.
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    /**
     * Each key is its prefix plus the id, so device 12 clears "gear12", "mode12", "fanOpen12" and
     * "srgbrgb12"; entries for other devices stay.
     */
    @Override
    public void clearCacheStatus(int deviceId) {
        // An exception from any removal is caught and printed and does not reach the caller;
        // removals already done stay done, and the success log is skipped.
        try {
            SPUtil.remove(App.getApp(), "gear" + deviceId);
            SPUtil.remove(App.getApp(), "mode" + deviceId);
            SPUtil.remove(App.getApp(), "fanOpen" + deviceId);
            SPUtil.remove(App.getApp(), "srgbrgb" + deviceId);
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + deviceId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
