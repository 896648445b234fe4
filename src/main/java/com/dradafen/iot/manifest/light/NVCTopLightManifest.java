/*
 * Describes a ceiling light built on the CWRGB light manifest, with colour support switched off.
 * initDeviceRes registers the control activity, a plain DeviceState class and a DeviceResource
 * with control icons. The automation, recommend, wisdom, scene and default-status methods fill the
 * inherited collections, mostly through ManifestHelper. The isHaveColor flag written in
 * initDeviceRes is read again by initDeviceSceneBeanArray, so the scene beans see false only when
 * initDeviceRes has run first. The extra execute entry and each wisdom action point to a separate
 * selection activity by class name.
 */
package com.dradafen.iot.manifest.light;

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

public class NVCTopLightManifest extends CommonCWRGBLightManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        // Cleared explicitly, which replaces any group activity already held in deviceConfig, so
        // this device has no group screen.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Read back in initDeviceSceneBeanArray when the scene beans are built.
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;


        DeviceResource resource = new DeviceResource();
        resource.setDeviceProductName(R.string.device_name_6_light_top);
        resource.setDeviceOpenHint(R.string.device_open_light);
        resource.setDeviceCloseHint(R.string.device_close_light);

        resource.setDeviceIcon(R.mipmap.ic_toplight);
        resource.setDeviceOpenIcon(R.mipmap.ic_toplight);
        resource.setDeviceCloseIcon(R.mipmap.ic_toplight);
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        // Both control icons use the same open image, so the control view looks the same whether
        // the light is on or off.
        resource.setDeviceControlIcon(R.mipmap.ic_control_cw_toplight_open);
        resource.setDeviceControlCloseIcon(R.mipmap.ic_control_cw_toplight_open);

        deviceConfig.mDeviceResourceMap.put("0104001501",resource);

    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both lists are rebuilt on every call, and the execute list includes the extra
        // more-operations entry.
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
        // After the three onoff entries, a fourth entry built by AppHelper carries the
        // OperateTypeSelectActivity class name, so picking it leads to that selection screen.
        mList.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return mList;
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // These puts run after the superclass fill and replace its entries at keys 3, 4 and 5;
        // keys 3 and 5 hold the same close command.
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
    }

    @Override
    public void initWisdomActions() {
        // The label is resolved through App.getApp() at call time, so the application object must
        // exist and the text stays in the language current at that moment.
        WisdomActionBean tempWisdomAction = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> tempKeys=new ArrayList<>();
        tempKeys.add("set_lightness_temp");
        tempWisdomAction.setTriggerKeys(tempKeys);
        // Beans are appended without clearing mWisdomActionBeans, so a second call adds duplicate
        // entries.
        mWisdomActionBeans.add(tempWisdomAction);
        WisdomActionBean sceneWisdomAction = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
        List<String> sceneKeys=new ArrayList<>();
        sceneKeys.add("set_scene");
        // The scene action fires on set_scene, while the temperature action above fires on
        // set_lightness_temp.
        sceneWisdomAction.setTriggerKeys(sceneKeys);
        mWisdomActionBeans.add(sceneWisdomAction);
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }


    @Override
    public void initDeviceSceneBeanArray() {
        // Passes deviceConfig.isHaveColor as it stands now, which is false once initDeviceRes has
        // run.
        ManifestHelper.fillTopLightSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }


    @Override
    public void initDefaultStatusMap() {
        // The normal and mesh default maps come from two different helper methods.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }

}
