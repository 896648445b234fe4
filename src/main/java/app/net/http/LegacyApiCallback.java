package app.net.http;

import app.core.AppContext;
import app.device.sync.ListenerManager;

import android.text.TextUtils;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that parses the server's JSON response and passes the result to
 * {@link #onComplete(Throwable, String, String)}.
 *
 * Intermediates the response before it gets passed to the child instance.
 */
public abstract class LegacyApiCallback implements Callback<String> {
    /**
     * Receives the result of the request.
     *
     * @param t    null when the server reported success, otherwise a non-null Throwable
     * @param code on success the "hRC" data of the response, otherwise the error code
     * @param desc error description, null on success
     */
    public abstract void onComplete(Throwable t, String code, String desc);

    /**
     * The failure is handed to a new thread because the reachability check and connection eviction
     * run there.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        LogUtil.d("RequestCallbcak",
                "onFailure() called with: t = [" + t.toString() + "] ");
        new Thread(new LegacyFailureTask(this, t)).start();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        LogUtil.d("RequestCallbcak",
                "onResponse() called with : response = [" + response.body() + "]" + " code = " + response.code());
        // Set just before each onComplete so the catch block never reports a second result after
        // the callback itself throws.
        AtomicBoolean hasCall = new AtomicBoolean(false);
        try {

            String body;
            // Only HTTP 200 reads the success body; other codes read the error body, which is
            // consumed by string().
            if (response.code() == 200) {
                body = response.body();
            } else if (response.errorBody() != null) {
                body = response.errorBody().string();
            } else {
                body = null;
            }

            // An empty or missing body is reported as ERROR_105 rather than parsed.
            if (!TextUtils.isEmpty(body)) {
                JSONObject object = new JSONObject(body);
                // Missing "hRA" or "hRD" keys throw JSONException, which ends in ERROR_109.
                String code = object.getString("hRA");
                String desc = object.getString("hRD");

                if (code.equals("1")) {
                    String msg = object.getString("hRC");
                    hasCall.set(true);
                    onComplete(null, msg, null);
                } else if (code.equals("10100")) {
                    // Login is cleared before onComplete, and the listener is notified only after
                    // the caller has its result.
                    AppContext.getInstance().logout();
                    hasCall.set(true);
                    onComplete(new Throwable(), code, desc);
                    ListenerManager.getInstance().onUserDiffLogin();
                } else if (code.equals("10184")) {
                    AppContext.getInstance().logout();
                    hasCall.set(true);
                    onComplete(new Throwable(), code, desc);
                    ListenerManager.getInstance().onUserOverdue();
                } else {
                    // For other error codes an "hRC" value, if present, replaces the "hRD"
                    // description.
                    if (object.has("hRC")) {
                        desc = object.getString("hRC");
                    }
                    hasCall.set(true);
                    onComplete(new Throwable(), code, desc);
                }
            } else {
                hasCall.set(true);
                onComplete(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!hasCall.get()) {
                onComplete(new Throwable(), Error.ERROR_109.getCodeStr(), Error.ERROR_109.getHint());
            }
        }
    }


}
