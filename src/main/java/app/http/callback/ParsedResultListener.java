/*
 * Links an image upload to the next request. A failed upload reports ERROR_100 through the
 * callback field of the wrapped ImageUploadCallback. A successful upload sends the file's full URL
 * to HttpManager.uploadHeadImage, with a BooleanResultAdapter that wraps this listener.
 */
package app.http.callback;

import app.room.cache.oss.ImageUploadTask;

import static com.dradafen.sdk.common.Error.ERROR_100;

/**
 * Upload callback that hands the result on to the HTTP manager
 */

class ParsedResultListener implements ImageUploadTask.UploadCallback {

    final ImageUploadCallback listener;

    ParsedResultListener(ImageUploadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        listener.callback.onError(ERROR_100.getCodeStr(), ERROR_100.getHint());
    }

    @Override
    public void onSuccess(String fullUrl) {
        HttpManager manager = HttpManager.getInstance();
        manager.uploadHeadImage(fullUrl, new BooleanResultAdapter(this));
    }

}
