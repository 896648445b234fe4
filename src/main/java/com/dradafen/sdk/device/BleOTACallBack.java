/*
 * Reports progress, then success or a failure code, for Bluetooth MCU upgrades.
 */
package com.dradafen.sdk.device;

/**
 * 蓝牙MCU升级回调
 */
public interface BleOTACallBack {
    void onSuccess();

    void onFail(int errorCode);

    void onProgress(int progress);
}
