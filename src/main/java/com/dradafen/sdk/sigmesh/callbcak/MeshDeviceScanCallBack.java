/*
 * Callback for a device scan that reports each device as it is found, then the final list or a
 * failure code.
 */
package com.dradafen.sdk.sigmesh.callbcak;

import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.List;

public interface MeshDeviceScanCallBack {

    int ERROR_BLE_NOT_SUPPORT = 1000;

    int ERROR_BLUETOOTH_NOT_ENABLE = 1001;

    void onFind(SigMeshDevice device);

    void onFinish(List<SigMeshDevice> dataList);

    void onFail(int errcode);

}
