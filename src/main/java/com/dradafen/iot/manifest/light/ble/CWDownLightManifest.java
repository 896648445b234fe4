/*
 * Describes the CW down light Bluetooth product on top of CommonCWRGBLightManifest. It reuses the
 * CW bulb's control screen, automation lists, scene-edit actions and default status maps, with its
 * own product key and icons. Unlike the bulbs, it has separate open and closed images for the
 * control icons. It also overrides clearCacheStatus to drop a device's stored color and light
 * preference entries. initDeviceRes turns color off and initDeviceSceneBeanArray passes that flag
 * to the scene helper, so initDeviceRes must run first.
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

public class CWDownLightManifest extends CommonCWRGBLightManifest {
    @Override
    public void initDeviceRes() {
        // Device and group control both go to BleCWRGBLightActivity2, which is stored by name.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Color stays off; this flag reaches the scene bean helper in initDeviceSceneBeanArray.
        deviceConfig.isHaveColor = false;//cw
        deviceConfig.deviceTimingActionType = 1; //定时

        DeviceResource resource = new DeviceResource();

        resource.setDeviceProductName(R.string.device_name_00020204001201);
        resource.setDeviceOpenHint(R.string.device_open_light);
        resource.setDeviceCloseHint(R.string.device_close_light);
        resource.setDeviceIcon(R.mipmap.ic_downlight_cw_open);
        resource.setDeviceOpenIcon(R.mipmap.ic_downlight_cw_open);
        resource.setDeviceCloseIcon(R.mipmap.ic_downlight_cw_open);
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_downlight);
        // The control icons differ between open and closed states for both device and group, while
        // the list icons reuse the open image.
        resource.setDeviceControlIcon(R.mipmap.ic_cw_downlight_equipment_open);
        resource.setDeviceControlCloseIcon(R.mipmap.ic_cw_downlight_equipment_close);

        resource.setGroupIcon(R.mipmap.ic_downlight_cw_group_open);
        resource.setGroupOpenIcon(R.mipmap.ic_downlight_cw_group_open);
        resource.setGroupCloseIcon(R.mipmap.ic_downlight_cw_group_open);
        resource.setGroupAutoIcon(R.mipmap.ic_auto_group_downlight);
        resource.setGroupControlIcon(R.mipmap.control_group_icon_01001201_open);
        resource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01001201_close);
        // This is the product key under which the whole resource bundle is looked up.
        deviceConfig.mDeviceResourceMap.put("0204001201",resource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Each call assigns newly built lists to the inherited fields.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        // Shadows the inherited field; the returned list reaches that field only through
        // initDeviceAuto.
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // STATUS "1" pairs with the open label and "0" with the close label.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {

        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // All three plain actions set "onoff": "1", "0", or "2" under the switch label.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));

        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        // An extra entry from AppHelper leads to OperateTypeSelectActivity.
        cmdExecuteModels.add(AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName()));
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass runs first, then keys 3, 4 and 5 are set here, so these values hold at
        // those keys.
        super.initDeviceRecommendCmdExecuteMap();

        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Scene states come from the shared helper, as for the bulbs.
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void clearCacheStatus(int deviceID) {
        // Removes "color"+id and "light"+id, so id 5 clears "color5" and "light5". An Exception
        // from either removal is printed and not rethrown, and a failure on the first removal
        // skips the second.
        try {
            SPUtil.remove(App.getApp(),"color"+deviceID);
            SPUtil.remove(App.getApp(),"light"+deviceID);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void initWisdomActions() {
        // There are two scene-edit actions with one trigger key each: "set_lightness_temp" for
        // brightness and "set_scene" for mode. No color action is added, consistent with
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
        // Uses the false isHaveColor value set in initDeviceRes.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // The default plain and mesh status maps come from the RGB light helpers.
        defaultStatusMap = ManifestHelper.getDefaultRGBLightStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultMeshRGBLightStatusMap();
    }
}
