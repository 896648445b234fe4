package app.device.api;

import app.room.cache.oss.OssManager;

import com.dradafen.smart.common.LogUtil;

/**
 * Only logs success. Token failures get no handling here.
 */
class OssTokenCallback implements OssManager.OssTokenCallback {
    @Override
    public void onSuccess() {
        LogUtil.d("OSSManager", "initOssToken onSuccess() called");
    }
}
