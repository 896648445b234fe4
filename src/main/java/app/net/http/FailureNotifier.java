/*
 * Delivers a transport failure to the ApiCallback, turning the reachability result that
 * FailureTask computed into an error code.
 */
package app.net.http;

import com.dradafen.sdk.common.Error;

class FailureNotifier implements Runnable {
    final FailureTask task;
    final boolean offline;

    FailureNotifier(FailureTask task, boolean offline) {
        this.task = task;
        this.offline = offline;
    }

    @Override
    public void run() {
        // The original Throwable is passed through unchanged in both branches.
        if (offline) {
            task.callback.onComplete(task.error, Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
        } else {
            task.callback.onComplete(task.error, Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
        }
    }
}
