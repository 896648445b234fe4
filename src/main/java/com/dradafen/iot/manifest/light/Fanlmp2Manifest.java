/*
 * Describes a product with two channels switched separately, with state class Fanlamp2. Conditions
 * watch STATUS1 and STATUS2 on their own, and commands write onoff1, onoff2 or onoff_all.
 * initDeviceAuto stores both built lists. The open timing actions offer four set_mode values while
 * the close list stays empty, and recommend keys 3 to 5 are set after the base entries.
 * clearCacheStatus removes the saved BaseDeviceState value for a model id.
 */
package com.dradafen.iot.manifest.light;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.Fanlamp2;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.fanlmp2.FanLmp2Activity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class Fanlmp2Manifest extends CommonStatusDeviceManifest{
    /**
     * The log tag comes from the simple class name and is used only by clearCacheStatus.
     */
    private static final String TAG = Fanlmp2Manifest.class.getSimpleName();


    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = FanLmp2Activity.class.getName();
        deviceConfig.deviceStateClass = Fanlamp2.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType =  1;
        DeviceResource deviceResource = new DeviceResource();
        // This is the same product name string FanLightManifest uses; only the icons, state and
        // screen classes and the resource key differ.
        deviceResource.setDeviceProductName(R.string.device_name_3_fan_imp);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_fanimp2);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_fanimp2);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_fanimp2);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_fanimp2);
        deviceConfig.mDeviceResourceMap.put("0109000401",deviceResource);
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
        // STATUS1 conditions carry the light labels and STATUS2 the fan labels. Each has "1" with
        // "redge" for on and "0" with "fedge" for off, giving four conditions in all.
        list.add(new CmdConditionModel(R.string.cmd_open_light, DeviceStateAttrKey.STATUS1,"1","redge"));
        list.add(new CmdConditionModel(R.string.cmd_close_light, DeviceStateAttrKey.STATUS1,"0","fedge"));
        list.add(new CmdConditionModel(R.string.cmd_open_fan, DeviceStateAttrKey.STATUS2,"1","redge"));
        list.add(new CmdConditionModel(R.string.cmd_close_fan, DeviceStateAttrKey.STATUS2,"0","fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> list=new ArrayList<>();
        // Commands come in on and off groups: onoff2 under fan labels, onoff1 under light labels
        // and onoff_all under the all labels. Each uses "1" to open and "0" to close, and none
        // uses value "2".
        list.add(new CmdExecuteModel(R.string.cmd_fan_open,"onoff2","1"));
        list.add(new CmdExecuteModel(R.string.cmd_light_open,"onoff1","1"));
        list.add(new CmdExecuteModel(R.string.cmd_open_all,"onoff_all","1"));
        list.add(new CmdExecuteModel(R.string.cmd_fan_close,"onoff2","0"));
        list.add(new CmdExecuteModel(R.string.cmd_light_close,"onoff1","0"));
        list.add(new CmdExecuteModel(R.string.cmd_close_all,"onoff_all","0"));
        return list;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The first entry carries an empty key and value, followed by set_mode 1 to 4, each under
        // its own fanlmp2 label.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none),"",""));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.fanlmp2_mode1),"set_mode","1"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.fanlmp2_mode2),"set_mode","2"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.fanlmp2_mode3),"set_mode","3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.fanlmp2_mode4),"set_mode","4"));
    }

    @Override
    public void initDeviceCloseActions() {
        // The close list is assigned an empty list rather than null, so readers of mCloseActions
        // get a list with no entries.
        mCloseActions = new ArrayList<>();
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The base entries are set first, then keys 3 to 5 below are written.
        super.initDeviceRecommendCmdExecuteMap();
        // These keys send "onoff_all", the combined key the execute list above uses alongside
        // onoff1 and onoff2.
        recommendCmdExecuteModels.put(3,new CmdExecuteModel(R.string.cmd_close_all,"onoff_all","0"));
        recommendCmdExecuteModels.put(4,new CmdExecuteModel(R.string.cmd_open_all,"onoff_all","1"));
        recommendCmdExecuteModels.put(5,new CmdExecuteModel(R.string.cmd_close_all,"onoff_all","0"));
    }

    /**
     * 清除本地自动保存的参数
     * @param modelId
     */
    @Override
    public void clearCacheStatus(int modelId) {
        try {
            // For example, modelId 5 removes "BaseDeviceState5". The log line is reached only when
            // the removal did not throw.
            SPUtil.remove(App.getApp(),"BaseDeviceState" + modelId);
            LogUtil.d(TAG, "clearCacheStatus" +" modelId=[" + modelId+"成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
