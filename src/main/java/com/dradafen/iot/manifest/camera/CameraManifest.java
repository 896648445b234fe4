/*
 * Describes a camera device to the manifest layer. initDeviceRes fills the inherited deviceConfig
 * with the control screen, the state class and the flags, and registers one DeviceResource of
 * names and icons under a single product key. initDeviceAuto marks the device as neither an
 * automation condition nor an action, but it still builds and stores both model lists through the
 * two list builders: a three-entry sensor condition list and an empty action list. The
 * recommended-scene step adds nothing beyond the superclass.
 */
package com.dradafen.iot.manifest.camera;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.camera.CameraControlActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

//摄像头
public class CameraManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = CameraControlActivity.class.getName();
        // No group screen is configured for this device type, so groupActivityClass holds null
        // rather than a class name.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        /**
         * 定时操作列表类型
         * 1:开/关
         * 2:窗帘
         * 4:RGB/CW
         * 5:WRGB
         */
        deviceConfig.deviceTimingActionType = 1;

        // Every device and group icon slot below points at the same camera image, so open, closed,
        // automation and control views all show one picture.
        DeviceResource resource = new DeviceResource();
        resource.setDeviceProductName(R.string.x0149);
        resource.setDeviceOpenHint(R.string.device_open_power);
        resource.setDeviceCloseHint(R.string.device_close_power);
        resource.setDeviceIcon(R.mipmap.ic_camera_c6c);
        resource.setDeviceOpenIcon(R.mipmap.ic_camera_c6c);
        resource.setDeviceCloseIcon(R.mipmap.ic_camera_c6c);
        resource.setDeviceAutoIcon(R.mipmap.ic_camera_c6c);
        resource.setDeviceControlIcon(R.mipmap.ic_camera_c6c);
        resource.setDeviceControlCloseIcon(R.mipmap.ic_camera_c6c);

        resource.setGroupIcon(R.mipmap.ic_camera_c6c);
        resource.setGroupOpenIcon(R.mipmap.ic_camera_c6c);
        resource.setGroupCloseIcon(R.mipmap.ic_camera_c6c);
        resource.setGroupAutoIcon(R.mipmap.ic_camera_c6c);
        resource.setGroupAutoIcon(R.mipmap.ic_camera_c6c);
        resource.setGroupControlIcon(R.mipmap.ic_camera_c6c);
        resource.setGroupControlCloseIcon(R.mipmap.ic_camera_c6c);
        // This manifest registers only this one product key, stored as the exact string shown.
        deviceConfig.mDeviceResourceMap.put("0107000101", resource);
    }

    @Override
    public void initDeviceAuto() {
        //不支持作为自动化条件
        deviceConfig.isAutoCondition = false;
        //不支持作为自动化执行
        deviceConfig.isAutoExecute = false;
        // Both lists are built even though the flags above turn automation off, so this method
        // never leaves cmdConditionModels or cmdExecuteModels unset.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();

    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> tmpList = new ArrayList<>();
        tmpList.add(new CmdConditionModel(R.string.x0070, DeviceStateAttrKey.TEMPERATURE, "", ""));//温度
        tmpList.add(new CmdConditionModel(R.string.x0071, DeviceStateAttrKey.HUMIDITY, "", ""));//湿度
        tmpList.add(new CmdConditionModel(R.string.x0072, DeviceStateAttrKey.LUMINANCE, "", ""));//亮度

        // The flags are set by index, so they depend on the add order above; inserting an entry
        // before these three would move a flag onto a different model.
        tmpList.get(0).hasNextPage = true;
        tmpList.get(1).hasNextPage = true;
        tmpList.get(2).hasNextPage = true;
        return tmpList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        return new ArrayList<>();

    }

    /**
     * 默认推荐场景
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();

    }
}
