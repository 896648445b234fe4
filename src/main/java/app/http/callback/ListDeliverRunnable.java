package app.http.callback;

import java.util.List;

/**
 * Runnable that delivers home list to callback on main thread.
 */
class ListDeliverRunnable implements Runnable {
    final List homeList;

    ListDeliverRunnable(StatusSyncTask parent, List homeList) {
        this.parent = parent;
        this.homeList = homeList;
    }

    final StatusSyncTask parent;

    @Override
    public void run() {
        // Runs on the main thread, reaching the original callback through StatusSyncTask and
        // ThreadStartCallback.
        parent.parent.callback.onSuccess(homeList);
    }
}
