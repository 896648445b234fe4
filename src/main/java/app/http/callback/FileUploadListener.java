/*
 * Reacts to OssManager's token callback. Once it succeeds, it starts uploading the stored file
 * under the "user/feedback/" prefix. A token failure goes straight to the result callback.
 */
package app.http.callback;

import app.room.cache.oss.ImageUploadTask;
import app.room.cache.oss.OssManager;

import com.dradafen.sdk.common.ResultCallBack;

import java.io.File;

class FileUploadListener implements OssManager.OssTokenCallback {
    final HttpManager owner; // outer class reference
    final ResultCallBack callback;
    final File file;

    FileUploadListener(HttpManager owner, ResultCallBack callback, File file) {
        this.owner = owner;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void onSuccess() {
        // The upload reports its result through an ErrorCodeCallback that is given this listener.
        ImageUploadTask task = new ImageUploadTask(new ErrorCodeCallback(this));
        task.uploadImage("user/feedback/", this.file.getPath());
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // On a token error no upload is started, and the error code and message reach the callback
        // unchanged.
        this.callback.onError(errorCode, errorMessage);
    }

}
