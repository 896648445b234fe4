/*
 * Describes the CW Bluetooth bulb product for the manifest framework by filling the configuration
 * and model fields inherited from CommonCWRGBLightManifest. initDeviceRes sets the control screen,
 * state class, feature flags and an icon set stored under one product key. initDeviceAuto stores
 * the automation condition and action lists returned by the two list builders. The remaining hooks
 * fill recommended commands, scene tables, scene-edit actions and default status maps. Color is
 * switched off in initDeviceRes, and initDeviceSceneBeanArray reads that flag, so initDeviceRes
 * has to run before it for the value to take effect.
 */
package com.dradafen.iot.manifest.light.ble;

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

public class BleCWBulbManifest extends CommonCWRGBLightManifest {


    @Override
    public void initDeviceRes() {
        // Single devices and groups open the same control activity, which is recorded by class
        // name.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1; //定时
        // False keeps color off for this bulb; initDeviceSceneBeanArray passes this flag to the
        // scene helper, so it must be set before that hook runs.
        deviceConfig.isHaveColor=false;

        // One resource bundle holds the labels and icons for both the single-device and the group
        // views; several open and close entries point at the same image, so those icons do not
        // change with state.
        DeviceResource resource = new DeviceResource();
        resource.setDeviceProductName(R.string.device_name_00020204000401);
        resource.setDeviceOpenHint(R.string.device_open_light);
        resource.setDeviceCloseHint(R.string.device_close_light);
        resource.setDeviceIcon(R.mipmap.ic_cwlight);
        resource.setDeviceOpenIcon(R.mipmap.ic_cwlight_open);
        resource.setDeviceCloseIcon(R.mipmap.ic_cwlight_open);
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_cwlight);
        resource.setDeviceControlIcon(R.mipmap.ic_cw_ballsteeplight_equipment);
        resource.setDeviceControlCloseIcon(R.mipmap.ic_cw_ballsteeplight_equipment);

        resource.setGroupIcon(R.mipmap.ic_cwlight_group);
        resource.setGroupOpenIcon(R.mipmap.ic_cwlight_group_open);
        resource.setGroupCloseIcon(R.mipmap.ic_cwlight_group_open);
        resource.setGroupAutoIcon(R.mipmap.ic_auto_group_cwlight);
        resource.setGroupControlIcon(R.mipmap.control_group_icon_01000401);
        resource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000401);
        // Registered under its product key string; another put with the same key would replace
        // this bundle.
        deviceConfig.mDeviceResourceMap.put("0204000401", resource);

    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both fields get fresh lists from the builders below, so calling this again replaces the
        // stored models rather than appending to them.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        // This local list shadows the inherited field of the same name; the field is set only when
        // initDeviceAuto stores the return value.
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // Condition pairs: STATUS value "1" goes with the open label and "0" with the close label,
        // and each has its own tag string.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // Actions write the "onoff" attribute: "1" under the open label, "0" under close, and "2"
        // under the switch label.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));

        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        // The last entry comes from AppHelper and points at OperateTypeSelectActivity for light
        // operations beyond on/off.
        cmdExecuteModels.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass fills its entries first; the puts below then set keys 3, 4 and 5,
        // replacing anything the superclass placed at those keys.
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // The scene state table comes wholly from the shared helper, unlike BleTopLightManifest,
        // which fills in its own values.
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Each scene-edit action pairs a label from app resources with the activity to open and
        // the state keys that trigger it; "set_lightness_temp" leads to BrightnessSelectActivity
        // and "set_scene" leads to ModeSelectActivity. No color action is added, which matches
        // isHaveColor being false.
        WisdomActionBean actionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> stateKeys = new ArrayList<>();
        stateKeys.add("set_lightness_temp");
        actionBean.setTriggerKeys(stateKeys);
        mWisdomActionBeans.add(actionBean);
        WisdomActionBean actionSceneBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> stateKeyss = new ArrayList<>();
        stateKeyss.add("set_scene");
        actionSceneBean.setTriggerKeys(stateKeyss);
        mWisdomActionBeans.add(actionSceneBean);

    }

    @Override
    public void initDeviceSceneBeanArray() {
        ManifestHelper.fillSceneBeanSparseArray( mSceneModelSparseArray,deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // Both the plain and the mesh default status maps come from the RGB light helpers, the
        // same ones the color bulb uses.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
