/*
 * Receives the result of OssManager.requestToken started by ResourceApiImpl.initOssToken. It
 * writes debug lines under the OSSManager tag, and errorMessage is left out of the log.
 */
package app.device.api;

import app.room.cache.oss.OssManager;

import com.dradafen.smart.common.LogUtil;

/**
 * Only logs the result.
 */
class OssTokenCallback implements OssManager.OssTokenCallback {
    @Override
    public void onSuccess() {
        LogUtil.d("OSSManager", "initOssToken onSuccess() called");
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        LogUtil.d("OSSManager", "initOssToken onError() called with: errorCode = [" + errorCode + "]");
    }
}
