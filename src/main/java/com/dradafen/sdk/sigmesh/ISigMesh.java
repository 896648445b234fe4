package com.dradafen.sdk.sigmesh;

import android.content.Context;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;

import java.util.List;

/**
 * Mesh control API; init binds it to a Context before use, and close and onDestroy end the
 * session.
 */
public interface ISigMesh {

    /**
     * 添加定时
     *
     * @param deviceId deviceId
     * @param type     type
     * @param data     data
     * @param value    value
     * @param callBack ResultCallBack
     */
    void addTiming(int deviceId, int type, String data, int value, ResultCallBack callBack);


    /**
     * 删除mesh设备
     *
     * @param deviceId device ID
     * @param callBack ResultCallBack
     */
    void deleteDevice(int deviceId, ResultCallBack callBack);


    /**
     * 删除多个mesh设备
     *
     * @param macList  macList
     * @param callBack 回调
     */
    void deleteDeviceList(List<Integer> macList, ResultCallBack callBack);

    /**
     * 获取mesh 配置信息
     *
     * @param callBack MeshStorage
     */
    void getMesh(ResultCallBack<MeshStorage> callBack);

    /**
     * 开启MeshOTA
     *
     * @param deviceMac deviceMac
     * @param version   version
     * @param callBack  MeshOTACallBack
     */
    void startOTA(String deviceMac, byte[] version, MeshOTACallBack callBack);

    /**
     * 开启设备扫描
     *
     * @param scanParameters ScanParameters
     * @param callBack       MeshDeviceScanCallBack
     */
    void startScan(ScanParameter scanParameters, MeshDeviceScanCallBack callBack);


    /**
     * 停止mesh扫描
     */
    void stopScan();

    /**
     * 切换 配网网络
     *
     * @param mesh mesh
     */
    void switchMesh(MeshStorage mesh);

    /**
     * 切换 配网网络
     *
     * @param mesh    mesh
     * @param connect 是否同步切换控制网络
     */
    void switchMesh(MeshStorage mesh, boolean connect);

    /**
     * 开始 mesh配网
     *
     * @param devices          List<SigMeshDevice>
     * @param activateCallBack activateCallBack
     * @param parameters       MeshActivateParameter
     */
    void startMeshActivate(List<SigMeshDevice> devices, MeshActivateParameter parameters, MeshActivateCallBack activateCallBack);


    /**
     * 停止 mesh配网
     */
    void stopMeshActivate();

    /**
     * 设置设备发布地址
     *
     * @param deviceId deviceId
     * @param callBack ResultCallBack
     */
    void setPublication(int deviceId, ResultCallBack callBack);

    /**
     * 获取ble属性
     *
     * @param deviceId deviceId
     * @param callBack ResultCallBack<String>=>String
     */
    void getBleAttribute(int deviceId, ResultCallBack<String> callBack);

    /**
     * 获取版本信息
     *
     * @param deviceId deviceId
     * @param callBack ResultCallBack<String>=>String
     */
    void getVersionInfo(int deviceId, ResultCallBack<String> callBack);

    /**
     * 获取 mcu 版本
     *
     * @param deviceId deviceId
     * @param callBack ResultCallBack<String>=>String
     */
    void getMcuVersionInfo(int deviceId, ResultCallBack<String> callBack);


    /**
     * 控制mesh设备
     *
     * @param commandParameter commandParameter
     * @param callBack         null
     */
    void controlCommand(MeshCommandParameter commandParameter, ResultCallBack callBack);

    /**
     * 设置时间
     *
     * @param deviceId   deviceId
     * @param time       time
     * @param repeatDays repeatDays
     * @param callBack   ResultCallBack
     */
    void setTime(int deviceId, long time, int repeatDays, ResultCallBack callBack);


    /**
     * 是否开启自动连接
     *
     * @param enable boolean
     *               表示是否开启自动连接
     */
    void autoConnect(boolean enable);

    /**
     * 配置自动连接的参数
     *
     * @param enable       boolean
     *                     表示是否开启自动连接
     * @param parameter    AutoConnectParameters
     */
    void autoConnect(boolean enable, AutoConnectParameters parameter);

    /**
     * 获取当前的macAddress
     *
     * @return mac
     */
    String getMeshConnectMac();

    /**
     * 退出mesh
     */
    void close();

    /**
     * 绑定mesh
     *
     * @param context Application
     */
    void init(Context context);

    /**
     * 销毁
     */
    void onDestroy();


    /**
     * Listeners receive login, inform and disconnect events defined by OnSigMeshStatusListener.
     */
    void registerSigMeshStatusListener(OnSigMeshStatusListener listener);

    void unRegisterSigMeshStatusListener(OnSigMeshStatusListener listener);
}
