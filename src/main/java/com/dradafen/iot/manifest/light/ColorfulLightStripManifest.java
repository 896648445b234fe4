/*
 * Configures the colorful light strip type on AbstractDeviceManifest rather than the common status
 * base, so it also supplies its own wisdom actions, scene beans, default status map and state
 * filtering. initDeviceRes sets device and group icons under one resource key. initDeviceAuto
 * enables both automation roles and adds a more-operations action from AppHelper after the basic
 * open, close and switch actions. processDeviceState checks each incoming state against named
 * filter queues and, wherever a queue reports the new value invalid, copies the previous hue,
 * saturation, brightness, mode or speed back into the new state.
 */
package com.dradafen.iot.manifest.light;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.ColorFulLightModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.ColorfulLightMixModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.colorful_light_strip.ColorfulLightStripActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 七彩灯带
 */
public class ColorfulLightStripManifest extends AbstractDeviceManifest {
    /**
     * Queue name for the combined hue, saturation and brightness check; it is used in place of an
     * attribute key because the three values are filtered together as one string.
     */
    public static final String FILTER_SVS_KEY = "FILTER_SVS_KEY";

    @Override
    public void initDeviceRes() {
        // deviceStateClass is not set here, unlike in AromaLightManifest, so it keeps whatever
        // value deviceConfig already holds.
        deviceConfig.deviceActivityClass = ColorfulLightStripActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00020104000A01);
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_light_strip);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_light_strip_open);
        // Open and close icons share one image for both the device and the group, while the group
        // control icons differ between open and close.
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_light_strip_open);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_striplight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_tapelights_equipment);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_tapelights_equipment);
        deviceResource.setGroupIcon(R.mipmap.ic_light_strip_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_group_light_strip_open);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_group_light_strip_open);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_striplight);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_light_strip_open);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_light_strip_close);
        deviceConfig.mDeviceResourceMap.put("0104001401", deviceResource);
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
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        // The fourth action comes from AppHelper and is built with the OperateTypeSelectActivity
        // class name, unlike the three fixed onoff actions above it.
        cmdExecuteModels.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // Keys 3 and 5 close and key 4 opens, replacing whatever the parent put at those keys.
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

    @Override
    public void initWisdomActions() {

        // The single-mode action lists five trigger keys: the mode key itself plus its hue,
        // brightness, saturation and speed settings.
        WisdomActionBean singleModeBean = new WisdomActionBean(App.getApp().getString(R.string.colorful_light_strip_0016),
                ColorFulLightModeSelectActivity.class.getName());
        List<String> singleModeKeys = new ArrayList<>();
        singleModeKeys.add("set_single_mode");
        singleModeKeys.add(DeviceStateSetKey.SET_S_MODE_HUE);
        singleModeKeys.add(DeviceStateSetKey.SET_S_MODE_BRI);
        singleModeKeys.add(DeviceStateSetKey.SET_S_MODE_SAT);
        singleModeKeys.add("set_s_mode_speed");
        singleModeBean.setTriggerKeys(singleModeKeys);
        mWisdomActionBeans.add(singleModeBean);


        // The mix-mode bean and the third bean both use the single trigger key "set_mode"; the
        // third bean is given null in place of an activity class name.
        WisdomActionBean mixModeBean = new WisdomActionBean(App.getApp().getString(R.string.colorful_light_strip_0017),
                ColorfulLightMixModeSelectActivity.class.getName());
        List<String> mixModeKeys = new ArrayList<>();
        mixModeKeys.add("set_mode");
        mixModeBean.setTriggerKeys(mixModeKeys);
        mWisdomActionBeans.add(mixModeBean);

        WisdomActionBean otherModeBean = new WisdomActionBean(App.getApp().getString(R.string.colorful_light_strip_0018), null);
        List<String> otherModeKeys = new ArrayList<>();
        otherModeKeys.add("set_mode");
        otherModeBean.setTriggerKeys(otherModeKeys);
        mWisdomActionBeans.add(otherModeBean);

    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Scene beans and default statuses are filled by ManifestHelper rather than built here.
        ManifestHelper.fillColorFulLightStripSceneBeanSparseArray(mSceneModelSparseArray);
    }

    @Override
    public void initDefaultStatusMap() {
        defaultStatusMap = ManifestHelper.getDefaultColorFulLightStatusMap();
    }

    @Override
    public void processDeviceState(DeviceState deviceState, DeviceState deviceStateNew) {
        //颜色 亮度
        float saturation = deviceState.getSaturation();
        // The old state's values are read before anything changes, so they can be written back if
        // the new values are rejected.
        float hue = deviceState.getHue();
        float brightness = deviceState.getBrightnessFloat();
        int mode = deviceState.getMode();
        int speed = deviceState.getSpeed();
        // The new hue, saturation and brightness are joined into one string by getHSBfloatString,
        // so the queue judges the three as a single value and they are restored together.
        String hsBfloatString = getHSBfloatString(new float[]{deviceStateNew.getHue(), deviceStateNew.getSaturation(), deviceStateNew.getBrightnessFloat()});
        // When the queue reports the string invalid, all three colour values fall back to the
        // previous state; a valid string leaves the new values in place.
        if (getFilterQueueByAttrName(FILTER_SVS_KEY).isInvalidData(hsBfloatString)) {
            deviceStateNew.setBrightnessFloat(brightness);
            deviceStateNew.setHue(hue);
            deviceStateNew.setSaturation(saturation);
        }

        // Mode and speed each have their own queue named by their attribute key, and each is
        // restored independently of the colour values and of the other.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.MODE).isInvalidData(deviceStateNew.getMode())) {
            deviceStateNew.setMode(mode);
        }

        if (getFilterQueueByAttrName(DeviceStateAttrKey.SPEED).isInvalidData(deviceStateNew.getSpeed())) {
            deviceStateNew.setSpeed(speed);
        }
    }

}
