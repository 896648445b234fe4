/*
 * Reports completion without a payload. A null throwable leads to onSuccess(null), and anything
 * else leads to onError(code, description). The stored listener is called directly, so it has to
 * be set.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.dradafen.sdk.common.ResultCallBack;

class SimpleResultCallbackB extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  listener;

    SimpleResultCallbackB(HttpManager manager, ResultCallBack listener)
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
