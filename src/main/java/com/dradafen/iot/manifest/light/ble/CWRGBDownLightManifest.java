/*
 * Sets up a downlight device type that supports colour. It fills the same inherited fields as the
 * other light manifests: deviceConfig and its resource map, the automation conditions and actions,
 * the recommended actions, the scene arrays, the smart actions and the default status maps. The
 * differences from the colourless variant are that groups get a control screen, the state class is
 * BaseDeviceState, isHaveColor is true, and a colour smart action is added.
 * initDeviceSceneBeanArray reads isHaveColor, so initDeviceRes must run before it for the helper
 * to receive true.
 */
package com.dradafen.iot.manifest.light.ble;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.BaseDeviceState;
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
 * Writes only fields inherited from CommonCWRGBLightManifest and keeps no state of its own.
 */
public class CWRGBDownLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        // Single devices and groups open the same control activity.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        //设备状态基类
        deviceConfig.deviceStateClass = BaseDeviceState.class.getName();
        //是否显示开关
        deviceConfig.isHaveOnOff = true;
        //是否有Mcu升级
        deviceConfig.isHaveMcu = false;
        //是否有颜色
        deviceConfig.isHaveColor = true;
        //设备定时执行命令
        deviceConfig.deviceTimingActionType = 1;

        // isHaveColor is true here, and initDeviceSceneBeanArray later passes that flag to
        // ManifestHelper.
        DeviceResource deviceRes = new DeviceResource();
        deviceRes.setDeviceProductName(R.string.device_name_00020204001101);//设备名称
        deviceRes.setDeviceOpenHint(R.string.device_open_light);//开启提示
        deviceRes.setDeviceCloseHint(R.string.device_close_light);//关闭提示
        deviceRes.setDeviceIcon( R.mipmap.ic_downlight);//默认图标
        deviceRes.setDeviceOpenIcon( R.mipmap.ic_downlight_open);//开启图标
        // The closed icon reuses the open drawable, and the group closed icon below does the same,
        // so only the default icons and the control icons differ between the on and off states.
        deviceRes.setDeviceCloseIcon( R.mipmap.ic_downlight_open);//关闭图标
        deviceRes.setDeviceAutoIcon( R.mipmap.ic_auto_device_downlight);//自动化图标
        deviceRes.setDeviceControlIcon(  R.mipmap.ic_cwrgb_downlight_equipment_open);// 设备主页图标
        deviceRes.setDeviceControlCloseIcon(  R.mipmap.ic_cwrgb_downlight_equipment_close);
        deviceRes.setGroupIcon(  R.mipmap.ic_downlight_group);//群组图标
        deviceRes.setGroupOpenIcon(  R.mipmap.ic_downlight_group_open);//群组开图标
        deviceRes.setGroupCloseIcon(  R.mipmap.ic_downlight_group_open);//群组关图标
        deviceRes.setGroupAutoIcon(R.mipmap.ic_auto_group_downlight);//群组自动化图标
        // The group control screen uses its own pair of open and close drawables, separate from
        // the single-device pair.
        deviceRes.setGroupControlIcon( R.mipmap.control_group_icon_01001101_open);//群组主页图标
        deviceRes.setGroupControlCloseIcon( R.mipmap.control_group_icon_01001101_close);
        // Stores the finished resource set in the inherited map under this one key.
        deviceConfig.mDeviceResourceMap.put("0204001101", deviceRes);

    }
    /**
     * Fills both inherited automation lists by calling the builder methods below.
     */
    @Override
    public void initDeviceAuto() {
        //是否自动化条件
        deviceConfig.isAutoCondition = true;
        //是否自动化执行
        deviceConfig.isAutoExecute = true;
        //自动化条件
        cmdConditionModels = initDeviceCmdConditionList();
        //自动化执行动作
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        // Both conditions test the STATUS attribute: "1" is paired with "redge" and "0" with
        // "fedge".
        List<CmdConditionModel> conditionModels = new ArrayList<>();
//        开启状态 redge
//        关闭状态 fedge
        conditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return conditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // The open, close and switch actions all write the "onoff" attribute with "1", "0" and
        // "2". The last entry comes from AppHelper and is built with the OperateTypeSelectActivity
        // class name.
        List<CmdExecuteModel> executeModels = new ArrayList<>();
        executeModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        executeModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        executeModels.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        executeModels.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return executeModels;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's map is filled first, so these three puts replace anything it placed at keys
        // 3, 4 and 5. Keys 3 and 5 both hold close-all with "0", and key 4 holds open-all with
        // "1".
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3,new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4,new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5,new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Scene states come entirely from ManifestHelper, with nothing specific to this device.
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initWisdomActions() {
        // Adds three smart actions in this order: brightness and temperature via
        // "set_lightness_temp" with BrightnessSelectActivity, colour via "set_hsl" with
        // ColorSelectActivity, and scene via "set_scene" with ModeSelectActivity. Each action is
        // built from a label, an activity class name and a one-key trigger list.
        WisdomActionBean colorBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> colorTriggerKeys = new ArrayList<>();
        colorTriggerKeys.add("set_lightness_temp");
        colorBean.setTriggerKeys(colorTriggerKeys);
        mWisdomActionBeans.add(colorBean);
        WisdomActionBean efficacyBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        List<String> efficacyTriggerKeys = new ArrayList<>();
        efficacyTriggerKeys.add("set_hsl");
        efficacyBean.setTriggerKeys(efficacyTriggerKeys);
        mWisdomActionBeans.add(efficacyBean);
        WisdomActionBean sceneBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> sceneTriggerKeys = new ArrayList<>();
        sceneTriggerKeys.add("set_scene");
        sceneBean.setTriggerKeys(sceneTriggerKeys);
        mWisdomActionBeans.add(sceneBean);

    }


    @Override
    public void initDeviceSceneBeanArray() {
        // Passes isHaveColor, which is true once initDeviceRes has run, so the helper is told this
        // light supports colour.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }
    @Override
    public void initDefaultStatusMap() {
        // The normal and mesh default status maps both come from the RGB light helpers in
        // ManifestHelper.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

}
