package app.device.api;

import app.core.AppContext;
import app.device.cache.DeviceDataManager;
import app.device.ota.BleOtaManager;
import app.device.sync.CmdSender;
import app.device.sync.ListenerManager;
import app.http.callback.HttpManager;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.BleOTACallBack;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.sdk.device.IDevice;
import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.bean.result.LampUseModel;
import com.dradafen.smart.bean.result.LogInfo;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备控制、管理接口
 */
public class DeviceManagerImpl implements IDevice {

  /**
   * Created once per instance in the constructor and shared by startBleMcuOTA and stopBleMcuOTA.
   */
  BleOtaManager bleOtaHelper;

  /**
   * Initialises the OTA helper with the application context, so AppContext must be ready before
   * construction.
   */
  public DeviceManagerImpl() {
    bleOtaHelper = new BleOtaManager();
    bleOtaHelper.init(AppContext.getContext());
  }

  /**
   * 控制设备
   *
   * @param cmdParameter 命令参数
   * @param callBack     调用结果回调
   */

  @Override
  public void control(CmdParameter cmdParameter, ResultCallBack callBack) {
    CmdSender.getInstance().sendWithParameter(cmdParameter, new ForwardCallbackAlt(this, callBack));
  }

  /**
   * 删除设备
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void deleteDevice(int deviceId, ResultCallBack callBack) {
    // The device must be in the local cache; if it is not, the call fails with ERROR_101 and no
    // request is sent.
    DeviceModel device = DeviceDataManager.getInstance().getDevice(deviceId);
    if (device == null) {
      callBack.onError(Error.ERROR_101.getCodeStr(), "device no existence");
      return;
    }
    // Illegal or local devices are removed from the cache only, and success is reported without a
    // server call.
    if (device.isIllegalDevice() || device.isLocalDevice()) {
      LogUtil.d("HttpManager", "deleteDevice() called with: isIllegalDevice = [" + device.isIllegalDevice() + "], isLocalDevice = [" + device.isLocalDevice() + "]");
      DeviceDataManager.getInstance().removeDevice(deviceId);
      callBack.onSuccess(null);
    } else if (device.isMeshDevice()) {
      // Mesh devices need DeviceDeleteCallback for extra handling after deletion; other devices
      // pass the caller's callback straight through.
      HttpManager.getInstance().deleteDevice(deviceId, new DeviceDeleteCallback(this, device, deviceId, callBack));
    } else {
      HttpManager.getInstance().deleteDevice(deviceId, callBack);
    }
  }

  /**
   * 批量删除设备
   *
   * @param deviceList 设备列表
   * @param callBack   调用结果回调
   */

  @Override
  public void deleteDeviceList(List<Integer> deviceList, ResultCallBack callBack) {
    HttpManager.getInstance().deleteMeshDevices(deviceList, callBack);
  }

  /**
   * 设备蓝牙OTA
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void deviceBleOTA(int deviceId, ResultCallBack callBack) {
    HttpManager.getInstance().upgradeBle(deviceId, callBack);
  }

  /**
   * 设备mcu OTA
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void deviceMcuOTA(int deviceId, ResultCallBack callBack) {
    HttpManager.getInstance().upgradeMcu(deviceId, callBack);
  }

  /**
   * 升级设备固件
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void deviceOTA(int deviceId, ResultCallBack callBack) {
    HttpManager.getInstance().upgradeDevice(deviceId, callBack);
  }

  /**
   * 获取蓝牙设备属性
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void getBleAttribute(int deviceId, ResultCallBack<Integer> callBack) {
    CmdSender.getInstance().sendCommand(deviceId, new BleAttributeCallback(this, callBack, deviceId));
  }

  /**
   * 获取蓝牙固件版本
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void getBleVersion(int deviceId, ResultCallBack<String> callBack) {
    CmdSender.getInstance().sendQuery(deviceId, new DeviceVersionCallback(this, callBack, deviceId));
  }

  /**
   * 获取蓝牙设备列表
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void getBluetoothDeviceList(int deviceId, ResultCallBack<BleDeviceResult> callBack) {
    HttpManager.getInstance().getBluetoothDeviceForDevice(deviceId, callBack);
  }

  /**
   * 获取自定义场景详情
   *
   * @param deviceId 设备id
   * @param sceneId  场景id
   * @param callBack 调用结果回调
   */

