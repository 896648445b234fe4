/*
 * Starts a new thread running StatusSyncTask with the raw response, so parsing and status queries
 * stay off the calling thread. The caller's onSuccess arrives later, from that task. A failed
 * request forwards to onError, and exceptions thrown here are only printed.
 */
package app.http.callback;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.ApiCallback;

/**
 * Handles the home list response on a worker thread.
 */
class ThreadStartCallback extends ApiCallback {
    final HttpManager parent;
    final ResultCallBack callback;

    ThreadStartCallback(HttpManager parent, ResultCallBack callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable t, String response, String errorMsg) {
        try {
            if (t == null) {
                //异步更新
                new Thread(new StatusSyncTask(ThreadStartCallback.this, response)).start();
            } else {
                callback.onError(response, errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
