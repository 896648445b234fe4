/*
 * Configures a top light with brightness and color temperature. Besides the resources, automation
 * lists, timing actions and recommendations that the other top-light manifests share, it adds
 * control-page icons, a more-operations command, two wisdom actions, scene tables and default
 * status maps, which ManifestHelper and AppHelper supply. processDeviceState repairs brightness
 * and cct in an incoming state by falling back to the original values when the attribute filters
 * reject them. The init methods only write inherited fields; when they run is up to the parent.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.TopLight;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.auto.opertions.BrightnessSelectActivity;
import com.dradafen.iot.view.auto.opertions.ModeSelectActivity;
import com.dradafen.iot.view.auto.opertions.OperateTypeSelectActivity;
import com.dradafen.iot.view.device.ble_light.toplight.CWTopLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 冷暖
 */
public class TopLightManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = CWTopLightActivity.class.getName();
        deviceConfig.deviceStateClass = TopLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();

        deviceResource.setDeviceProductName(R.string.device_name_6_light_top);//设备产品名
        deviceResource.setDeviceOpenHint(R.string.device_open_light);//设备打开提示语
        deviceResource.setDeviceCloseHint(R.string.device_close_light);//设备关闭提示语
        deviceResource.setDeviceIcon(R.mipmap.ic_toplight);//设备图片
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_toplight);//设备打开图片
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_toplight);//设备关闭图片
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);//设备自动化执行图片
        // Separate control-page icons are set for the open and closed states, so the control
        // screen can tell the two apart.
        deviceResource.setDeviceControlIcon(R.mipmap.ic_control_cw_toplight_open);//设备控制页图片
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_control_cw_toplight_close);//设备控制页图片

        deviceConfig.mDeviceResourceMap.put("0104000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }
    /**
     * @desc 初始化日程触发条件set
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return list;
    }

    /**
     * @desc 初始化日程执行命令set
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> list = new ArrayList<>();

        list.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        list.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        // The fourth command is built by AppHelper around OperateTypeSelectActivity's name, so
        // choosing it is tied to that screen instead of a fixed onoff value.
        list.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));

        return list;
    }

    /**
     * 设备定时可打开动作项目
     */
    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_5), "set_mode", "5"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6), "set_mode", "6"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4), "set_mode", "4"));
        // As in the other top-light manifests, menu_mode_2 sends set_mode "1" while menu_mode_1
        // below sends "2".
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_2), "set_mode", "1"));
    }

    /**
     * 设备定时可关闭动作项目
     */
    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_1), "set_mode", "2"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // These entries are put after super, so they replace the parent's entries for keys 3, 4
        // and 5.
        recommendCmdExecuteModels.put(3,new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
        recommendCmdExecuteModels.put(4,new CmdExecuteModel(R.string.cmd_open_all,"onoff","1"));
        recommendCmdExecuteModels.put(5,new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // ManifestHelper fills the scene state table in place rather than replacing it, so
        // mSceneStateSparseArray must already exist when this runs.
        ManifestHelper.fillTopLightSceneStateSparseArray(mSceneStateSparseArray);

    }

    @Override
    public void initWisdomActions() {
        // The temperature action matches two trigger keys, set_cct and set_brightness, so a step
        // with either key is tied to BrightnessSelectActivity.
        WisdomActionBean brightness = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> brightnessKeys = new ArrayList<>();
        brightnessKeys.add("set_cct");
        brightnessKeys.add("set_brightness");
        brightness.setTriggerKeys(brightnessKeys);
        // Actions are appended to the inherited list rather than a new one, so calling this method
        // twice adds duplicates.
        mWisdomActionBeans.add(brightness);


        // The scene action reacts only to set_mode and is tied to ModeSelectActivity.
        WisdomActionBean mode = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> modeKeys = new ArrayList<>();
        modeKeys.add("set_mode");
        mode.setTriggerKeys(modeKeys);
        mWisdomActionBeans.add(mode);


    }

    @Override
    public void initDeviceSceneBeanArray() {
        // isHaveColor is not set in initDeviceRes here, so the scene beans depend on whatever
        // value deviceConfig already holds.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray,deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // Normal and mesh defaults are kept apart, and each is taken from its own RGB-light
        // helper.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

    @Override
    public void clearCacheStatus(int modelid) {
        try {
            // The three keys are removed in order inside one try, so if the color removal throws,
            // the light and BaseDeviceState entries stay. For example, modelid 3 targets "color3",
            // "light3" and "BaseDeviceState3".
            SPUtil.remove(App.getApp(), "color"+modelid);
            SPUtil.remove(App.getApp(), "light"+modelid);
            SPUtil.remove(App.getApp(), "BaseDeviceState"+modelid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processDeviceState(DeviceState originalDeviceState, DeviceState lastDeviceState) {
        // The fallback values are read from the original state before any check, because they are
        // the values to restore.
        int brightness = originalDeviceState.getBrightness();
        int cct = originalDeviceState.getCct();
        // Example: if the last state reports brightness 0, the BRIGHTNESS filter queue calls 0
        // invalid, and the original had 80, then the last state is set back to 80. A value the
        // filter accepts is left as reported, and cct is handled the same way on its own.
        if(getFilterQueueByAttrName(DeviceStateAttrKey.BRIGHTNESS).isInvalidData(lastDeviceState.getBrightness())){
            lastDeviceState.setBrightness(brightness);
        }
        if(getFilterQueueByAttrName(DeviceStateAttrKey.CCT).isInvalidData(lastDeviceState.getCct())){
            lastDeviceState.setCct(cct);
        }
    }

}
