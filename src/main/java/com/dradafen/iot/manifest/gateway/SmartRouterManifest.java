/*
 * Configures the smart router type. SmartRouterActivity is its device screen and DeviceState its
 * state class, and it has no group screen, no on/off switch and no MCU. Every icon slot of its
 * DeviceResource, for the device and the group alike, points at the same router image. Automation
 * is switched off in deviceConfig, yet the condition builder still lists temperature, humidity and
 * luminance readings, each flagged with hasNextPage, while the action list is empty. The
 * recommended-action map and state processing only defer to the parent.
 */
package com.dradafen.iot.manifest.gateway;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.router.SmartRouterActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class SmartRouterManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SmartRouterActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        // Filling every slot with one image means any lookup of a state-specific or group icon for
        // this type returns the router image.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00010401000202);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_router);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_router);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_router);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_router);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_router);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_router);
        deviceResource.setGroupIcon(R.mipmap.ic_router);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_router);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_router);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_router);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_router);
        deviceResource.setGroupControlIcon(R.mipmap.ic_router);
        deviceResource.setGroupControlCloseIcon(R.mipmap.ic_router);
        deviceConfig.mDeviceResourceMap.put("040F000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Both flags are false even though three conditions are built below, so the stored
        // condition list is filled while the type is marked as neither condition nor action
        // source.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // Value and edge are empty strings here, unlike the status conditions of switchable types,
        // which carry "1" with "redge" or "0" with "fedge".
        cmdConditionModels.add(new CmdConditionModel(R.string.x0070, DeviceStateAttrKey.TEMPERATURE, "", ""));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0071, DeviceStateAttrKey.HUMIDITY, "", ""));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0072, DeviceStateAttrKey.LUMINANCE, "", ""));
        // Indexes 0 to 2 follow the order of the three adds above; adding or reordering entries
        // needs these indexes changed too, or get will mark the wrong model or throw.
        cmdConditionModels.get(0).hasNextPage = true;
        cmdConditionModels.get(1).hasNextPage = true;
        cmdConditionModels.get(2).hasNextPage = true;
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Only delegates to the parent, so the router keeps the inherited recommended actions
        // unchanged.
        super.initDeviceRecommendCmdExecuteMap();
    }

    @Override
    public void processDeviceState(DeviceState deviceState, DeviceState deviceStateNew) {
        // Only delegates to the parent, so incoming router state gets no type-specific filtering.
        super.processDeviceState(deviceState, deviceStateNew);
    }

}
