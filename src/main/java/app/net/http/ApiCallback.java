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
 * <p>
 * Intermediates the response before it gets passed to the child instance.
 */
public abstract class ApiCallback implements Callback<String> {
    /**
     * Receives the result of the request.
     *
     * @param t    null when the server reported success, otherwise a non-null Throwable
     * @param code on success the "hRC" data of the response, otherwise the error code
     * @param desc error description, null on success
     */
    public abstract void onComplete(Throwable t, String code, String desc);

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        LogUtil.d("RequestCallbcak",
                "onFailure() called with: t = [" + t.toString() + "] ");
        // The failure is handed to a new thread because the reachability check and connection
        // eviction run there.
        new Thread(new FailureTask(this, t)).start();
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
            // The error body is read before the 404/405 check, so it is consumed even when unused.
            if (response.code() == 200) {
                body = response.body();
            } else if (response.errorBody() != null) {
                body = response.errorBody().string();
            } else {
                body = null;
            }

            // HTTP 404 and 405 are reported as ERROR_105 without parsing the body
            if (response.code() == 404 || response.code() == 405) {
                hasCall.set(true);
                onComplete(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
                return;
            }


            if (!TextUtils.isEmpty(body)) {
                JSONObject object = new JSONObject(body);
                // Missing "hRA" or "hRD" keys throw JSONException, which ends in ERROR_100 here.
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
                onComplete(new Throwable(), Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
            }
        }
    }


}
