/*
 * Configures a down light with colour that is reached through a gateway. initDeviceRes sets one
 * control screen for both device and group, turns colour on and registers one DeviceResource under
 * its product key. initDeviceAuto enables automation and stores a two-entry on/off condition list
 * and a four-entry action list. The other overrides fill the inherited scene, recommendation,
 * shortcut and default status structures through ManifestHelper. The true isHaveColor value set in
 * initDeviceRes is read again by initDeviceSceneBeanArray, so the two steps depend on running in
 * that order.
 */
package com.dradafen.iot.manifest.gateway;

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
 * 冷暖彩光筒灯
 */
public class CWRGBDownLightGatewayManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        /**
         * 定时操作列表类型
         * 1:开/关
         * 2:窗帘
         * 4:RGB/CW
         * 5:WRGB
         */
        deviceConfig.deviceTimingActionType = 1;
        // initDeviceSceneBeanArray hands this true value to ManifestHelper; the matching CW down
        // light manifest passes false, and that flag is the only input that differs between their
        // scene bean calls.
        deviceConfig.isHaveColor = true;

        DeviceResource resource = new DeviceResource();
        resource.setDeviceProductName(R.string.device_name_00020404001101);
        resource.setDeviceOpenHint(R.string.device_open_light);
        resource.setDeviceCloseHint(R.string.device_close_light);
        // The plain device icon has its own image, while the closed device icon reuses the open
        // one, so open and closed look the same in those slots.
        resource.setDeviceIcon(R.mipmap.ic_downlight);
        resource.setDeviceOpenIcon(R.mipmap.ic_downlight_open);
        resource.setDeviceCloseIcon(R.mipmap.ic_downlight_open);
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_downlight);
        resource.setDeviceControlIcon(R.mipmap.ic_cwrgb_downlight_equipment_open);
        resource.setDeviceControlCloseIcon(R.mipmap.ic_cwrgb_downlight_equipment_close);

        resource.setGroupIcon(R.mipmap.ic_downlight_group);
        resource.setGroupOpenIcon(R.mipmap.ic_downlight_group_open);
        resource.setGroupCloseIcon(R.mipmap.ic_downlight_group_open);
        resource.setGroupAutoIcon(R.mipmap.ic_auto_group_downlight);
        resource.setGroupControlIcon(R.mipmap.control_group_icon_01001101_open);
        resource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01001101_close);
        // Product key for this manifest's single resource; it differs by one digit from the CW
        // down light's key, so lines copied between the two manifests need the key checked.
        deviceConfig.mDeviceResourceMap.put("0404001101", resource);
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
        List<CmdConditionModel> tmpList = new ArrayList<>();
        // Each condition pairs a STATUS value with an edge tag: "1" with "redge" under the open
        // label and "0" with "fedge" under the close label.
        tmpList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));//开灯
        tmpList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));//关灯
        return tmpList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> tmpList = new ArrayList<>();

        // All three plain actions write "onoff"; only the value changes, with "2" used for the
        // switch label.
        tmpList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        tmpList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        tmpList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));

        // The fourth action comes from AppHelper, built from the OperateTypeSelectActivity class
        // name instead of a key and value written here.
        tmpList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));//更多
        return tmpList;

    }

    /**
     * 默认推荐场景
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Calling super first means the puts below are applied last, so keys 3, 4 and 5 end up
        // holding these close and open commands regardless of what the superclass stored there.
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    /**
     * 场景状态Map
     */
    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    /**
     * 场景跳转支持的项
     */
    @Override
    public void initWisdomActions() {
        // The label is resolved to text through the App instance at build time, unlike the
        // resource ids held by the command models; "set_lightness_temp" is the only trigger key
        // for BrightnessSelectActivity.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        keys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        // This shortcut is absent from the CW-only light: the "set_hsl" trigger key opens
        // ColorSelectActivity, matching isHaveColor being true.
        WisdomActionBean wisdomActionBean1 = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_color), ColorSelectActivity.class.getName());
        List<String> triggerKeys = new ArrayList<>();
        triggerKeys.add("set_hsl");
        wisdomActionBean1.setTriggerKeys(triggerKeys);
        mWisdomActionBeans.add(wisdomActionBean1);

        // Shortcuts are appended in this order, so after any entries already present
        // mWisdomActionBeans gains brightness, then colour, then mode.
        WisdomActionBean wisdomActionBean4 = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> triggerKeys4 = new ArrayList<>();
        triggerKeys4.add("set_scene");
        wisdomActionBean4.setTriggerKeys(triggerKeys4);
        mWisdomActionBeans.add(wisdomActionBean4);
    }

    /**
     * 场景支持的项
     */
    @Override
    public void initDeviceSceneBeanArray() {
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    /**
     * 默认状态Map, ALl-Mesh设备
     */
    @Override
    public void initDefaultStatusMap() {
        // Both default maps are reassigned from ManifestHelper on each call, discarding whatever
        // these fields held before.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
