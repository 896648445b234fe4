/*
 * Declares how gateway devices are activated: a start call takes either a timeout, QR info and
 * home id, or an ActivateParameters bundle, reports through a listener, and stopActivate ends the
 * run.
 */
package com.dradafen.sdk.activate.gate;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;

import java.util.List;

/**
 * Description: 网关设备激活接口
 */

public interface ISigGatewayActivator {

    /**
     * 激活设备
     */
    void startActivate(int timeOut, QRInfo qrInfo, long mHomeId, IActivateListener iActivateListener);

    /**
     * Adds a list of MAC strings to the first overload's arguments.
     */
    void startActivate(int timeOut, QRInfo qrInfo, List<String> willConfigMac, long mHomeId, IActivateListener iActivateListener);

    /**
     * 停止激活设备
     */
    void stopActivate();

    /**
     * 按参数激活设备
     */
    void startActivate(ActivateParameters activateParameters, IActivateListener iActivateListener);

    /**
     * 按参数激活设备，使用网关激活回调
     */
    void startActivateV3(ActivateParameters activateParameters, IGatewayActivateListener listener);
}
