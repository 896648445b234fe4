/*
 * Same mapping as FailureNotifier but for LegacyApiCallback: passes the stored Throwable with
 * ERROR_100 when the server was found unreachable, else ERROR_105.
 */
package app.net.http;

import com.dradafen.sdk.common.Error;

class LegacyFailureNotifier implements Runnable {
    final LegacyFailureTask task;
    final boolean offline;

    LegacyFailureNotifier(LegacyFailureTask task, boolean offline) {
        this.task = task;
        this.offline = offline;
    }

    @Override
    public void run() {
        // offline was fixed by LegacyFailureTask before posting, so nothing is rechecked here.
        if (offline) {
            task.callback.onComplete(task.error, Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
        } else {
            task.callback.onComplete(task.error, Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
        }
    }
}
