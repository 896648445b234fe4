package app.net.http;

import java.util.TimerTask;

import retrofit2.Call;

/**
 * Timer task to retry request. If the retry fails, we'll land in this Callback recursively
 */
class RetryTask extends TimerTask {
    final RetryCallback retryCallback;
    final Call call;

    RetryTask(RetryCallback retryCallback, Call call) {
        this.retryCallback = retryCallback;
        this.call = call;
    }

    /**
     * A call can only be executed once, so a clone is enqueued; its outcome returns to the same
     * RetryCallback.
     */
    @Override
    public void run() {
        // Redo the request
        call.clone().enqueue(retryCallback);
    }
}
