/*
 * Forwards the request outcome only when a callback was given. Success calls onSuccess(null)
 * without reading the body, and failure calls onError with the code and description. With a null
 * callback both paths do nothing.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class NullSafeCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    NullSafeCallback(HttpManager manager, ResultCallBack callback)
    {
        this.manager  = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null && callback != null)
        {
            callback.onSuccess(null);
        }
        else if (callback != null)
        {
            callback.onError(responseCode,desc);
        }
    }
}
