/*
 * Maps the request outcome to a bare result. On success the body is discarded and onSuccess
 * receives null; on failure onError receives the response code and description. A null callback is
 * not checked here.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class EmptyResultCallbackB extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    EmptyResultCallbackB(HttpManager manager, ResultCallBack callback)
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
