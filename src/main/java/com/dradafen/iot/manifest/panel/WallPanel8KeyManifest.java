/*
 * Sets up a wall panel switch device type with four switch channels. initDeviceRes registers its
 * screens, flags and icon set under two type codes that share one resource object. The automation
 * lists offer per-switch and per-click conditions plus multi-switch onoff commands. Timing actions
 * and wisdom actions give each switch 1–4 its own "onoffN" key. processDeviceState filters only
 * lightness. A private helper builds the per-switch labels used by the timing actions.
 */
package com.dradafen.iot.manifest.panel;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.CommonSwitchManifest;
import com.dradafen.iot.view.auto.opertions.SwitchOpSelectActivity;
import com.dradafen.iot.view.device.panel.WallPanel8KeyActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class WallPanel8KeyManifest extends CommonSwitchManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = WallPanel8KeyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();

        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        // Four switches, which matches the four status conditions, timing rows and wisdom actions
        // below.
        deviceConfig.deviceSwitchNum = 4;
        deviceConfig.deviceTimingActionType = 2;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.x_panel_device_name_8_keys);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_panel_8key);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_panel_8key_on);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_panel_8key_on);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_panel_8key);
        deviceResource.setGroupIcon(R.mipmap.ic_panel_8key);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_panel_8key_on);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_panel_8key_on);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_panel_8key);
        deviceResource.setGroupControlIcon(0);
        deviceResource.setGroupControlCloseIcon(0);
        // Both type codes map to the same DeviceResource instance, so a change to it shows up
        // under both.
        deviceConfig.mDeviceResourceMap.put("0109000501", deviceResource);
        deviceConfig.mDeviceResourceMap.put("0209000501", deviceResource);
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
        List<CmdConditionModel> models = new ArrayList<>();
        // The switch conditions have empty value and tag strings. Instead of a fixed value, each
        // one is marked with hasNextPage below.
        CmdConditionModel cmdSwitch1 = new CmdConditionModel(R.string.x_cmd_switch_1, DeviceStateAttrKey.STATUS1, "", "");
        CmdConditionModel cmdSwitch2 = new CmdConditionModel(R.string.x_cmd_switch_2, DeviceStateAttrKey.STATUS2, "", "");
        CmdConditionModel cmdSwitch3 = new CmdConditionModel(R.string.x_cmd_switch_3, DeviceStateAttrKey.STATUS3, "", "");
        CmdConditionModel cmdSwitch4 = new CmdConditionModel(R.string.x_cmd_switch_4, DeviceStateAttrKey.STATUS4, "", "");
        cmdSwitch1.hasNextPage = true;
        cmdSwitch2.hasNextPage = true;
        cmdSwitch3.hasNextPage = true;
        cmdSwitch4.hasNextPage = true;
        models.add(cmdSwitch1);
        models.add(cmdSwitch2);
        models.add(cmdSwitch3);
        models.add(cmdSwitch4);
        // Scene-click conditions each use their own key, click1 to click4, with value "1" and tag
        // "bedge".
        models.add(new CmdConditionModel(R.string.x_cmd_scene_click_1, "click1", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.x_cmd_scene_click_2, "click2", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.x_cmd_scene_click_3, "click3", "1", "bedge"));
        models.add(new CmdConditionModel(R.string.x_cmd_scene_click_4, "click4", "1", "bedge"));
        return models;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> models = new ArrayList<>();
        // Open all and close all share the onoff_multi key. Their 16-character strings differ only
        // in characters 9–12: "1111" here and "0000" in the close string.
        models.add(new CmdExecuteModel(R.string.cmd_open_all, "onoff_multi", "1111000011110000"));
        models.add(new CmdExecuteModel(R.string.cmd_close_all, "onoff_multi", "1111000000000000"));
        // The third entry comes from AppHelper and is given the switch operation screen's class
        // name.
        models.add(AppHelper.getSwitchOperationCmdModel(SwitchOpSelectActivity.class.getName()));
        return models;
    }

    @Override
    public List<BaseTimingActionBean[]> getTimingActions() {
        List<BaseTimingActionBean[]> timingActions = new ArrayList<>();
        // Each row is a two-element array for one switch. Index 0 holds value "0" and index 1
        // holds value "1", both under the same label and the key onoffN, for N from 1 to 4.
        timingActions.add(new BaseTimingActionBean[]{new BaseTimingActionBean(getSwitchString(1), "onoff1", "0"), new BaseTimingActionBean(getSwitchString(1), "onoff1", "1")});
        timingActions.add(new BaseTimingActionBean[]{new BaseTimingActionBean(getSwitchString(2), "onoff2", "0"), new BaseTimingActionBean(getSwitchString(2), "onoff2", "1")});
        timingActions.add(new BaseTimingActionBean[]{new BaseTimingActionBean(getSwitchString(3), "onoff3", "0"), new BaseTimingActionBean(getSwitchString(3), "onoff3", "1")});
        timingActions.add(new BaseTimingActionBean[]{new BaseTimingActionBean(getSwitchString(4), "onoff4", "0"), new BaseTimingActionBean(getSwitchString(4), "onoff4", "1")});
        return timingActions;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // After the parent's entries, keys 3 and 5 get the close-all string and key 4 gets the
        // open-all string, though it is labelled cmd_open. These writes replace any entries the
        // parent put under those keys.
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff_multi", "1111000000000000"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff_multi", "1111000011110000"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff_multi", "1111000000000000"));
    }

    private String getSwitchString(int i) {
        // Builds the label from two resource strings and the number, e.g. i=2 gives the panel key
        // text, then the blank_space text, then "2".
        return App.getApp().getString(R.string.x_panel_8_key_switch) + App.getApp().getString(R.string.blank_space) + i;
    }

    @Override
    public void initWisdomActions() {
        // Each bean has an empty second argument and one trigger key, onoff1 to onoff4. Beans are
        // appended to mWisdomActionBeans without clearing it first, so a second call would add
        // four more.
        WisdomActionBean actionSwitch1 = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_1), "");
        List<String> list1 = new ArrayList<>();
        list1.add("onoff1");
        actionSwitch1.setTriggerKeys(list1);
        mWisdomActionBeans.add(actionSwitch1);

        WisdomActionBean actionSwitch2 = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_2), "");
        List<String> list2 = new ArrayList<>();
        list2.add("onoff2");
        actionSwitch2.setTriggerKeys(list2);
        mWisdomActionBeans.add(actionSwitch2);

        WisdomActionBean actionSwitch3 = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_3), "");
        List<String> list3 = new ArrayList<>();
        list3.add("onoff3");
        actionSwitch3.setTriggerKeys(list3);
        mWisdomActionBeans.add(actionSwitch3);

        WisdomActionBean actionSwitch4 = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_4), "");
        List<String> list4 = new ArrayList<>();
        list4.add("onoff4");
        actionSwitch4.setTriggerKeys(list4);
        mWisdomActionBeans.add(actionSwitch4);
    }

    @Override
    public void processDeviceState(DeviceState oldState, DeviceState newState) {
        // Only lightness is filtered; the switch statuses pass through unchanged. If the filter
        // rejects the new lightness, the old value is copied back.
        int lightness = oldState.getLightness();
        if (getFilterQueueByAttrName(DeviceStateAttrKey.LIGHTNESS).isInvalidData(newState.getLightness())) {
            newState.setLightness(lightness);
        }
    }

}
