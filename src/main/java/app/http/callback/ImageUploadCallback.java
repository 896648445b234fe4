/*
 * Waits for the OSS token step, then uploads the given file under the user/image/ prefix. Results
 * are routed through a ParsedResultListener that wraps this callback. A token error goes straight
 * to the caller's onError.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;

import java.io.File;

import app.room.cache.oss.ImageUploadTask;
import app.room.cache.oss.OssManager;

/**
 * Uploads the user image once the OSS token is ready.
 */
class ImageUploadCallback implements OssManager.OssTokenCallback {
    ImageUploadCallback(HttpManager parent, ResultCallBack callback, File file) {
        this.parent = parent;
        this.callback = callback;
        this.file = file;
    }

    final HttpManager parent;
    final ResultCallBack callback;
    final File file;

    @Override
    public void onSuccess() {
        ImageUploadTask task = new ImageUploadTask(new ParsedResultListener(this));
        task.uploadImage("user/image/", file.getPath());
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        callback.onError(errorCode, errorMessage);
    }
}
