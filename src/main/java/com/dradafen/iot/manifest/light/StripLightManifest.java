/*
 * Describes a light strip that has both a single-device and a group view. initDeviceRes uses one
 * activity for both views and registers device and group icons under one product key. The
 * automation, recommend, wisdom, scene and default-status methods fill inherited collections.
 * processDeviceState checks each new state against the previous one. It restores hue, saturation
 * and brightness as one unit, and mode and speed each on their own, whenever the matching filter
 * queue marks the new value invalid.
 */
package com.dradafen.iot.manifest.light;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.LightStrip;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.ColorSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.lightstrip.LightStripActivity2;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class StripLightManifest extends AbstractDeviceManifest {

    /**
     * Names the filter queue that processDeviceState uses for the three colour values joined into
     * one string, instead of one queue for each of them.
     */
    public static final String FILTER_HSB_KEY = "FILTER_HSB_KEY";

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = LightStripActivity2.class.getName();
        // The same activity is used for a single strip and for a group.
        deviceConfig.groupActivityClass = LightStripActivity2.class.getName();
        deviceConfig.deviceStateClass = LightStrip.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;


        DeviceResource resource = new DeviceResource();
        resource.setDeviceProductName(R.string.device_name_00020104000A01);
        resource.setDeviceOpenHint(R.string.device_open_light);
        resource.setDeviceCloseHint(R.string.device_close_light);

        resource.setDeviceIcon(R.mipmap.ic_light_strip);
        resource.setDeviceOpenIcon(R.mipmap.ic_light_strip_open);
        resource.setDeviceCloseIcon(R.mipmap.ic_light_strip_open);
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_striplight);
        resource.setDeviceControlIcon(R.mipmap.ic_tapelights_equipment);
        resource.setDeviceControlCloseIcon(R.mipmap.ic_tapelights_equipment);

        // Group icons are separate from device icons; the group open and close icons share one
        // image, but the two group control icons differ.
        resource.setGroupIcon(R.mipmap.ic_light_strip_group);
        resource.setGroupOpenIcon(R.mipmap.ic_group_light_strip_open);
        resource.setGroupCloseIcon(R.mipmap.ic_group_light_strip_open);
        resource.setGroupAutoIcon(R.mipmap.ic_auto_group_striplight);
        resource.setGroupControlIcon(R.mipmap.control_group_icon_light_strip_open);
        resource.setGroupControlCloseIcon(R.mipmap.control_group_icon_light_strip_close);

        // This one key carries both the device and the group icons.
        deviceConfig.mDeviceResourceMap.put("0104000A01",resource);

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
        List<CmdConditionModel> mList = new ArrayList<>();
        mList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1","redge"));
        mList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0","fedge"));
        return mList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> mList = new ArrayList<>();
        mList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        mList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        mList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        // The fourth entry from AppHelper carries the OperateTypeSelectActivity class name, next
        // to the three onoff commands.
        mList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return mList;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // These puts run after the superclass fill, so they replace its entries at keys 3, 4 and
        // 5.
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

    @Override
    public void initWisdomActions() {
        // The colour action fires on any of the three keys set_hue, set_saturation and
        // set_brightness, matching the three values that processDeviceState checks as one unit.
        WisdomActionBean colorWisdomAction = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        List<String> colorKeys=new ArrayList<>();
        colorKeys.add("set_hue");
        colorKeys.add("set_saturation");
        colorKeys.add("set_brightness");
        colorWisdomAction.setTriggerKeys(colorKeys);
        mWisdomActionBeans.add(colorWisdomAction);
        WisdomActionBean sceneWisdomAction = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> sceneKeys=new ArrayList<>();
        sceneKeys.add("set_mode");
        sceneWisdomAction.setTriggerKeys(sceneKeys);
        // Appended without clearing, so repeated calls leave duplicates in mWisdomActionBeans.
        mWisdomActionBeans.add(sceneWisdomAction);
    }



    @Override
    public void initDeviceSceneBeanArray() {
        ManifestHelper.fillLightStripSceneBeanSparseArray(mSceneModelSparseArray);
    }

    @Override
    public void initDefaultStatusMap() {
        defaultStatusMap = ManifestHelper.getDefaultLightStripStatusMap();
        // Both maps come from the same helper, so a mesh strip starts with the same default status
        // as a normal one.
        defaultMeshStatusMap = ManifestHelper.getDefaultLightStripStatusMap();
    }

    /**
     * Post-processes a newly received state against the previous one. oldDeviceState must be
     * non-null, because its getters are called before any check. A rejected value is written back
     * from the old state rather than left empty, so deviceState always leaves with complete
     * colour, mode and speed fields.
     */
    @Override
    public void processDeviceState(DeviceState oldDeviceState, DeviceState deviceState) {
        // Old values are read up front so they can be written back if a filter rejects the new
        // ones.
        float saturation = oldDeviceState.getSaturation();
        float hue = oldDeviceState.getHue();
        float brightness = oldDeviceState.getBrightnessFloat();
        int mode=oldDeviceState.getMode();
        int speed=oldDeviceState.getSpeed();
        // The new values are packed in hue, saturation, brightness order and turned into one
        // string, so the HSB queue judges them together.
        float[] hsbData=new float[]{deviceState.getHue(),deviceState.getSaturation(),deviceState.getBrightnessFloat()};
        String hsbStr=getHSBfloatString(hsbData);
        // All three values are restored together, so a rejected colour never leaves a mix of old
        // and new parts.
        if(getFilterQueueByAttrName(FILTER_HSB_KEY).isInvalidData(hsbStr)){
            deviceState.setBrightnessFloat(brightness);
            deviceState.setHue(hue);
            deviceState.setSaturation(saturation);
        }
        // Mode and speed are checked on their own, so one can be rolled back while the other keeps
        // its new value.
        if(getFilterQueueByAttrName(DeviceStateAttrKey.MODE).isInvalidData(deviceState.getMode())){
            deviceState.setMode(mode);
        }
        if(getFilterQueueByAttrName(DeviceStateAttrKey.SPEED).isInvalidData(deviceState.getSpeed())){
            deviceState.setSpeed(speed);
        }

    }


}
