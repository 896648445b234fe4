/*
 * Turns the request outcome into a bare success or failure. It calls onSuccess(null) when no
 * throwable occurred and ignores the body; otherwise it calls onError with the response code and
 * description. The listener must be non-null.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class SimpleResultCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  listener;

    SimpleResultCallback(HttpManager manager, ResultCallBack listener)
    {
        this.manager  = manager;
        this.listener = listener;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            listener.onSuccess(null);
        }
        else
        {
            listener.onError(responseCode,desc);
        }
    }
}
