package com.dradafen.sdk.device;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.bean.result.LampUseModel;
import com.dradafen.smart.bean.result.LogInfo;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>设备接口
 */
public interface IDevice {

    /**
     * 获取数据点
     * @param dpKey dp字符串
     * @param commandParams 命令参数
     */
    void getFunction(int massage, String dpKey, Map<String,String> commandParams, ResultCallBack<String> callBack);

    /**
     * Same as the other getFunction, but lets the caller set channel, timeout and retries through
     * cmdParameter.
     */
    void getFunction(int massage,String dpKey,Map<String,String> commandParams, CmdParameter cmdParameter, ResultCallBack<String> callBack);

    /**
     * 获取蓝牙版本号
     * @param deviceId 设备id
     */
    void getBleVersion(int deviceId, ResultCallBack<String> callBack);
    /**
     * 获取单品MCU版本号
     * @param deviceId 设备id
     */
    void getMcuVersion(int deviceId, ResultCallBack<String> callBack);
    /**
     * 通用下发指令接口
     * @param cmdParameter 指令参数
     */
    void control(CmdParameter cmdParameter, ResultCallBack callBack);



    /**
     * 设置数据点
     * @param dpKey dp字符串
     * @param commandParams 命令参数
     */
    void setFunction(int massage, String dpKey, Map<String,String> commandParams, ResultCallBack callBack);

    /**
     * Same as the other setFunction, but takes a CmdParameter for channel, timing and retries.
     */
    void setFunction(int massage,String dpKey,Map<String,String> commandParams, CmdParameter cmdParameter, ResultCallBack callBack);
    /**
     * 修改基本属性
     * @param deviceId 设备id
     * @param roomId 所在房间id
     * @param deviceName 设备名称
     */
    void updateDeviceInfo(int deviceId, String roomId, String deviceName, ResultCallBack callBack);

    /**
     * 修改基本属性
     * @param deviceId 设备id
     * @param specialAttMap 属性键值
     */
    void updateDeviceAttrs(int deviceId, Map<String,String> specialAttMap,ResultCallBack callBack);

    /**
     * Form that names the gateway the device is reached through.
     */
    void updateDeviceAttrs(int deviceId,int gatewayId,  Map<String,String> specialAttMap,ResultCallBack callBack);

    /**
     * 修改常用设备
     * @param deviceId 设备id
     */
    void updateCommonDevice(int deviceId, boolean superPermission, ResultCallBack callBack);


    /**
     * 批量修改常用设备
     * @param deviceIdList 设备id列表
     */
    void updateCommonDeviceList(int[] deviceIdList, ResultCallBack callback);

    /**
     * 设备和群组排序
     * @param orderList 排序列表
     */
    void updateDeviceAndGroupSort(List<SortData> orderList, ResultCallBack callBack);

    /**
     * 获取设备状态参数
     */
    void getStatus(int deviceId, ResultCallBack<LinkedHashMap<String, String>> callback);


    /**
     * 删除设备
     * @param deviceId 设备id
     */
    void deleteDevice(int deviceId, ResultCallBack callBack);

    /**
     * 删除设备列表
     * @param deviceIdList 设备列表
     */
    void deleteDeviceList(List<Integer> deviceIdList, ResultCallBack callBack);

    /**
     * 设置设备数据点监听器
     * @param listener 设备数据监听器
     */
    void registerDeviceStatusListener(OnDeviceStatusListener listener);

    /**
     * 解绑设备数据点监听器
     * @param listener 设备数据监听器
     */
    void unRegisterDeviceStatusListener(OnDeviceStatusListener listener);

    /**
     * 设备OTA
     * @param deviceId 设备id
     */
    void deviceOTA(int deviceId, ResultCallBack callBack);

    /**
     * 获取日升日落参数
     *
     * @param deviceId 设备id
     */
    void getDaylight(int deviceId, ResultCallBack<DayLight> callBack);

    /**
     * 设置日升日落参数
     *
     * @param deviceId 设备id
     * @param dayLight 日升日落对象
     */
    void setDaylight(int deviceId, DayLight dayLight, ResultCallBack<DayLight> callBack);

    /**
     * 获取自定义场景参数
     * @param deviceId 灯id
     */
    void getCustomScene(int deviceId, int mode, ResultCallBack<CustomScene> callback);

    /***
     * 设置自定义场景参数
     * @param deviceId 设备id
     * @param commandParameter 场景参数
     */
    void setCustomScene(int deviceId, boolean status, Map<String,Object> commandParameter, ResultCallBack callback);


    /**
     * Lists the Bluetooth devices under a gateway.
     */
    void getBluetoothDeviceList(int gatewayId, ResultCallBack<BleDeviceResult> callback);

    /**
     * meshAdr names the mesh address to sync; what syncType values mean is set by the
     * implementation.
     */
    void syncBluetoothDevice(int syncType, String meshAdr, ResultCallBack callback);

    /**
     * The callback returns the device's Bluetooth attribute as an Integer.
     */
    void getBleAttribute(int deviceId, ResultCallBack<Integer> callBack);

    /**
     * Firmware upgrade of the device's Bluetooth module; separate from deviceOTA and deviceMcuOTA.
     */
    void deviceBleOTA(int deviceId, ResultCallBack callBack);

    /**
     * Asks whether the gateway's Bluetooth side is online.
     */
    void getGatewayBleOnline(int gatewayId, ResultCallBack callBack);

    /**
     * Gets the mesh storage held by the given device.
     */
    void getGatewayMesh(int deviceId, ResultCallBack<MeshStorage> callback);

    /**
     * 获取设备使用记录
     * @param deviceId 设备id
     * @param page 页码
     */
    void getDeviceLog(int deviceId, int page, ResultCallBack<LogInfo> callback);

    /**
     * 获取设备开关数据
     * @param deviceId 设备id
     */
    void getDeviceSwitchData(int deviceId, ResultCallBack<LampUseModel> callback);

    /**
     * 获取设备升级/更新信息
     */
    void getDeviceUpgradeInfo(int deviceId,ResultCallBack<UpdateInfoBean> intardy);
    /**
     * 获取设备升级/更新信息列表
     */
    void getDeviceUpgradeInfoNew(int deviceId, ResultCallBack<List<UpdateInfoBean>> callBack);

    /**
     * 设备MCU OTA
     * @param deviceId 设备id
     */
    void deviceMcuOTA(int deviceId, ResultCallBack callBack);

    /**
     * 通过蓝牙升级MCU固件
     */
    void startBleMcuOTA(int deviceId,byte[] firmwareData, BleOTACallBack callback);

    /**
     * Takes no device id, so it stops whichever Bluetooth MCU upgrade is running.
     */
    void stopBleMcuOTA();



    /**
     * Like getCustomScene, but returns the scene as a raw string instead of a CustomScene.
     */
    void getCustomSceneV2(int deviceId, int mode, ResultCallBack<String> callback);
}