  @Override
  public void getCustomScene(int deviceId, int sceneId, ResultCallBack<CustomScene> callBack) {
    CmdSender.getInstance().sendWithChannel(deviceId, sceneId, new CustomSceneCallback(this, callBack));
  }

  /**
   * 获取自定义场景详情
   *
   * @param deviceId 设备id
   * @param sceneId  场景id
   * @param callBack 调用结果回调
   */

  @Override
  public void getCustomSceneV2(int deviceId, int sceneId, ResultCallBack<String> callBack) {
    CmdSender.getInstance().sendWithChannel(deviceId, sceneId, new CustomSceneJsonCallback(this, callBack));
  }

  /**
   * 获取日出日落设置
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void getDaylight(int deviceId, ResultCallBack<DayLight> callBack) {
    CmdSender.getInstance().sendSettings(deviceId, new DaylightCallback(this, callBack));
  }

  /**
   * 获取设备日志
   *
   * @param deviceId 设备id
   * @param logType  日志类型
   * @param callBack 调用结果回调
   */

  @Override
  public void getDeviceLog(int deviceId, int logType, ResultCallBack<LogInfo> callBack) {
    HttpManager.getInstance().getLogInfo(deviceId, logType, callBack);
  }

  /**
   * 获取设备开关数据
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void getDeviceSwitchData(int deviceId, ResultCallBack<LampUseModel> callBack) {
    HttpManager.getInstance().getLampUsage(deviceId, callBack);
  }

  /**
   * 获取设备升级信息
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void getDeviceUpgradeInfo(int deviceId, ResultCallBack<UpdateInfoBean> callBack) {
    HttpManager.getInstance().getDeviceUpgradeDetails(deviceId, callBack);
  }

  /**
   * 获取设备升级信息新
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void getDeviceUpgradeInfoNew(int deviceId, ResultCallBack<List<UpdateInfoBean>> callBack) {
    HttpManager.getInstance().getDeviceVersionUpgradeDetails(deviceId, callBack);
  }

  /**
   * 获取设备功能
   *
   * @param deviceId 设备id
   * @param identify 标识
   * @param fnList   功能标识列表
   * @param callBack 调用结果回调
   */

  @Override
  public void getFunction(int deviceId, String identify, Map<String, String> fnList, ResultCallBack<String> callBack) {
    // Default parameters send to the device itself with filtering disabled.
    getFunction(deviceId, identify, fnList, new CmdParameter.Builder().setDestId(deviceId)
            .setFilter(false)
            .create(), callBack);
  }

  /**
   * 获取设备功能
   *
   * @param deviceId     设备id
   * @param identify     标识
   * @param fnList       功能标识列表
   * @param cmdParameter 命令参数
   * @param callBack     调用结果回调
   */

  @Override
  public void getFunction(int deviceId, String identify, Map<String, String> fnList, CmdParameter cmdParameter, ResultCallBack<String> callBack) {
    CmdSender.getInstance().sendMapCmdWithParam(deviceId, identify, fnList, cmdParameter, new FunctionMapsCallback(this, callBack));
  }

