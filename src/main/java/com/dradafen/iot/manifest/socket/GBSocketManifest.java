/*
 * Describes wall-socket devices that open GatewayActivity for both single devices and groups, and
 * that expose on/off both as an automation trigger and as an action. initDeviceRes fills two
 * DeviceResource objects that share every hint and icon and differ only in product name, then
 * registers each under two resource codes. initDeviceAuto stores the lists built by the two list
 * methods in inherited fields. initDeviceRecommendCmdExecuteMap adds three recommended on/off
 * actions after the base class has filled its map.
 */
package com.dradafen.iot.manifest.socket;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class GBSocketManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        // Device and group views use the same activity, and the state type is the generic
        // DeviceState.
        deviceConfig.deviceActivityClass = GatewayActivity.class.getName();
        deviceConfig.groupActivityClass = GatewayActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00020101000101);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_socket_wall);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_socket_wall_open);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_socket_wall_open);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_wall_socket1);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_wallsocket_equipment_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_wallsocket_equipment_open);
        deviceResource.setGroupIcon(R.mipmap.ic_socket_wall_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_socket_wall_group_open);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_socket_wall_group_open);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_device_wall_group_socket);
        deviceResource.setGroupControlIcon(R.mipmap.ic_wallsocket_equipment_group_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.ic_wallsocket_equipment_group_close);

        // These two codes share one DeviceResource instance, so they resolve to the same names,
        // hints and icons.
        deviceConfig.mDeviceResourceMap.put("0101000102", deviceResource);
        deviceConfig.mDeviceResourceMap.put("0101000101", deviceResource);

        // Reassigning the variable to a new object leaves the two entries above pointing at the
        // first resource; reusing and mutating the old object instead would also change those
        // entries' product name.
        deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00020201000101);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_socket_wall);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_socket_wall_open);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_socket_wall_open);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_wall_socket1);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_wallsocket_equipment_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_wallsocket_equipment_open);
        deviceResource.setGroupIcon(R.mipmap.ic_socket_wall_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_socket_wall_group_open);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_socket_wall_group_open);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_device_wall_group_socket);
        deviceResource.setGroupControlIcon(R.mipmap.ic_wallsocket_equipment_group_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.ic_wallsocket_equipment_group_close);
        deviceConfig.mDeviceResourceMap.put("0201000101", deviceResource);
        deviceConfig.mDeviceResourceMap.put("0201000102", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Both flags are true, so the device can appear as an automation trigger and as an action;
        // the two lists below supply the choices for each.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // Each condition watches the STATUS attribute: value 1 is paired with redge and value 0
        // with fedge.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModelList = new ArrayList<>();
        // All three actions write the onoff key; 1 is labelled open, 0 close and 2 switch.
        cmdExecuteModelList.add(new CmdExecuteModel(R.string.cmd_open, "onoff","1"));
        cmdExecuteModelList.add(new CmdExecuteModel(R.string.cmd_close, "onoff","0"));
        cmdExecuteModelList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff","2"));
        return cmdExecuteModelList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The base map is filled first, so for keys 3, 4 and 5 these entries are the last written;
        // keys 3 and 4 both get the open action and key 5 the close action.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff","1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff","1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff","0"));
    }
}
