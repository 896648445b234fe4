/*
 * Describes a lamp device to the manifest framework. initDeviceRes fills deviceConfig with the
 * lamp's activity, state class and capability flags, and registers one DeviceResource under a
 * product key. initDeviceAuto sets both automation flags and stores the lists built by the
 * condition and execute list methods. The recommend map adds three entries on top of the
 * superclass ones, open and close timing actions stay empty, and clearCacheStatus drops the cached
 * state entry for one model id.
 */
package com.dradafen.iot.manifest.light;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.Lamp;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.lamp.LampActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class LampManifest extends CommonStatusDeviceManifest {
    private static final String TAG = "LampManifest";



    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = LampActivity.class.getName();
        deviceConfig.deviceStateClass = Lamp.class.getName();
        deviceConfig.isHaveOnOff = true;
        // Marked as having an MCU, unlike the swan lamp, which otherwise shares almost the same
        // setup.
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;


        DeviceResource resource = new DeviceResource();
        resource.setDeviceProductName(R.string.device_name_23_lamp);
        resource.setDeviceOpenHint(R.string.device_open_light);
        resource.setDeviceCloseHint(R.string.device_close_light);

        resource.setDeviceIcon(R.mipmap.ic_lamp);
        resource.setDeviceOpenIcon(R.mipmap.ic_lamp);
        resource.setDeviceCloseIcon(R.mipmap.ic_lamp);
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_lamp);

        // Only this one key is registered, so a lookup by any other product code finds nothing
        // added by this manifest.
        deviceConfig.mDeviceResourceMap.put("0104000501",resource);
    }


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Each call builds new lists through the two methods below and replaces whatever lists
        // were stored before.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> mList = new ArrayList<>();
        // Each condition pairs a display label with the STATUS attribute and a target value, with
        // "1" labelled open and "0" labelled close.
        mList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1","redge"));
        mList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0","fedge"));
        return mList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> mList = new ArrayList<>();
        // Execute entries all write the onoff attribute, and "2" is the value labelled as switch
        // next to "1" for open and "0" for close.
        mList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        mList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        mList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return mList;
    }

    @Override
    public void initDeviceOpenActions() {
        // An empty list is assigned rather than null, so code that loops over the open actions
        // needs no null check.
        mOpenActions = new ArrayList<>();
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
    }


    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass fills the map first, so the puts below replace whatever it stored under
        // keys 3, 4 and 5; keys 3 and 5 both end up as close-all.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void clearCacheStatus(int modelId) {
        try {
            // The key is the prefix plus the id, so modelId 7 removes the entry
            // "BaseDeviceState7".
            SPUtil.remove(App.getApp(), "BaseDeviceState" + modelId);
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + modelId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
