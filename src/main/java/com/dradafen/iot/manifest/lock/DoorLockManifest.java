/*
 * Configures a low-power lock device type for the manifest framework. initDeviceRes fills the
 * shared deviceConfig with the screen and state classes, feature flags and one DeviceResource
 * stored under a type code. initDeviceAuto offers the lock only as an automation condition, with
 * no execute actions. processDeviceState copies the old status and battery back into the new state
 * when their filter queues reject the new readings.
 */
package com.dradafen.iot.manifest.lock;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.lock.DoorLookActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class DoorLockManifest extends CommonStatusDeviceManifest {


    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = DoorLookActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isLowPowerDevice = true;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.x0158);
        deviceResource.setDeviceOpenHint(0);
        deviceResource.setDeviceCloseHint(0);
        deviceResource.setDeviceIcon(R.mipmap.ic_door_lock);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_door_lock);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_door_lock);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_lock);
        // The resource bundle is found by this type code string; a later put with the same key
        // replaces it.
        deviceConfig.mDeviceResourceMap.put("0206000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = false;
        // Both lists are built into inherited fields here, so they are only filled once
        // initDeviceAuto has run.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> models = new ArrayList<>();
        // Single condition: the status attribute reaching value "1".
        models.add(new CmdConditionModel(R.string.x0159, DeviceStateAttrKey.STATUS , "1","redge"));
        return models;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // Empty list, matching isAutoExecute being false above.
        return new ArrayList<>();
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
    }

    @Override
    public void processDeviceState(DeviceState oldState, DeviceState newState) {
        // Old values are read before any write so they can be restored below.
        int status = oldState.getStatus();
        int battery = oldState.getBattery();

        // Each attribute is checked on its own, so status can be restored while battery is
        // accepted. Example: old status 1 and a new status the filter flags as invalid leave
        // newState with status 1.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.STATUS).isInvalidData(newState.getStatus())) {
            newState.setStatus(status);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.BATTERY).isInvalidData(newState.getBattery())) {
            newState.setBattery(battery);
        }
    }

}