  /**
   * 获取网关蓝牙在线设备
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void getGatewayBleOnline(int deviceId, ResultCallBack callBack) {
    CmdSender.getInstance().sendSchedule(deviceId, new StringResultCallback(this, callBack));
  }

  /**
   * 获取网关mesh信息
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void getGatewayMesh(int deviceId, ResultCallBack<MeshStorage> callBack) {
    // Mesh information is requested from the device's main device, so the device must be cached
    // first.
    DeviceModel device = DeviceDataManager.getInstance().getDevice(deviceId);
    if (device == null) {
      callBack.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
      return;
    }
    int mainDeviceId = device.getMainDeviceId();
    CmdSender.getInstance().sendPower(mainDeviceId, new MeshNodeCallback(this, callBack, device));
  }

  /**
   * 获取mcu版本号
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void getMcuVersion(int deviceId, ResultCallBack<String> callBack) {
    CmdSender.getInstance().sendOnline(deviceId, new McuVersionCallback(this, callBack));
  }

  /**
   * 获取设备状态数据
   *
   * @param deviceId 设备id
   * @param callBack 调用结果回调
   */

  @Override
  public void getStatus(int deviceId, ResultCallBack<LinkedHashMap<String, String>> callBack) {
    CmdSender.getInstance().refreshStatus(deviceId, new DeviceAttrsCallback(this, deviceId, callBack));
  }

  /**
   * 注册设备状态监听器
   *
   * @param onDeviceStatusListener 设备状态监听器
   */

  @Override
  public void registerDeviceStatusListener(OnDeviceStatusListener onDeviceStatusListener) {
    ListenerManager.getInstance().addListener(OnDeviceStatusListener.class, onDeviceStatusListener);
  }

  /**
   * 新增或者更改自定义场景
   *
   * @param sceneId  场景id
   * @param isAdd    是否为新增场景
   * @param params   参数
   * @param callBack 调用结果回调
   */

  @Override
  public void setCustomScene(int sceneId, boolean isAdd, Map<String, Object> params, ResultCallBack callBack) {
    // A scene is addressed with destination type 0 and a 7-second timeout; isAdd controls
    // filtering.
    CmdParameter cmdParameter = new CmdParameter.Builder()
            .setDestType(0)
            .setFilter(isAdd)
            .setDestId(sceneId)
            .setTimeout(7000L)
            .create();
    CmdSender.getInstance().sendWithParamMap(cmdParameter, params, new SceneSetCallback(this, callBack));
  }

  /**
   * 设置日出日落
   *
   * @param deviceId 设备id
   * @param params   参数
   * @param callBack 调用结果回调
   */

  @Override
  public void setDaylight(int deviceId, DayLight params, ResultCallBack<DayLight> callBack) {
    CmdSender.getInstance().sendDayLight(deviceId, params, new DaylightSetCallback(this, callBack, params));
  }

  /**
   * 设置设备功能
   *
   * @param deviceId 设备id
   * @param identify 标识
   * @param fnList   功能标识列表
   * @param callBack 调用结果回调
   */

  @Override
  public void setFunction(int deviceId, String identify, Map<String, String> fnList, ResultCallBack callBack) {
    // Uses the same defaults as getFunction: destination is the device, filter is false.
    setFunction(deviceId, identify, fnList, new CmdParameter.Builder().setDestId(deviceId)
            .setFilter(false)
            .create(), callBack);
  }

  /**
   * 设置设备功能
   *
   * @param deviceId     设备id
   * @param identify     标识
   * @param fnList       功能标识列表
   * @param cmdParameter 命令参数
   * @param callBack     调用结果回调
   */

  @Override
  public void setFunction(int deviceId, String identify, Map<String, String> fnList, CmdParameter cmdParameter, ResultCallBack callBack) {
    CmdSender.getInstance().sendQueryWithParam(deviceId, identify, fnList, cmdParameter, new ForwardCallback(this, callBack));
  }

  /**
   * 开始ble mcu ota升级
   *
   * @param deviceId  设备id
   * @param data      升级包
   * @param callBack  调用结果回调
   */

