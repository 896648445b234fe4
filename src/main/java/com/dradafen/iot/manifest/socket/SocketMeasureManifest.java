/*
 * Describes a socket whose state is held in the Socket type rather than DeviceState, and whose
 * single devices and groups both open SocketActivity. initDeviceRes registers one DeviceResource
 * under a single code, with only device-side icons and no group icons set. The automation and
 * recommended-action methods use the same STATUS conditions, onoff actions and key 3 to 5
 * recommendations as the other socket manifests.
 */
package com.dradafen.iot.manifest.socket;

import com.dradafen.iot.R;
import com.dradafen.iot.data.device.Socket;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manifest.CommonStatusDeviceManifest;
import com.dradafen.iot.view.device.socket.SocketActivity;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

public class SocketMeasureManifest extends CommonStatusDeviceManifest {
    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = SocketActivity.class.getName();
        deviceConfig.groupActivityClass = SocketActivity.class.getName();
        // Socket is recorded as the state type instead of the generic DeviceState used by the
        // gateway-opened sockets.
        deviceConfig.deviceStateClass = Socket.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00020101000202);
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_socket);
        // The open and close icons are the same ic_socket image as the plain icon, so switching
        // between these three shows no change.
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_socket);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_socket);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_sokcet);
        // No control-close or group icons are set on this resource, unlike the gateway sockets.
        deviceResource.setDeviceControlIcon(R.mipmap.control_icon_01000202);
        deviceConfig.mDeviceResourceMap.put("0101000401", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        // Both flags are true; the lists built below supply the trigger and action choices.
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModelList = new ArrayList<>();
        cmdExecuteModelList.add(new CmdExecuteModel(R.string.cmd_open, "onoff","1"));
        cmdExecuteModelList.add(new CmdExecuteModel(R.string.cmd_close, "onoff","0"));
        cmdExecuteModelList.add(new CmdExecuteModel(R.string.cmd_switch, "onoff","2"));
        return cmdExecuteModelList;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // Keys 3 and 4 both receive open and key 5 receives close, written after the base fills
        // the map.
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_open, "onoff","1"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open, "onoff","1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close, "onoff","0"));
    }
}
