/*
 * Registers how a top light is shown and automated. initDeviceRes fills deviceConfig with the
 * control screen, the state class and one DeviceResource of names and icons. initDeviceAuto builds
 * the trigger and command lists, and the timing, recommendation and cache methods fill inherited
 * fields that the parent reads. Each list is created as a new ArrayList on every call, so a
 * repeated call replaces the old list instead of appending to it.
 */
package com.dradafen.iot.manifest.light;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.ToplightAux;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.toplight.TopLightAuxActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class TopLightAuxManifest extends CommonStatusDeviceManifest {
    private static final String TAG = TopLightAuxManifest.class.getSimpleName();
    @Override
    public void initDeviceRes() {
        // Class names are stored as strings, so the activity and state types are resolved by name
        // elsewhere; renaming either class changes these values.
        deviceConfig.deviceActivityClass = TopLightAuxActivity.class.getName();
        deviceConfig.deviceStateClass = ToplightAux.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();

        deviceResource.setDeviceProductName(R.string.device_name_00010104001001);//设备产品名
        deviceResource.setDeviceOpenHint(R.string.device_open_light);//设备打开提示语
        deviceResource.setDeviceCloseHint(R.string.device_close_light);//设备关闭提示语
        deviceResource.setDeviceIcon(R.mipmap.ic_toplight);//设备图片
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_toplight);//设备打开图片
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_toplight);//设备关闭图片
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);//设备自动化执行图片

        // The resource can only be found under this key, so a lookup with any other key finds
        // nothing for this device.
        deviceConfig.mDeviceResourceMap.put("0104001001", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // Both flags are true, and the two lists are assigned from the overridable builders below,
        // so a subclass that overrides a builder changes what is stored here.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }
    /**
     * @desc 初始化日程触发条件set
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();
        // Each condition ties a STATUS value to a tag string: "1" goes with "redge" and "0" goes
        // with "fedge".
        list.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        list.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return list;
    }
    /**
     * @desc 初始化日程执行命令set
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> list = new ArrayList<>();

        // The onoff command carries "1", "0" or "2", and "2" is labelled as the switch command
        // rather than a plain on or off.
        list.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        list.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));

        return list;
    }

    /**
     * 设备定时可打开动作项目
     */
    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The first entry has an empty key and value, which gives a choice that sends nothing.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_5), "set_mode", "5"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6), "set_mode", "6"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4), "set_mode", "4"));
        // Labels and values do not line up by number: menu_mode_2 sends set_mode "1", while
        // menu_mode_1 below sends "2".
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_2), "set_mode", "1"));
    }

    /**
     * 设备定时可关闭动作项目
     */
    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_1), "set_mode", "2"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // These entries are put after the super call, so for keys 3, 4 and 5 they replace whatever
        // the parent stored there. Keys 3 and 5 both hold the close-all command.
        recommendCmdExecuteModels.put(3,new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
        recommendCmdExecuteModels.put(4,new CmdExecuteModel(R.string.cmd_open_all,"onoff","1"));
        recommendCmdExecuteModels.put(5,new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
    }

    @Override
    public void clearCacheStatus(int modelid) {
        try {
            // Only the BaseDeviceState entry is removed; for example, modelid 12 removes
            // "BaseDeviceState12". Exceptions are printed and swallowed, so callers carry on when
            // removal fails, and the success log line is written only when remove returns
            // normally.
            SPUtil.remove(App.getApp(), "BaseDeviceState"+modelid);
            LogUtil.d(TAG,"clearCacheStatus modelId=["+modelid+"成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
