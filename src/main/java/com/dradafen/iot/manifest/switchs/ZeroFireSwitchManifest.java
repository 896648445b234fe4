/*
 * Describes a single-key switch. The class sets SwitchWifiActivity for both the device and group
 * screens and SwitchBle as the state class, and registers a DeviceResource under one product key.
 * It also builds the automation lists and the open/close action lists. Automation conditions and
 * executes address the key through STATUS1 and "onoff1", while the recommended commands use
 * "onoff_all".
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.KeyTimingActionBean;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.device.swtich.SwitchWifiActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class ZeroFireSwitchManifest extends CommonSwitchManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SwitchWifiActivity.class.getName();
        deviceConfig.groupActivityClass = SwitchWifiActivity.class.getName();
        deviceConfig.deviceStateClass = SwitchBle.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 2;

        // One icon id serves as the normal, open and close image; the automation icon is the only
        // other image set.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00010203000101);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_ble);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_ble);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_ble);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch);

        deviceConfig.mDeviceResourceMap.put("0203000101", deviceResource);
    }

    /**
     * Same flow as the three-key manifest: both automation roles are enabled and the fields take
     * the lists the builders below return.
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * Fixes both outcomes in the model: open matches STATUS1 "1" with "redge", and close matches
     * "0" with "fedge". The order is open, then close. hasNextPage is left as constructed.
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        CmdConditionModel onCondition = new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS1, "1", "redge");
        CmdConditionModel offCondition = new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS1, "0", "fedge");
        cmdConditionModels.add(onCondition);
        cmdConditionModels.add(offCondition);
        return cmdConditionModels;
    }

    /**
     * Execute entries target "onoff1" instead of "onoff_all", with open before close.
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        CmdExecuteModel open = new CmdExecuteModel(R.string.cmd_open, "onoff1", "1");
        CmdExecuteModel close = new CmdExecuteModel(R.string.cmd_close, "onoff1", "0");
        cmdExecuteModels.add(open);
        cmdExecuteModels.add(close);
        return cmdExecuteModels;
    }

    /**
     * The superclass runs first; the puts for keys 3, 4 and 5 then replace any entries it left at
     * those keys.
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff_all", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff_all", "0"));
    }

    /**
     * Rebuilt on every call with one entry labelled by the left-key string; the close list below
     * is the same with "0".
     */
    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "1"));
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "0"));
    }

}
