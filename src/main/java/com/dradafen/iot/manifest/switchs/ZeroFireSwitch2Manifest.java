/*
 * Configures a two-key switch panel built on CommonSwitchManifest, where each key maps to its own
 * attribute, "onoff1" for the left key and "onoff2" for the right. initDeviceRes sets up screens,
 * state class and icons. The automation builders provide per-key triggers that lead to a further
 * page and commands that act on all keys at once or per key. The open/close action lists, timing
 * action pairs and wisdom actions each resolve the key labels to text through App.getApp() at call
 * time, so the app context must exist before these methods run.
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
import com.dradafen.iot.view.device.switch2.Switch2WifiActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 零火开关面板自定义
 */
public class ZeroFireSwitch2Manifest extends CommonSwitchManifest {

    @Override
    public void initDeviceRes() {
        //设备配置
        deviceConfig.deviceActivityClass = Switch2WifiActivity.class.getName();
        deviceConfig.groupActivityClass = Switch2WifiActivity.class.getName();
        deviceConfig.deviceStateClass = SwitchBle.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        // Two switch channels are configured, matching the two keys and the onoff1/onoff2
        // attributes used below.
        deviceConfig.deviceSwitchNum = 2;
        // Timing action type 2 goes with the paired per-key timing actions that getTimingActions
        // returns.
        deviceConfig.deviceTimingActionType = 2;
        //设备资源配置
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00010203000201);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_switch_ble2);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_switch_ble2_open);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_switch_ble2_open);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_switch2);

        deviceResource.setGroupIcon(R.mipmap.ic_switch_ble2_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_switch_ble2_group_open);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_switch_ble2_group_open);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_switch2);
        deviceResource.setGroupControlIcon(R.mipmap.control_icon_01000202);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000202);
        deviceResource.setGroupControlCloseIcon(R.mipmap.control_group_icon_01000202);

        // The device and group icons all live in this one resource, registered under a single
        // model key.
        deviceConfig.mDeviceResourceMap.put("0203000201", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;

        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionList = new ArrayList<>();

        // The key conditions carry empty value and mode strings and are flagged hasNextPage, so no
        // fixed value is set for them here. Each condition is tied to STATUS1 or STATUS2.
        CmdConditionModel leftKetCondition = new CmdConditionModel(R.string.wireless_page_left_key, DeviceStateAttrKey.STATUS1, "", "");
        CmdConditionModel rightKetCondition = new CmdConditionModel(R.string.wireless_page_right_key, DeviceStateAttrKey.STATUS2, "", "");
        leftKetCondition.hasNextPage = true;
        rightKetCondition.hasNextPage = true;
        cmdConditionList.add(leftKetCondition);
        cmdConditionList.add(rightKetCondition);

        return cmdConditionList;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteList = new ArrayList<>();
        // "onoff_all" addresses both keys together, with "1" for all open and "0" for all closed.
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_all", "1"));
        cmdExecuteList.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));
        // The third entry comes from AppHelper and is built with the SwitchOpSelectActivity class
        // name.
        cmdExecuteList.add(AppHelper.getSwitchOperationCmdModel(SwitchOpSelectActivity.class.getName()));


        return cmdExecuteList;
    }
    @Override
    public void initDeviceOpenActions() {
        // A new list is assigned on each call, so repeated calls replace the previous open actions
        // instead of adding to them.
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "1"));
        mOpenActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff2", "1"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Recommendations 3 to 5 are put after the parent's entries, and all of them write
        // "onoff_all".
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff_all", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff_all", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff_all", "0"));
    }

    @Override
    public void initDeviceCloseActions() {
        // The close actions mirror the open actions with value "0" for each key.
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "0"));
        mCloseActions.add(new KeyTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff2", "0"));
    }

    @Override
    public void initDeviceTimingActions() {

    }

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        // Each array holds one key's pair, with index 0 writing "0" and index 1 writing "1". The
        // list holds the left key's array first and then the right key's.
        List<BaseTimingActionBean[]> mTimingActions = new ArrayList<>();
        mTimingActions.add(new BaseTimingActionBean[]{
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "0"),
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_left_key), "onoff1", "1")});
        mTimingActions.add(new BaseTimingActionBean[]{
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff2", "0"),
                new BaseTimingActionBean(App.getApp().getString(R.string.wireless_page_right_key), "onoff2", "1")});

        return mTimingActions;
    }

    @Override
    public void initWisdomActions() {
        // The wisdom action is given the key label and an empty second argument; its trigger is
        // set through the key list.
        WisdomActionBean leftKeyAction = new WisdomActionBean(App.getApp().getString(R.string.wireless_page_left_key), "");
        List<String> leftKeyActionKeys = new ArrayList<>();
        leftKeyActionKeys.add("onoff1");
        leftKeyAction.setTriggerKeys(leftKeyActionKeys);

        // The entry is appended to mWisdomActionBeans without clearing the list first, so each
        // call adds the left and right entries again.
        mWisdomActionBeans.add(leftKeyAction);

        WisdomActionBean rightKeyAction = new WisdomActionBean(App.getApp().getString(R.string.wireless_page_right_key), "");
        List<String> rightKeyActionKeys = new ArrayList<>();
        rightKeyActionKeys.add("onoff2");
        rightKeyAction.setTriggerKeys(rightKeyActionKeys);

        mWisdomActionBeans.add(rightKeyAction);
    }

}
