/*
 * Logs the bytes sent against the total for each progress report of a put request; nothing is
 * forwarded to the uploader or to its UploadCallback.
 */
package app.room.cache.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dradafen.smart.common.LogUtil;

class UploadProgressListener implements OSSProgressCallback<PutObjectRequest> {
    final ImageUploadTask uploader;

    UploadProgressListener(ImageUploadTask uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(PutObjectRequest request, long bytesUploaded, long totalSize) {
        LogUtil.d("PutObject", "currentSize: " + bytesUploaded + " totalSize: " + totalSize);
    }
}
