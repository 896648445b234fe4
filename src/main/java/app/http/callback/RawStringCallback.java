/*
 * Passes the response through without parsing. On success onSuccess receives the responseCode
 * string itself, and on failure onError receives that string with the description. The callback is
 * used without a null check.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class RawStringCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack callback;

    RawStringCallback(HttpManager manager,  ResultCallBack callback)
    {
        this.manager  = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            callback.onSuccess(responseCode);
        }
        else
        {
            callback.onError(responseCode, desc);
        }
    }
}
