/*
 * Reports the outcome of a request whose body is not needed, if a callback exists: onSuccess(null)
 * on success and onError(code, description) on failure. A null callback is allowed, and both
 * branches then return without doing anything.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class OptionalCallbackB extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    OptionalCallbackB(HttpManager manager, ResultCallBack callback)
    {
        this.manager  = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            if (callback != null)
                callback.onSuccess(null);
        }
        else
        {
            if (callback != null)
                callback.onError(responseCode,desc);
        }
    }
}
