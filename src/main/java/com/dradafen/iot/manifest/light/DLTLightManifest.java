/*
 * Describes one light product to the shared manifest machinery. initDeviceRes fills deviceConfig
 * with the screen and state classes, capability flags and a DeviceResource of labels and icons.
 * initDeviceAuto turns on automation and stores the condition and execute lists built by the two
 * list methods. The open and close action methods fill the timing mode choices. The recommend map
 * adds three fixed on/off entries on top of the base set. clearCacheStatus drops the values saved
 * locally for one model id.
 */
package com.dradafen.iot.manifest.light;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.DLTLight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.toplight.DLTLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class DLTLightManifest extends CommonStatusDeviceManifest{


    @Override
    public void initDeviceRes() {
        // The screen and state types are stored as fully qualified name strings, not as Class
        // objects.
        deviceConfig.deviceActivityClass = DLTLightActivity.class.getName();
        deviceConfig.deviceStateClass = DLTLight.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType =  1;
        // A new DeviceResource is built on each call and is reachable only through the map entry
        // stored at the end, keyed by the product code string.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00010104000F01);
        deviceResource.setDeviceOpenHint(R.string.device_open_light);
        deviceResource.setDeviceCloseHint(R.string.device_close_light);
        deviceResource.setDeviceIcon(R.mipmap.ic_dlt_light);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_dlt_light);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_dlt_light);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_dlt_light);
        // Registration is the last step, after every setter, so the entry is already complete when
        // it is stored.
        deviceConfig.mDeviceResourceMap.put("0104000F01",deviceResource);
    }


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition=true;
        deviceConfig.isAutoExecute=true;
        // Both fields are replaced by fresh lists from the builders below, so changes to the
        // automation choices belong in those methods.
        cmdConditionModels =initDeviceCmdConditionList();
        cmdExecuteModels =initDeviceCmdExecuteList();
    }


    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list=new ArrayList<>();
        // Both conditions watch the single STATUS attribute: value "1" paired with "redge" under
        // the open label, and "0" paired with "fedge" under close.
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS,"1","redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS,"0","fedge"));
        return list;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> list=new ArrayList<>();
        // All three commands write the same "onoff" key and differ only in value; "2" is the one
        // labelled by cmd_switch.
        list.add(new CmdExecuteModel(R.string.cmd_open,"onoff","1"));
        list.add(new CmdExecuteModel(R.string.cmd_close,"onoff","0"));
        list.add(new CmdExecuteModel(R.string.cmd_switch,"onoff","2"));
        return list;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The first choice carries an empty key and value under the timing_action_none label.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        // set_mode values run 1 to 4 and then 6, while value 5 sits only in the close list. The
        // label order (mode 3, 5, 6, 4) does not follow the value order.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3), "set_mode", "1"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_5), "set_mode", "2"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4), "set_mode", "4"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.dlt_light_mode6), "set_mode", "6"));
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.dlt_light_mode5), "set_mode", "5"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // These run after super, so keys 3 to 5 are written last. Keys 3 and 5 hold the same
        // close-all command ("onoff" = "0"), and key 4 holds open-all ("onoff" = "1").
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
        // All three removals share one try, so an exception from an earlier one skips the later
        // ones. For example, modelId 7 targets "color7", "light7" and "BaseDeviceState7".
        try {
            SPUtil.remove(App.getApp(), "color" + modelId);
            SPUtil.remove(App.getApp(), "light" + modelId);
            SPUtil.remove(App.getApp(), "BaseDeviceState" + modelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
