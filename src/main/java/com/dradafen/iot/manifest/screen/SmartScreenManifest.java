/*
 * Describes a screen device to the surrounding manifest framework by filling the inherited
 * deviceConfig and command-model fields. initDeviceRes registers one DeviceResource under two
 * resource codes, and that resource uses the same ic_smart_sceen image for every device and group
 * icon. initDeviceAuto makes the device a condition source only. It builds three sensor-reading
 * conditions and an empty execute list, and stores both in inherited fields. The
 * recommended-execute map is left as the base class builds it.
 */
package com.dradafen.iot.manifest.screen;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.screen.SmartScreenActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class SmartScreenManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SmartScreenActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        // Declared without on/off control or MCU, unlike the socket manifests, which set
        // isHaveOnOff to true.
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupControlIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setGroupControlCloseIcon(R.mipmap.ic_smart_sceen);
        // Both codes map to the same DeviceResource instance, so a change made through either
        // lookup is seen by the other.
        deviceConfig.mDeviceResourceMap.put("070E000101", deviceResource);
        deviceConfig.mDeviceResourceMap.put("040E000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Only conditions are offered here; with isAutoExecute false, the execute list assigned
        // below is empty.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = false;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        cmdConditionModels.add(new CmdConditionModel(R.string.x0070, DeviceStateAttrKey.TEMPERATURE, "", ""));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0071, DeviceStateAttrKey.HUMIDITY, "", ""));
        cmdConditionModels.add(new CmdConditionModel(R.string.x0072, DeviceStateAttrKey.LUMINANCE, "", ""));
        // The flags are set by position after all adds, so indexes 0 to 2 must match the add order
        // above; inserting an entry earlier would shift which conditions get hasNextPage.
        cmdConditionModels.get(0).hasNextPage = true;
        cmdConditionModels.get(1).hasNextPage = true;
        cmdConditionModels.get(2).hasNextPage = true;
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModelList = new ArrayList<>();
        return cmdExecuteModelList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
    }
}