  @Override
  public void startBleMcuOTA(int deviceId, byte[] data, BleOTACallBack callBack) {
    // An uncached deviceId fails with ERROR_101, as deleteDevice does.
    DeviceModel device = DeviceDataManager.getInstance().getDevice(deviceId);
    if (device == null) {
      callBack.onFail(Error.ERROR_101.getCode());
      return;
    }
    String mac = device.getHandleDeviceMac();
    // Server status is updated before the OTA starts, with fixed values 2 and 1.
    HttpManager.getInstance().upgradeBleDevice(device.getDeviceId(), 2, 1, "", null);
    bleOtaHelper.startOta(mac, data, new OtaCallbackWrapper(this, deviceId, callBack, device));
  }

  /**
   * 停止蓝牙OTA操作
   */

  @Override
  public void stopBleMcuOTA() {
    bleOtaHelper.cancel();
  }

  /**
   * 同步网关和蓝牙设备
   *
   * @param deviceId   设备id
   * @param deviceList 蓝牙设备列表
   * @param callBack   调用结果回调
   */

  @Override
  public void syncBluetoothDevice(int deviceId, String deviceList, ResultCallBack callBack) {
    HttpManager.getInstance().updateDeviceFirmware(deviceId, deviceList, callBack);
  }

  /**
   * 取消注册设备状态监听器
   *
   * @param onDeviceStatusListener 设备状态监听器
   */

  @Override
  public void unRegisterDeviceStatusListener(OnDeviceStatusListener onDeviceStatusListener) {
    ListenerManager.getInstance().removeListener(OnDeviceStatusListener.class, onDeviceStatusListener);
  }

  /**
   * 修改常用设备
   *
   * @param deviceId    设备id
   * @param isMoveOut   是否移出
   * @param resultStill 回调
   */

  @Override
  public void updateCommonDevice(int deviceId, boolean isMoveOut, ResultCallBack resultStill) {
    HttpManager.getInstance().addCommonlyUsedDevice(deviceId, isMoveOut, resultStill);
  }

  /**
   * 批量修改常用设备
   *
   * @param deviceId    设备id列表
   * @param resultStill 回调
   */

  @Override
  public void updateCommonDeviceList(int[] deviceId, ResultCallBack resultStill) {
    HttpManager.getInstance().addCommonlyUsedDevice(deviceId, resultStill);
  }

  /**
   * 修改设备和群组排序
   *
   * @param sortData    排序
   * @param resultStill 回调
   */

  @Override
  public void updateDeviceAndGroupSort(List<SortData> sortData, ResultCallBack resultStill) {
    HttpManager.getInstance().sortItems(sortData, resultStill);
  }

  /**
   * 修改设备扩展属性值
   *
   * @param deviceId    设备id
   * @param keyType     属性类型
   * @param newDevName  扩展属性
   * @param resultStill 回调
   */

  @Override
  public void updateDeviceAttrs(int deviceId, int keyType, Map<String, String> newDevName, ResultCallBack resultStill) {
    HttpManager.getInstance().updateDeviceExtra(deviceId, keyType, newDevName, resultStill);
  }

  /**
   * 修改设备扩展属性值
   *
   * @param deviceId    设备id
   * @param newDevName  扩展属性
   * @param resultStill 回调
   */

  @Override
  public void updateDeviceAttrs(int deviceId, Map<String, String> newDevName, ResultCallBack resultStill) {
    // Same as the overload above with keyType 0.
    HttpManager.getInstance().updateDeviceExtra(deviceId, 0, newDevName, resultStill);
  }

  /**
   * 修改设备名称
   *
   * @param deviceId       设备id
   * @param newDevName     新设备名称
   * @param deviceIconName icon
   * @param resultStill    回调
   */

  @Override
  public void updateDeviceInfo(int deviceId, String newDevName, String deviceIconName, ResultCallBack resultStill) {
    HttpManager.getInstance().updateDevice(deviceId, newDevName, deviceIconName, resultStill);
  }

}
