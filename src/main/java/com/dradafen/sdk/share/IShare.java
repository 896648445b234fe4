package com.dradafen.sdk.share;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;

/**
 * Device sharing operations; lists come back as SharedResult or SharedDeviceResult, and mutations
 * pass null on success.
 */
public interface IShare {

    /**
     * 获取当前设备的共享用户列表
     *
     * @param deviceId 设备ID
     * @param callBack ResultCallBack<SharedResult>=>SharedResult
     */
    void getDeviceSharedList(int deviceId, ResultCallBack<SharedResult> callBack);

    /**
     * 获取家庭下的共享设备列表
     *
     * @param homeId   家庭ID
     * @param callBack ResultCallBack<SharedDeviceResult>=>SharedDeviceResult
     */
    void getHomeShareDeviceList(int homeId, ResultCallBack<SharedDeviceResult> callBack);

    /**
     * 给用户移除设备共享
     *
     * @param shareSingle shareSingle
     * @param callBack    ResultCallBack=>null
     */
    void removeDeviceShare(ShareItemBean shareSingle, ResultCallBack callBack);

    /**
     * 给用户共享设备
     *
     * @param deviceId 设备ID
     * @param name     用户名
     * @param callBack ResultCallBack=>null
     */
    void shareDeviceToUser(int deviceId, String name, ResultCallBack callBack);

}
