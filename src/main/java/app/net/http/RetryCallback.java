package app.net.http;

import com.dradafen.smart.common.LogUtil;

import java.util.Timer;

import retrofit2.Call;
import retrofit2.Response;

// Retries a failed request up to three times, 3 seconds apart, before reporting the failure
public abstract class RetryCallback extends ApiCallback {
    /**
     * Post-decrement: the values 3, 2, 1 retry and 0 gives up, so there are three retries in
     * total.
     */
    int retriesLeft = 3;
    int retryDelayMs = 3000;
    Timer retryTimer = new Timer();

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Check if there is anything left to retry with
        LogUtil.d("RequestRetryCallback", "Request retry count" + retriesLeft);
        // Each failure decrements the counter, so it is shared by every retry of this callback
        // instance.
        if (retriesLeft-- > 0) {
            // Start retry timer
            retryTimer.schedule(new RetryTask(this, call), retryDelayMs);
        } else {
            // No retries left: stop the timer and report the failure
            retryTimer.cancel();
            super.onFailure(call, t);
        }
    }

    @Override
    public void onResponse(Call<String> call,
                           Response<String> response) {
        retryTimer.cancel();
        super.onResponse(call, response);
    }
}
