/*
 * Configures a single-key low-power wireless switch that feeds automations with one press trigger
 * and accepts no commands. initDeviceRes points at SwitchActivity and the SwitchBle state class,
 * sets no group screen and no on/off support, and registers the name and icons under one model
 * key. initDeviceAuto then stores a one-entry condition list and an empty command list.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.swtich.SwitchActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class WirelessSwitchManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        //设备配置
        deviceConfig.deviceActivityClass = SwitchActivity.class.getName();
        // No group screen is configured, because the group activity is null.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = SwitchBle.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isNeedInit = false;
        deviceConfig.isLowPowerDevice = true;
        // 40000 ms allows 40 seconds for configuration, the same as the multi-key wireless
        // variants.
        deviceConfig.configTimeoutMillisecond = 40000;
        //设备资源配置
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00020202000101);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_ble);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_ble);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_ble);
        // The base, open and close device icons share one image; only the automation icon differs.
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch);

        deviceConfig.mDeviceResourceMap.put("0202000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        // With conditions on and execution off, the device can start automations but cannot be
        // driven by them.
        deviceConfig.isAutoExecute = false;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // The single trigger matches "click1" equal to "1" under the generic click label.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click, "click1", "1", "bedge"));

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // A new empty list is returned on each call, so the stored command list is never null.
        return new ArrayList<>();
    }


}
