/*
 * Returns the unparsed response to the caller. Success passes the responseCode string to
 * onSuccess, and failure passes it with the description to onError. Both calls assume a non-null
 * callback.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class StringResultCallback2 extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack callback;

    StringResultCallback2(HttpManager manager, ResultCallBack callback)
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
            callback.onError(responseCode,desc);
        }
    }
}
