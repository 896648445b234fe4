/*
 * Reports only whether the request succeeded. Success calls onSuccess(null) and ignores the
 * response body, while failure forwards the code and description to onError. The callback is used
 * without a null check.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class EmptyResultCallback2 extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    EmptyResultCallback2(HttpManager manager, ResultCallBack callback)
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
