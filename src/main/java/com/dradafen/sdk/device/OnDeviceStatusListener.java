package com.dradafen.sdk.device;

import java.util.List;

/**
 * Callbacks for device changes. Register with IDevice.registerDeviceStatusListener and pair each
 * registration with unRegisterDeviceStatusListener.
 */
public interface OnDeviceStatusListener {

    /**
     * <p>设备数据点属性更新
     *
     * @param deviceId  属性改变的设备的唯一ID
     */
    void onDeviceAttributeChanged(int deviceId);

    /**
     * 接收到状态变化通知
     *
     * @param deviceId 需要更新的设备id
     */
    void onDeviceStatusInform(int deviceId);

    /**
     * 设备上线
     *
     * @param deviceId 上线的设备唯一id
     */
    void onDeviceLogin(int deviceId);

    /**
     * 设备下线
     *
     * @param deviceId 下线的设备的唯一ID
     */
    void onDeviceOffline(int deviceId);

    /**
     * 设备被删除
     *
     * @param deviceId 被删除的设备ID
     * @param deviceMac 被删除的设备MAC
     */
    void onDeviceRemoved(int deviceId, String deviceMac);

    /**
     * 设备列表状态变化
     */
    void onDeviceListStatusChanged();

    /**
     * 设备列表被移除
     * @param deviceIdList 被移除的设备id列表
     */
    void onDeviceListRemoved(List<Integer> deviceIdList, String gatewayMac); 

    /**
     * 设备添加
     *
     * @param deviceId 新增的设备的唯一ID
     */
    void onDeviceAdded(int deviceId, String deviceMac);

    /**
     * 设备信息变化
     * @param deviceId 设备id
     * @param deviceName 设备名称
     */
    void onDeviceInfoChanged(int deviceId, String deviceName);

    /**
     * 设备升级中
     * @param deviceId 设备id
     * @param progress 升级进度
     */
    void onDeviceUpdateRunning(int deviceId, int progress);

    /**
     * 设备更新失败
     * @param deviceId 设备id
     */
    void onDeviceUpdateFail(int deviceId, int reason);

    /**
     * 设备更新成功
     * @param deviceId 设备id
     * @param newVersion 新版本号
     */
    void onDeviceUpdateSuccess(int deviceId, int newVersion);
}
