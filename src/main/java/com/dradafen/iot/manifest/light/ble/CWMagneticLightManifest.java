/*
 * Sets up a light device type that has no colour support. Each init method fills one inherited
 * field of CommonCWRGBLightManifest with fixed values or with ManifestHelper output: deviceConfig
 * and its resource map, the automation condition and action lists, the recommended actions, the
 * scene arrays, the smart actions and the default status maps. initDeviceSceneBeanArray reads the
 * isHaveColor flag that initDeviceRes sets, so initDeviceRes must run first for that flag to be
 * false. clearCacheStatus stands apart from the setup and drops two cached preference entries for
 * one device.
 */
package com.dradafen.iot.manifest.light.ble;

import com.lorretra.applib.utils.SPUtil;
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

/**
 * Keeps no state of its own and only writes fields inherited from the parent manifest.
 */
public class CWMagneticLightManifest extends CommonCWRGBLightManifest {


    /**
     * The group screen is left null here. Setting isHaveColor to false matters later, because
     * initDeviceSceneBeanArray passes this flag on to ManifestHelper.
     */
    @Override
    public void initDeviceRes() {
        //设备界面
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        //群组界面
        deviceConfig.groupActivityClass = null;
        //设备状态基类
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        //是否显示开关
        deviceConfig.isHaveOnOff = true;
        //是否有Mcu升级
        deviceConfig.isHaveMcu = false;
        //是否有颜色
        deviceConfig.isHaveColor = false;
        //设备定时执行命令
        deviceConfig.deviceTimingActionType = 1;
        //初始化设备资源
        DeviceResource deviceRes = new DeviceResource();
        deviceRes.setDeviceProductName(R.string.x0161);//设备名称
        deviceRes.setDeviceOpenHint(R.string.device_open_light);//开启提示
        deviceRes.setDeviceCloseHint(R.string.device_close_light);//关闭提示
        // The default, open and closed list icons all use one drawable, and so do the three group
        // list icons, so those icons look the same when on and off. Only the control icons switch
        // between an open image and a close image.
        deviceRes.setDeviceIcon(R.mipmap.ic_magnetic_light_cw);//默认图标
        deviceRes.setDeviceOpenIcon(R.mipmap.ic_magnetic_light_cw);//开启图标
        deviceRes.setDeviceCloseIcon(R.mipmap.ic_magnetic_light_cw);//关闭图标
        deviceRes.setDeviceAutoIcon(R.mipmap.ic_auto_device_magnetic_light);//自动化图标
        deviceRes.setDeviceControlIcon(R.mipmap.bg_circle_magnetic_light_open);// 设备主页图标
        deviceRes.setDeviceControlCloseIcon(R.mipmap.bg_circle_magnetic_light_close);
        deviceRes.setGroupIcon(R.mipmap.ic_magnetic_light_cw);//群组图标
        deviceRes.setGroupOpenIcon(R.mipmap.ic_magnetic_light_cw);//群组开图标
        deviceRes.setGroupCloseIcon(R.mipmap.ic_magnetic_light_cw);//群组关图标
        deviceRes.setGroupAutoIcon(R.mipmap.ic_auto_device_magnetic_light);//群组自动化图标
        deviceRes.setGroupControlIcon(R.mipmap.bg_circle_magnetic_light_open);
        deviceRes.setGroupControlCloseIcon(R.mipmap.bg_circle_magnetic_light_close);//群组主页图标
        // Stores the finished resource set in the inherited map under this one key.
        deviceConfig.mDeviceResourceMap.put("0204001301", deviceRes);
    }

    /**
     * Both inherited automation lists come from the two builder methods below, so any change to
     * the conditions or actions belongs in those methods.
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
        // Both conditions watch the STATUS attribute. Value "1" is paired with "redge" and value
        // "0" with "fedge".
        List<CmdConditionModel> conditionModels = new ArrayList<>();
//        开启状态 redge
//        关闭状态 fedge
        conditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return conditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // The three plain actions all write the "onoff" attribute: "1" is labelled open, "0" close
        // and "2" switch. The fourth entry comes from AppHelper and is built with the
        // OperateTypeSelectActivity class name.
        List<CmdExecuteModel> executeModels = new ArrayList<>();
        executeModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        executeModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        executeModels.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        executeModels.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return executeModels;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries are loaded first, so these puts replace anything it stored under
        // keys 3, 4 and 5. Keys 3 and 5 both close all with "0", and key 4 opens all with "1".
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void clearCacheStatus(int devID) {
        // Removes the device's cached "color" and "light" preference entries. For devID 12 the
        // keys are "color12" and "light12". Any exception is printed and not rethrown, so the
        // caller never sees a failure.
        try {
            SPUtil.remove(App.getApp(), "color" + devID);
            SPUtil.remove(App.getApp(), "light" + devID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWisdomActions() {
        // Each smart action pairs a label with the activity class that edits it and with its
        // trigger keys. Only two are added, "set_lightness_temp" and "set_scene", and there is no
        // "set_hsl" colour action, which matches isHaveColor being false.
        WisdomActionBean colorBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> colorTriggerKeys = new ArrayList<>();
        colorTriggerKeys.add("set_lightness_temp");
        colorBean.setTriggerKeys(colorTriggerKeys);
        mWisdomActionBeans.add(colorBean);
        WisdomActionBean sceneBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> sceneTriggerKeys = new ArrayList<>();
        sceneTriggerKeys.add("set_scene");
        sceneBean.setTriggerKeys(sceneTriggerKeys);
        mWisdomActionBeans.add(sceneBean);

    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Passes isHaveColor, which is false once initDeviceRes has run.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray,deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // The normal and mesh default status maps both come from the RGB light helpers, just as in
        // the downlight manifest.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }



}
