/*
 * Configures a light that supports no color by overriding the init hooks of
 * CommonCWRGBLightManifest and filling fields the parent owns: deviceConfig with its resource map,
 * the automation condition and execute lists, the recommend map, the wisdom actions, the scene
 * arrays and the default status maps. initDeviceRes sets deviceConfig.isHaveColor to false, and
 * initDeviceSceneBeanArray reads that flag later, so the scene set it builds depends on
 * initDeviceRes having run first. The device screen and the group screen both point to
 * BleCWRGBLightActivity2.
 */
package com.dradafen.iot.manifest.light.wifi;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonCWRGBLightManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class CWLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        // Screens are stored as class-name strings, and the device and group entries share one
        // activity.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        //基本按键及状态
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // False means no color support; initDeviceSceneBeanArray later hands this flag to
        // ManifestHelper to choose the scene set.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;
        //设置设备信息:
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceProductName(R.string.device_name_00020104000402);
        deviceResource.setDeviceIcon(R.mipmap.ic_cwlight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_cwlight_open);
        // The close icons are set to the same resources as the open icons, both for the device and
        // for the group below.
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_cwlight_open);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_cwlight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_cw_ballsteeplight_equipment);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_cw_ballsteeplight_equipment);
        //设置智能组信息
        deviceResource.setGroupIcon(R.mipmap.ic_cwlight_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_cwlight_group_open);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_cwlight_group_open);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_cwlight);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000401);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000401);
        // Every string and icon set above reaches the config only when deviceResource is stored
        // under this product key in the inherited map.
        deviceConfig.mDeviceResourceMap.put("0104000401", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Both automation flags are switched on, and each call rebuilds the two lists and replaces
        // any lists assigned earlier.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        // Two triggers on DeviceStateAttrKey.STATUS: "1" with the open label and "redge", and "0"
        // with the close label and "fedge". These are the only automation triggers this device
        // offers.
        conditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return conditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> executeModels = new ArrayList<>();
        // The execute entries write the "onoff" attribute: "1" for open, "0" for close and "2" for
        // switch. The fourth entry is built by AppHelper from the OperateTypeSelectActivity class
        // name.
        executeModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        executeModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        executeModels.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        executeModels.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return executeModels;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent fills its entries first, and the puts below then set keys 3, 4 and 5: 3 and 5
        // close, 4 opens, using the single-device labels.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

    @Override
    public void initWisdomActions() {
        // Each action pairs a label with the activity that picks its value and the trigger keys it
        // answers to. "set_lightness_temp" goes with BrightnessSelectActivity and "set_scene" with
        // ModeSelectActivity. Beans are appended, so a second call would list each action twice.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        keys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);
        WisdomActionBean modeActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        // A new list is made instead of adding to the first one, so the first bean keeps only
        // "set_lightness_temp" even if setTriggerKeys holds on to the list it was given.
        keys = new ArrayList<>();
        keys.add("set_scene");
        modeActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(modeActionBean);
    }

    @Override
    public void initDeviceSceneStateMap() {
        // ManifestHelper fills the inherited scene-state sparse array, and this class adds no
        // states of its own.
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // The isHaveColor flag is read from deviceConfig at call time, so it is false only once
        // initDeviceRes has run.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    /**
     * 设置设备默认的状态集合
     */
    @Override
    public void initDefaultStatusMap() {
        // The normal and the mesh defaults both come from the RGB light helpers, and each
        // assignment replaces whatever map the parent held.
        super.defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        super.defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
