/*
 * Describes a Bluetooth top light, built directly on BaseDeviceManifest rather than on the CW/RGB
 * light base. It sets the control activity, BleLight as the state class and a smaller icon set
 * with no group entries. For automation it offers only on, off and switch. It fills its own scene
 * state table with fixed values instead of calling the shared helper, and clearCacheStatus removes
 * two stored preference entries for a device. isHaveColor is not set anywhere in this class, so
 * initDeviceSceneBeanArray passes whatever value deviceConfig already holds.
 */
package com.dradafen.iot.manifest.light.ble;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.ble.BleLight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.device.ble_light.BleTopLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;

import java.util.ArrayList;
import java.util.List;

public class BleTopLightManifest extends BaseDeviceManifest {
    @Override
    public void initDeviceRes() {
        // No groupActivityClass is set here, unlike the other light manifests.
        deviceConfig.deviceActivityClass = BleTopLightActivity.class.getName();
        deviceConfig.deviceStateClass = BleLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1; //定时

        // Only device-level icons are set; there is no group icon and no control-close icon.
        DeviceResource resource = new DeviceResource();
        resource.setDeviceProductName(R.string.device_name_00010204000101);
        resource.setDeviceOpenHint(R.string.device_open_light);
        resource.setDeviceCloseHint(R.string.device_close_light);
        resource.setDeviceIcon(R.mipmap.ic_toplight);
        resource.setDeviceOpenIcon(R.mipmap.ic_toplight);
        resource.setDeviceCloseIcon(R.mipmap.ic_toplight);
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        resource.setDeviceControlIcon(R.mipmap.control_icon_01000401);
        // Registered under this product key in mDeviceResourceMap.
        deviceConfig.mDeviceResourceMap.put("0204000101",resource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Same wiring as the other lights: the fresh lists from the builders replace the stored
        // models.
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
        // No extra operation entry follows, so automation can only use "1" (open), "0" (close) or
        // "2" under the switch label.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();

        // These are applied after the superclass entries, so they take effect at keys 3 to 5.
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceSceneStateMap() {
        // Scene indices 3 to 6 each get a SceneState built from two fixed integers; the int casts
        // leave the values unchanged, because each literal already fits in an int.
        mSceneStateSparseArray.put(3, new SceneState(0xFFFF, 0x18E0));
        mSceneStateSparseArray.put(4, new SceneState((int)0x4CCC, 0x0320));
        mSceneStateSparseArray.put(5, new SceneState((int)0xB332, 0x0320));
        mSceneStateSparseArray.put(6, new SceneState(0x1999, 0x0320));
    }

    @Override
    public void clearCacheStatus(int deviceID) {
        // Deletes the preferences keyed "color" and "light" plus the device id; for example, id 12
        // gives "color12" and "light12". Any Exception is printed and swallowed, so the caller
        // does not see it, and a failure on the first removal skips the second.
        try {
            SPUtil.remove(App.getApp(),"color"+deviceID);
            SPUtil.remove(App.getApp(),"light"+deviceID);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void initDeviceSceneBeanArray() {
        // isHaveColor keeps deviceConfig's existing value, because initDeviceRes does not set it.
        ManifestHelper.fillSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }


}
