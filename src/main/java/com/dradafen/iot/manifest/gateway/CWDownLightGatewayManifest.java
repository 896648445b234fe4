/*
 * Configures a down light without colour that is reached through a gateway. initDeviceRes sets one
 * control screen for both device and group, turns colour off and registers one DeviceResource
 * under its product key. initDeviceAuto enables automation and stores a two-entry on/off condition
 * list and a four-entry action list. The remaining overrides fill the inherited scene,
 * recommendation, shortcut and default status structures, mostly through ManifestHelper.
 * initDeviceSceneBeanArray reads the isHaveColor flag that initDeviceRes sets, so it only sees
 * false once initDeviceRes has run.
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
 * 冷暖筒灯
 */
public class CWDownLightGatewayManifest extends CommonCWRGBLightManifest {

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
        // initDeviceSceneBeanArray passes this flag to ManifestHelper, so setting false here
        // decides which scene beans the helper is asked to fill.
        deviceConfig.isHaveColor = false;

        DeviceResource resource = new DeviceResource();
        resource.setDeviceProductName(R.string.device_name_00020404001201);
        resource.setDeviceOpenHint(R.string.device_open_light);
        resource.setDeviceCloseHint(R.string.device_close_light);
        resource.setDeviceIcon(R.mipmap.ic_downlight_cw_open);
        resource.setDeviceOpenIcon(R.mipmap.ic_downlight_cw_open);
        // The closed device and group icons reuse the open images, so those slots show the same
        // picture in either state; only the control icons have separate open and closed images.
        resource.setDeviceCloseIcon(R.mipmap.ic_downlight_cw_open);
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_downlight);
        resource.setDeviceControlIcon(R.mipmap.ic_cw_downlight_equipment_open);
        resource.setDeviceControlCloseIcon(R.mipmap.ic_cw_downlight_equipment_close);

        resource.setGroupIcon(R.mipmap.ic_downlight_cw_group_open);
        resource.setGroupOpenIcon(R.mipmap.ic_downlight_cw_group_open);
        resource.setGroupCloseIcon(R.mipmap.ic_downlight_cw_group_open);
        resource.setGroupAutoIcon(R.mipmap.ic_auto_group_downlight);
        resource.setGroupControlIcon(R.mipmap.control_group_icon_01001201_open);
        resource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01001201_close);
        deviceConfig.mDeviceResourceMap.put("0404001201", resource);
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
        // Both conditions match the STATUS attribute: value "1" is paired with "redge" for the
        // open label and "0" with "fedge" for the close label, so the two entries differ only in
        // value and edge tag.
        tmpList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));//开灯
        tmpList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));//关灯
        return tmpList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> tmpList = new ArrayList<>();

        // The three basic actions all write the "onoff" key and the value selects the action; "2"
        // is paired with the switch label rather than with an on or off state.
        tmpList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        tmpList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        tmpList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));

        // The fourth entry is built by AppHelper from the OperateTypeSelectActivity class name
        // rather than from a fixed key and value.
        tmpList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return tmpList;

    }

    /**
     * 默认推荐场景
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass entries go in first, and these three puts then write keys 3, 4 and 5
        // last, so their values replace anything the superclass stored under the same keys.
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
        // The command models keep string resource ids, but this label is resolved to text through
        // the App instance when the shortcut is built. The single trigger key "set_lightness_temp"
        // ties the shortcut to BrightnessSelectActivity.
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        keys.add("set_lightness_temp");
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        // The second shortcut routes the "set_scene" key to ModeSelectActivity; this light
        // registers no colour shortcut, in line with isHaveColor being false.
        WisdomActionBean wisdomActionBean2 = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> triggerKeys2 = new ArrayList<>();
        triggerKeys2.add("set_scene");
        wisdomActionBean2.setTriggerKeys(triggerKeys2);
        mWisdomActionBeans.add(wisdomActionBean2);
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
        // Both default maps are replaced wholesale by the helper results, so nothing assigned to
        // these fields earlier survives this call.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
