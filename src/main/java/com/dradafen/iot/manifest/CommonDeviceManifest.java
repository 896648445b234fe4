/*
 * Sets up a generic gateway device type. Device and group screens both open GatewayActivity, and
 * two DeviceResource entries are registered under different product keys. Automation uses STATUS
 * as its condition and "onoff" as its action. New states are not filtered, because
 * processDeviceState from CommonStatusDeviceManifest is empty.
 */
package com.dradafen.iot.manifest;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用网关
 */
public class CommonDeviceManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        // The device and group views point to the same activity class, so a single screen serves
        // both.
        deviceConfig.deviceActivityClass = GatewayActivity.class.getName();
        deviceConfig.groupActivityClass = GatewayActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        //0000：添加定时功能，关闭定时功能 0x0001：开关定时功能 0x0002：亮度和温度定时功能 0x0003：HSL定时功能
        deviceConfig.deviceTimingActionType = 1;


        //网关
        DeviceResource gatewayResource = new DeviceResource();
        gatewayResource.setDeviceProductName(R.string.device_name_00010401000202);
        gatewayResource.setDeviceOpenHint(R.string.device_open_power);
        gatewayResource.setDeviceCloseHint(R.string.device_close_power);
        gatewayResource.setDeviceIcon(R.mipmap.ic_getway);
        gatewayResource.setDeviceOpenIcon(R.mipmap.ic_getway);
        gatewayResource.setDeviceCloseIcon(R.mipmap.ic_getway);
        gatewayResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_gateway);
        gatewayResource.setDeviceControlIcon(R.mipmap.ic_socket_equipment_open);
        gatewayResource.setDeviceControlCloseIcon(R.mipmap.ic_socket_equipment_close);
        gatewayResource.setGroupIcon(R.mipmap.ic_getway);
        gatewayResource.setGroupOpenIcon(R.mipmap.ic_getway);
        gatewayResource.setGroupCloseIcon(R.mipmap.ic_getway);
        gatewayResource.setGroupAutoIcon(R.mipmap.ic_auto_group_00010401000202);
        gatewayResource.setGroupAutoIcon(R.mipmap.control_icon_01000202);
        gatewayResource.setGroupControlIcon(R.mipmap.control_group_icon_01000202_open);
        gatewayResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202_close);
        // The map key is a string product code, and lookups must use this exact string. The second
        // resource below is stored under a different key.
        deviceConfig.mDeviceResourceMap.put("0401000201",gatewayResource);


        DeviceResource lightResource = new DeviceResource();
        // Uses the same product-name string as the gateway entry, so both keys show the same name.
        lightResource.setDeviceProductName(R.string.device_name_00010401000202);
        lightResource.setDeviceOpenHint(R.string.device_open_power);
        lightResource.setDeviceCloseHint(R.string.device_close_power);
        lightResource.setDeviceIcon(R.mipmap.ic_device_00010401000202);
        lightResource.setDeviceOpenIcon(R.mipmap.ic_device_open_00010401000202);
        lightResource.setDeviceCloseIcon(R.mipmap.ic_device_open_00010401000202);
        lightResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_00010401000202);
        lightResource.setDeviceControlIcon(R.mipmap.ic_socket_equipment_open);
        lightResource.setDeviceControlCloseIcon(R.mipmap.ic_socket_equipment_close);
        lightResource.setGroupIcon(R.mipmap.ic_group_00010401000202);
        lightResource.setGroupOpenIcon(R.mipmap.ic_group_open_00010401000202);
        lightResource.setGroupCloseIcon(R.mipmap.ic_group_close_00010401000202);
        lightResource.setGroupAutoIcon(R.mipmap.ic_auto_group_00010401000202);
        lightResource.setGroupControlIcon(R.mipmap.control_group_icon_01000202_open);
        lightResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202_close);
        // A repeated put with the same key would replace this entry rather than add a new one.
        deviceConfig.mDeviceResourceMap.put("0401000202",lightResource);
    }

    @Override
    public void initDeviceAuto() {
        // Both flags are turned on, and both lists are then filled from the overridable builders
        // below. A subclass that overrides those builders changes what is stored here.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * 自动化 条件设置
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // Each condition pairs a STATUS value with an edge string: "1" with "redge" for open and
        // "0" with "fedge" for close.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    /**
     * 自动化 执行设置
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // The actions write the "onoff" attribute: "1" is open and "0" is close.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open,"onoff", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close,"onoff", "0"));
        // A third value, "2", is exposed under the switch label, next to open and close.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_switch,"onoff", "2"));
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent fills the map first, so the puts below replace any parent entries under keys
        // 3, 4 and 5.
        super.initDeviceRecommendCmdExecuteMap();
        // Keys 3 and 4 both recommend opening, and key 5 recommends closing.
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open,"onoff","1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open,"onoff","1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close,"onoff","0"));

    }
}
