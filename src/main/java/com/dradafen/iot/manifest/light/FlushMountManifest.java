/*
 * Describes a light product whose state class is FlushMount, built the same way as
 * DLTLightManifest. It sets isHaveMcu to false, uses the power hints and the toplight icons, and
 * registers its resource under its own product code. The timing actions offer set_mode 1 to 4 and
 * 6 on open and 5 on close. The automation lists use STATUS and "onoff", and recommend keys 3 to 5
 * are set after the base entries. clearCacheStatus clears only the saved BaseDeviceState value.
 */
package com.dradafen.iot.manifest.light;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.FlushMount;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.flushmount.FlushMountActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class FlushMountManifest extends CommonStatusDeviceManifest{
    /**
     * The log tag comes from the simple class name and is used only in clearCacheStatus.
     */
    private static final String TAG = FlushMountManifest.class.getSimpleName();

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = FlushMountActivity.class.getName();
        deviceConfig.deviceStateClass = FlushMount.class.getName();
        deviceConfig.isHaveOnOff = true;
        // isHaveMcu is false here, while DLTLightManifest, which offers the same timing actions,
        // sets it true.
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType =  1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_32_flushmount);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        // The base, open and close icons share one toplight image, and the automation icon uses
        // the separate auto variant.
        deviceResource.setDeviceIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_toplight);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);
        // The resource is stored only after every setter has run, under this product code string.
        deviceConfig.mDeviceResourceMap.put("0104000C01",deviceResource);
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
        // STATUS "1" with "redge" labels open, and "0" with "fedge" labels close.
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS,"1","redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS,"0","fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> list=new ArrayList<>();
        // One "onoff" key with values "1", "0" and "2"; the last is labelled by cmd_switch.
        list.add(new CmdExecuteModel(R.string.cmd_open,"onoff","1"));
        list.add(new CmdExecuteModel(R.string.cmd_close,"onoff","0"));
        list.add(new CmdExecuteModel(R.string.cmd_switch,"onoff","2"));
        return list;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The first choice has an empty key and value under the timing_action_none label.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        // Values 1 to 4 and then 6 are offered on open; 5 appears only in the close list below.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3), "set_mode", "1"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_5), "set_mode", "2"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4), "set_mode", "4"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.dlt_light_mode6), "set_mode", "6"));
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        // Close offers the empty choice plus set_mode "5" under the dlt_light_mode5 label.
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none),"",""));
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.dlt_light_mode5),"set_mode","5"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // Set after super; keys 3 and 5 both send "onoff" = "0" and key 4 sends "onoff" = "1".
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
            // Unlike DLTLightManifest, no color or light key is removed here. For example, modelId
            // 9 clears "BaseDeviceState9", and the log runs only if that removal did not throw.
            SPUtil.remove(App.getApp(),"BaseDeviceState" + modelId);
            LogUtil.d(TAG, "clearCacheStatus" +" modelId=[" + modelId+"成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
