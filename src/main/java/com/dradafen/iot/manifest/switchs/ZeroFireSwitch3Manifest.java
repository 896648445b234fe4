/*
 * Describes a three-key switch. The class fills the inherited deviceConfig with the screens, state
 * class and flags to use, and registers a DeviceResource of labels and icons under one product
 * key. It also builds the condition, execute, timing, open/close and wisdom action lists used by
 * automations and schedules. Each key is addressed through its own attribute, "onoff1", "onoff2"
 * and "onoff3" for left, middle and right, while "onoff_all" drives all keys at once. The init
 * methods override CommonSwitchManifest hooks and write into fields inherited from it, such as
 * deviceConfig, the model lists and the action lists.
 */
package com.dradafen.iot.manifest.switchs;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.KeyTimingActionBean;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.switch3.Switch3WifiActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class ZeroFireSwitch3Manifest extends CommonSwitchManifest {

    /**
     * Points both the single-device and the group screen at Switch3WifiActivity and reads state
     * through SwitchBle. deviceSwitchNum is 3, matching the three "onoffN" attributes used
     * throughout the class.
     */
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = Switch3WifiActivity.class.getName();
        deviceConfig.groupActivityClass = Switch3WifiActivity.class.getName();
        deviceConfig.deviceStateClass = SwitchBle.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceSwitchNum = 3;
        deviceConfig.deviceTimingActionType = 2;

        // Product name and hints are string resource ids and the icons are mipmap ids; the same
        // object carries both device and group images.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00010203000301);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_ble3);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_ble3_open);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_ble3_open);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch3);

        deviceResource.setGroupIcon(R.mipmap.ic_switch_ble3_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_group_switch_ble3_open);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_group_switch_ble3_open);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_switch3);

        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000302);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000302);
        deviceConfig.mDeviceResourceMap.put("0203000301", deviceResource);
    }

    @Override
    public void initDeviceTimingActions() {

    }

    /**
     * Enables the device both as an automation condition and as an execute target. It then stores
     * whatever the two list builders below return, so editing those builders changes what these
     * fields hold.
     */
    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    /**
     * Builds one condition per key, in left, middle and right order, bound to STATUS1, STATUS2 and
     * STATUS3. The value and fourth argument are empty strings and hasNextPage is set, so unlike
     * the single-key manifest no on/off outcome is fixed in the model itself.
     */
    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();

        CmdConditionModel switch1Condition = new CmdConditionModel(R.string.wireless_page_left_key, DeviceStateAttrKey.STATUS1, "", "");
        CmdConditionModel switch2Condition = new CmdConditionModel(R.string.wireless_page_middle_key, DeviceStateAttrKey.STATUS2, "", "");
        CmdConditionModel switch3Condition = new CmdConditionModel(R.string.wireless_page_right_key, DeviceStateAttrKey.STATUS3, "", "");
        switch1Condition.hasNextPage = true;
        switch2Condition.hasNextPage = true;
        switch3Condition.hasNextPage = true;
        cmdConditionModels.add(switch1Condition);
        cmdConditionModels.add(switch2Condition);
        cmdConditionModels.add(switch3Condition);
        return cmdConditionModels;
    }

    /**
     * Order is open-all ("onoff_all" to "1"), close-all ("onoff_all" to "0"), then a model
     * AppHelper builds from the SwitchOpSelectActivity class name.
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        CmdExecuteModel open = new CmdExecuteModel(R.string.cmd_open_all, "onoff_all", "1");
        CmdExecuteModel close = new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0");
        CmdExecuteModel switch1Execute = AppHelper.getSwitchOperationCmdModel(SwitchOpSelectActivity.class.getName());
        cmdExecuteModels.add(open);
        cmdExecuteModels.add(close);
        cmdExecuteModels.add(switch1Execute);
        return cmdExecuteModels;
    }

    /**
     * Replaces mOpenActions with a new list on every call, one entry per key setting its "onoffN"
     * attribute to "1". Labels are read through App.getApp() when the method runs, so they follow
     * the app's resources at that moment.
     */
    @Override
    public void initDeviceOpenActions() {
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "1"));
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_middle_key), "onoff2", "1"));
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff3", "1"));
    }

    /**
     * Mirrors the open actions with the value "0". Keep both lists in the same key order when
     * adding a key.
     */
    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "0"));
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_middle_key), "onoff2", "0"));
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff3", "0"));
    }

    /**
     * Runs the superclass setup first, then writes keys 3, 4 and 5, so these entries replace
     * anything the superclass stored at those keys. All three target "onoff_all"; keys 3 and 5
     * both send "0" under different labels.
     */
    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff_all", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff_all", "0"));
    }

    /**
     * Returns a new list on each call holding one two-element array per key, in left, middle,
     * right order. Index 0 always switches the key off ("0") and index 1 on ("1"), so callers
     * picking by position depend on this layout. For example, get(1)[1] sets "onoff2" to "1".
     */
    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        List<BaseTimingActionBean[]> timingKeyActionBeans = new ArrayList<>();
        BaseTimingActionBean[] keyActionBeans1 = new BaseTimingActionBean[]{
                //关
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "0"),
                //开
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "1")
        };
        timingKeyActionBeans.add(keyActionBeans1);

        BaseTimingActionBean[] keyActionBeans2 = new BaseTimingActionBean[]{
                //关
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_middle_key), "onoff2", "0"),
                //开
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_middle_key), "onoff2", "1")
        };
        timingKeyActionBeans.add(keyActionBeans2);

        BaseTimingActionBean[] keyActionBeans3 = new BaseTimingActionBean[]{
                //关
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff3", "0"),
                //开
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff3", "1")
        };
        timingKeyActionBeans.add(keyActionBeans3);
        return timingKeyActionBeans;
    }

    /**
     * Adds three actions to mWisdomActionBeans, one per key, each triggered by that key's single
     * attribute and given an empty second argument. The list is appended to and not cleared, so
     * running this twice leaves six entries.
     */
    @Override
    public void initWisdomActions() {
        WisdomActionBean action1 = new WisdomActionBean(App.getApp().getString(R.string.wireless_page_left_key), "");
        List<String> triggerKeys1 = new ArrayList<>();
        triggerKeys1.add("onoff1");
        action1.setTriggerKeys(triggerKeys1);
        mWisdomActionBeans.add(action1);

        WisdomActionBean action2 = new WisdomActionBean(App.getApp().getString(R.string.wireless_page_middle_key), "");
        List<String> triggerKeys2 = new ArrayList<>();
        triggerKeys2.add("onoff2");
        action2.setTriggerKeys(triggerKeys2);
        mWisdomActionBeans.add(action2);

        WisdomActionBean action3 = new WisdomActionBean(App.getApp().getString(R.string.wireless_page_right_key), "");
        List<String> triggerKeys3 = new ArrayList<>();
        triggerKeys3.add("onoff3");
        action3.setTriggerKeys(triggerKeys3);
        mWisdomActionBeans.add(action3);

    }


}
