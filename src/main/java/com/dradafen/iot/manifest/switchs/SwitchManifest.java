/*
 * Declares a Wi-Fi wall switch model whose layout matches SmartBreakerManifest but whose model
 * key, name and icons differ. initDeviceRes writes screen, state and resource settings into the
 * inherited deviceConfig. initDeviceAuto switches on automation triggers and commands and stores
 * the lists built by the two builder methods. initDeviceRecommendCmdExecuteMap adds to the
 * parent's recommended commands after the parent has filled its own.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.swtich.SwitchWifiActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class SwitchManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        //设备配置
        deviceConfig.deviceActivityClass = SwitchWifiActivity.class.getName();
        // One activity class name serves both the single-device and the group screen.
        deviceConfig.groupActivityClass = SwitchWifiActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Timing action type 1 goes with a single on/off channel; the two-key manifest uses type
        // 2.
        deviceConfig.deviceTimingActionType = 1;
        //设备资源配置
        DeviceResource deviceResource = new DeviceResource();
        // The product name and every icon below belong to this model only. The open and close
        // hints are the same shared strings that the other manifests use.
        deviceResource.setDeviceProductName(R.string.device_name_00020103000102);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_wifi);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_wifi_open);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_wifi_open);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_wall_switch);
        deviceResource.setDeviceControlIcon(R.mipmap.control_icon_03000102_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.control_icon_03000102_open);

        // The group icons sit on the same DeviceResource object, so the single map entry below
        // covers both device and group display.
        deviceResource.setGroupIcon(R.mipmap.ic_switch_wifi_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_switch_wifi_group_open);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_switch_wifi_group_open);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_wall_switch);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000302_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000302_close);

        // The model key links this resource bundle to the device. Nothing set above is reachable
        // without this put.
        deviceConfig.mDeviceResourceMap.put("0103000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // The inherited fields are filled by calling the overridable builders, so a subclass that
        // overrides a builder also changes what is stored here.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();
        // The STATUS attribute is matched against "1" under the open label and against "0" under
        // the close label, each with its own mode string.
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // Every command targets "onoff". The values "1", "0" and "2" are paired with the open,
        // close and switch labels.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent fills its entries first so that keys 3 to 5 written below take the place of
        // any parent entries under those keys.
        super.initDeviceRecommendCmdExecuteMap();
        // Key 3 pairs the open label with value "1"; key 4 uses the same label with "1".
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

}
