/*
 * Describes a swan lamp to the manifest framework. initDeviceRes registers its activity, state
 * class and one DeviceResource, and initDeviceAuto stores the condition and execute lists. The
 * recommend map adds three entries over the superclass ones. The close timing actions stay empty,
 * while the open timing actions offer four choices: one with an empty key and value, then three
 * set_mode values. clearCacheStatus removes the cached state entry for one model id and swallows
 * any failure.
 */
package com.dradafen.iot.manifest.light;

import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.SwanLamp;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.lamp.SwanLampActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class SwanLampManifest extends CommonStatusDeviceManifest {
    private static final String TAG = "SwanLampManifest";



    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SwanLampActivity.class.getName();
        deviceConfig.deviceStateClass = SwanLamp.class.getName();
        deviceConfig.isHaveOnOff = true;
        // No MCU, unlike the plain lamp manifest, which sets this flag to true.
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;


        DeviceResource resource = new DeviceResource();
        resource.setDeviceProductName(R.string.device_name_24_swan_lamp);
        resource.setDeviceOpenHint(R.string.device_open_light);
        resource.setDeviceCloseHint(R.string.device_close_light);

        resource.setDeviceIcon(R.mipmap.ic_swan_lamp);
        resource.setDeviceOpenIcon(R.mipmap.ic_swan_lamp);
        resource.setDeviceCloseIcon(R.mipmap.ic_swan_lamp);
        // The automation icon is the shared lamp image rather than a swan-specific one.
        resource.setDeviceAutoIcon(R.mipmap.ic_auto_device_lamp);

        deviceConfig.mDeviceResourceMap.put("0104000B01",resource);
    }


    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        // Both lists are rebuilt on every call and replace the ones stored before.
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> mList = new ArrayList<>();
        // The STATUS condition is labelled open for "1" and close for "0".
        mList.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1","redge"));
        mList.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0","fedge"));
        return mList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> mList = new ArrayList<>();
        // Every execute entry writes onoff, and "2" is the value labelled as switch.
        mList.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        mList.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        mList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return mList;
    }

    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        // The first choice has an empty key and value, and its label is resolved through
        // App.getApp(), so the application object must already exist.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        // The three mode choices send set_mode with the values "1", "2" and "3", each shown under
        // its own label.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3), "set_mode", "1"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.device_swan_lamp_mode_watch_pc), "set_mode", "2"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.device_swan_lamp_mode_night), "set_mode", "3"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The superclass fills the map first, and these puts replace its keys 3, 4 and 5; keys 3
        // and 5 both hold close-all.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initDeviceCloseActions() {
        // Left as an empty list rather than null, so there are no close timing choices but
        // iteration still works.
        mCloseActions = new ArrayList<>();
    }

    @Override
    public void clearCacheStatus(int modelId) {
        try {
            // The key is the prefix plus the id, so modelId 12 removes "BaseDeviceState12".
            SPUtil.remove(App.getApp(), "BaseDeviceState" + modelId);
            LogUtil.d(TAG, "clearCacheStatus modelId=[" + modelId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
