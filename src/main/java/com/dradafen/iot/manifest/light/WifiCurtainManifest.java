/*
 * Configures a Wi-Fi curtain. Unlike the light manifests, it extends AbstractDeviceManifest and
 * also registers a group screen and group icons. Automation can open, pause, close or set a
 * percentage, while timing offers no open or close actions. processDeviceState corrects the
 * reported control percentage before the state is used further.
 */
package com.dradafen.iot.manifest.light;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.WifiCurtain;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.auto.opertions.PercentSelectActivity;
import com.dradafen.iot.view.device.curtain.WifiCurtainActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class WifiCurtainManifest extends AbstractDeviceManifest {
    private static final String TAG = WifiCurtainManifest.class.getSimpleName();

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = WifiCurtainActivity.class.getName();
        // A single device and a group both open WifiCurtainActivity.
        deviceConfig.groupActivityClass = WifiCurtainActivity.class.getName();
        deviceConfig.deviceStateClass = WifiCurtain.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;

        DeviceResource deviceResource = new DeviceResource();

        deviceResource.setDeviceProductName(R.string.device_name_00020105000101);//设备产品名
        deviceResource.setDeviceOpenHint(R.string.curtain_open);//设备打开提示语
        deviceResource.setDeviceCloseHint(R.string.curtain_close);//设备关闭提示语
        deviceResource.setDeviceIcon(R.mipmap.ic_curtain);//设备图片
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_curtain);//设备打开图片
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_curtain);//设备关闭图片
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_curtain);//设备自动化执行图片
        deviceResource.setGroupIcon(R.mipmap.ic_curtain_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_curtain_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_curtain_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_curtain);
        // The group icons live in the same DeviceResource as the device icons, stored under this
        // one key.
        deviceConfig.mDeviceResourceMap.put("0105000101", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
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
        list.add(new CmdConditionModel(R.string.cmd_open,DeviceStateAttrKey.STATUS,"1","redge"));
        list.add(new CmdConditionModel(R.string.cmd_close,DeviceStateAttrKey.STATUS,"0","fedge"));
        return list;
    }
    /**
     * @desc 初始化日程执行命令set
     */
    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> list = new ArrayList<>();
        list.add(new CmdExecuteModel(R.string.cmd_open_all,"onoff", "1"));
        // Pause uses the set_ctrl_status key with "2" rather than onoff, so the open and close
        // entries carry onoff "1" and "0" while pause goes through a different key.
        list.add(new CmdExecuteModel(R.string.curtain_page_pause,"set_ctrl_status","2"));
        list.add(new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
        // The last command is built by AppHelper around PercentSelectActivity's name and covers
        // percentage choices.
        list.add(AppHelper.getLightMoreOperationCmdModel(PercentSelectActivity.class.getName()));
        return list;
    }

    /**
    * 设备定时可打开动作项目
    */
    @Override
    public void initDeviceOpenActions() {
        // The lists are empty rather than null, so code that walks them finds no timing options.
        mOpenActions = new ArrayList<>();
    }

    /**
    * 设备定时可关闭动作项目
    */
    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
        // These entries are put after super, so they override the parent's entries at keys 3, 4
        // and 5.
        recommendCmdExecuteModels.put(3,new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
        recommendCmdExecuteModels.put(4,new CmdExecuteModel(R.string.cmd_open_all,"onoff","1"));
        recommendCmdExecuteModels.put(5,new CmdExecuteModel(R.string.cmd_close_all,"onoff","0"));
    }

    @Override
    public void processDeviceState(DeviceState originalDeviceState, DeviceState lastDeviceState) {
            // The original percentage is read before any change, because it is the fallback used
            // at the end.
            int ctrl_percent = originalDeviceState.getCtrl_percent();
            // A run time of 0xffffff forces the percentage to 50, and the log line says the device
            // has no travel limit set.
            if(lastDeviceState.getRun_time()==0xffffff){
                lastDeviceState.setCtrl_percent(50);
                LogUtil.d(TAG,"processDeviceState: 设备未限位，将控制百分比设置为50");
            }
            // Values above 100 are clamped before the filter check; for example, 130 becomes 100.
            if(lastDeviceState.getCtrl_percent() > 100){
                lastDeviceState.setCtrl_percent(100);
            }
            // The filter runs last, so it judges the clamped or defaulted value and can still
            // replace it. For example, run time 0xffffff gives 50, and if the filter rejects 50,
            // the percentage returns to the original value.
            if(getFilterQueueByAttrName(DeviceStateAttrKey.CTRL_PERCENT).isInvalidData(lastDeviceState.getCtrl_percent())){
                lastDeviceState.setCtrl_percent(ctrl_percent);
            }
    }
}
