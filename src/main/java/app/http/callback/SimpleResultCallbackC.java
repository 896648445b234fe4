/*
 * Signals only success or failure of the call. Success hands null to onSuccess and drops the
 * response body, and failure hands the response code and description to onError. No null check
 * guards the callback.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class SimpleResultCallbackC extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    SimpleResultCallbackC(HttpManager manager, ResultCallBack callback)
    {
        this.manager  = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            callback.onSuccess(null);
        }
        else
        {
            callback.onError(responseCode,desc);
        }
    }
}
