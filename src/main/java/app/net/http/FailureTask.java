/*
 * Started on a new thread by ApiCallback.onFailure, it checks server reachability, posts a
 * FailureNotifier through TaskDispatcher, and clears pooled connections only when the server is
 * reachable.
 */
package app.net.http;

import app.http.callback.HttpManager;

import com.dradafen.smart.common.TaskDispatcher;

class FailureTask implements Runnable {
    final ApiCallback callback;
    final Throwable error;

    FailureTask(ApiCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // Computed once so the notifier and the eviction below agree.
        boolean offline = !HttpManager.getInstance().isServerReachable();

        TaskDispatcher.getInstance().post(new FailureNotifier(this, offline));
        if (!offline) {
            try {
                // Drop pooled connections so the next request opens fresh ones
                RetrofitManager.getInstance().evictConnections();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
