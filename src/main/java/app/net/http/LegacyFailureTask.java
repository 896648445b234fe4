/*
 * Runs a LegacyApiCallback transport failure on its own thread: checks reachability, posts a
 * LegacyFailureNotifier, then evicts pooled connections only if the server is reachable.
 */
package app.net.http;

import app.http.callback.HttpManager;

import com.dradafen.smart.common.TaskDispatcher;

class LegacyFailureTask implements Runnable {
    final LegacyApiCallback callback;
    final Throwable error;

    LegacyFailureTask(LegacyApiCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        boolean offline = !HttpManager.getInstance().isServerReachable();

        TaskDispatcher.getInstance().post(new LegacyFailureNotifier(this, offline));
        if (!offline) {
            try {
                // Failures here are only printed; the notifier was already posted, so they cannot
                // stop it.
                RetrofitManager.getInstance().evictConnections();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
