/*
 * Lets callers pass no callback. Each branch checks for null first, so with a null callback the
 * result is dropped silently. Otherwise success gives onSuccess(null) and failure gives onError
 * with the response code and description.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class OptionalCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    OptionalCallback(HttpManager manager, ResultCallBack callback)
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
