/*
 * Configures a device type that opens SocketActivity for both the single device and its group,
 * uses Socket as its state class, and has an on/off switch and no MCU. initDeviceRes fills the
 * shared deviceConfig and registers one DeviceResource under a single key. initDeviceAuto turns on
 * both automation roles and stores, in the inherited fields, the lists that the two list builders
 * return, so those builders run each time it is called. initDeviceRecommendCmdExecuteMap adds its
 * entries on top of what the parent class puts into recommendCmdExecuteModels.
 */
package com.dradafen.iot.manifest.gateway;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.Socket;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.socket.SocketActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class GatewayMeasureManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SocketActivity.class.getName();
        deviceConfig.groupActivityClass = SocketActivity.class.getName();
        deviceConfig.deviceStateClass = Socket.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        // The plain, open and close icons all use one image, so the device icon does not change
        // between on and off.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00010401000202);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_getway);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_getway);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_getway);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_gateway);
        deviceResource.setDeviceControlIcon(R.mipmap.control_icon_01000201);
        deviceConfig.mDeviceResourceMap.put("0401000401", deviceResource);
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
        // Each condition pairs a status value with an edge tag: "1" with "redge" for turning on,
        // and "0" with "fedge" for turning off.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // The onoff action takes "1" for open, "0" for close and "2" for the switch command.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent fills the map first, and the puts below then set keys 3, 4 and 5, replacing
        // any value the parent left there; keys 3 and 4 both open and key 5 closes.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

}
