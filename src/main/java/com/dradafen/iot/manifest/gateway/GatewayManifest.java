/*
 * Configures the gateway as an on/off device. initDeviceRes sets GatewayActivity for the device
 * and group screens and registers two DeviceResource entries, one per product key, which share the
 * name and hints but differ in most icons. initDeviceAuto enables automation and stores an on/off
 * condition list and a three-entry action list built on the "onoff" key.
 * initDeviceRecommendCmdExecuteMap adds three open and close recommendations after the superclass
 * ones.
 */
package com.dradafen.iot.manifest.gateway;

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

//网关
public class GatewayManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = GatewayActivity.class.getName();
        deviceConfig.groupActivityClass = GatewayActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        /**
         * 定时操作列表类型
         * 1:开/关
         * 2:窗帘
         * 4:RGB/CW
         * 5:WRGB
         */
        deviceConfig.deviceTimingActionType = 1;

        // First of two resources: its device and group list icons all reuse one image, while the
        // second resource below has separate open and closed images.
        DeviceResource resource = new DeviceResource();
        resource.setDeviceProductName(R.string.device_name_00010401000202);
        resource.setDeviceOpenHint(R.string.device_open_power);
        resource.setDeviceCloseHint(R.string.device_close_power);
        resource.setDeviceIcon(R.mipmap.ic_getway);
        resource.setDeviceOpenIcon(R.mipmap.ic_getway);
        resource.setDeviceCloseIcon(R.mipmap.ic_getway);
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_gateway);
        resource.setDeviceControlIcon(R.mipmap.ic_socket_equipment_open);
        resource.setDeviceControlCloseIcon(R.mipmap.ic_socket_equipment_close);

        resource.setGroupIcon(R.mipmap.ic_getway);
        resource.setGroupOpenIcon(R.mipmap.ic_getway);
        resource.setGroupCloseIcon(R.mipmap.ic_getway);
        resource.setGroupAutoIcon(R.mipmap.ic_auto_group_00010401000202);
        resource.setGroupAutoIcon(R.mipmap.control_icon_01000202);
        resource.setGroupControlIcon(R.mipmap.control_group_icon_01000202_open);
        resource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202_close);
        deviceConfig.mDeviceResourceMap.put("0401000201", resource);

        // A new object is required before the second registration; the map holds a reference to
        // the first resource, so changing that same object would also change the entry under the
        // first key.
        resource = new DeviceResource();
        resource.setDeviceProductName(R.string.device_name_00010401000202);
        resource.setDeviceOpenHint(R.string.device_open_power);
        resource.setDeviceCloseHint(R.string.device_close_power);
        resource.setDeviceIcon(R.mipmap.ic_device_00010401000202);
        resource.setDeviceOpenIcon(R.mipmap.ic_device_open_00010401000202);
        resource.setDeviceCloseIcon(R.mipmap.ic_device_open_00010401000202);
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_00010401000202);
        resource.setDeviceControlIcon(R.mipmap.ic_socket_equipment_open);
        resource.setDeviceControlCloseIcon(R.mipmap.ic_socket_equipment_close);

        resource.setGroupIcon(R.mipmap.ic_group_00010401000202);
        resource.setGroupOpenIcon(R.mipmap.ic_group_open_00010401000202);
        resource.setGroupCloseIcon(R.mipmap.ic_group_close_00010401000202);
        resource.setGroupAutoIcon(R.mipmap.ic_auto_group_00010401000202);
        resource.setGroupControlIcon(R.mipmap.control_group_icon_01000202_open);
        resource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202_close);

        // Both keys map to resources with the same product name and hints, so callers can tell
        // them apart only by their icons.
        deviceConfig.mDeviceResourceMap.put("0401000202", resource);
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
        List<CmdConditionModel> tmpList = new ArrayList<>();
        // Open and close conditions both watch STATUS, with "1" tagged "redge" and "0" tagged
        // "fedge".
        tmpList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));//开
        tmpList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));//关
        return tmpList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> tmpList = new ArrayList<>();

        // Unlike the light manifests, this list has no fourth further-operation entry, so it
        // offers only the three "onoff" writes with values "1", "0" and "2".
        tmpList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        tmpList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        tmpList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));

        return tmpList;

    }

    /**
     * 默认推荐场景
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();

        // Keys 3 and 4 both receive the open command and key 5 the close command; because they are
        // written after super, they replace any superclass entries at those keys.
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }
}
