package com.dradafen.sdk.device;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

/**
 * 授权设备api
 */
public interface IAuthDevice {

    /**
     * 增加摄像头
     *
     * @param userID     摄像头唯一编号
     * @param verifyCode 验证码
     * @param callback   添加结果回调，结果为 DeviceModel
     */
    void addCamera(String userID, String verifyCode, ResultCallBack<DeviceModel> callback);


    /**
     * 授权设备
     *
     * @param boxId    授权码Id
     * @param callback 设备是否添加成功结果
     */
    void addAuthDevice(String boxId, ResultCallBack callback);

    /**
     * 获取摄像头信息
     *
     * @param cameraId 摄像头id
     */
    void getCameraInfo(String cameraId, ResultCallBack<CameraBean> callback);

    /**
     * 获取智慧屏展示内容
     * @param deviceId 设备id
     */
    void getSmartScreenDisplay(int deviceId, int offset, ResultCallBack<List<DisplayData>> callback);

    /**
     * Gets the smart screen history for a device at the given time.
     */
    void getSmartScreenHistory(int deviceId, int time, ResultCallBack<SmartScreenHistory> callback);

    /**
     * 设置智慧屏展示内容
     * @param deviceId 设备id
     * @param displayDataList 展示数据列表
     */
    void setSmartScreenDisplay(int deviceId, int num, List<DisplayData> displayDataList, ResultCallBack callback);

}
