/*
 * Describes a background music device type. initDeviceRes registers its screen, flags, timing
 * action type and one icon set under a type code. The condition and execute lists offer status and
 * onoff commands, and the open and close timing actions map menu labels to set_mode values. The
 * recommended execute map adds onoff entries on top of the parent's, state updates pass through
 * unfiltered, and clearCacheStatus deletes the per-device preference entries.
 */
package com.dradafen.iot.manifest.music;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeTimingActionBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.device.music.MusicBackgroundActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class MusicBackgroundManifest extends AbstractDeviceManifest {

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = MusicBackgroundActivity.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = false;
        // initDeviceAuto sets both auto flags to false again, so the later of the two calls
        // decides their value.
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.x0074);
        deviceResource.setDeviceOpenHint(0);
        deviceResource.setDeviceCloseHint(0);
        deviceResource.setDeviceIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_smart_sceen);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_smart_sceen);
        deviceConfig.mDeviceResourceMap.put("070D000101", deviceResource);

    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        // Both lists are still built even though both auto flags are false.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {

        List<CmdConditionModel> models = new ArrayList<>();
        // Two conditions on the same status attribute: value "1" with tag "redge" and value "0"
        // with tag "fedge".
        models.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        models.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));

        return models;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> models = new ArrayList<>();
        // All three commands use the "onoff" key and differ only in value: "1", "0", and "2",
        // which is labelled cmd_switch.
        models.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        models.add(new CmdExecuteModel(R.string.cmd_close, "onoff", "0"));
        models.add(new CmdExecuteModel(R.string.cmd_switch, "onoff", "2"));
        return models;
    }

    @Override
    public void initDeviceOpenActions() {
        // A fresh list is assigned on each call, so calling this again does not pile up entries.
        // The first entry has an empty command and value and is labelled as no action.
        mOpenActions = new ArrayList<>();
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_3), "set_mode", "3"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_5), "set_mode", "5"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_6), "set_mode", "6"));
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_4), "set_mode", "4"));
        // The label and the value do not share numbering: menu_mode_2 carries value "1". The value
        // string, not the label, goes into the bean.
        mOpenActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_2), "set_mode", "1"));
    }

    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.timing_action_none), "", ""));
        // The only close action besides none is set_mode with value "2", labelled menu_mode_1.
        mCloseActions.add(new ModeTimingActionBean(App.getApp().getString(R.string.menu_mode_1), "set_mode", "2"));
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The parent's entries come first; keys 3, 4 and 5 are then written, replacing anything
        // the parent put under the same keys. Keys 3 and 5 both get the close-all command.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    /**
     * No filtering, so newState keeps every value as reported.
     */
    @Override
    public void processDeviceState(DeviceState oldState, DeviceState newState) {

    }

    @Override
    public void clearCacheStatus(int id) {
        // Removes three preference keys made by appending the id, e.g. id 7 gives "color7",
        // "light7" and "BaseDeviceState7". Any exception is caught and printed, so a failed
        // removal does not reach the caller.
        try {
            SPUtil.remove(App.getApp(), "color" + id);
            SPUtil.remove(App.getApp(), "light" + id);
            SPUtil.remove(App.getApp(), "BaseDeviceState" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
