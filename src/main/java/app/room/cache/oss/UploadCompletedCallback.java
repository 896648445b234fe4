/*
 * Passes the OSS SDK's completion callbacks for one put-object request to the listener of the
 * ImageUploadTask that started it. The object key is fixed at construction so both outcomes can
 * log it, and success can hand it on.
 */
package app.room.cache.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dradafen.smart.common.LogUtil;

/**
 * Reports the end of one upload to the task's listener, passing the object key on success.
 */
class UploadCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final ImageUploadTask uploader;
    final String objectKey;

    UploadCompletedCallback(ImageUploadTask uploader, String objectKey) {
        this.uploader = uploader;
        this.objectKey = objectKey;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        LogUtil.d("PutObject", "UploadSuccess objectKey=" + objectKey);
        // The listener is read from the task when the upload ends, so it is whichever listener is
        // set at that moment. With none set, the outcome is only logged.
        if (uploader.listener != null) {
            uploader.listener.onSuccess(objectKey);
        }
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Both exceptions are only logged, and the listener gets no failure details.
        LogUtil.e("PutObject", "UploadFailure objectKey=" + objectKey + " client=" + clientException + " service=" + serviceException);
        if (uploader.listener != null) {
            uploader.listener.onFailure();
        }
    }
}
