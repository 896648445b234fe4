/*
 * Describes a product whose state class is Fanlamp and which is switched as one unit. Its
 * conditions use the single STATUS attribute and its commands the single "onoff" key, both
 * labelled with the open-all and close-all strings. initDeviceAuto stores the two built lists, and
 * the recommend map sets keys 3 to 5 after the base entries. clearCacheStatus removes the model's
 * saved "Fanlamp" value and logs on success.
 */
package com.dradafen.iot.manifest.light;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.Fanlamp;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.fanlmp.FanimpActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class FanLightManifest extends CommonStatusDeviceManifest {
    /**
     * The log tag comes from the simple class name and is used only in clearCacheStatus.
     */
    private static final String TAG = FanLightManifest.class.getSimpleName();

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = FanimpActivity.class.getName();
        deviceConfig.deviceStateClass = Fanlamp.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType =  1;
        DeviceResource deviceResource = new DeviceResource();
        // The open and close hints use the power strings rather than the light strings that
        // DLTLightManifest and DownLightManifest use.
        deviceResource.setDeviceProductName(R.string.device_name_3_fan_imp);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_fanimp);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_fanimp);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_fanimp);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_fanimp);
        deviceConfig.mDeviceResourceMap.put("0109000101",deviceResource);
    }


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition=true;
        deviceConfig.isAutoExecute=true;
        cmdConditionModels =initDeviceCmdConditionList();
        cmdExecuteModels =initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list=new ArrayList<>();
        // Two conditions: STATUS "1" with "redge" and "0" with "fedge", under the open-all and
        // close-all labels.
        list.add(new CmdConditionModel(R.string.cmd_open_all, DeviceStateAttrKey.STATUS,"1","redge"));
        list.add(new CmdConditionModel(R.string.cmd_close_all, DeviceStateAttrKey.STATUS,"0","fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> list=new ArrayList<>();
        // Unlike the light manifests, there is no value "2" entry, so only "1" and "0" are offered
        // on "onoff".
        list.add(new CmdExecuteModel(R.string.cmd_open_all,"onoff","1"));
        list.add(new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
        return list;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // Written after super; keys 3 and 5 hold the same close-all command and key 4 the
        // open-all.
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
            // The key is the prefix plus the id, e.g. "Fanlamp3" for modelId 3. The log line runs
            // only if the removal did not throw, so its success text appears only on that path.
            SPUtil.remove(App.getApp(),"Fanlamp" + modelId);
            LogUtil.d(TAG, "clearCacheStatus" +" modelId=[" + modelId+"成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
