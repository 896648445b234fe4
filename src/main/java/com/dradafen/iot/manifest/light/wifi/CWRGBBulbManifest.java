/*
 * Configures a color light by overriding the init hooks of CommonCWRGBLightManifest and filling
 * fields the parent owns: deviceConfig with its resource map, the automation lists, the recommend
 * map, the wisdom actions, the scene arrays and the default status maps. initDeviceRes sets
 * deviceConfig.isHaveColor to true, and initDeviceSceneBeanArray later passes that flag to
 * ManifestHelper, so the scene set depends on initDeviceRes having run first. Compared with the
 * non-color manifest it adds a color wisdom action keyed "set_hsl" and uses the "all" labels in
 * its recommend entries.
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
import com.dradafen.iot.view.auto.opertions.ColorSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩灯
 */
public class CWRGBBulbManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        // The device and group screens share one activity, stored by class name.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        //基本按键及状态
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        // True marks color support; initDeviceSceneBeanArray reads this flag so that
        // ManifestHelper builds the scene set with color.
        deviceConfig.isHaveColor = true;

        //设置设备信息:
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00020104000E01);
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_light_color);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_light_color_open);
        // The close icons reuse the open icon resources, both here and for the group below.
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_light_color_open);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_colorlight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_cwrgb_ballsteeplight_equipment);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_cwrgb_ballsteeplight_equipment);
        //设置智能组信息
        deviceResource.setGroupIcon(R.mipmap.ic_group_light_color);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_group_light_color_open);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_group_light_color_open);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_colorlight);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000e01);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000e01);
        // Nothing set on deviceResource is part of the config until it is stored under this
        // product key in the inherited map.
        deviceConfig.mDeviceResourceMap.put("0104000E01", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Both automation flags are switched on, and the two lists are rebuilt on every call,
        // replacing any lists assigned earlier.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        // Triggers fire on DeviceStateAttrKey.STATUS: "1" with the open label and "redge", and "0"
        // with the close label and "fedge". Color and brightness offer no triggers.
        conditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return conditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> executeModels = new ArrayList<>();
        // The "onoff" attribute takes "1" for open, "0" for close and "2" for switch. The last
        // entry is built by AppHelper from the OperateTypeSelectActivity class name.
        executeModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        executeModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        executeModels.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        executeModels.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return executeModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries go in first; keys 3 and 5 are then set to close and key 4 to open.
        // They use the cmd_close_all and cmd_open_all labels, where the non-color manifest uses
        // the single-device labels.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // ManifestHelper fills the inherited scene-state sparse array, and this class adds no
        // states of its own.
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Three actions are appended in this order: "set_lightness_temp" with
        // BrightnessSelectActivity, "set_hsl" with ColorSelectActivity and "set_scene" with
        // ModeSelectActivity. Each has its own key list, so a change to one list cannot alter
        // another bean's keys. Calling this twice would append duplicates.
        WisdomActionBean tempActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> tempKeys = new ArrayList<>();
        tempKeys.add("set_lightness_temp");
        tempActionBean.setTriggerKeys(tempKeys);
        mWisdomActionBeans.add(tempActionBean);
        WisdomActionBean colorActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        List<String> colorKeys = new ArrayList<>();
        colorKeys.add("set_hsl");
        colorActionBean.setTriggerKeys(colorKeys);
        mWisdomActionBeans.add(colorActionBean);
        WisdomActionBean modeActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> modeKeys = new ArrayList<>();
        modeKeys.add("set_scene");
        modeActionBean.setTriggerKeys(modeKeys);
        mWisdomActionBeans.add(modeActionBean);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // The isHaveColor flag is read from deviceConfig at call time, so it is true only after
        // initDeviceRes has run.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    /**
     * 设置设备默认的状态集合
     */
    @Override
    public void initDefaultStatusMap() {
        // Both default maps come from the RGB light helpers, one for the normal status and one for
        // the mesh status, and each assignment replaces whatever map the parent held.
        super.defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        super.defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }


}
