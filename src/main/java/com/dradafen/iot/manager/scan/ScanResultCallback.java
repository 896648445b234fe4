package com.dradafen.iot.manager.scan;

import java.util.List;

public interface ScanResultCallback {
    /**
     * 配网成功
     * @param results 配网成功返回的设备列表
     */
    void onSuccess(List<GTScanResult> results);

    /**
     * 配网结束
     * @param results 配网结束时匹配到的设备列表
     */
    void end(List<GTScanResult> results);

}
