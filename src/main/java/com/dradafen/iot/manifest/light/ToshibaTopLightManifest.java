/*
 * Configures a top light that is marked as having no MCU and that uses power on/off hints instead
 * of light hints. It registers one DeviceResource, the on/off automation lists, a short set of
 * timing mode actions and overridden recommended commands, and it clears only the BaseDeviceState
 * cache entry. As with the other top-light manifests, the parent calls these init methods and
 * reads the fields they fill.
 */
package com.dradafen.iot.manifest.light;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.ToshibaToplight;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.toplight.ToshibaTopLightActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class ToshibaTopLightManifest extends CommonStatusDeviceManifest {
    private static final String TAG = ToshibaTopLightManifest.class.getSimpleName();
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = ToshibaTopLightActivity.class.getName();
        deviceConfig.deviceStateClass = ToshibaToplight.class.getName();
        deviceConfig.isHaveOnOff = true;
        // This flag is false here, while the other top lights set it to true; it is only stored
        // here and takes effect in the code that reads deviceConfig.
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();

        deviceResource.setDeviceProductName(R.string.device_name_00010104000D01);//设备产品名
        deviceResource.setDeviceOpenHint(R.string.device_open_power);//设备打开提示语
        deviceResource.setDeviceCloseHint(R.string.device_close_power);//设备关闭提示语
        deviceResource.setDeviceIcon(R.mipmap.ic_toplight);//设备图片
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_toplight);//设备打开图片
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_toplight);//设备关闭图片
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_toplight);//设备自动化执行图片

        // This is the single key for this device's names and icons; a lookup with any other key
        // finds no resource.
        deviceConfig.mDeviceResourceMap.put("0104000D01", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        // Both lists come from the builders below, and each builder returns a new list on every
        // call.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * @desc 初始化日程触发条件set
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> list = new ArrayList<>();

        // STATUS "1" is paired with the "redge" tag and STATUS "0" with "fedge".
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

        list.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        list.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        // There are only three commands and no more-operations entry, so automation can only send
        // onoff with "1", "0" or "2".
        list.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return list;
    }

    /**
     * 设备定时可打开动作项目
     */
    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        // menu_mode_6 sends set_mode "3" here, whereas the other top lights send "6" for that
        // label, so the value follows this device's own mode numbering.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6),"set_mode","3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4),"set_mode","4"));
    }

    /**
     * 设备定时可关闭动作项目
     */
    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        // There is one close mode besides the empty choice: the dlt_light_mode5 label with
        // set_mode "5".
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.dlt_light_mode5),"set_mode","5"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // These entries are put after super, so they replace any parent entries at keys 3, 4 and
        // 5; keys 3 and 5 both close all.
        recommendCmdExecuteModels.put(3,new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
        recommendCmdExecuteModels.put(4,new CmdExecuteModel(R.string.cmd_open_all,"onoff","1"));
        recommendCmdExecuteModels.put(5,new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
    }

    @Override
    public void clearCacheStatus(int modelid) {
        try {
            // For example, modelid 7 removes "BaseDeviceState7". A thrown exception is printed and
            // dropped, and in that case the log line is skipped.
            SPUtil.remove(App.getApp(), "BaseDeviceState"+modelid);
            LogUtil.d(TAG,"clearCacheStatus modelId=["+modelid+"成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
