/*
 * Configures the night-light gateway type. NightLightGatewaySettingActivity is its device screen,
 * it has no group screen class, no on/off switch and no MCU, and plain DeviceState is its state
 * class. initDeviceAuto turns off both automation roles and stores empty condition and action
 * lists. The recommended-action map still gains open and close entries over the parent's.
 */
package com.dradafen.iot.manifest.gateway;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.gateway.NightLightGatewaySettingActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关(小夜灯)
 */
public class NightLightGatewayManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = NightLightGatewaySettingActivity.class.getName();
        // Set to null explicitly, whereas the measure gateway gives SocketActivity here.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        // Only the product name, the hints and the three state icons are set; the auto and control
        // icons keep whatever DeviceResource holds by default.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00010401000202);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_nightlight_getway);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_nightlight_getway);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_nightlight_getway);
        deviceConfig.mDeviceResourceMap.put("0404001601", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Both flags are false and the lists stored below are empty, so this type contributes no
        // automation conditions or actions.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        // Returns a new empty list on each call rather than null, so callers can iterate it
        // without a null check.
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // After the parent has filled its entries, keys 3 and 4 get the open action (onoff "1")
        // and key 5 gets the close action (onoff "0").
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }
}
