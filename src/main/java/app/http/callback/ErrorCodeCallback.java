/*
 * Bridges an image upload to the holder's callback. An uploaded url goes to onSuccess. A failure
 * carries no detail, so it is reported as Error.ERROR_100's code and hint.
 */
package app.http.callback;

import com.dradafen.sdk.common.Error;

import app.room.cache.oss.ImageUploadTask;

/**
 * Upload callback that reports to the holder's callback.
 */
class ErrorCodeCallback implements ImageUploadTask.UploadCallback {
    ErrorCodeCallback(FileUploadListener holder) {
        this.callback = holder;
    }

    final FileUploadListener callback;

    @Override
    public void onFailure() {
        callback.callback.onError(Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
    }

    @Override
    public void onSuccess(String url) {
        callback.callback.onSuccess(url);
    }
}
