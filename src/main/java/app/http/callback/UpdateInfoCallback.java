/*
 * Parses an update-info reply. On success Gson reads the responseCode string directly into an
 * UpdateInfoBean and passes it to onSuccess. On failure the response code and description go to
 * onError.
 */
package app.http.callback;

import app.net.http.ApiCallback;
import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;

class UpdateInfoCallback extends ApiCallback
{
    private final HttpManager     manager;
    private final ResultCallBack  callback;

    UpdateInfoCallback(HttpManager manager, ResultCallBack callback)
    {
        this.manager  = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Throwable throwable, String responseCode, String desc)
    {
        if (throwable == null)
        {
            Gson gson = new Gson();
            // A class literal is enough here, because no generic type is involved.
            UpdateInfoBean bean = gson.fromJson(responseCode, UpdateInfoBean.class);
            callback.onSuccess(bean);
        }
        else
        {
            callback.onError(responseCode,desc);
        }
    }
}
