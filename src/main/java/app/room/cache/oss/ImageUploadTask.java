/*
 * Uploads a local file to the OSS bucket under a key built from a prefix, the user id and the
 * current time, and reports the outcome through an UploadCallback. The upload is asynchronous: the
 * methods return once the request is queued, progress is logged by UploadProgressListener, and the
 * result reaches the listener through UploadCompletedCallback together with the generated key.
 */
package app.room.cache.oss;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dradafen.smart.common.LogUtil;
import app.core.AppContext;

public class ImageUploadTask {
    UploadCallback listener;
    private OSSAsyncTask uploadTask;

    public ImageUploadTask(UploadCallback callback) {
        this.listener = callback;
    }

    /**
     * The file name serves as the key prefix; returns false when no OssInfo has been applied yet.
     */
    public boolean uploadImage(String fileName, String filePath) {
        if (OssManager.getInstance().getOssInfo() != null) {
            return this.uploadImageToBucket(fileName, filePath, OssManager.getInstance().getOssInfo().getBucketName());
        }
        return false;
    }

    /**
     * 上传文件（包含文件路径）
     *
     * @param type 对象键前缀
     */
    public boolean uploadImageToBucket(final String type, String filePath, String bucketName) {
        if (OssManager.getInstance().getOss() == null) {
            LogUtil.e("OSSImageUploadTask", "OSSImageUploadTask oss未初始化，上传失败");
            return false;
        }

        // 构造上传请求
        int userId = AppContext.AccountManager().getUserId();
        // For example, prefix "room/" and user id 12 give "room/12/" followed by the millisecond
        // clock value.
        String userIdStr = userId + "/";
        String currentMS = System.currentTimeMillis() + "";
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(type);
        keyBuilder.append(userIdStr);
        keyBuilder.append(currentMS);
        String objectKey = keyBuilder.toString();

        PutObjectRequest putRequest = new PutObjectRequest(bucketName, objectKey, filePath);

        // 异步上传时可以设置进度回调
        putRequest.setProgressCallback(new UploadProgressListener(this));

        // The task handle is kept, but true only means the request was submitted, not that the
        // upload finished.
        this.uploadTask = OssManager.getInstance().getOss().asyncPutObject(putRequest, new UploadCompletedCallback(this, objectKey));

        return true;
    }

    public interface UploadCallback {
        void onSuccess(String objectKey);

        void onFailure();
    }
}
