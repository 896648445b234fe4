/*
 * Configures a two-key low-power wireless switch that serves automations only as a trigger source.
 * initDeviceRes selects the wireless detail screen and the SwitchBle state class, leaves out a
 * group screen and on/off support, and allows a 40-second configuration timeout. initDeviceAuto
 * enables conditions, disables execution and stores the condition list along with an empty command
 * list.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.switch2.Switch2WirelessActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class WirelessSwitch2Manifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        //设备配置
        deviceConfig.deviceActivityClass = Switch2WirelessActivity.class.getName();
        // A null class name means no group screen is configured for this model.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = SwitchBle.class.getName();
        // The device has no on/off attribute of its own; its keys only report presses.
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isNeedInit = false;
        deviceConfig.isLowPowerDevice = true;
        // 40000 ms gives a 40-second configuration window.
        deviceConfig.configTimeoutMillisecond = 40000;
        //设备资源配置
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00020202000201);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_ble2);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_ble2);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_ble2);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch2);

        deviceConfig.mDeviceResourceMap.put("0202000201", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        // With execution off and the execute builder returning an empty list, the manifest offers
        // triggers but no commands for this device.
        deviceConfig.isAutoExecute = false;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // Each trigger watches one click attribute, "click1" or "click2", for value "1", which
        // makes two triggers in all.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click1, "click1", "1", "bedge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_click3, "click2", "1", "bedge"));

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // A new empty list is returned on each call, so the stored field is never null.
        return new ArrayList<>();
    }

}
