/*
 * Describes plug-in sockets with two icon sets, both opened through GatewayActivity and both
 * offering on/off as an automation trigger and as an action. initDeviceRes registers the first
 * DeviceResource under one code and a second, separately built one under two codes. The automation
 * and recommended-action methods build the same STATUS conditions, onoff actions and key 3, 4 and
 * 5 recommendations as the wall-socket manifest beside it. They store the results in inherited
 * fields.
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

public class SocketManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = GatewayActivity.class.getName();
        deviceConfig.groupActivityClass = GatewayActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00020101000202);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        // The device open and close icons below are the same image, while the group further down
        // has separate open and close images.
        deviceResource.setDeviceIcon(R.mipmap.ic_socket);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_socket_open);

        deviceResource.setDeviceCloseIcon(R.mipmap.ic_socket_open);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_sokcet);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_socket_equipment_open);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_socket_equipment_close);

        deviceResource.setGroupIcon(R.mipmap.ic_group_00010401000202);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_group_open_00010401000202);

        deviceResource.setGroupCloseIcon(R.mipmap.ic_group_close_00010401000202);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_00010401000202);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000202_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202_close);
        // Only this one code maps to the first resource.
        deviceConfig.mDeviceResourceMap.put("0101000201", deviceResource);

        // This is a second object, not a copy of the first, so the two resources can hold
        // different icons without affecting each other.
        DeviceResource deviceResource2 = new DeviceResource();
        deviceResource2.setDeviceProductName(R.string.device_name_00020101000202);
        deviceResource2.setDeviceOpenHint(R.string.device_open_power);
        deviceResource2.setDeviceCloseHint(R.string.device_close_power);
        deviceResource2.setDeviceProductName(R.string.device_name_00020101000202);

        // This resource uses the 00010401000202 device images for the plain, open, closed and auto
        // states, and keeps the ic_socket_equipment control icons of the first resource.
        deviceResource2.setDeviceIcon(R.mipmap.ic_device_00010401000202);
        deviceResource2.setDeviceOpenIcon(R.mipmap.ic_device_open_00010401000202);
        deviceResource2.setDeviceCloseIcon(R.mipmap.ic_device_open_00010401000202);

        deviceResource2.setDeviceAutoIcon(R.mipmap.ic_auto_device_00010401000202);
        deviceResource2.setDeviceControlIcon(R.mipmap.ic_socket_equipment_open);
        deviceResource2.setDeviceControlCloseIcon(R.mipmap.ic_socket_equipment_close);

        deviceResource2.setGroupIcon(R.mipmap.ic_group_00010401000202);
        deviceResource2.setGroupOpenIcon(R.mipmap.ic_group_open_00010401000202);

        // Here the group close icon reuses the group open image, whereas the first resource uses a
        // separate close image.
        deviceResource2.setGroupCloseIcon(R.mipmap.ic_group_open_00010401000202);
        deviceResource2.setGroupAutoIcon(R.mipmap.ic_auto_group_00010401000202);
        deviceResource2.setGroupControlIcon(R.mipmap.control_group_icon_01000202_open);
        deviceResource2.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202_close);

        // Both codes share the second instance.
        deviceConfig.mDeviceResourceMap.put("0101000202", deviceResource2);
        deviceConfig.mDeviceResourceMap.put("0101000206", deviceResource2);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Conditions and actions are built by the methods below and stored in inherited fields;
        // each call returns new lists, so calling this again replaces the fields with fresh
        // copies.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // Condition value 1 is paired with redge and 0 with fedge, both on STATUS.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModelList = new ArrayList<>();
        // The action values on the onoff key are 1 for open, 0 for close and 2 for switch.
        cmdExecuteModelList.add(new CmdExecuteModel(R.string.cmd_open, "onoff","1"));
        cmdExecuteModelList.add(new CmdExecuteModel(R.string.cmd_close, "onoff","0"));
        cmdExecuteModelList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff","2"));
        return cmdExecuteModelList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // These puts run after the base map is filled, so they are the last writes for keys 3, 4
        // and 5.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff","1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff","1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff","0"));
    }
}
