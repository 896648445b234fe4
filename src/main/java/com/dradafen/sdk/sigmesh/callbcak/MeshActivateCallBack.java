/*
 * Callback for an activation run that reports progress per item with an error code, then the final
 * device list or a failure code.
 */
package com.dradafen.sdk.sigmesh.callbcak;

import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.List;

public interface MeshActivateCallBack {

    void onProgress(int index, int size, int errcode);

    void onFinish(List<SigMeshDevice> dataList);

    void onFail(int errcode);
}
