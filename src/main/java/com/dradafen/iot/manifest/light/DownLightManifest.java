/*
 * Describes a light product whose state class is BleLight and whose screen is
 * BleCWRGBLightActivity. It fills deviceConfig and one DeviceResource, turns on automation with
 * STATUS conditions and three "onoff" commands, and sets recommend keys 3 to 5 after the base
 * entries. The open and close timing action methods are not overridden here. clearCacheStatus
 * removes the saved color and light values for a model id.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.ble.BleLight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class DownLightManifest extends CommonStatusDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity.class.getName();
        deviceConfig.deviceStateClass = BleLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        // isHaveMcu is false here, while the DLT and fan manifests in this package set it true.
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType =  1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_24_downlight);
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_downlight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_downlight);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_downlight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_downlight);
        // The product code string is the only key this manifest registers a resource under.
        deviceConfig.mDeviceResourceMap.put("0204000901",deviceResource);
    }


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition=true;
        deviceConfig.isAutoExecute=true;
        cmdConditionModels =initDeviceCmdConditionList();
        // Each call replaces both fields with new lists from the builders below.
        cmdExecuteModels =initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list=new ArrayList<>();
        // "1" with "redge" under the open label and "0" with "fedge" under close, both on STATUS.
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS,"1","redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS,"0","fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> list=new ArrayList<>();
        // Values "1", "0" and "2" all go to the one "onoff" key; only the value tells the commands
        // apart.
        list.add(new CmdExecuteModel(R.string.cmd_open,"onoff","1"));
        list.add(new CmdExecuteModel(R.string.cmd_close,"onoff","0"));
        list.add(new CmdExecuteModel(R.string.cmd_switch,"onoff","2"));
        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // Set after super, so these on/off commands end up at keys 3 to 5. Keys 3 and 5 are
        // identical.
        recommendCmdExecuteModels.put(3,new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
        recommendCmdExecuteModels.put(4,new CmdExecuteModel(R.string.cmd_open_all,"onoff","1"));
        recommendCmdExecuteModels.put(5,new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
    }

    /**
     * 清除本地自动保存的参数
     * @param modelId
     */
    @Override
    public void clearCacheStatus(int modelId) {
        try {
            // Only the color and light keys are removed, e.g. "color12" and "light12" for modelId
            // 12, and no BaseDeviceState key is cleared. An exception in the first removal skips
            // the second.
            SPUtil.remove(App.getApp(), "color" + modelId);
            SPUtil.remove(App.getApp(), "light" + modelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
